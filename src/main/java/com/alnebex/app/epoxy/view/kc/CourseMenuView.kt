/*
 * Renders a row of seven menu entries as an Epoxy model and reports taps on them. The Holder looks
 * up the seven layouts and keeps them in viewList in order 1 to 7. Each bind sets click listeners
 * that pass the tapped entry's 1-based number to block unless it equals selectIndex. It then
 * resets every entry to the unselected style and highlights the entry that selectIndex names, and
 * hides entries 3 and 4 when isAuditSwitch() is true.
 */
package com.alnebex.app.epoxy.view.kc

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_course_menu)
abstract class CourseMenuView : EpoxyModelWithHolder<CourseMenuView.Holder>() {

    /**
     * 1-based number of the highlighted entry. A null value or one outside 1..7 highlights
     * nothing, and then every tap is reported.
     */
    @EpoxyAttribute
    var selectIndex: Int? = 1

    /**
     * Receives the tapped entry's number, 1 to 7. Calling it does not change selectIndex, so the
     * highlight moves only when a model with a new selectIndex is bound.
     */
    @EpoxyAttribute
    var block: ((index: Int) -> Unit)? = null

    override fun bind(holder: Holder) {
        with(holder) {
            viewList.forEach {
                // Listeners are set again on every bind, so a recycled holder compares taps
                // against the selectIndex of the model bound most recently.
                it.singleClickListener { view ->
                    when (view.id) {
                        R.id.mLlIndex1 -> {
                            //点击的不是当前项才响应
                            if (selectIndex == null || selectIndex!! != 1) {
                                block?.invoke(1)
                            }
                        }

                        R.id.mLlIndex2 -> {
                            if (selectIndex == null || selectIndex!! != 2) {
                                block?.invoke(2)
                            }
                        }

                        R.id.mLlIndex3 -> {
                            if (selectIndex == null || selectIndex!! != 3) {
                                block?.invoke(3)
                            }
                        }

                        R.id.mLlIndex4 -> {
                            if (selectIndex == null || selectIndex!! != 4) {
                                block?.invoke(4)
                            }
                        }

                        R.id.mLlIndex5 -> {
                            if (selectIndex == null || selectIndex!! != 5) {
                                block?.invoke(5)
                            }
                        }

                        R.id.mLlIndex6 -> {
                            if (selectIndex == null || selectIndex!! != 6) {
                                block?.invoke(6)
                            }
                        }

                        R.id.mLlIndex7 -> {
                            if (selectIndex == null || selectIndex!! != 7) {
                                block?.invoke(7)
                            }
                        }
                    }
                }
            }
            //先都不选中
            allUnSelect()
            // Entries 3 and 4 still get highlighted here even when they are hidden below.
            selectIndex?.let {
                when (it) {
                    1 -> {
                        selectView(mLlIndex1)
                    }

                    2 -> {
                        selectView(mLlIndex2)
                    }

                    3 -> {
                        selectView(mLlIndex3)
                    }

                    4 -> {
                        selectView(mLlIndex4)
                    }

                    5 -> {
                        selectView(mLlIndex5)
                    }

                    6 -> {
                        selectView(mLlIndex6)
                    }

                    7 -> {
                        selectView(mLlIndex7)
                    }
                }
            }


            // This runs after styling, so it only hides entries 3 and 4; their click listeners
            // stay set.
            if(this@CourseMenuView.isAuditSwitch()){
               mLlIndex3.gone()
               mLlIndex4.gone()
            }

        }

    }

    inner class Holder : EpoxyHolder() {

        lateinit var mLlIndex1: MyLinearLayout

        lateinit var mLlIndex2: MyLinearLayout

        lateinit var mLlIndex3: MyLinearLayout

        lateinit var mLlIndex4: MyLinearLayout
        lateinit var mLlIndex5: MyLinearLayout
        lateinit var mLlIndex6: MyLinearLayout
        lateinit var mLlIndex7: MyLinearLayout


        /**
         * Position i holds entry i+1, and both bind loops rely on this order.
         */
        lateinit var viewList: MutableList<MyLinearLayout>

        override fun bindView(itemView: View) {
            // A fresh list on each bindView keeps the seven entries from being added twice.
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
         * Unselected style is 15 size grey text with the icon not shown. Each entry must have a
         * MyTextView at child 0 and a MyImageView at child 1, or the casts throw.
         */
        fun allUnSelect() {
            viewList.forEach {
                val tv = it.getChildAt(0) as MyTextView
                val iv = it.getChildAt(1) as MyImageView
                iv.inVisible()
                tv.textSize = 15f

                tv.setTextColor(Color.parseColor("#666666"))
            }
        }

        /**
         * Selected style is 17 size text in the accent color with the icon shown. The same child
         * layout that allUnSelect needs is expected here.
         */
        fun selectView(v: MyLinearLayout) {
            val tv = v.getChildAt(0) as MyTextView
            val iv = v.getChildAt(1) as MyImageView
            iv.visible()
            tv.textSize = 17f
            tv.setTextColor(Color.parseColor("#ff7049f3"))
        }

    }

}
