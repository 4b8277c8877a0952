/*
 * Applies each PlateUiModel from the plate view model to the exercise room screen. Every non-null
 * field of the model runs its own block in the order written, so one emission can both update a
 * list and close an overlay. The three list fields share one paging rule through
 * activity.currentPage: page 1 replaces the data in controller, controller1 or controller2 and
 * scrolls to the top, and later pages append. Delete, save and star results hide their overlay and
 * call activity.refresh, with true or false depending on the result.
 */
package com.alnebex.app.ui.activity

import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout

internal class PlateObserver<T>(val activity: ExerciseRoomActivity) : Observer<PlateViewModel.PlateUiModel?> {
    override fun onChanged(model: PlateViewModel.PlateUiModel?) {
        // update UI
        if (model == null) {
            return
        }

        model.plateListBean?.also { plateListBean ->
            activity.hideViewLoadSir()
            activity.hideLoading2()

            activity.findViewById<MyFrameLayout>(R.id.mLoadLayout).gone()
            // showNoMore gets the current page and the total page count before the new rows are
            // added.
            activity.controller.showNoMore(activity.currentPage, plateListBean.pages)

            if (activity.currentPage > 1) {
                activity.controller.addData(plateListBean.list)
            } else {
                activity.controller.setData(plateListBean.list)

                // The scroll is posted so it runs after the new data is laid out. The view is
                // looked up again inside the post, and the scroll is skipped if it is null.
                activity.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                    activity.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)//列表滚动置顶
                }
            }
        }

        model.deletePlateBean?.also {
            activity.findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()

            activity.refresh(false)
        }

        model.switchPlateStarBean?.also {
            // Only a true result closes the switch overlay and refreshes; false leaves the screen
            // unchanged.
            if (it) {
                activity.findViewById<MyFrameLayout>(R.id.mFlSwitchPlateLayout).gone()
                activity.refresh(true)
            }
        }

        model.askListBean?.also { askListBean ->
            activity.hideViewLoadSir()
            activity.controller1.showNoMore(activity.currentPage, askListBean.pages)

            var contentList = askListBean.list
            // Every non-null question item is flagged needName before it reaches controller1.
            contentList.forEach {
                it?.needName = true
            }

            if (activity.currentPage > 1) {
                activity.controller1.addData(contentList)
            } else {
                activity.controller1.setData(contentList)

                activity.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view1).post {
                    activity.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view1)?.scrollToPosition(0)//列表滚动置顶
                }
            }
        }

        model.deleteAskPlateBean?.also {
            activity.findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()

            activity.refresh(true)
        }

        model.saveAskPlateBean?.let {
            activity.findViewById<MyFrameLayout>(R.id.mFlEditLayout).gone()

            activity.refresh(true)
        }

        model.hpListBean?.also { hpListBean ->
            activity.hideViewLoadSir()
            activity.hideLoading2()

            activity.findViewById<MyFrameLayout>(R.id.mLoadLayout).gone()
            activity.controller2.showNoMore(activity.currentPage, hpListBean.pages)

            if (activity.currentPage > 1) {
                activity.controller2.addData(hpListBean.list)
            } else {
                // toMutableList passes a new copy to setData, while later pages append the list as
                // received.
                activity.controller2.setData(hpListBean.list.toMutableList())

                activity.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view2).post {
                    activity.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view2)?.scrollToPosition(0)//列表滚动置顶
                }
            }
        }

        model.deleteHPItemBean?.also {
            // The selected HP item is cleared before refresh so the deleted entry is no longer
            // held as the selection.
            activity.checkHPItemBean = null
            activity.findViewById<MyFrameLayout>(R.id.mFlDeleteHPLayout).gone()

            activity.refresh(true)
        }
    }
}
