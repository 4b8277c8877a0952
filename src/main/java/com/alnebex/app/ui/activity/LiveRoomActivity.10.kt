package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.alnebex.app.entity.CaseItemBean
import com.alnebex.app.entity.CheckAskPlateBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.CreateMasterSayQaBean
import com.alnebex.app.entity.MasterSayQaListBean
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.entity.NoteItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PlateCacheBean
import com.alnebex.app.entity.PlateControlBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.g_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.view.player.ILiveRoomVideoControllerCallback
import java.math.BigDecimal
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_live_room.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Part of LiveRoomActivity that handles the tab switching, the teacher solve
// lists, clearing the question, plate and picture dialogs, and building the payment parameters.
// Members used here but declared in other parts of the class:
//   private fun getMasterSayCaseList()
//   private fun getMasterSayTermList()
//   internal fun getMasterSayNote()
//   internal fun getMasterSayQaList()
//   private fun switchControlType(i: Int)
//   private val masterViewModel: MasterViewModel
//   internal val payDialog: PayDialog?
class LiveRoomActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener, ILiveRoomVideoControllerCallback {

    internal var mGroupId = ""
    internal var mScanQAPayBean: CreateMasterSayQaBean? = null // 扫码支付

    private fun switchType(index: Int) {
        // currentType starts at 0, so a first call with index 0 changes no views.
        if (currentType == index) return
        currentType = index

        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. The selected tab uses 16sp and #F3C197, the others
        // use 15sp and white.
        mTvIndexText1.setTextSize(2, if (currentType == 0) 16f else 15f)
        mTvIndexText1.setTextColor(Color.parseColor(if (currentType == 0) "#F3C197" else "#FFFFFF"))
        mIvIndexImg1.visibility = if (currentType == 0) View.VISIBLE else View.GONE

        mTvIndexText2.setTextSize(2, if (currentType == 1) 16f else 15f)
        mTvIndexText2.setTextColor(Color.parseColor(if (currentType == 1) "#F3C197" else "#FFFFFF"))
        mIvIndexImg2.visibility = if (currentType == 1) View.VISIBLE else View.GONE

        mTvIndexText3.setTextSize(2, if (currentType == 2) 16f else 15f)
        mTvIndexText3.setTextColor(Color.parseColor(if (currentType == 2) "#F3C197" else "#FFFFFF"))
        mIvIndexImg3.visibility = if (currentType == 2) View.VISIBLE else View.GONE

        mTvIndexText4.setTextSize(2, if (currentType == 3) 16f else 15f)
        mTvIndexText4.setTextColor(Color.parseColor(if (currentType == 3) "#F3C197" else "#FFFFFF"))
        mIvIndexImg4.visibility = if (currentType == 3) View.VISIBLE else View.GONE

        mTvIndexText5.setTextSize(2, if (currentType == 4) 16f else 15f)
        mTvIndexText5.setTextColor(Color.parseColor(if (currentType == 4) "#F3C197" else "#FFFFFF"))
        mIvIndexImg5.visibility = if (currentType == 4) View.VISIBLE else View.GONE

        mTvIndexText6.setTextSize(2, if (currentType == 5) 16f else 15f)
        mTvIndexText6.setTextColor(Color.parseColor(if (currentType == 5) "#F3C197" else "#FFFFFF"))
        mIvIndexImg6.visibility = if (currentType == 5) View.VISIBLE else View.GONE

        // Index 0 to 5 shows exactly one panel. Any other index hides all six panels and
        // highlights no tab.
        mConChatLayout.visibility = if (currentType == 0) View.VISIBLE else View.GONE
        mRvCaseList.visibility = if (currentType == 1) View.VISIBLE else View.GONE
        mRvTermList.visibility = if (currentType == 2) View.VISIBLE else View.GONE
        mFlEdLayout.visibility = if (currentType == 3) View.VISIBLE else View.GONE
        mLlXdLayout.visibility = if (currentType == 4) View.VISIBLE else View.GONE
        mLlControlLayout.visibility = if (currentType == 5) View.VISIBLE else View.GONE

        // Each tab loads lazily, only when its cache is unset. The case and term lists also
        // refetch when they are empty. The question, note and solve data refetch only when null,
        // so an empty result is not requested again.
        when (currentType) {
            1 -> {
                if (liveCaseList.isNullOrEmpty()) {
                    // 获取案例列表
                    getMasterSayCaseList()
                }
            }
            2 -> {
                if (liveTermList.isNullOrEmpty()) {
                    // 获取术语列表
                    getMasterSayTermList()
                }
            }
            3 -> {
                if (liveQABean == null) {
                    // 获取问答列表
                    getMasterSayQaList()
                }
            }
            4 -> {
                if (liveNoteBean == null) {
                    // 获取笔记
                    getMasterSayNote()
                }
            }
            5 -> {
                if (teacherSolveList == null) {
                    // 获取老师解盘
                    switchControlType(0)
                    getTeacherSolveList()
                }
            }
        }
    }

    // 当前选中的标签页
    private var currentType: Int = 0

    // 老师解盘数据
    internal var teacherSolveList: MutableList<PlateControlBean>? = null

    /**
     * A null shareBean or mTransBean sends the literal text "null" for that key; the key is still
     * present.
     */
    internal fun getTeacherSolveList() {
        val map = HashMap<String, String>()
        map["groupid"] = mGroupId
        map["tid"] = "${shareBean?.TID}"
        map["termid"] = "${shareBean?.termID}"
        map["tsid"] = "${mTransBean?.cValue}"
        vm?.getTeacherSolveList(map)
    }

    /**
     * This builds the same parameters as getTeacherSolveList.
     */
    internal fun teacherSolvePicList() {
        val map = HashMap<String, String>()
        map["groupid"] = mGroupId
        map["tid"] = "${shareBean?.TID}"
        map["termid"] = "${shareBean?.termID}"
        map["tsid"] = "${mTransBean?.cValue}"
        vm?.teacherSolvePicList(map)
    }

    private var mTransBean: TransBean? = null

    internal var mCreateTopicBean: CreateMasterSayQaBean? = null

    internal var shareBean: MasterSayTopBean? = null

    // 案例数据
    internal var liveCaseList: MutableList<CaseItemBean>? = null

    // 术语数据
    internal var liveTermList: MutableList<TermItemBean>? = null

    // 笔记
    internal var liveNoteBean: NoteItemBean? = null

    // 问答列表
    internal var liveQABean: MasterSayQaListBean? = null

    // 问答支付相关
    internal var mCreateQAPayBean: CreateMasterSayQaBean? = null // 支付发起接口
    internal var checkCoupon: CouponItemBean? = null // 优惠券信息

    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            // The order number comes from the first non-null bean in this order: question payment,
            // exam purchase, scan payment, then topic. If all four are null, the template sends
            // the text "null".
            map["order_no"] = if (null != mCreateQAPayBean) "${mCreateQAPayBean?.orderID}" else (
                    if (null != examinationBean) "${examinationBean?.orderID}" else (
                            if (null != mScanQAPayBean) "${mScanQAPayBean?.orderID}" else "${mCreateTopicBean?.orderID}"))
            // The price is multiplied by 100 and sent as a string. For example, "12.5" becomes
            // "1250.0", because BigDecimal keeps the scale. With no payDialog the amount is "0". A
            // price that doesn't parse throws NumberFormatException, the empty catch swallows it,
            // and no request is sent.
            val amount = BigDecimal(if (null == payDialog) "0" else "${payDialog?.formerPayPrice}")
            val divide = amount.multiply(BigDecimal.valueOf(100)).toString()
            map["amount"] = divide
            map["channel"] = payDialog?.channel ?: ""
            // "sbmid" is sent only when a coupon has been chosen.
            if (null != checkCoupon) map["sbmid"] = "${checkCoupon?.sbmid}"
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
        }
    }

    /**
     * EventBus delivers this on the main thread, so the views below can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            // The realtime login runs for every payment event, even when the checks below return
            // early.
            loginEMCRealtime(g_UID, "支付成功登录")
        } catch (e: Exception) {
        }
        // Stops here if the activity is finishing or destroyed, so no views are changed after
        // teardown.
        if (!ActivityUtils.isActivityAlive(this)) return
        val app = appInstance()
        val payPageSign = app?.payPageSign
        // Only events flagged "PAY_ASK" clear the question dialog and reload the list.
        if (payPageSign != "PAY_ASK") return
        // The reset and reload run in the toast callback, after the message is shown.
        showShortMsg("支付成功", this) {
            clearQaDialog()
            getMasterSayQaList()
        }
    }

    // 清除问答弹窗数据
    internal fun clearQaDialog() {
        mFlAskLayout.gone()
        mLlAskLayouts.gone()

        mIvAddPlate.visible()
        mTvAddPlateText.visible()
        mTvAddPlateResult.gone()

        // The text and the character counter are reset together so they stay in step.
        mEtContent.setText("")
        mTvRightNum.text = "0"
        mBolAddPic = false
        mIvAddPic.isSelected = false
        mFlAddPicLayout.gone()
        mIvAddPic1.setImageResource(R.mipmap.hd_ft_zp)
        mIvDeletePic1.gone()
        mIvAddPic2.setImageResource(R.mipmap.hd_ft_zp)
        mIvDeletePic2.gone()
        mIvAddPic3.setImageResource(R.mipmap.hd_ft_zp)
        mIvDeletePic3.gone()

        // Both the local paths and the uploaded paths are cleared, so a later post does not reuse
        // old images.
        imagePath1 = ""
        imagePath2 = ""
        imagePath3 = ""
        netWorkImagePath1 = ""
        netWorkImagePath2 = ""
        netWorkImagePath3 = ""

        // This drops the plate selection and also clears its result text.
        mCheckAskPlateBean = null
        mIvAddPlate.visible()
        mTvAddPlateText.visible()
        mTvAddPlateResult.gone()
        mTvAddPlateResult.text = ""

        // The cache and time are cleared so the next plate starts empty.
        postTime = ""
        mPlateCacheBean = null
    }

    private var mBolAddPic = false // 是否添加图片
    private var imagePath1 = ""
    private var imagePath2 = ""
    private var imagePath3 = ""
    private var netWorkImagePath1 = ""
    private var netWorkImagePath2 = ""
    private var netWorkImagePath3 = ""
    private var mPlateCacheBean: PlateCacheBean? = null // 缓存
    private var mCheckAskPlateBean: CheckAskPlateBean? = null // 排盘信息
    private var postTime: String? = null

    // 清除加盘弹窗数据
    internal fun clearPlateSolveDialog() {
        mFlAddPlateLayout.gone()
        mLlAddPlateLayout.gone()
        mIvAddPlate2.visible()
        mTvAddPlateText2.visible()
        mTvAddPlateResult2.gone()
        mTvAddPlateResult2.text = ""
        mEtAddPlateContent.setText("")
        postTime2 = ""
        mPlateCacheBean2 = null
        // Hides the soft keyboard that the content field may have opened.
        KeyboardUtils.hideSoftInput(this)
    }

    private var mPlateCacheBean2: PlateCacheBean? = null // 第二份缓存
    private var postTime2: String? = null

    // 清除添加图片弹窗数据
    internal fun clearAddPicDialog() {
        mFlDialogAddPicLayout.gone()
        mLlDialogAddPicLayout.gone()
        mIvAddPicture1.setImageResource(R.mipmap.hd_ft_zp)
        mIvDeletePicture1.gone()
        mIvAddPicture2.setImageResource(R.mipmap.hd_ft_zp)
        mIvDeletePicture2.gone()
        mIvAddPicture3.setImageResource(R.mipmap.hd_ft_zp)
        mIvDeletePicture3.gone()
        // These image slots are separate from the question dialog's slots, so clearing one dialog
        // leaves the other's images untouched.
        imagePath11 = ""
        imagePath22 = ""
        imagePath33 = ""
        netWorkImagePath11 = ""
        netWorkImagePath22 = ""
        netWorkImagePath33 = ""
    }

    private var imagePath11 = ""
    private var imagePath22 = ""
    private var imagePath33 = ""
    private var netWorkImagePath11 = ""
    private var netWorkImagePath22 = ""
    private var netWorkImagePath33 = ""

    internal var examinationBean: CreateDownloadOrderBean? = null // 购买试卷
}
