package com.alnebex.app.ui.chatroom

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.BZGuaYunBean
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.GBookItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.stringToWuXing
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.activity.RemarkAndPlateWayActivity
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class ChatEightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    var checkKind = 0
    var isClickDaYun = false
    var isFirstInitBook = false
    private var mBZGuaYunBean: BZGuaYunBean? = null
    private var mEightPlateBean: EightCharPlateBean? = null
    private var mEightXysBeanWithGod: XysDataBean? = null
    var mPlatePostBean: PlatePostBean? = null
    private var saveXys = false
    private var xysDataBean: XysDataBean? = null
    private var mPlateModeIsThree = true
    private var usingGodStr = ""
    private var checkGBookIndex = ""
    private var needUpdateGBook = true

    override fun initObserver() {
        super.initObserver()
        // Each emission can carry several results at once; every non-null field runs its own
        // branch, in this order.
        getVm()?.getLiveData()?.observe(this, Observer {
            var map: HashMap<String, String>? = null
            if (it != null && it.eightCharPlateBean != null && it.eightCharPlateBean != null) {
                hideViewLoadSir()
                mEightPlateBean = it.eightCharPlateBean
                // The name is copied into canshu because canshu is what gets handed to
                // RemarkAndPlateWayActivity after a save.
                mEightPlateBean?.canshu?.put("name", mEightPlateBean?.name.toString())

                // A new plate marks the book list stale; it is cleared again once the list has
                // been drawn.
                needUpdateGBook = true
                if (!TextUtils.isEmpty(it.eightCharPlateBean?.truedatestr)) {
                    // Birthday fields are overwritten only when the server returns truedatestr, so
                    // the posted values survive otherwise.
                    mPlatePostBean?.gl_birthday = mEightPlateBean?.truedatestr.toString()
                    mPlatePostBean?.glshengri = mEightPlateBean?.glstr ?: ""
                }
                // zty and save are reset after every plate so the next request does not repeat
                // them.
                mPlatePostBean?.zty = 0
                mPlatePostBean?.save = 0
                usingGodStr = if (TextUtils.isEmpty(it.eightCharPlateBean?.usingGod)) {
                    ""
                } else {
                    it.eightCharPlateBean?.usingGod.toString()
                }
                if (it.eightCharPlateBean?.data != null && it.eightCharPlateBean?.data?.PLID != null) {
                    mPlatePostBean?.plid = it.eightCharPlateBean?.data?.PLID.toString()
                }
                try {
                    // Only showmode "3" counts as three mode; null or any other value is false.
                    mPlateModeIsThree = TextUtils.equals("3", it.eightCharPlateBean?.showmode)
                    showPlate()
                } catch (e: Exception) {

                }
            }
            if (it != null) {
                if (it.bzGuaYunBean != null) {
                    mBZGuaYunBean = it.bzGuaYunBean
                    // Index 3 when the user came in through the dayun click, otherwise 1.
                    switchGuaYunIndex(if (isClickDaYun) 3 else 1)
                }
            }
            if (it != null && it.tagContentBean != null) {
                showTipDialog(it.tagContentBean!!)
            }
            if (it != null && it.eightXysBeanWithGod != null) {
                mEightXysBeanWithGod = it.eightXysBeanWithGod
                showXysDialog()
            }
            if (it != null && it.setPaiPanBean != null) {
                showShortMsg("操作成功")
                usingGodStr = if (TextUtils.isEmpty(it.setPaiPanBean?.usingGod)) {
                    ""
                } else {
                    it.setPaiPanBean?.usingGod.toString()
                }
                // After the yong/ji choice is saved, the dialog is cleared and hidden, then the
                // ratios are redrawn with the new values. If xysDataBean is null the assignments
                // are skipped but the redraw still runs.
                clearXysDialog()
                view!!.findViewById<MyFrameLayout>(R.id.mFlXysLayout).gone()
                xysDataBean?.wuxingXYS?.yongshen = it.setPaiPanBean!!.yongshen
                xysDataBean?.wuxingXYS?.jishen = it.setPaiPanBean!!.jishen
                showWxbl()
            }
            if (it != null && it.eightXysBean != null) {
                Log.e("ZYS", "update wx")
                xysDataBean = it.eightXysBean
                showWxbl()
            }
            if (it != null && com.alnebex.app.entity.BZGBookBean != null) {
                val bzgBookBean = com.alnebex.app.entity.BZGBookBean
                var mList = arrayListOf<GBookItemBean>()
                // The first id becomes the selection only while nothing is chosen, so later
                // emissions keep the user's choice.
                if (TextUtils.isEmpty(checkGBookIndex)) {
                    checkGBookIndex = bzgBookBean?.list?.get(0)?.id.toString()
                }
                bzgBookBean?.list?.let {
                    it.forEach {
                        val mItem = GBookItemBean()
                        mItem.check = TextUtils.equals(checkGBookIndex, it.id)
                        mItem.content = it.name
                        mItem.index = it.id.toString()
                        mList.add(mItem)
                    }
                }
                getGbbookAdapter().setList(mList)
                if (TextUtils.isEmpty(bzgBookBean?.other)) {
                    view!!.findViewById<MyTextView>(R.id.mTvGBookOther).gone()
                } else {
                    view!!.findViewById<MyTextView>(R.id.mTvGBookOther).visible()
                    view!!.findViewById<MyTextView>(R.id.mTvGBookOther).text = bzgBookBean?.other
                }
                if (TextUtils.isEmpty(bzgBookBean?.title)) {
                    view!!.findViewById<MyTextView>(R.id.mTvGBookTitle).gone()
                } else {
                    view!!.findViewById<MyTextView>(R.id.mTvGBookTitle).visible()
                    view!!.findViewById<MyTextView>(R.id.mTvGBookTitle).text = bzgBookBean?.title
                }
                if (TextUtils.isEmpty(bzgBookBean?.content)) {
                    view!!.findViewById<MyTextView>(R.id.mTvGBookContent).gone()
                } else {
                    view!!.findViewById<MyTextView>(R.id.mTvGBookContent).visible()
                    view!!.findViewById<MyTextView>(R.id.mTvGBookContent).text = bzgBookBean?.content
                }
                needUpdateGBook = false
                // The first book is fetched only once per fragment instance.
                if (!isFirstInitBook) {
                    isFirstInitBook = true
                    getGBook(bzgBookBean?.list?.get(0)?.id.toString())
                }
            }
            if (it != null && it.saveBzPlateBean != null) {
                // Resets the save form to the default group and checkKind 0 for the next save.
                view!!.findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                view!!.findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
                checkKind = 0
                view!!.findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
                // The new PLID is stored before saveXysClick so that save refers to the saved
                // plate.
                mPlatePostBean?.plid = it.saveBzPlateBean?.PLID ?: ""
                if (saveXys) {
                    saveXysClick()
                } else {
                    val intent = Intent(mActivity, RemarkAndPlateWayActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = it.saveBzPlateBean?.PLID
                    // bValue is name, "-", firstChar of dgz, its wuxing, "生", secondChar of mgz,
                    // "月".
                    val dgzf = firstChar((mEightPlateBean?.dgz))
                    val mgzf = secondChar((mEightPlateBean?.mgz))
                    bean.bValue = mEightPlateBean?.name + "-" + dgzf + stringToWuXing(
                        dgzf
                    ) + "生" + mgzf + "月"
                    // map is never assigned, so canshu ends up null when the plate has none.
                    bean.canshu = mEightPlateBean?.canshu ?: map
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                }
                // Cleared on both paths so the next save opens the remark screen by default.
                saveXys = false
            }
        })
    }

    override fun onResume() {
        super.onResume()
        Log.e("界面加载完成时间==", System.currentTimeMillis().toString())
    }

    // Rebuilds the wuxing ratio layout
    private fun showWxbl() {
        // Cleared first because every update appends views again.
        if (view!!.findViewById<MyLinearLayout>(R.id.mLlBlLayout).childCount > 0) {
            view!!.findViewById<MyLinearLayout>(R.id.mLlBlLayout).removeAllViews()
        }
        // Call order fixes row order: five elements, five descriptions, then two gj views.
        createWxView("金")
        createWxView("水")
        createWxView("木")
        createWxView("火")
        createWxView("土")
        createWxDescView(0)
        createWxDescView(1)
        createWxDescView(2)
        createWxDescView(3)
        createWxDescView(4)
        createGjView(0)
        createGjView(1)
    }

}
