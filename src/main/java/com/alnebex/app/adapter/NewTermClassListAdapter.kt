/*
 * Shows a two-level class list in one adapter. Level-1 rows act as headers, and deeper rows are
 * selectable entries. convert switches which of the two name views is visible, sets the row height
 * and selection from the bean, and routes every tap to TermClassClickListener. Selection lives in
 * each bean's isCheck, so the caller changes the beans and rebinds to move the highlight.
 */
package com.alnebex.app.adapter

import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TermClassItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView

open class NewTermClassListAdapter : BaseQuickAdapter<TermClassItemBean, BaseViewHolder>(R.layout.item_term_class_list) {

    override fun convert(holder: BaseViewHolder, bean: TermClassItemBean) {

        if (bean == null) return

        val mConLayout = holder.itemView.findViewById<ConstraintLayout>(R.id.mConLayout)
        val mTvName1 = holder.itemView.findViewById<MyTextView>(R.id.mTvName1)
        val mTvName2 = holder.itemView.findViewById<MyTextView>(R.id.mTvName2)

        mTvName1.text = bean.name
        mTvName2.text = bean.name

        val layoutParams = mConLayout.layoutParams


        // Level 1 shows mTvName1 at 50dp and is never selected. Every other level shows mTvName2
        // at 40dp. Both branches set visibility and height, so a recycled row keeps no state from
        // its previous bean.
        if (bean.level == 1) {
            mTvName1.visible()
            mTvName2.gone()
            mConLayout.isSelected = false
            layoutParams.height = 50.getDp()
        } else {
            mTvName1.gone()
            mTvName2.visible()
            // A checked row is drawn selected with purple text. An unchecked row gets grey-black
            // text.
            mConLayout.isSelected = bean.isCheck
            mTvName2.setTextColor(Color.parseColor(if (bean.isCheck) "#7049F3" else "#333333"))
            layoutParams.height = 40.getDp()
        }

        // The params are reassigned so the height change triggers a new layout.
        mConLayout.layoutParams = layoutParams

        // Header rows are clickable too, so the listener receives level-1 beans as well.
        mConLayout.singleClickListener {
            listener?.clickClassItem(bean)
        }

    }

    var listener: TermClassClickListener? = null

    open fun setTermClassClickListener(listener: TermClassClickListener) {
        this.listener = listener
    }

    interface TermClassClickListener {
        fun clickClassItem(bean: TermClassItemBean)
    }

}
