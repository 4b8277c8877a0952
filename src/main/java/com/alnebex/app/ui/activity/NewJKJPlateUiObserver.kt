/*
 * Applies each PlateUiModel from PlateViewModel to NewJKJPlateActivity by writing the activity's
 * fields and views. Each non-null part of the model is handled separately, in a fixed order: the
 * reference title list, the plate data, the clickable title list, the save result and the
 * linked-user search result. The observer writes directly into shared activity state
 * (mJKJYongshen, mJKJPlateBean, mPlatePostBean, checkUser, userList, checkUserList), which other
 * activity code reads later. Views are looked up by id on every update rather than cached.
 */
package com.alnebex.app.ui.activity

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showJKJAlert
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class NewJKJPlateUiObserver (internal val activity: NewJKJPlateActivity) : Observer<PlateViewModel.PlateUiModel> {
    override fun onChanged(model: PlateViewModel.PlateUiModel?) {
        // New update from the ViewModel.
        model?.jkJyongshen?.let {
            // Stores a new mutable copy in the activity, so later edits to mJKJYongshen do not
            // change the model's list.
            activity.mJKJYongshen = it.toMutableList()
            //设置顶部参考列表
            activity.findViewById<MyEpoxyRecyclerView>(R.id.mRcv_title)!!.layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            activity.findViewById<MyEpoxyRecyclerView>(R.id.mRcv_title)!!
                .setControllerAndBuildModels(activity.yongShenController)
            activity.yongShenController.setData(activity.mJKJYongshen)
            // The bottom text is the first entry's content followed by the spell of each item in
            // its list, joined with nothing between them. For example, content "A" with spells "x"
            // and "y" gives "Axy". An empty list gives an empty string.
            var spaceString = ""
            if (it.isNotEmpty()) {
                val bean = it[0]
                if (bean?.list != null) {
                    for (item in bean.list!!) {
                        spaceString += item.spell
                    }
                }
            }
            activity.findViewById<MyTextView>(R.id.mTvBottomContent)!!.text =
                if (it.isNotEmpty()) it[0]?.content + spaceString else ""
        }

        //起课成功回调
        model?.mjkjPlateBean?.let {
            //隐藏观察者加载界面，保留正常view界面
            activity.hideViewLoadSir()
            // Set before the try block because the alert call reads alertWords back from this
            // activity field.
            activity.mJKJPlateBean = it
            //设置排盘数据给控件
            try {
                activity.showJKJPlate()
                showJKJAlert(
                    activity.mJKJPlateBean?.alertWords,
                    NewJKJPlateAlertAction(this)
                )
            }catch (e:Exception){}
        }

        //title回调
        model?.mjkjPlateClickListBean?.let {
            // Indexing the first entry requires a non-empty list. It is marked selected before the
            // list reaches the adapter, so the adapter receives it already selected.
            it[0].select = true
            activity.findViewById<MyTextView>(R.id.mTvTitleContent).text = it[0].content
            //刷新列表
            activity.showListData(it[0])
            activity.titleAdapter.setList(it)
            // The listener gets the same list instance that the adapter holds, plus this observer.
            activity.titleAdapter.setItemListener(NewJKJPlateMagicItemClickListener(it, this))
        }

        //保存成功回调
        model?.savePlateBean?.let {
            // Copies PZLID from the save response into the post bean. toString turns a missing
            // value into the text "null".
            activity.mPlatePostBean?.pzlid = it.data?.PZLID.toString()
            // The saved name comes from the linked user when one was chosen, otherwise from the
            // trimmed typed name.
            if(activity.checkUser!=null){
                activity.mPlatePostBean?.name = activity.checkUser?.trueName.toString()
            }else{
                activity.mPlatePostBean?.name = activity.findViewById<MyEditText>(R.id.mEtInputName)!!.text.toString().trim()
            }
            ToastUtils.showShort("保存成功")
            // After a save, the save button is disabled, the keyboard is hidden and the linked
            // user and inputs are cleared. The form goes back to the linked-user layout with the
            // birthday and sex rows hidden and the save panel closed.
            activity.findViewById<MyTextView>(R.id.mTvSavePlate)!!.isEnabled = false
            KeyboardUtils.hideSoftInput(activity)
            activity.checkUser = null
            activity.findViewById<MyEditText>(R.id.mEtInputTitle)!!.setText("")
            activity.findViewById<MyEditText>(R.id.mEtInputName)!!.setText("")
            activity.findViewById<MyTextView>(R.id.mTvGlName)!!.text = ""
            activity.findViewById<MyLinearLayout>(R.id.mLlGlUser)!!.visible()
            activity.findViewById<MyLinearLayout>(R.id.mLlAddUser)!!.visible()
            activity.findViewById<MyLinearLayout>(R.id.mLlBirthday)!!.gone()
            activity.findViewById<MyLinearLayout>(R.id.mLlSex)!!.gone()
            activity.findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout)!!.gone()
        }

        //查询关联成功回调
        model?.plateListBean?.let {
            activity.hideLoading2()
            // Both lists are rebuilt on each result, so nothing from an earlier search remains.
            activity.userList.clear()
            activity.checkUserList.clear()
            if(!it.list.isNullOrEmpty()){
                activity.userList.addAll(it.list)
            }
            // Matching is a substring test of each trueName against the trimmed input. For
            // example, "ab" keeps "xaby" but not "ba". An empty input matches every user whose
            // trueName is non-null.
            val content = activity.findViewById<MyEditText>(R.id.mEtInputName)!!.text.toString().trim()
            //模糊查询相关内容
            for (item in activity.userList) {
                if (item != null)
                    if (item.trueName?.contains(content) == true) {
                        activity.checkUserList.add(item)
                    }
            }
            if (activity.checkUserList.size > 0) {
                // Only the first match becomes checkUser. Its label joins trueName, xingBie and
                // shengXiao with fixed separators.
                activity.checkUser = activity.checkUserList[0]
                activity.findViewById<MyTextView>(R.id.mTvGlName)!!.text =
                    activity.checkUser?.trueName + "（" + activity.checkUser?.xingBie + "）———" + activity.checkUser?.shengXiao
            }else{
                ToastUtils.showShort("暂无关联用户")
                activity.findViewById<MyTextView>(R.id.mTvGlName)!!.text = ""
            }
            // The linked-user and add-user rows are shown, and the birthday and sex rows hidden,
            // whether or not a match was found.
            activity.findViewById<MyLinearLayout>(R.id.mLlGlUser)!!.visible()
            activity.findViewById<MyLinearLayout>(R.id.mLlAddUser)!!.visible()
            activity.findViewById<MyLinearLayout>(R.id.mLlBirthday)!!.gone()
            activity.findViewById<MyLinearLayout>(R.id.mLlSex)!!.gone()
        }
    }
}
