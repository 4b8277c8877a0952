/*
 * Applies each PlateUiModel from the plate view model to ExerciseRoomFragment's three lists and
 * its overlays. A single model can carry several results, and each non-null field is handled on
 * its own in a fixed order: plate list, plate deletion, star switch, question list, question
 * deletion, question save, HP list, HP deletion. List results go to controller, controller1 and
 * controller2, and the fragment's currentPage decides whether a page is appended or replaces the
 * data. Action results hide the overlay they belong to and call refresh, with false after a plate
 * deletion and true after every other action.
 */
package com.alnebex.app.ui.user

import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout

@Suppress("SameParameterValue", "NAME_SHADOWING", "RemoveRedundantCallsOfConversionMethods")
internal class PlateUiObserver<T>(private val exerciseRoomFragment: ExerciseRoomFragment) :
    Observer<PlateViewModel.PlateUiModel> {
    /**
     * A null model does nothing, because every branch below is reached through a safe call or a
     * null check.
     */
    override fun onChanged(it: PlateViewModel.PlateUiModel?) {
        it?.plateListBean?.let {
            exerciseRoomFragment.hideViewLoadSir()
            exerciseRoomFragment.hideLoading2()
            exerciseRoomFragment.requireView().findViewById<MyFrameLayout>(R.id.mLoadLayout).gone()

            // currentPage is read from the fragment, not from the result, so it has to hold the
            // requested page number when this result arrives.
            exerciseRoomFragment.controller.showNoMore(
                currentPage = exerciseRoomFragment.currentPage,
                totalPage = it.pages
            )

            // A page number of 1 or lower replaces the list and scrolls to the top. Page 3, for
            // example, appends it.list after the rows already shown.
            if (exerciseRoomFragment.currentPage > 1) {
                exerciseRoomFragment.controller.addData(it.list)
            } else {
                exerciseRoomFragment.controller.setData(it.list)
                // The scroll is posted so it runs after setData, and the recycler view is looked
                // up again inside the callback.
                exerciseRoomFragment.requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                    exerciseRoomFragment.requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.let { recyclerView ->
                        recyclerView.scrollToPosition(0)
                    }
                }
            }
        }
        // A plate deletion closes the delete overlay and reloads with false, while the other
        // actions pass true.
        if (it?.deletePlateBean != null) {
            exerciseRoomFragment.requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
            exerciseRoomFragment.refresh(false)
        }
        // switchPlateStarBean is a nullable Boolean. Only true closes the switch overlay; false
        // and null are ignored.
        if (it?.switchPlateStarBean != null && it.switchPlateStarBean!!) {
            exerciseRoomFragment.requireView().findViewById<MyFrameLayout>(R.id.mFlSwitchPlateLayout).gone()
            exerciseRoomFragment.refresh(true)
        }
        // The question list follows the plate list path, but it uses controller1 and
        // recycler_view1 and does not hide the loading views.
        it?.askListBean?.let {
            exerciseRoomFragment.hideViewLoadSir()

            exerciseRoomFragment.controller1.showNoMore(
                currentPage = exerciseRoomFragment.currentPage,
                totalPage = it.pages
            )

            // needName is set to true on each question before the list reaches the controller, and
            // null items are skipped.
            it.list.forEach { item ->
                item?.needName = true
            }

            if (exerciseRoomFragment.currentPage > 1) {
                exerciseRoomFragment.controller1.addData(it.list)
            } else {
                exerciseRoomFragment.controller1.setData(it.list)
                exerciseRoomFragment.requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view1).post {
                    exerciseRoomFragment.requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view1)?.let { recyclerView ->
                        recyclerView.scrollToPosition(0)
                    }
                }
            }
        }
        // mFlDeleteLayout is shared with plate deletion, and this branch differs only in
        // refreshing with true.
        if (it?.deleteAskPlateBean != null) {
            exerciseRoomFragment.requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
            exerciseRoomFragment.refresh(true)
        }
        // A saved question closes the edit overlay and reloads with true.
        if (it?.saveAskPlateBean != null) {
            exerciseRoomFragment.requireView().findViewById<MyFrameLayout>(R.id.mFlEditLayout).gone()
            exerciseRoomFragment.refresh(true)
        }
        // The HP list uses controller2 and recycler_view2, and its first page is copied into a
        // mutable list before setData.
        it?.hpListBean?.let {
            exerciseRoomFragment.hideViewLoadSir()
            exerciseRoomFragment.hideLoading2()
            exerciseRoomFragment.requireView().findViewById<MyFrameLayout>(R.id.mLoadLayout).gone()

            exerciseRoomFragment.controller2.showNoMore(
                currentPage = exerciseRoomFragment.currentPage,
                totalPage = it.pages
            )
            if (exerciseRoomFragment.currentPage > 1) {
                exerciseRoomFragment.controller2.addData(it.list)
            } else {
                exerciseRoomFragment.controller2.setData(it.list.toMutableList())
                exerciseRoomFragment.requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view2).post {
                    exerciseRoomFragment.requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view2)?.let { recyclerView ->
                        recyclerView.scrollToPosition(0)
                    }
                }
            }
        }
        if (it?.deleteHPItemBean != null) {
            // Clears the fragment's checkHPItemBean when the deletion result arrives, before the
            // HP delete overlay is closed and the list reloads.
            exerciseRoomFragment.checkHPItemBean = null
            exerciseRoomFragment.requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteHPLayout).gone()
            exerciseRoomFragment.refresh(true)
        }
    }
}

/** ExerciseRoomFragment registers the archive's observer under this name. */
internal typealias PlateObserver = PlateUiObserver<Any>
