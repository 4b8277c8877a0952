/*
 * Click handler that hides the result list, opens the fragment's input-and-history dialog and,
 * when the dialog returns a chart, stores it as the second chart and requests it through
 * getSecondPlate.
 */
package com.alnebex.app.ui.baogao

import android.view.View
import com.alnebex.app.R
import com.alnebex.app.view.MyEpoxyRecyclerView

class MarriageInputClickAction(val fragment: MarriageCompatibilityAnalysisFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        val recyclerView = fragment.requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view_hehp)
        recyclerView.visibility = View.GONE
        fragment.ppInputAndChooseHistoryDialog.show()
        // The start callback is registered again on every click, after show() has been called.
        fragment.ppInputAndChooseHistoryDialog.setStartPaiPanCallback { plateBean ->
            fragment.ppInputAndChooseHistoryDialog.dismiss()
            fragment.mPlatePostBean2 = plateBean
            fragment.getSecondPlate()
        }
    }
}
