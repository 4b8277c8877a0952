/*
 * Applies each non-null part of a PlateViewModel.PlateUiModel emission to NewSexRenPlateActivity's
 * views and fields. Each branch checks its own field, so one emission can update several areas in
 * this order: the yongshen title row, the plate itself, the clickable title list, the save result
 * and the user lookup. The observer keeps no state of its own. It reads and writes activity fields
 * such as mJKJYongshen, mLRPlateBean, curTitlePostion, checkUser, userList and mPlatePostBean. The
 * user-lookup branch picks the checkUser that a later save result reads for the record's name and
 * then clears.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showLRAlert
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class NewSexRenPlateUiObserver(private val activity: NewSexRenPlateActivity) : Observer<PlateViewModel.PlateUiModel> {
    override fun onChanged(value: PlateViewModel.PlateUiModel?) {
        // Stores the list on the activity, lays the title row out horizontally, binds
        // yongShenController, and then hands the controller a new mutable copy made by
        // toMutableList.
        value?.liurenyongshen?.apply {
            activity.mJKJYongshen = this
            activity.findViewById<MyEpoxyRecyclerView>(R.id.mRcv_title).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            activity.findViewById<MyEpoxyRecyclerView>(R.id.mRcv_title)
                .setControllerAndBuildModels(activity.yongShenController)
            activity.yongShenController.setData(activity.mJKJYongshen?.toMutableList())
            // 拼接第一项的全部口诀
            var spells = ""
            if (this.isNotEmpty()) {
                this[0]?.list?.forEach { spells += it.spell }
            }
            if (this.isNotEmpty()) activity.findViewById<MyTextView>(R.id.mTvBottomContent).text = "${this[0]?.content}$spells"
        }

        value?.lrPlateBean?.apply {
            // mLRPlateBean is assigned before showLRPlate and showLRAlert run, and those calls
            // read it. The two bottom tabs are then restyled so that mTvYSCanKao looks selected
            // and mTvShowSet looks unselected.
            activity.hideViewLoadSir()
            activity.mLRPlateBean = this

                     // An exception at any step in this block skips the remaining steps and does
                     // not reach the caller.
                     try {
                activity.showLRPlate()
                // 显示排盘提示
                showLRAlert(
                    activity.mLRPlateBean?.alertWords,
                    {
                    }
                )
                // 切换到排盘
                activity.switchCenterPlate(-1)
                activity.findViewById<MyTextView>(R.id.mTvShowSet)
                    .setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
                activity.findViewById<MyTextView>(R.id.mTvShowSet)
                    .setTextColor(Color.parseColor("#2F2F2F"))
                activity.findViewById<MyTextView>(R.id.mTvYSCanKao)
                    .setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
                activity.findViewById<MyTextView>(R.id.mTvYSCanKao)
                    .setTextColor(Color.parseColor("#ffffff"))

            } catch (e: Exception) {
            }
        }

        value?.mlrPlateClickListBean?.apply {
            // The first entry starts out selected, and its content fills both the title text and
            // the drop-down list.
            this[0].select = true
            activity.findViewById<MyTextView>(R.id.mTvTitleContent)
                .setText(this[0].content)
            activity.showListData(this[0])
            activity.titleAdapter.setList(this)
            val list = this
            // The handler keeps this list and treats curTitlePostion as the previously selected
            // index, finding the clicked entry with indexOf (equals). Example: with
            // curTitlePostion 0 and a click on index 2, entry 0 is deselected and entry 2 is
            // selected and shown. curTitlePostion then becomes 2 and the adapter is refreshed.
            activity.titleAdapter.setItemListener(object : MagicTitleItemAdapter.OnClickMagicItemListener {
              override fun setOnClickMagicItemListener(bean: MagicGongItemBean) {
                val position = list.indexOf(bean)
                list[activity.curTitlePostion].select = false
                list[position].select = true
                // 显示下展列表
                activity.showListData(list[position])
                activity.curTitlePostion = position
                activity.titleAdapter.setList(list)
              }
            })
        }

        value?.savePlateBean?.apply {
            // PZLID and the linked user's trueName pass through toString, so a null value becomes
            // the text "null". When no user is linked, the name comes from the trimmed text of
            // mEtInputName.
            activity.mPlatePostBean?.pzlid = data?.PZLID.toString()
            if (activity.checkUser != null) {
                activity.mPlatePostBean?.name = activity.checkUser?.trueName.toString()
            } else {
                activity.mPlatePostBean?.name =
                    activity.findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            }
            // After a successful save the form is reset: the save button is disabled, the keyboard
            // is hidden and the linked user is cleared. The inputs are emptied, the link/add-user
            // rows are shown, and the birthday, sex and save panels are hidden.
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
        value?.apply {
            this.plateListBean?.apply {
                activity.hideLoading2()
                // Both lists are cleared first, so each response replaces earlier results instead
                // of adding to them.
                activity.userList.clear()
                activity.checkUserList.clear()
                if (this.list != null && this.list!!.isNotEmpty()) {
                    activity.userList.addAll(this.list!!)
                }

                // Only users whose trueName contains the trimmed typed name are kept, so an empty
                // field matches every user with a non-null trueName. The first match becomes
                // checkUser and is shown as name, sex and zodiac. When nothing matches, a toast
                // appears and the label is cleared.
                val key = activity.findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                for (user in activity.userList) {
                    val trueName = user?.trueName

                    if (trueName?.contains(key) == true) {
                        activity.checkUserList.add(user)
                    }
                }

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
