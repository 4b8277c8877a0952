/*
 * Renders YearMsg entries as title and content rows in a RecyclerView. Once consult data is set,
 * the first row's content ends with a tinted, tappable consult label. Both assigning list and
 * calling setConsultData refresh every row through notifyDataSetChanged, so they can happen in
 * either order and row 0 is rebuilt with the label. A tap on the label passes the current consult
 * data to the callback registered through setConsultBlock.
 */
package com.alnebex.app.adapter.baogao

import android.annotation.SuppressLint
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
import com.alnebex.app.bean.baogao.YearMsg

class FutureFortuneItemAdapter :
    RecyclerView.Adapter<FutureFortuneItemAdapter.ViewHolder>() {

    /**
     * Assigning a new list redraws all rows at once, and a null list shows zero rows.
     */
    var list: List<YearMsg>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var block: ((YearMsg) -> Unit)? = null
    fun setMyBlock(block: (YearMsg) -> Unit) {
        this.block = block
    }

    fun getMyBlock(): ((YearMsg) -> Unit)? = block

    private var consultblock: ((ConsultData) -> Unit)? = null
    fun setConsultBlock(block: (ConsultData) -> Unit) {
        this.consultblock = block
    }

    /**
     * Every bind sees this value, but only row 0 reads it; its name, bgColor and color strings
     * supply the label text and its two colors.
     */
    private var consultData: ConsultData? = null
    @SuppressLint("NotifyDataSetChanged")
    fun setConsultData(consultData: ConsultData) {
        this.consultData = consultData
        notifyDataSetChanged()
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle1 = itemView.findViewById<TextView>(R.id.tv_future_fortune_title)
        val tvCount = itemView.findViewById<TextView>(R.id.tv_future_fortune_content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_future_fortune, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mList = list ?: return
        val msg = mList[position] ?: return

        holder.apply {
            tvTitle1.text = msg.name

            // Rows other than 0, and row 0 before consult data arrives, get plain content. Holders
            // are recycled, so setting the text here also replaces any spannable left over from an
            // earlier bind of row 0.
            if (consultData==null||position!=0){
                tvCount.text = msg.content
            }else{
                // The first item gets a clickable consult link appended after its content
                val fullText="${msg.content} ${" "}${consultData?.name}>>"
                val spannableString=SpannableString(fullText)
                // linkStart counts the content plus one space, so the span begins at the second
                // space. With "Good year" (9 chars) it is 10, and linkEnd is 16, so the span
                // covers " Ask>>".
                val linkStart="${msg.content} ".length
                val linkEnd=fullText.length

                // The background tint covers exactly the label range, with its color parsed from
                // the bgColor string.
                spannableString.setSpan(BackgroundColorSpan(Color.parseColor(consultData?.bgColor)),linkStart,linkEnd,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The tap hands the adapter's current consultData to the consult callback,
                        // and nothing happens if no callback is registered.
                        consultblock?.let { it(consultData!!) }

                    }

                    // The link text takes the color string from consultData, and the underline
                    // that ClickableSpan draws by default is turned off.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor(consultData?.color)
                        ds.isUnderlineText = false
                    }
                }, linkStart, linkEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                tvCount.text = spannableString

                // LinkMovementMethod routes touches on the TextView to the ClickableSpan; without
                // it onClick would never fire.
                tvCount.movementMethod=LinkMovementMethod.getInstance()
                tvCount.isClickable=true
            }

        }
    }

}
