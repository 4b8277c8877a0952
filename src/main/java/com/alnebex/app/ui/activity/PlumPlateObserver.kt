/*
 * Applies each PlateViewModel.PlateUiModel emission to PlumPlateActivity. It handles the plate
 * bean, the plate CK list, the saved-plate result and the user list as separate nullable fields,
 * so one emission can run several branches in the order written. It writes shared state on the
 * activity, namely mMHPlateBean, showCKBol, showYCBol, checkUser, userList, checkUserList and
 * mPlatePostBean, and reads views by id. A null model does nothing.
 */
package com.alnebex.app.ui.activity

import android.util.Log
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showMHAlert
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

internal class PlumPlateObserver(
    private val activity: PlumPlateActivity
) : Observer<PlateViewModel.PlateUiModel> {

    override fun onChanged(uiModel: PlateViewModel.PlateUiModel?) {
        uiModel?.apply {
            // The bean is stored on the activity first, because the alert below reads alertWords
            // back from activity.mMHPlateBean. If showPlate throws, the error is logged and shown
            // as a toast, and the alert is not shown.
            uiModel.mHPlateBean?.let {
                activity.hideViewLoadSir()
                activity.mMHPlateBean = it
                try {
                    activity.showPlate()
                    showMHAlert(activity.mMHPlateBean?.alertWords, PlumPlateAlertAction(activity))
                } catch (e: Exception) {
                    Log.e("PlumPlateObserver", "showPlate failed", e)
                    ToastUtils.showShort("数据异常")
                }
            }
            // A non-empty list sets the mode flags and switches layout. It then marks the first
            // entry as selected, shows its content and data, and hands the whole list to
            // titleAdapter. An empty list only hides the bottom bar.
            uiModel.plateCKBean?.let {
                if (it.isNotEmpty()) {
                    activity.showCKBol = true
                    activity.showYCBol = false
                    activity.switchCKLayout()
                    // Selection is set before setList, so the adapter receives the first item
                    // already selected.
                    it[0].select = true
                    activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = it[0].content
                    activity.showListData(it[0])
                    activity.titleAdapter.setList(it)
                    // The listener holds the same list instance given to the adapter, so selection
                    // changes it makes are seen by both.
                    val titleItemListener = PlumPlateMagicItemClickListener(it, activity)
                    activity.titleAdapter.setItemListener(titleItemListener)
                } else {
                    activity.findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()
                }
            }
            uiModel.savePlateBean?.let {
                activity.mPlatePostBean?.pzlid = "${it.data?.PZLID}"
                // The saved name comes from the linked user's trueName when a user is linked,
                // otherwise from the typed name. This must run before checkUser is cleared further
                // down.
                if (activity.checkUser != null) {
                    activity.mPlatePostBean?.let { item ->
                        item.name = "${activity.checkUser?.trueName}"
                    }
                } else {
                    activity.mPlatePostBean?.let { item ->
                        item.name = activity.findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                    }

                }
                // After a successful save, the form is reset. The save button is disabled, the
                // linked user and inputs are cleared, the user-link rows return, the birthday and
                // sex rows are hidden, and the save overlay closes.
                ToastUtils.showShort("保存成功")
                activity.findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = false
                KeyboardUtils.hideSoftInput(activity)
                activity.checkUser = null
                activity.findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
                activity.findViewById<MyEditText>(R.id.mEtInputName).setText("")
                activity.findViewById<MyTextView>(R.id.mTvGlName).text = ""
                activity.findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                activity.findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                activity.findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                activity.findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
            }
            // Both lists are rebuilt from scratch on every result, so stale users from an earlier
            // search never remain.
            uiModel.plateListBean?.let {
                activity.hideLoading2()
                activity.userList.clear()
                activity.checkUserList.clear()
                if (it.list != null && it.list!!.isNotEmpty()) {
                    activity.userList.addAll(it.list!!)
                }
                // The typed name is the filter. An empty input matches every user whose trueName
                // is non-null, because contains("") is true.
                val input = activity.findViewById<MyEditText>(R.id.mEtInputName)
                    .text.toString().trim()
                for (item in activity.userList) {
                    // "== true" skips null items and null names. Example: input "Li" against names
                    // "Li Na" and "Wang" keeps only "Li Na".
                    if (item?.trueName?.contains(input) == true) {
                        activity.checkUserList.add(item)
                    }
                }
                // The first match is linked automatically. With no match, the label is cleared,
                // and the link and add rows still appear below.
                if (activity.checkUserList.size > 0) {
                    activity.checkUser = activity.checkUserList[0]
                    activity.findViewById<MyTextView>(R.id.mTvGlName).text =
                        "${activity.checkUser?.trueName}（${activity.checkUser?.xingBie}）———${activity.checkUser?.shengXiao}"
                } else {
                    ToastUtils.showShort("暂无关联用户")
                    activity.findViewById<MyTextView>(R.id.mTvGlName).text = ""
                }
                activity.findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                activity.findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                activity.findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            }

        }

    }
}
