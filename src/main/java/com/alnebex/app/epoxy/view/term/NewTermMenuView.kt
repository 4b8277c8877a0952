/*
 * Renders a row of three menu options as an Epoxy model and highlights the chosen one. The Holder
 * finds the three option layouts once and keeps them in viewList. Each bind hides the first option
 * when isAuditSwitch(this) is true and attaches click listeners that map a view id to index 1 to
 * 3. It then clears the styling on every option and highlights the one matching selectIndex.
 */
package com.alnebex.app.epoxy.view.term

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * 菜单item，点击未选中的项时通过block回调对应的index
 */
@EpoxyModelClass(layout = R.layout.item_new_term_menu)
abstract class NewTermMenuView : EpoxyModelWithHolder<NewTermMenuView.Holder>() {
    /**
     * Expected to be 1, 2 or 3; null or any other value leaves every option unhighlighted.
     */
    @EpoxyAttribute
    var selectIndex: Int? = 2

    /**
     * DoNotHash keeps the lambda out of the model's equals and hashCode, so passing only a new
     * lambda instance does not count as a model change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var block: ((Int) -> Unit)? = null

    override fun bind(holder: Holder) {

        if (isAuditSwitch(this)) {
            holder.mLlIndex1.visibility = View.GONE
        } else {
            holder.mLlIndex1.visibility = View.VISIBLE
        }
        holder.viewList.forEach {
            it.singleClickListener {
                val index = when (it.id) {
                    R.id.mLlIndex1 -> {
                        if (selectIndex == 1) {
                            // 已选中则不重复回调
                            return@singleClickListener
                        }
                        1
                    }
                    R.id.mLlIndex2 -> {
                        if (selectIndex == 2) {
                            // 已选中则不重复回调
                            return@singleClickListener
                        }
                        2
                    }
                    // The view with id mLlIndex4 stands for index 3, not 4.
                    R.id.mLlIndex4 -> {
                        if (selectIndex == 3) {
                            // 已选中则不重复回调
                            return@singleClickListener
                        }
                        3
                    }
                    else -> return@singleClickListener

                }
                // selectIndex is read when the click happens, so a click passes the index to block
                // only if it differs from this model's current selection.
                block?.invoke(index)
            }
        }
        // Holders are reused, so styling from a previous bind is cleared before the current
        // selection is applied.
        holder.allUnSelect()
        when (selectIndex) {
            1 -> holder.selectView(holder.mLlIndex1)
            3 -> holder.selectView(holder.mLlIndex4)
            2 -> holder.selectView(holder.mLlIndex2)
        }

    }

    class Holder : EpoxyHolder() {

        lateinit var viewList: MutableList<MyLinearLayout>

        lateinit var mLlIndex1: MyLinearLayout
        lateinit var mLlIndex2: MyLinearLayout

        lateinit var mLlIndex4: MyLinearLayout

        fun allUnSelect() {
            viewList.forEach {
                // Each option layout must have a MyTextView as child 0 and a MyImageView as child
                // 1, or these casts throw.
                val textView = it.getChildAt(0) as MyTextView
                val imageOval = it.getChildAt(1) as MyImageView
                imageOval.inVisible()
                textView.textSize = 15f
                textView.setTextColor(Color.parseColor("#666666"))
            }
        }

        fun selectView(v: MyLinearLayout) {

            val textView = v.getChildAt(0) as MyTextView
            val imageOval = v.getChildAt(1) as MyImageView
            imageOval.visible()
            textView.textSize = 17f
            textView.setTextColor(Color.parseColor("#FAC095"))
        }

        override fun bindView(itemView: View) {
            // The list is rebuilt in bindView, so it only ever holds this item's three views, in
            // index order 1, 2, 3.
            viewList = mutableListOf()
            mLlIndex1 = itemView.findViewById(R.id.mLlIndex1)
            mLlIndex2 = itemView.findViewById(R.id.mLlIndex2)
            mLlIndex4 = itemView.findViewById(R.id.mLlIndex4)
            viewList.add(mLlIndex1)
            viewList.add(mLlIndex2)
            viewList.add(mLlIndex4)
        }
    }

}
