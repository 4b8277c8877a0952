/*
 * Applies each PlateUiModel from PlateViewModel to the ZWPlateActivity screen. It handles four
 * optional parts in a fixed order: pattern analysis, a loaded plate, a saved plate and a list of
 * title items. Each part is checked on its own, so one model can run several branches, and a null
 * model does nothing. Loading a plate writes the result and derived birthday values into the
 * activity's mZWPlateBean and mPlatePostBean before drawing, so later clicks and saves read the
 * updated data. Drawing and helper calls are wrapped so that their exceptions are logged instead
 * of stopping the remaining steps.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.ZWTitleItemAdapter
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.ZWShowItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showAlertMsg
import com.alnebex.app.ext.showZWAlert
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import java.io.Serializable

class ZWPlateUiObserver<T>(private val activity: ZWPlateActivity) :

    Observer<PlateViewModel.PlateUiModel> {

    override fun onChanged(model: PlateViewModel.PlateUiModel?) {
        //格局分析
        if (model?.zwGeJuBean != null) {
            activity.findViewById<MyLinearLayout>(R.id.mLlCygnLayout).gone()
            activity.findViewById<MyFrameLayout>(R.id.mFlGJAnalyseLayout).visible()//显示格局分析
            // Rendering errors in the pattern analysis are only logged so the plate, save and list
            // branches still run.
            try {
                activity.showZWGJLayout(model.zwGeJuBean!!)

            }
            catch (e:Exception){
                Log.e("xxxxx", e.message.toString())
            }
        }
        //起盘成功
        if (model?.zwPlateBean != null) {
            val zwPlateBean = model.zwPlateBean
            activity.hideViewLoadSir()
            // personMsg is set only when it is non-empty; otherwise the label keeps its earlier
            // text.
            if (!zwPlateBean?.personMsg.isNullOrEmpty()) {
                activity.findViewById<MyTextView>(R.id.mTvYsbg).text =
                    (zwPlateBean?.personMsg)
            }
            activity.mZWPlateBean = zwPlateBean
            // When taiyangshi is present it replaces gl_birthday, and glshengri takes glstr, or an
            // empty string if glstr is null.
            if(!TextUtils.isEmpty(zwPlateBean?.taiyangshi)){
                activity.mPlatePostBean?.gl_birthday = zwPlateBean?.taiyangshi.toString()
                activity.mPlatePostBean?.glshengri = zwPlateBean?.glstr?:""

            }
            // zty and save are set back to 0 after every plate response, so the post bean reads 0
            // for both until something sets them again.
            activity.mPlatePostBean?.zty = 0
            activity.mPlatePostBean?.save = 0

            // Only the first plate response sets zwTypeIndex from showmode. For example, showmode
            // "2" gives index 2. A null or unknown showmode keeps the current index, but
            // updateZwType still runs.
            if(activity.isFirstPost){
                when (activity.mZWPlateBean?.showmode) {
                    "0" -> {
                        activity.zwTypeIndex = 0
                    }
                    "1" -> {
                        activity.zwTypeIndex = 1
                    }
                    "2" -> {
                        activity.zwTypeIndex = 2
                    }
                }
                activity.updateZwType(activity.zwTypeIndex,false)
            }

            // This is cleared after every plate response, so later reloads keep the display type
            // the user has chosen.
            activity.isFirstPost = false

            // If showPlate throws, initSettingLayout is skipped, but the alert and extracted still
            // run.
            try {
                activity.showPlate()
                activity.initSettingLayout()
            } catch (e: Exception) {
                Log.e("xxxxx", e.message.toString())
            }
            // showZWAlert receives the alert words together with a callback that displays them
            // through showAlertMsg.
            showZWAlert(activity.mZWPlateBean?.alertWords){
                val alertWords = activity.mZWPlateBean?.alertWords
                activity.showAlertMsg(alertWords)
            }

            try {
                activity.extracted()

            } catch (e: Exception) {
                Log.e("xxxxx", e.message.toString())
            }
            zwPlateBean?.data?.apply {
                // plid is copied only when present, so a response without an id leaves the
                // previous plid in the post bean.
                plid?.let {
                    activity.mPlatePostBean?.plid = it
                }
            }
        }
        //保存盘
        if (model?.saveBzPlateBean != null) {
            // After a save, the name input, the group label ("未分组") and checkKind 0 return to
            // their defaults, and the save layout is hidden.
            activity.findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
            activity.findViewById<MyTextView>(R.id.mTvGlBzName).text =
                ("未分组")
            activity.checkKind = 0
            activity.findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
            // The saved plid becomes the current one, or an empty string if it is missing.
            activity.mPlatePostBean?.plid = model.saveBzPlateBean?.plid?:""
            val intent = Intent(activity, RemarkAndPlateWayActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = model.saveBzPlateBean?.plid
            // The name joins tempName and mgzxName with a hyphen; for example, "test" and "abc"
            // give "test-abc".
            transBean.bValue = "${activity.tempName}-${activity.mZWPlateBean?.mgzxName}"
            transBean.canshu = activity.mZWPlateBean?.canshu
            intent.putExtra("data", transBean as Serializable)
            ActivityUtils.startActivity(intent)
        }
        //盘列表
        if (model?.zwPlateListBean != null) {
            activity.findViewById<MyFrameLayout>(R.id.mFlShowPanItemLayout).visible()
            val zwPlateList = model.zwPlateListBean
            // The !! requires a non-null list. An empty list still shows the layout but leaves the
            // adapter and title unchanged.
            if (!zwPlateList!!.isEmpty()) {
                // The first item starts selected and its content fills the title text.
                zwPlateList[0].select = true
                activity.zwTitleAdapter.setList(zwPlateList)
                activity.findViewById<MyTextView>(R.id.mTvTitleContent).text =
                    (zwPlateList[0].content)
                activity.zwTitleAdapter.setItemListener(object : ZWTitleItemAdapter.OnClickZWItemListener {
                    override fun setOnClickZWItemListener(bean: ZWShowItemBean) {
                        // Selection matches by title, so items that share a title are selected
                        // together. The same list is set on the adapter again to refresh the
                        // highlight.
                        for (b: ZWShowItemBean in zwPlateList) {
                            b.select = b.title.equals(bean.title)
                        }
                        activity.findViewById<MyTextView>(R.id.mTvTitleContent).text =
                            (bean.content)
                        activity.zwTitleAdapter.setList(zwPlateList)
                    }
                })
            }
        }
    }
}
