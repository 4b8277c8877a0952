/*
 * Opens the input-and-history dialog on click; starting a chart there closes it, stores the chosen
 * input as the second chart request and fetches that chart.
 */
package com.alnebex.app.ui.baogao

import android.view.View

internal class PaiPanClickListener(private val fragment: MarriageCompatibilityAnalysisFragment) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.ppInputAndChooseHistoryDialog.show()
        fragment.ppInputAndChooseHistoryDialog.setStartPaiPanCallback { bean ->
            fragment.ppInputAndChooseHistoryDialog.dismiss()
            // mPlatePostBean2 must be set before getSecondPlate, which fetches that chart.
            fragment.mPlatePostBean2 = bean
            fragment.getSecondPlate()
        }
    }
}
