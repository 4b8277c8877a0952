/*
 * Feeds PlateViewModel updates into InputRecordsActivity's two lists, one for plates and one for
 * asks, each with its own adapter and refresh layout. The activity's currentPage decides the case:
 * above 1 the new items are appended and load-more is finished, otherwise the list is replaced,
 * refresh is finished and the view scrolls to the top. Either list's arrival hides the loading
 * indicator.
 */
package com.alnebex.app.ui.activity

import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

internal class InputRecordsObserver<T>(private val activity: InputRecordsActivity) :
    Observer<PlateViewModel.PlateUiModel> {
    override fun onChanged(uiModel: PlateViewModel.PlateUiModel?) {
        // Later pages are appended; the first page replaces the list and scrolls back to the top
        uiModel?.plateListBean?.let {
            activity.hideLoading2()
            if (activity.currentPage > 1) {
                activity.adapter.addData(it.list)
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .finishLoadMore()
            } else {
                activity.adapter.setList(it.list)
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                // The scroll is posted so it runs after the replaced list has been applied, and
                // the view is looked up again as nullable in case it is gone by then.
                activity.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                    activity.findViewById<MyEpoxyRecyclerView?>(R.id.recycler_view)
                        ?.scrollToPosition(0)
                }
            }
        }

        // Checked separately from plateListBean, so a model carrying both updates both lists and
        // hides loading twice.
        uiModel?.askListBean?.let {
            activity.hideLoading2()
            if (activity.currentPage > 1) {
                activity.adapter2.addData(it.list)
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2)
                    .finishLoadMore()
            } else {
                activity.adapter2.setList(it.list)
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2)
                    .finishRefresh()
                activity.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view2).post {
                    activity.findViewById<MyEpoxyRecyclerView?>(R.id.recycler_view2)
                        ?.scrollToPosition(0)
                }
            }
        }
    }
}
