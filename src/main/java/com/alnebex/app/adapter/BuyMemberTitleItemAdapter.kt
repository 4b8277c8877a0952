/*
 * Shows a list of membership titles and styles each one as selected or not from its isSelect flag.
 * Taps report the bean through myBlock. The adapter never changes isSelect itself, so the caller
 * updates the beans and then reassigns list to redraw.
 */
package com.alnebex.app.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.user.HYInfoBean
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.visible

class BuyMemberTitleItemAdapter : RecyclerView.Adapter<BuyMemberTitleItemAdapter.ViewHolder>() {
    var myBlock: ((HYInfoBean) -> Unit)? = null
    var list: List<HYInfoBean>? = null
        /**
         * Every assignment, even of the same list, triggers a full notifyDataSetChanged.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.epoxy_user_huiyuan_info_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean: HYInfoBean? = list?.get(position)
        bean ?: return
        holder.tvTitle.text = bean.title
        // Selected rows get brown text, the title background shape and a visible indicator. Other
        // rows get white text on a transparent background, with the indicator invisible but still
        // occupying space.
        if (bean.isSelect!!) {
            holder.tvTitle.setTextColor(Color.parseColor("#824D20"))
            holder.tvTitle.setBackgroundResource(R.drawable.shape_buy_hy_title_bg)
            holder.ivZhishi.visible()
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#ffffff"))
            holder.tvTitle.setBackgroundColor(Color.parseColor("#00000000"))
            holder.ivZhishi.inVisible()
        }
        holder.itemView.setOnClickListener {
            myBlock?.invoke(bean)
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return if (list != null) list!!.size else 0
    }

    /**
     * Looks up both views once per holder, so binding only sets text, colours and visibility.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val ivZhishi: ImageView = itemView.findViewById(R.id.iv_zhishi)
    }
}
