/*
 * Handles taps on the learning-method control. The dialog is created on first use. If no
 * learning-method data has been loaded yet, a series-info request keyed by QSID is sent instead of
 * showing the dialog; QaUiModelObserver later stores the reply and shows it. Each tap reattaches
 * the dialog listener, so its two buttons swap the feedback or improvement text into the dialog.
 */
package com.alnebex.app.ui.activity

import android.view.View

import com.alnebex.app.dialog.LearningMethodDialog

import java.util.HashMap

internal class LearningMethodClickListener(private val activity: NewSeriesExaminationOnGoingActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (null == activity.learningMethodDialog) {
            activity.learningMethodDialog = LearningMethodDialog(activity)
        }
        if (null == activity.learningMethodBean) {
            val mapParameter: MutableMap<String, String> = HashMap()
            mapParameter.put("QSID", activity.qsid.toString())
            activity.vm?.getSeriesInfo(mapParameter)
        } else {
            activity.learningMethodDialog?.show()
        }
        activity.learningMethodDialog?.setOnClickListener(object : LearningMethodDialog.OnClickListener {
            override fun onClickAnswerFeedback() {
                activity.learningMethodDialog?.setData(
                    activity.learningMethodBean?.studyMethod?.feedback.toString()
                )
            }

            override fun onClickImprovementMethods() {
                activity.learningMethodDialog?.setData(
                    activity.learningMethodBean?.studyMethod?.improve.toString()
                )
            }

        })
    }

}
