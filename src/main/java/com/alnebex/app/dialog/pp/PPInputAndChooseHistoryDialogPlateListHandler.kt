/*
 * Receives a page of plate records and updates the dialog's list according to dialog.currentPage.
 * Pages above 1 append to the list and end the load-more state. Page 1 or lower replaces the list,
 * ends the refresh state, and scrolls back to the top.
 */
package com.alnebex.app.dialog.pp

import com.alnebex.app.R
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

internal class PPInputAndChooseHistoryDialogPlateListHandler(
    private val dialog: PPInputAndChooseHistoryDialog
) : (BaseListBean<PlateItemBean>?) -> Unit {
    override fun invoke(bean: BaseListBean<PlateItemBean>?) {
        if (dialog.currentPage > 1) {
            // A null bean or list appends nothing but still finishes the load-more state.
            bean?.list?.let { results -> dialog.adapter.addData(results) }
            dialog.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        } else {
            dialog.adapter.setList(bean?.list)
            dialog.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            // The scroll is posted to the view's message queue, so it runs after this call
            // returns.
            dialog.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                dialog.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
                    ?.scrollToPosition(0)
            }
        }
    }
}
