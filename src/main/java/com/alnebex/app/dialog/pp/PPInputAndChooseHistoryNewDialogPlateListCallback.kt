/*
 * Handles one page of plate records. When currentPage is above 1, the items are appended and
 * load-more is finished; a null list appends nothing. Otherwise the list is replaced, refresh is
 * finished, and scrolling to the top is posted so that it runs after the current update.
 */
package com.alnebex.app.dialog.pp

import com.alnebex.app.R
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class PPInputAndChooseHistoryNewDialogPlateListCallback(private val dialog: PPInputAndChooseHistoryNewDialog) :
     Function1<BaseListBean<PlateItemBean>?, Unit> {

    override fun invoke(it: BaseListBean<PlateItemBean>?) {
        if (dialog.currentPage > 1) {
            it?.list?.let { it1 -> dialog.adapter.addData(it1) }
            dialog.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        } else {
            dialog.adapter.setList(it?.list)
            dialog.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            dialog.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
                .post { dialog.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0) }
        }
    }
}
