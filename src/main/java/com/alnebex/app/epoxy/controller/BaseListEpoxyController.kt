/*
 * Builds list models by running the subclass's buildViews and then appending at most one footer:
 * an empty-data view while emptyData is set, or a no-more view once the last page has loaded.
 * Callers report paging through showNoMore, which records whether the last page is reached and
 * closes the load-more and refresh states of the layout given to setRefreshLayout; before that
 * call the layout steps are skipped. Subclasses choose footer variants by overriding the open
 * flags.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.EpoxyController
import com.alnebex.app.epoxy.view.EmptyDataViewCanChangeHeight_
import com.alnebex.app.epoxy.view.EmptyDataView_
import com.alnebex.app.epoxy.view.NoMoreView_
import com.alnebex.app.epoxy.view.term.PlateNoMoreView_
import com.scwang.smart.refresh.layout.SmartRefreshLayout

abstract class BaseListEpoxyController : EpoxyController() {

    abstract fun buildViews()
    open fun needShowEmptyView(): Boolean = true
    open fun useEmptyCustomView(): Boolean = false
    open fun useLoadMoreCustomView(): Boolean = false
    open fun needChangeEmptyHeight(): Boolean = false

    var emptyData = false
    private var showNoMore = false
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var currentPage = 1

    private var noMoreStr: String = "长按可记录该用户的起卦，左滑可编辑删除"

    /**
     * emptyData takes precedence over showNoMore, and with a custom empty view no footer is added
     * here.
     */
    override fun buildModels() {
        buildViews()
        if (needShowEmptyView()) {
            if (emptyData) {
                if (!useEmptyCustomView()) {
                    if (needChangeEmptyHeight()) {
                        add(
                            EmptyDataViewCanChangeHeight_()
                                .id(System.currentTimeMillis())
                        )
                    } else {
                        add(
                            EmptyDataView_()
                                .id(System.currentTimeMillis())
                        )
                    }
                }
            } else if (showNoMore) {
                if (!useLoadMoreCustomView()) {
                    add(
                        NoMoreView_()
                            .id(System.currentTimeMillis())
                    )
                } else {
                    add(
                        PlateNoMoreView_()
                            .id(System.currentTimeMillis())
                            .contentStr(noMoreStr)
                    )
                }
            }
        }
    }

    /**
     * Example: page 3 of 3 sets showNoMore and marks the layout as having no more data, while page
     * 2 of 3 re-enables load-more. No rebuild is requested, so the footer changes on the next
     * build.
     */
    open fun showNoMore(currentPage: Int, totalPage: Int) {
        this.currentPage = currentPage
        showNoMore = currentPage >= totalPage
        if (showNoMore) {
            smartRefreshLayout?.setNoMoreData(true)
            smartRefreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            smartRefreshLayout?.setNoMoreData(false)
            smartRefreshLayout?.finishLoadMore()
        }
        // A running pull-to-refresh is closed as well.
        if (smartRefreshLayout?.isRefreshing == true) {
            smartRefreshLayout?.finishRefresh()
        }
    }

    fun setRefreshLayout(smartRefreshLayout: SmartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout
    }

    open fun setNoMoreCustomContent(str: String) {
        noMoreStr = str
    }

}
