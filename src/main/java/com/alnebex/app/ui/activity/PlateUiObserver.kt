/*
 * Applies each PlateUiModel from the view model to EightCharPlateActivity. A model may carry any
 * mix of four results, each checked in its own block in this order: plate data, tip content, xys
 * data and a saved-plate result. Plate data is kept on the activity, and its true date is copied
 * into mPlatePostBean before drawing. A saved plate's PLID is also written into mPlatePostBean, so
 * later requests built from it carry both values.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showAlertMsg
import com.alnebex.app.ext.showBZAlert
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

internal class PlateUiObserver<T>(private val activity: EightCharPlateActivity) :
    Observer<PlateViewModel.PlateUiModel> {
    @SuppressLint("SetTextI18n")
    override fun onChanged(uiModel: PlateViewModel.PlateUiModel?) {
        // A null model skips every block.
        if (uiModel?.eightCharPlateBean != null) {
            activity.hideViewLoadSir()
            activity.mEightPlateBean = uiModel.eightCharPlateBean
            // The birthday fields change only when truedatestr is non-empty, and glshengri becomes
            // an empty string when glstr is null.
            if (!TextUtils.isEmpty(activity.mEightPlateBean?.truedatestr)) {
                activity.mPlatePostBean?.gl_birthday =
                    "${activity.mEightPlateBean?.truedatestr}"
                activity.mPlatePostBean?.glshengri = activity.mEightPlateBean?.glstr ?: ""
            }
            activity.mPlatePostBean?.zty = 0
            activity.mPlatePostBean?.save = 0
            // A failure while drawing the plate or settings is logged and shown as a toast, so the
            // alert below is still shown.
            try {
                activity.showPlate()
                activity.initSettingLayout()
            } catch (exception: Exception) {
                Log.e("PlateUiObserver", "showPlate failed", exception)
                ToastUtils.showShort("数据异常")
            }
            showBZAlert(activity.mEightPlateBean?.alertWords) {
                activity.showAlertMsg(activity.mEightPlateBean?.alertWords)
            }
        }
        if (uiModel?.tagContentBean != null) {
            activity.showTipDialog(uiModel.tagContentBean!!)
        }
        if (uiModel?.eightXysBean != null) {
            // The cast throws ClassCastException if eightXysBean is not an XysDataBean.
            activity.xysDataBean = uiModel.eightXysBean as XysDataBean
            // Old views are removed first so that repeated results do not stack rows, and the same
            // is done for mLlCkLayout below.
            if (activity.findViewById<MyLinearLayout>(R.id.mLlBlLayout).childCount > 0) {
                activity.findViewById<MyLinearLayout>(R.id.mLlBlLayout).removeAllViews()
            }
            // The five create calls run in this fixed order. They are followed by description
            // views for indexes 0 to 3 and by two views for indexes 0 and 1.
            activity.createWxView("金")
            activity.createWxView("水")
            activity.createWxView("木")
            activity.createWxView("火")
            activity.createWxView("土")

            activity.createWxDescView(0)
            activity.createWxDescView(1)
            activity.createWxDescView(2)
            activity.createWxDescView(3)

            if (activity.findViewById<MyLinearLayout>(R.id.mLlCkLayout).childCount > 0) {
                activity.findViewById<MyLinearLayout>(R.id.mLlCkLayout).removeAllViews()
            }
            activity.createGjView(0)
            activity.createGjView(1)
        }

        // The save form is reset (name cleared, label set back to 未分组, checkKind set to 0) and
        // hidden before RemarkActivity opens with the new PLID as aValue. plid falls back to an
        // empty string when PLID is null.
        if (uiModel?.saveBzPlateBean != null) {
            activity.findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
            activity.findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
            activity.checkKind = 0
            activity.findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
            activity.mPlatePostBean?.plid = uiModel.saveBzPlateBean!!.PLID ?: ""
            val intent = Intent(activity, RemarkActivity::class.java)
            val bean = TransBean()
            bean.aValue = uiModel.saveBzPlateBean!!.PLID
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
        }
    }
}
