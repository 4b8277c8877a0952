/*
 * Applies each PlateViewModel.PlateUiModel it receives to a NewMagicPlateActivity. It handles
 * every non-null section of the model in a fixed order: the yongshen list, the plate bean, the
 * related-user list, the note-save flag, the palace item tabs and the plate-save result. The
 * sections are independent, so one emission can update several parts of the screen, and a null
 * model does nothing. All state lives on the activity: this code writes its public fields
 * (mJKJYongshen, mMagicPlateBean, userList, checkUserList, checkUser, showCanKao, mPlatePostBean),
 * and it looks views up by id on each use instead of caching them.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showQMAlert
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * Holds only the activity it drives and keeps no state of its own between emissions.
 */
internal class NewMagicPlateModelObserver(internal val activity: NewMagicPlateActivity) : Observer<PlateViewModel.PlateUiModel> {
    override fun onChanged(model: PlateViewModel.PlateUiModel?) {
        model?.qmYongshen?.run {
            // The list is copied into a mutable list kept on the activity, and the controller
            // receives that copy instead of the model's list.
            activity.mJKJYongshen = this.toMutableList()
            // A new horizontal layout manager is installed on every emission, and the controller
            // is attached to the recycler before it is given the data.
            val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            activity.findViewById<MyEpoxyRecyclerView>(R.id.mRcv_title).setLayoutManager(layoutManager)
            activity.findViewById<MyEpoxyRecyclerView>(R.id.mRcv_title)
                .setControllerAndBuildModels(activity.yongShenController)
            activity.yongShenController.setData(activity.mJKJYongshen)

            //处理填空
            var btmStr = ""
            // Only the first entry contributes: the spell of each item in its list is appended in
            // order, so spells "a" and "b" give "ab". A null first entry or a null list leaves the
            // string empty.
            if (isNotEmpty()) {
                this[0]?.let { bean ->
                    bean.list?.let {
                        for (tk in it) {
                            btmStr += tk.spell
                        }
                    }
                }


            }
            // The label is the first entry's content followed by the joined spells.
            activity.findViewById<MyTextView>(R.id.mTvBottomContent).text = "${getOrNull(0)?.content}" + btmStr
        }

        model?.magicPlateBean?.let { magicPlateBean -> //底盘排版
            activity.hideViewLoadSir()
            // The bean is stored before the try block because the alert below reads its words from
            // this activity field.
            activity.mMagicPlateBean = magicPlateBean
            // Exceptions from drawing the plate or the alert are logged and shown as a toast so
            // the sections below still run for this model.
            try {
                activity.showPlate()
                showQMAlert(activity.mMagicPlateBean?.alertWords) {
                    activity.showMoreDialog()
                }
            } catch (e: Exception) {
                Log.e("NewMagicPlateModelObserver", "showPlate failed", e)
                ToastUtils.showShort("数据异常")
            }

        }
        model?.plateListBean?.let { plateListBean ->
            activity.hideLoading2()
            // Both lists are rebuilt from scratch on every result. A null or empty list leaves
            // userList empty, which leads to the no-match branch.
            activity.userList.clear()
            activity.checkUserList.clear()
            if (!plateListBean.list.isNullOrEmpty()) {
                activity.userList.addAll(plateListBean.list)
            }
            // Users are filtered by whether their name contains the trimmed name input. An empty
            // input matches every user whose trueName is non-null, because any string contains the
            // empty string. Null users and null names never match.
            val name = activity.findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            activity.userList.forEach {
                if (it != null && it.trueName?.contains(name) == true) {
                    activity.checkUserList.add(it)
                }
            }
            // The first match becomes the linked user, and its name, sex and zodiac fill the
            // label. For example, trueName "A", xingBie "M" and shengXiao "X" give A（M）———X.
            if (activity.checkUserList.size > 0) {
                activity.checkUser = activity.checkUserList[0]
                activity.findViewById<MyTextView>(R.id.mTvGlName)
                    .text = "${activity.checkUser?.trueName}（${activity.checkUser?.xingBie}）———${activity.checkUser?.shengXiao}"
            } else {
                ToastUtils.showShort("暂无关联用户")
                activity.findViewById<MyTextView>(R.id.mTvGlName).text = ""
            }
            // Whatever the match result, the link and add rows are shown and the birthday and sex
            // rows are hidden.
            activity.findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
            activity.findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
            activity.findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
            activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()
        }
        model?.operateNoteBean?.let {
            // Only a true flag acts; false leaves the note layout as it is.
            if (it) {
                activity.findViewById<MyFrameLayout>(R.id.mFlInputPlateNoteLayout).gone()
                KeyboardUtils.hideSoftInput(activity)
                activity.clearNoteDialog()
                activity.showShortMsg("保存成功")
            }
        }
        model?.magicPlateItemBean?.let {
            if (it.isNotEmpty()) {
                activity.findViewById<MyLinearLayout>(R.id.mLlZpBottom).visible()
                // Resetting showCanKao to false makes the next four lines pick the unselected
                // colour and background and hide both mConBottom and the title recycler.
                activity.showCanKao = false
                activity.findViewById<MyTextView>(R.id.mTvYSCanKao).setTextColor(Color.parseColor(if (activity.showCanKao) "#634B21" else "#2F2F2F"))
                activity.findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(if (activity.showCanKao) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
                activity.findViewById<ConstraintLayout>(R.id.mConBottom).visibility = if (activity.showCanKao) View.VISIBLE else View.GONE
                activity.findViewById<MyEpoxyRecyclerView>(R.id.mRcv_title).visibility = if (activity.showCanKao) View.VISIBLE else View.GONE
                // The first tab starts selected, and its content and list data are shown before
                // the adapter receives the list.
                it[0].select = true
                activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = it[0].content
                activity.showListData(it[0])
                activity.titleAdapter.setList(it)
                // A new listener is set on each emission, and it captures this emission's list.
                activity.titleAdapter.setItemListener(object : MagicTitleItemAdapter.OnClickMagicItemListener {
                    override fun setOnClickMagicItemListener(bean: MagicGongItemBean) {
                        // The clicked bean is found by equality in the adapter's data.
                        val position = activity.titleAdapter.data.indexOf(bean)
                        if (activity.titleAdapter.data[position].select) {//当前是选中就不用做任何处理
                            return
                        }
                        activity.showListData(it[position])
                        // Only the clicked tab is marked selected and its content becomes the
                        // title text. The whole adapter is then refreshed because several rows
                        // change.
                        activity.titleAdapter.data.forEachIndexed { index, it ->
                            if (index == position) {
                                it.select = true
                                activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = "${it.content}"
                            } else {
                                it.select = false
                            }
                        }
                        activity.titleAdapter.notifyDataSetChanged()
                    }
                })
            } else {
                activity.findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()
            }
        }

        model?.savePlateBean?.let {//保存成功
            // The saved id is interpolated into a string for the post bean.
            activity.mPlatePostBean?.pzlid = "${it.data?.PZLID}"
            // The linked user's name takes precedence over the typed name. Both are read here,
            // before the fields are cleared below.
            if (activity.checkUser != null) {
                activity.mPlatePostBean?.name = "${activity.checkUser?.trueName}"
            } else {
                activity.mPlatePostBean?.name = activity.findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            }
            // This is called before checkUser and the inputs are reset below, while mPlatePostBean
            // already holds the saved id and name.
            activity.showPlateNote()

            ToastUtils.showShort("保存成功")
            // The save button is disabled and the form returns to its initial state: no linked
            // user; empty title, name and label; link rows shown; save layout hidden.
            activity.findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = false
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
    }
}
