/*
 * Renders a four-tab menu row as an Epoxy model. The holder looks up four tab layouts plus an
 * outer container. On each bind, every tab gets a click that reports its 1-based number through
 * block, unless that tab is already selected. Bind then resets all tabs to the plain look,
 * highlights the tab matching selectIndex and swaps the container background to match. Tapping
 * only calls block, so the highlight moves only when a new selectIndex is bound.
 */
package com.alnebex.app.epoxy.view.plate

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_fortune_report_menu_view)
abstract class FortuneReportMenuView : EpoxyModelWithHolder<FortuneReportMenuView.Holder>(){

    /**
     * Defaults to 1, so the first tab is highlighted unless set otherwise. Null or any value
     * outside 1..4 leaves every tab plain and the background unchanged.
     */
    @EpoxyAttribute
    var selectIndex: Int? = 1

    /**
     * Receives the tapped tab number, 1 to 4. When null, taps do nothing.
     */
    @EpoxyAttribute
    var block: ((Int) -> Unit)? = null


    override fun bind(holder: Holder){
        holder.viewList.forEach {
            it.singleClickListener {
                // Here it is the tapped layout, and its id decides which number is reported.
                when (it.id) {
                    R.id.mLlIndex1 -> {
                        // A tap on the selected tab is ignored. For example, with selectIndex 2,
                        // tapping mLlIndex2 invokes nothing, while tapping mLlIndex3 calls
                        // block(3).
                        if (selectIndex==null||selectIndex!=1){
                            block?.invoke(1)
                        }
                    }
                    R.id.mLlIndex2 -> {
                        if (selectIndex==null||selectIndex!=2){
                            block?.invoke(2)
                        }
                    }
                    R.id.mLlIndex3 -> {
                        if (selectIndex==null||selectIndex!=3){
                            block?.invoke(3)
                        }
                    }
                    R.id.mLlIndex4 -> {
                        if (selectIndex==null||selectIndex!=4){
                            block?.invoke(4)
                        }
                    }
                }
            }
        }

        // Reset first so a recycled holder that last highlighted a different tab does not end up
        // with two tabs highlighted.
        holder. allUnSelect()

        when (selectIndex) {
            1 -> {
                holder.selectView(holder.mLlIndex1)
                holder.mAllLayout.setBackgroundResource(R.drawable.shape_for_rep_menu_1_bg)
            }
            2 -> {
                holder.selectView(holder.mLlIndex2)
                holder.mAllLayout.setBackgroundResource(R.drawable.shape_for_rep_menu_2_bg)

            }
            3 -> {
                holder.selectView(holder.mLlIndex3)
                holder.mAllLayout.setBackgroundResource(R.drawable.shape_for_rep_menu_3_bg)

            }
            4 -> {
                holder.selectView(holder.mLlIndex4)
                holder.mAllLayout.setBackgroundResource(R.drawable.shape_for_rep_menu_4_bg)

            }
        }

    }

    inner class Holder: EpoxyHolder() {
        /**
         * Holds the tabs in order 1 to 4. It is used for click wiring and for the reset.
         */
        lateinit var viewList:MutableList<MyLinearLayout>

        lateinit var mLlIndex1:MyLinearLayout
        lateinit var mLlIndex2:MyLinearLayout
        lateinit var mLlIndex3:MyLinearLayout
        lateinit var mLlIndex4:MyLinearLayout

        lateinit var mAllLayout:MyLinearLayout
        override fun bindView(itemView: View){

            // A fresh list on each bindView keeps the four tabs from being added twice.
            viewList= ArrayList()

            mLlIndex1= itemView.findViewById<MyLinearLayout>(R.id.mLlIndex1)
            mLlIndex2= itemView.findViewById<MyLinearLayout>(R.id.mLlIndex2)
            mLlIndex3= itemView.findViewById<MyLinearLayout>(R.id.mLlIndex3)
            mLlIndex4= itemView.findViewById<MyLinearLayout>(R.id.mLlIndex4)
            mAllLayout= itemView.findViewById<MyLinearLayout>(R.id.mAllLayout)

            viewList.add(mLlIndex1)
            viewList.add(mLlIndex2)
            viewList.add(mLlIndex3)
            viewList.add(mLlIndex4)
        }


        /**
         * Every tab layout must have a MyTextView as child 0 and a MyImageView as child 1,
         * otherwise these casts throw.
         */
        fun allUnSelect(){
            viewList.forEach {
                val mTvShow = it.getChildAt(0) as MyTextView
                val mIvSelect = it.getChildAt(1) as MyImageView
                mIvSelect.inVisible()
                mTvShow.setTextSize(15f)
                mTvShow.setTextColor(  Color.parseColor("#666666"))
            }
        }

        /**
         * Applies the selected look: it shows the marker image and makes the text larger (17
         * instead of 15) in the accent color.
         */
        fun selectView(v:MyLinearLayout){
            val mTvShow = v.getChildAt(0) as MyTextView
            val mIvSelect = v.getChildAt(1) as MyImageView
            mIvSelect.visible()
            mTvShow.setTextSize(17f)
            mTvShow.setTextColor(  Color.parseColor("#FAC095"))
        }
    }

}
