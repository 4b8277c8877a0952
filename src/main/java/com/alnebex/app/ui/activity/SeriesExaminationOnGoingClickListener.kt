/*
 * Handles the two actions raised by the ongoing series examination list: starting payment and
 * opening the ranking page. Both read from the activity's examinationBean, so every value is
 * null-tolerant through safe calls. Payment takes one of two paths chosen by info.payWay: an
 * in-layout pay panel or the activity's payDialog. The ranking action packs four values into a
 * TransBean and starts RankListActivity with it.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.SeriesExaminationOnGoingController
import com.alnebex.app.ext.setG_BALANCE
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView
import java.io.Serializable

class SeriesExaminationOnGoingClickListener(internal val activity: SeriesExaminationOnGoingActivity) :
    SeriesExaminationOnGoingController.OnSeriesClickListener {
    /**
     * Only payWay "1" and "2" do anything; any other value, or a null bean, leaves the screen
     * unchanged.
     */
    override fun startPay() {
        // "1" fills the in-layout panel with credit and amount before making it visible, while "2"
        // goes through payDialog.
        when (activity.examinationBean?.info?.payWay) {
            "1" -> {
                activity.findViewById<MyTextView>(R.id.mTvLeftMoney).text = "${activity.examinationBean?.info?.credit}铢"
                activity.findViewById<MyTextView>(R.id.mTvNeedPay).text = activity.examinationBean?.info?.amount
                activity.findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
            }
            "2" -> {
                // Concatenating with an empty string turns a null balance into the text "null"
                // rather than skipping the store.
                setG_BALANCE(this, "" + activity.examinationBean?.info?.balance)
                // Nothing happens on this path if the activity has not created payDialog yet.
                activity.payDialog?.let {
                    it.setUseStyle(1)
                    it.show()
                    it.setBottomButton(StartPayCallback(this))
                    // A missing coupon list is replaced by an empty one so the dialog always
                    // receives a list.
                    it.showCouponLayout(activity.examinationBean?.info?.couponList ?: ArrayList())
                    it.setPrice(activity.examinationBean?.info?.amount)
                }
            }
        }
    }

    override fun goPHB() {
        val intent = Intent(activity, RankListActivity::class.java)
        val transBean = TransBean()
        transBean.aValue = activity.examinationBean?.info?.termID
        transBean.bValue = activity.examinationBean?.info?.title
        transBean.cValue = "1"
        transBean.dValue = activity.examinationBean?.info?.qsid
        // The receiving activity reads this extra under the key "data".
        intent.putExtra("data", transBean as Serializable)
        ActivityUtils.startActivity(intent)
    }

}
