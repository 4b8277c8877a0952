/*
 * Renders a row of seven menu entries as an Epoxy model and highlights the one matching
 * selectIndex. On each bind, every entry gets a click listener that reports its 1-based position
 * through block, unless that position is already selected. After that, all entries are reset to
 * the unselected style and only the matching entry is restyled as selected. Holder looks up the
 * seven layouts and keeps them in viewList. The styling code expects each layout's first child to
 * be a MyTextView and its second a MyImageView. When isAuditSwitch() returns true, entries 3 and 4
 * are hidden.
 */
package com.alnebex.app.epoxy.view.kc

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_course_new_menu)
abstract class CourseMenuNewView : EpoxyModelWithHolder<CourseMenuNewView.Holder>() {
    /**
     * Receives the 1-based position, 1 to 7, of a clicked entry; while null, clicks have no
     * effect.
     */
    @EpoxyAttribute
    var block: ((Int) -> Unit)? = null
    /**
     * 1-based; when it is null or outside 1 to 7, no entry is highlighted and every click reaches
     * block.
     */
    @EpoxyAttribute
    var selectIndex: Int? = 1

    override fun bind(holder: Holder) {
        // Listeners are reattached on every bind, so a recycled holder calls the block of the
        // model bound most recently.
        holder.viewList.forEach {
            it.singleClickListener {
                when (it.id) {
                    R.id.mLlIndex1 -> {
                        // Example: with selectIndex 2, tapping entry 1 calls block(1), while
                        // tapping entry 2 calls nothing.
                        if (selectIndex == null || selectIndex != 1) {
                            block?.invoke(1)
                        }
                    }
                    R.id.mLlIndex2 -> {
                        if (selectIndex == null || selectIndex != 2) {
                            block?.invoke(2)
                        }
                    }
                    R.id.mLlIndex3 -> {
                        if (selectIndex == null || selectIndex != 3) {
                            block?.invoke(3)
                        }
                    }
                    R.id.mLlIndex4 -> {
                        if (selectIndex == null || selectIndex != 4) {
                            block?.invoke(4)
                        }
                    }
                    R.id.mLlIndex5 -> {
                        if (selectIndex == null || selectIndex != 5) {
                            block?.invoke(5)
                        }
                    }
                    R.id.mLlIndex6 -> {
                        if (selectIndex == null || selectIndex != 6) {
                            block?.invoke(6)
                        }
                    }
                    R.id.mLlIndex7 -> {
                        if (selectIndex == null || selectIndex != 7) {
                            block?.invoke(7)
                        }
                    }
                }
            }
        }
        // The reset comes before highlighting because a recycled holder may still show another
        // model's selection.
        holder.allUnSelect()
        when (selectIndex) {
            1 -> {
                holder.selectView(holder.mLlIndex1)
            }
            2 -> {
                holder.selectView(holder.mLlIndex2)
            }
            3 -> {
                holder.selectView(holder.mLlIndex3)
            }
            4 -> {
                holder.selectView(holder.mLlIndex4)
            }
            5 -> {
                holder.selectView(holder.mLlIndex5)
            }
            6 -> {
                holder.selectView(holder.mLlIndex6)
            }
            7 -> {
                holder.selectView(holder.mLlIndex7)
            }
        }

        // Runs after styling, so entries 3 and 4 are hidden even when one of them is the selected
        // entry.
        if (isAuditSwitch()) {
            holder.mLlIndex3.gone()
            holder.mLlIndex4.gone()
        }

    }

    inner class Holder : EpoxyHolder() {
        /**
         * Its order matches positions 1 to 7; bind and allUnSelect both walk it.
         */
        lateinit var viewList: MutableList<MyLinearLayout>

        lateinit var mLlIndex1: MyLinearLayout
        lateinit var mLlIndex2: MyLinearLayout
        lateinit var mLlIndex3: MyLinearLayout
        lateinit var mLlIndex4: MyLinearLayout
        lateinit var mLlIndex5: MyLinearLayout
        lateinit var mLlIndex6: MyLinearLayout
        lateinit var mLlIndex7: MyLinearLayout
        override fun bindView(itemView: View) {
            // A new list is created here, so each entry is added only once per bindView call.
            viewList = mutableListOf()
            mLlIndex1 = itemView.findViewById(R.id.mLlIndex1)
            mLlIndex2 = itemView.findViewById(R.id.mLlIndex2)
            mLlIndex3 = itemView.findViewById(R.id.mLlIndex3)
            mLlIndex4 = itemView.findViewById(R.id.mLlIndex4)
            mLlIndex5 = itemView.findViewById(R.id.mLlIndex5)
            mLlIndex6 = itemView.findViewById(R.id.mLlIndex6)
            mLlIndex7 = itemView.findViewById(R.id.mLlIndex7)

            viewList.add(mLlIndex1)
            viewList.add(mLlIndex2)
            viewList.add(mLlIndex3)
            viewList.add(mLlIndex4)
            viewList.add(mLlIndex5)
            viewList.add(mLlIndex6)
            viewList.add(mLlIndex7)
        }

        /**
         * Unselected style uses 15 text, grey color and an invisible indicator image, which keeps
         * its layout space.
         */
        fun allUnSelect() {
            viewList.forEach {
                val textView = (it.getChildAt(0)) as MyTextView
                val imageView = (it.getChildAt(1)) as MyImageView
                imageView.inVisible()
                textView.setTextSize(15f)
                textView.setTextColor(Color.parseColor("#666666"))
            }
        }

        /**
         * Selected style uses larger 17 text in the accent color and shows the indicator image.
         */
        fun selectView(v: MyLinearLayout) {
            val textView = (v.getChildAt(0)) as MyTextView
            val imageView = (v.getChildAt(1)) as MyImageView
            imageView.visible()
            textView.setTextSize(17f)
            textView.setTextColor(Color.parseColor("#ff7049f3"))
        }
    }

}
