/*
 * Renders a row of three tabs, numbered 1, 3 and 4, and reports which tab the user taps. The
 * Holder looks up the three tab layouts once in bindView and keeps them in viewList in the order
 * 1, 3, 4. bind then attaches click listeners, resets every tab to the unselected look and
 * highlights the tab that matches selectIndex. Each tab layout must have a MyTextView as child 0
 * and a MyImageView as child 1.
 */
package com.alnebex.app.epoxy.view.master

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

@EpoxyModelClass(layout = R.layout.em_master_menu)
abstract class MasterMenuView :EpoxyModelWithHolder<MasterMenuView.Holder>(){
    //selected tab: 1, 3 or 4
    @EpoxyAttribute
    var selectIndex:Int?=1
    /**
     * Called with 1, 3 or 4. If it is null, taps do nothing because the call is null-safe.
     */
    @EpoxyAttribute
    var block: ((index:Int) -> Unit)? = null

    override fun bind(holder: Holder) {
       with(holder){
           // The click lambda reads selectIndex from this model when the tap happens, not when
           // bind runs.
           viewList.forEach {
               //only report a tab that is not already selected
               it.singleClickListener { v ->
                   when(v.id){
                       R.id.mLlIndex1->{
                           // The null check adds nothing, since null != 1 is already true.
                           // Example: with selectIndex 3, tapping tab 1 calls block(1), and
                           // tapping tab 3 does nothing.
                           if (selectIndex==null||selectIndex!=1){
                               block?.invoke(1)
                           }
                       }
                       R.id.mLlIndex3->{
                           if (selectIndex==null||selectIndex!=3){
                               block?.invoke(3)
                           }
                       }
                       R.id.mLlIndex4->{
                           if (selectIndex==null||selectIndex!=4){
                               block?.invoke(4)
                           }
                       }
                   }
               }
           }
           // The reset has to come first so that a tab highlighted by an earlier bind of a reused
           // view loses its style. A selectIndex of null, or any value other than 1, 3 or 4,
           // leaves every tab unselected.
           allUnSelect()
           when(selectIndex){
               1->{
                   selectView(mLlIndex1)
               }
               3->{
                   selectView(mLlIndex3)
               }
               4->{
                   selectView(mLlIndex4)
               }
           }
       }
    }

    inner class Holder:EpoxyHolder(){
        lateinit var mLlIndex1:MyLinearLayout
        lateinit var mLlIndex3:MyLinearLayout
        lateinit var mLlIndex4:MyLinearLayout
        /**
         * Filled only in bindView, so bind must not run before it.
         */
        lateinit var viewList:MutableList<MyLinearLayout>

        /**
         * Hides each tab's image with inVisible and sets its title to size 15 in grey.
         */
        fun allUnSelect(){
            viewList.forEach {
                // The casts fail if a tab layout puts its children in a different order.
                val mTitle:MyTextView =it.getChildAt(0) as MyTextView
                val mLine:MyImageView=it.getChildAt(1) as MyImageView
                mLine.inVisible()
                mTitle.textSize=15f
                mTitle.setTextColor(Color.parseColor("#666666"))
            }
        }
        /**
         * Shows the tab's image and sets its title to size 17 in the accent colour.
         */
        fun selectView(v:MyLinearLayout){
            val mTitle:MyTextView =v.getChildAt(0) as MyTextView
            val mLine:MyImageView=v.getChildAt(1) as MyImageView
            mLine.visible()
            mTitle.textSize=17f
            mTitle.setTextColor(Color.parseColor("#ff7049f3"))
        }

        override fun bindView(itemView: View) {
            with(itemView){
                // The list is created fresh here, so it always holds exactly the three tabs.
                viewList= mutableListOf()
                mLlIndex1=findViewById(R.id.mLlIndex1)
                mLlIndex3=findViewById(R.id.mLlIndex3)
                mLlIndex4=findViewById(R.id.mLlIndex4)
                viewList.add(mLlIndex1)
                viewList.add(mLlIndex3)
                viewList.add(mLlIndex4)
            }
        }
    }
}
