/*
 * Applies each PlateUiModel that PlateViewModel emits to LYaoPlateActivity by reading and writing
 * the activity's fields and views directly. Each of the model's five optional parts is handled
 * only when it is non-null, always in the same order: plate bean and alert, CK title list,
 * note-save result, plate-save result, then user search result. One emission can therefore trigger
 * several of these updates. The search and save branches share the activity's checkUser. A search
 * sets it to the first matching user, and a later save uses it for the post name and then clears
 * it.
 */
package com.alnebex.app.ui.activity

import android.app.Activity
import android.util.Log
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showLYAlert
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class LYaoPlateUiObserver(internal val activity: LYaoPlateActivity) : Observer<PlateViewModel.PlateUiModel> {

    override fun onChanged(plateUiModel: PlateViewModel.PlateUiModel?) {
        plateUiModel?.lYPlateBean?.let {
            activity. hideViewLoadSir()
            // This must be set first because the alert below reads the bean back from
            // mLYPlateBean. Exceptions from showing the plate or the alert are logged and shown as
            // a toast, so the later sections still run.
            activity. mLYPlateBean = it
            try {
                activity. showPlate()
                showLYAlert(activity. mLYPlateBean?.alertWords, LYaoPlateAlertAction(this))
            } catch (e: Exception) {
                Log.e("LYaoPlateUiObserver", "showPlate failed", e)
                ToastUtils.showShort("数据异常")
            }
        }
        // A non-empty list switches to CK mode and pre-selects entry 0, so its content fills both
        // the title and the list view. It then hands the whole list to the title adapter with a
        // click listener over the same list. An empty list only hides the bottom bar.
        plateUiModel?.plateCKBean?.let {
            if (it.isNotEmpty()) {
                activity. showCKBol = true
                activity. showYCBol = false
                activity. switchCKLayout()
                // This is set before the list reaches the adapter, so the first tab is drawn as
                // selected.
                it[0].isSelect = true
                activity. findViewById<MyTextView>(R.id.mTvTitleContent).text = it[0].content
                activity. showListData(it[0])
                activity. titleAdapter.setList(it)
                activity. titleAdapter.setItemListener(LYaoPlateMagicItemClickListener(it, this))
            } else {
                activity. findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()
            }
        }
        plateUiModel?.operateNoteBean?.let {
            // Only a true result acts; false or null leaves the note layout open.
            if (it) {
                activity. findViewById<MyFrameLayout>(R.id.mFlPlateNoteLayout).gone()
                activity. clearNoteDialog()
                activity.showShortMsg("保存成功")
            }
        }
        plateUiModel?.savePlateBean?.let {
            activity. mPlatePostBean?.pzlid = it.data?.PZLID.toString()

            // A user chosen by the last search gives the post its name; otherwise the typed name
            // is used.
            if (activity. checkUser != null) {
                activity. mPlatePostBean?.name = activity. checkUser?.trueName.toString()
            } else {
                activity. mPlatePostBean?.name = activity. findViewById<MyEditText>(R.id.mEtInputName)?.text.toString().trim()
            }
            ToastUtils.showShort("保存成功")
            activity. findViewById<MyTextView>(R.id.mTvSavePlate)?.isEnabled = false
            KeyboardUtils.hideSoftInput(activity as Activity)
            // The chosen user and the inputs are reset so the next save starts with nothing
            // selected.
            activity. checkUser = null
            activity. findViewById<MyEditText>(R.id.mEtInputTitle)?.setText("")
            activity. findViewById<MyEditText>(R.id.mEtInputName)?.setText("")
            activity. findViewById<MyTextView>(R.id.mTvGlName)?.text = ""
            activity. findViewById<MyLinearLayout>(R.id.mLlGlUser)?.visible()
            activity. findViewById<MyLinearLayout>(R.id.mLlAddUser)?.visible()
            activity. findViewById<MyLinearLayout>(R.id.mLlBirthday)?.gone()
            activity. findViewById<MyLinearLayout>(R.id.mLlSex)?.gone()
            activity. findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout)?.gone()
        }
        plateUiModel?.plateListBean?.let {
            activity. hideLoading2()
            // Both lists are cleared before refilling, so results from earlier searches never pile
            // up. A null or empty response leaves the user list empty.
            activity. userList.clear()
            activity. checkUserList.clear()
            if (it.list?.isNotEmpty() == true) {
                activity. userList.addAll(it.list!!)
            }
            val names = activity. findViewById<MyEditText>(R.id.mEtInputName)?.text.toString().trim()
            // Users whose trueName contains the typed name are collected in response order. Null
            // entries and users with a null trueName are skipped.
            for (user in activity. userList) {
                user?.let {
                    it.trueName?.let { name ->
                        if (name.contains(names)) {
                            activity. checkUserList.add(user)
                        }
                    }
                }
            }
            // The first match becomes checkUser, and the label reads
            // trueName（xingBie）———shengXiao. For example, the values A, B and C give "A（B）———C".
            if (activity. checkUserList.size > 0) {
                activity. checkUser = activity. checkUserList[0]
                activity. findViewById<MyTextView>(R.id.mTvGlName)?.text =
                    activity. checkUser?.trueName + "（" + activity. checkUser?.xingBie + "）———" + activity. checkUser?.shengXiao
            } else {
                ToastUtils.showShort("暂无关联用户")
                activity. findViewById<MyTextView>(R.id.mTvGlName)?.text = ""
            }
            // Both branches end with the association and add-user rows shown and the birthday and
            // sex rows hidden, matching the state after a save.
            activity. findViewById<MyLinearLayout>(R.id.mLlGlUser)?.visible()
            activity. findViewById<MyLinearLayout>(R.id.mLlAddUser)?.visible()
            activity. findViewById<MyLinearLayout>(R.id.mLlBirthday)?.gone()
            activity. findViewById<MyLinearLayout>(R.id.mLlSex)?.gone()
        }
    }
}
