/*
 * Shows title and content pairs for a brief analysis. Once setConsultData has been called, the
 * first two rows get a tappable, highlighted suffix built from the ConsultData name. A tap on that
 * suffix is passed to the block given to setConsultBlock. Both setters are read when a row is
 * bound or tapped, so their order does not matter. setConsultData rebinds every row.
 */
package com.alnebex.app.adapter.baogao

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.baogao.ConsultData
import com.alnebex.app.bean.user.BaseBriefAnalysis

class BaseBriefAnalysisItemAdapter: RecyclerView.Adapter<BaseBriefAnalysisItemAdapter.ViewHolder>() {

    /**
     * The setter redraws every row; null means no rows.
     */
    var list:List<BaseBriefAnalysis>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var myBlock:((BaseBriefAnalysis)->Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_base_brief_analysisitem, parent, false))
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mList = list ?: return
        val bean = mList[position] ?: return
        holder.tvBaseATitle.text = bean.title
        // Only positions 0 and 1 get the link, and only after consultData is set; other rows show
        // plain content.
        if(consultData != null && position < 2) {
            val prefix = bean.content + " "
            // For example, content "abc" and name "X" give prefix "abc " and content "abc  X>>".
            // The span then starts at index 4 and covers " X>>", including the leading space.
            val content = prefix + " ${consultData?.name}>>"  // 最终显示的完整内容
            val spannableString = SpannableString(content)
            // bgColor and color must be strings that Color.parseColor accepts, such as "#RRGGBB",
            // or it throws.
            spannableString.setSpan(
                BackgroundColorSpan(Color.parseColor(consultData?.bgColor)),
                prefix.length,  // 设置需要修改颜色的开始位置
                content.length,    // 设置需要修改颜色的结束位置
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(object: ClickableSpan() {
                override fun onClick(widget: View) {
                    // Reads consultData when the tap happens, so it passes whichever ConsultData
                    // was set most recently.
                    consultblock?.invoke(consultData!!)
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Colours the linked text with consultData.color and removes the default link
                    // underline.
                    ds.color = Color.parseColor(consultData?.color)
                    ds.isUnderlineText = false
                }
            }, prefix.length, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            holder.tvBaseACount.text = spannableString
            // Without LinkMovementMethod the ClickableSpan receives no touch events and the link
            // would not react.
            holder.tvBaseACount.movementMethod = LinkMovementMethod.getInstance()
            holder.tvBaseACount.isClickable = true
        } else {
            holder.tvBaseACount.text = bean.content
        }
    }
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    private var consultblock:((ConsultData)->Unit)? = null
    /**
     * Stores the tap handler; it does not trigger a rebind, because it is only read on tap.
     */
    fun setConsultBlock(block:((ConsultData)->Unit)?) {
        consultblock = block
    }

    private var consultData: ConsultData? = null
    /**
     * Replaces the data and rebinds all rows so the first two pick up the new link text and
     * colours.
     */
    fun setConsultData(consultData: ConsultData) {
        this.consultData = consultData
        notifyDataSetChanged()
    }
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val tvBaseATitle: TextView = itemView.findViewById(R.id.tvBaseATitle)
        val tvBaseACount: TextView = itemView.findViewById(R.id.tvBaseACount)
        val tvCount: TextView = itemView.findViewById(R.id.tvCount)
    }
}
