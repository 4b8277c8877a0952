/*
 * Builds a sectioned list from NewReportData entries. An entry of type 1 adds a title and one
 * swipeable plate row per log. An entry of type 0 adds a title and one report row per log. Any
 * other type adds nothing. Row actions go to the OnBaogaoListener given to setOnBaogaoListener,
 * and with no listener set they are ignored.
 */
package com.alnebex.app.epoxy.controller.baogao

import android.view.View
import com.alnebex.app.bean.baogao.NewReportData
import com.alnebex.app.bean.baogao.ReportLog
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.epoxy.controller.BaseTListController
import com.alnebex.app.epoxy.view.CommonBlackTitleView_
import com.alnebex.app.epoxy.view.baogao.BaogaoPlateItemView_
import com.alnebex.app.epoxy.view.plate.SwipePlateItemView_

class NewBaogaoListController : BaseTListController<NewReportData>() {

    private var listener: OnBaogaoListener?=null

    override fun buildViews() {

        list.forEachIndexed{ index,newReportData ->
            if(newReportData?.type==1){
                //最近的排盘记录
                val titleView=CommonBlackTitleView_()
                // The title id is fixed per type, unlike the row ids, which include the entry
                // index.
                titleView.id("baogaoTitleView1")
                titleView.showRight(View.VISIBLE)
                titleView.strTitle(newReportData?.title)
                add(titleView)
                newReportData?.lists?.forEachIndexed { logIndex, reportLog ->
                    val itemView = SwipePlateItemView_()
                    // Row ids join the entry index and the log index, so entry 2, log 0 gives
                    // plateItemView2_0.
                    itemView.id("plateItemView${index}_$logIndex")
                    itemView.bean(reportLog?.paipan_data)
                    itemView.block {
                        // Passes both the tapped plate and its enclosing log. A null reportLog
                        // throws here when the row is clicked.
                        listener?.clickPlateItem(it,reportLog!!)
                    }
                    itemView.longBlock {
                    }
                    itemView.editBlock {
                        listener?.editPlateItem(it)
                    }
                    itemView.deleteBlock {
                        listener?.deletePlateItem(it)
                    }
                    add(itemView)
                }
            } else if(newReportData?.type==0){
                //最近的报告记录
                val titleView=CommonBlackTitleView_()
                titleView.id("baogaoTitleView2")
                titleView.showRight(View.VISIBLE)
                titleView.strTitle(newReportData?.title)
                add(titleView)
                newReportData?.lists?.forEachIndexed { logIndex, reportLog ->
                    val itemView = BaogaoPlateItemView_()
                    // Uses the same id pattern as the type 1 rows. Each entry index enters only
                    // one branch, so the ids never collide across branches.
                    itemView.id("plateItemView${index}_$logIndex")
                    itemView.bean(reportLog)
                    itemView.block {
                        listener?.clickBaogaoPlateItem(it)
                    }
                    add(itemView)
                }
            }
        }

    }
    interface OnBaogaoListener{
      open  fun clickPlateItem(bean: PlateItemBean,reportLogbean:ReportLog)
        open  fun editPlateItem(bean: PlateItemBean)
        open  fun deletePlateItem(bean: PlateItemBean)
        open  fun longClickPlateItem(bean: PlateItemBean)
        open  fun clickBaogaoPlateItem(bean: ReportLog)
    }
    /**
     * Replaces any earlier listener, so only the last one set receives callbacks.
     */
    open fun setOnBaogaoListener(listener:OnBaogaoListener){
        this.listener=listener
    }

    /**
     * Returns true to turn on the base controller's custom load-more view.
     */
    override fun useLoadMoreCustomView(): Boolean = true
}
