/*
 * Applies each PlateUiModel emitted by the plate view model to a MingLiMagicPlateActivity. The
 * model's fields are checked in a fixed order: chart result, plate result, user list, note answer,
 * item list, save answer. Each non-null field updates activity state and views, so one emission
 * can drive several of these steps. The observer writes activity fields that other activity code
 * reads later, such as mEightPlateBean, mPlatePostBean, userList, checkUserList, checkUser and
 * titleAdapter. A null model does nothing.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showAlertMsg
import com.alnebex.app.ext.showQMAlert
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyScrollView
import com.alnebex.app.view.MyTextView

class PlateModelObserver<T>(private val activity: MingLiMagicPlateActivity?) :
    Observer<PlateViewModel.PlateUiModel?> {
    override fun onChanged(model: PlateViewModel.PlateUiModel?) {
        if (model == null) {

        } else {
            if (model.eightCharPlateBean == null) {

            } else {
                activity?.hideViewLoadSir()
                activity?.mEightPlateBean = model.eightCharPlateBean
                // When the true-date string is present, it is copied into the post bean as
                // gl_birthday, and glstr is copied as glshengri, with an empty string when glstr
                // is null.
                if (!TextUtils.isEmpty(activity?.mEightPlateBean?.truedatestr)) {
                    if (activity?.mPlatePostBean != null) {
                        activity.mPlatePostBean?.gl_birthday =
                            activity.mEightPlateBean?.truedatestr.toString()
                    }
                    if (activity?.mPlatePostBean != null) {
                        activity.mPlatePostBean?.glshengri =
                            activity.mEightPlateBean?.glstr
                                ?: ""
                    }
                }
                // zty and save are reset to 0 on every chart result, even when the true-date
                // string is empty.
                if (activity?.mPlatePostBean != null) {
                    activity.mPlatePostBean?.zty = 0
                }
                if (activity?.mPlatePostBean != null) {
                    activity.mPlatePostBean?.save = 0
                }
                // Any exception here is logged and shown as a toast, so the rest of this update
                // still runs.
                try {
                    activity?.showBottomPlateLayout()
                } catch (e: Exception) {
                    Log.e("PlateModelObserver", "showBottomPlateLayout failed", e)
                    ToastUtils.showShort("数据异常")
                }
            }
            if (model.yinMagicPlateBean == null) {

            } else {
                activity?.hideViewLoadSir()
                activity?.mMagicPlateBean = model.yinMagicPlateBean
                // The chart is built before showPlate. An exception in either step, or in the
                // alert, skips the rest of this block and shows a toast instead. showQMAlert
                // receives the alert words and a callback that displays them through showAlertMsg.
                try {
                    activity?.createEightCharPlate()
                    activity?.showPlate()
                    showQMAlert(activity?.mMagicPlateBean?.alertWords) {
                        showAlertMsg(activity?.mMagicPlateBean?.alertWords, activity)
                    }
                } catch (e: Exception) {
                    Log.e("PlateModelObserver", "showPlate failed", e)
                    ToastUtils.showShort("数据异常")
                }
            }

            // This branch needs a non-null activity: the !! on the next call throws a
            // NullPointerException otherwise.
            if (model.plateListBean == null) {

            } else {
                (activity!!).hideLoading2()
                // Both lists are cleared before refilling, so a new list replaces the old one. A
                // null or empty list leaves both lists empty.
                activity.userList.clear()
                activity.checkUserList.clear()
                if (!model.plateListBean!!.list.isNullOrEmpty()) {
                    activity.userList.addAll(model.plateListBean!!.list!!)
                }
                // Users are filtered by the trimmed name input. An empty input matches every user
                // with a non-null trueName, because contains("") is true. For example, the input
                // "ab" keeps trueName "xaby" and drops a user whose trueName is null.
                val inName =
                    activity.findViewById<MyEditText>(R.id.mEtInputName)
                        .text
                        .toString()
                        .trim()
                for (bean in activity.userList) {
                    if (bean != null) {
                        if (bean.trueName?.contains(inName) == true) {
                            activity.checkUserList.add(bean)
                        }
                    }
                }
                // The first match becomes checkUser and is shown as trueName（xingBie）———shengXiao.
                // ShowLymhPickerAction lets the user pick another match when there are several.
                if (activity.checkUserList.size > 0) {
                    activity.checkUser =
                        activity.checkUserList[0]
                    activity.findViewById<MyTextView>(R.id.mTvGlName)
                        .text =
                        activity.checkUser?.trueName.toString() + "（" +
                                activity.checkUser?.xingBie + "）———" +
                                activity.checkUser?.shengXiao
                } else {
                    // With no match, a toast is shown and the label is blanked, but checkUser is
                    // not changed here.
                    ToastUtils.showShort("暂无关联用户")
                    activity.findViewById<MyTextView>(R.id.mTvGlName)
                        .text = ""
                }

                // In both cases the linked-user rows are shown and the birthday and sex rows are
                // hidden.
                activity.findViewById<MyLinearLayout>(R.id.mLlGlUser)
                    .visible()
                activity.findViewById<MyLinearLayout>(R.id.mLlAddUser)
                    .visible()
                activity.findViewById<MyLinearLayout>(R.id.mLlBirthday)
                    .gone()
                activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            }

            // Any answer to the note request closes the note layout.
            if (model.operateNoteBean != null) {
                // The note layout and keyboard are hidden and the note dialog is cleared before
                // the toast. The !! on the toast call needs a non-null activity.
                activity?.findViewById<MyFrameLayout>(R.id.mFlInputPlateNoteLayout)?.gone()
                KeyboardUtils.hideSoftInput(activity)
                activity?.clearNoteDialog()
                showShortMsg("保存成功", activity!!)
            }
            // A null item list changes nothing, and an empty list hides the bottom area.
            if (model.magicPlateItemBean == null) {

            } else if (model.magicPlateItemBean!!.isNotEmpty()) {
                activity?.findViewById<MyLinearLayout>(R.id.mLlZpBottom)?.visible()
                activity?.showCanKao = false
                activity?.setCanKao()
                activity?.showJiePanBiJi()
                activity?.let {
                    // Only the first item is marked selected here. Its content and detail are
                    // shown. Other items keep whatever select value they already had.
                    model.magicPlateItemBean!![0].select = true
                    it.findViewById<MyTextView>(R.id.mTvTitleContent)
                        .text = model.magicPlateItemBean!![0].content
                    it.showListData(model.magicPlateItemBean!![0])
                    // Items with empty titles are left out of the tab list but stay in
                    // magicPlateItemBean. The click loop below therefore also sets their select
                    // flag, to false.
                    val resultList = model.magicPlateItemBean!!.filter {
                        !TextUtils.isEmpty(it.title)
                    }
                    activity.titleAdapter.setList(resultList)
                    activity.titleAdapter.setItemListener(object :
                        MagicTitleItemAdapter.OnClickMagicItemListener {
                        // A click marks every item whose title equals the clicked title as
                        // selected and clears the rest. It then shows that item's content and
                        // redraws the tabs. For example, clicking tab "A" sets select to true only
                        // on items titled "A".
                        override fun setOnClickMagicItemListener(bean: MagicGongItemBean) {
                            model.magicPlateItemBean!!.forEach {
                                it.select = TextUtils.equals(it.title, bean.title)
                            }
                            activity.findViewById<MyTextView>(R.id.mTvTitleContent)
                                .text = bean.content
                            activity.showListData(bean)
                            activity.titleAdapter.notifyDataSetChanged()
                        }
                    })
                    // The view scrolls to a y offset equal to mLLTopMsg's current height.
                    activity.findViewById<MyScrollView>(R.id.mScrollView)
                        .smoothScrollTo(
                            0,
                            activity.findViewById<MyLinearLayout>(R.id.mLLTopMsg).height
                        )
                }
            } else {
                activity?.findViewById<MyLinearLayout>(R.id.mLlZpBottom)?.gone()
            }


            if (model.savePlateBean == null) {

            } else {
                activity?.let {
                    // If data or PZLID is null, Kotlin's nullable toString stores the text "null"
                    // as pzlid.
                    activity.mPlatePostBean?.pzlid =
                        model.savePlateBean!!.data?.PZLID.toString()
                    // The saved name comes from checkUser when one is selected, otherwise from the
                    // trimmed name input. It must be read here, before the inputs and checkUser
                    // are cleared below.
                    if (activity.checkUser != null) {
                        activity.mPlatePostBean?.name =
                            activity.checkUser?.trueName.toString()
                    } else {
                        activity.mPlatePostBean?.name =
                            activity.findViewById<MyEditText>(R.id.mEtInputName)
                                .text
                                .toString()
                                .trim()
                    }
                    ToastUtils.showShort("保存成功")
                    // After a save, the save button is disabled and the note step opens. The form
                    // is then reset: checkUser, the title, the name and the label are cleared, the
                    // linked-user rows are shown, and the birthday, sex and save layouts are
                    // hidden.
                    activity.findViewById<MyTextView>(R.id.mTvSavePlate)
                        .isEnabled = false
                    activity.showPlateNote()
                    activity.checkUser = null
                    activity.findViewById<MyEditText>(R.id.mEtInputTitle)
                        .setText("")
                    activity.findViewById<MyEditText>(R.id.mEtInputName)
                        .setText("")
                    activity.findViewById<MyTextView>(R.id.mTvGlName)
                        .text = ""
                    activity.findViewById<MyLinearLayout>(R.id.mLlGlUser)
                        .visible()
                    activity.findViewById<MyLinearLayout>(R.id.mLlAddUser)
                        .visible()
                    activity.findViewById<MyLinearLayout>(R.id.mLlBirthday)
                        .gone()
                    activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                    activity.findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout)
                        .gone()
                }
            }
        }
    }
}
