/*
 * Observes PlateUiModel emissions and updates NewLRenPlateActivity from whichever of lRPlateBean,
 * savePlateBean and plateListBean are non-null. It handles them in that order, each on its own, so
 * one emission can trigger several of them. lRPlateBean is stored on the activity and shown
 * together with its alert. savePlateBean resets the save form. plateListBean refills userList,
 * filters checkUserList by the typed name and preselects the first match, which LymhClickAction
 * later lets the user change.
 */
package com.alnebex.app.ui.activity

import android.util.Log
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showAlertMsg
import com.alnebex.app.ext.showLRAlert
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * viewModel状态的观察者
 */
class NewLRenPlateUiObserver<T>(private val activity: NewLRenPlateActivity) : Observer<PlateViewModel.PlateUiModel> {
    override fun onChanged(t: PlateViewModel.PlateUiModel?) {
        t?.lRPlateBean?.let {it ->
            activity . hideViewLoadSir()
            // The bean is stored before showPlate() runs, and the alert block reads mLRPlateBean
            // rather than the local value.
            activity . mLRPlateBean = it
            // Any exception from drawing the plate or showing the alert is logged and shown as a
            // toast, so the save and list fields below are still handled.
            try {
                activity . showPlate()
                activity . mLRPlateBean?.alertWords.showLRAlert {
                    activity.showAlertMsg(
                        activity . mLRPlateBean?.alertWords
                    )
                }
            } catch (e: Exception) {
                // Exceptions are caught here, so the save and list handling below still run.
                Log.e("NewLRenPlateUiObserver", "showPlate failed", e)
                ToastUtils.showShort("数据异常")
            }
        }
        t?.savePlateBean?.let {
            ToastUtils.showShort("保存成功")
            // The save button stays disabled after a successful save.
            activity . findViewById<MyTextView>(R.id.mTvSavePlate) . isEnabled = false
            KeyboardUtils.hideSoftInput(activity)
            // The linked user and both inputs are cleared, so the next save starts from an empty
            // selection.
            activity . checkUser = null
            activity . findViewById<MyEditText>(R.id.mEtInputTitle) . setText("")
            activity . findViewById<MyEditText>(R.id.mEtInputName) . setText("")
            activity . findViewById<MyTextView>(R.id.mTvGlName) . text = ""
            activity.findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
            activity.findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
            activity.findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
            activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            activity.findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
        }

        t?.plateListBean?.let {
            activity.hideLoading2()
            // Both lists are cleared first, so entries never pile up across emissions. A null or
            // empty list leaves them empty.
            activity . userList . clear()
            activity . checkUserList . clear()

            if (it.list != null && !it.list.isEmpty()){
                activity . userList . addAll(it.list)
            }
            // Matching is a plain contains on trueName: typing "Li" keeps "Li Wei" and "Ali". A
            // blank name matches every non-null trueName, and a null trueName never matches.
            val name = activity . findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            for (bean in activity . userList) {
                if (bean?.trueName?.contains(name) == true) {
                    activity . checkUserList . add(bean)
                }
            }
            // With at least one match, index 0 is selected right away. LymhClickAction only opens
            // when there are two or more matches.
            if (activity . checkUserList . size > 0) {
                activity . checkUser = activity . checkUserList[0]
                activity . findViewById<MyTextView>(R.id.mTvGlName) . text = (activity . checkUser?.trueName + "（" + activity . checkUser?.xingBie + "）———" + activity . checkUser?.shengXiao)
            } else {
                ToastUtils.showShort("暂无关联用户")
                activity . findViewById<MyTextView>(R.id.mTvGlName) . text = ""
            }
            // Unlike the save branch, this branch leaves mFlSavePlateLayout as it is.
            activity.findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
            activity.findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
            activity.findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
            activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()
        }
    }
}
