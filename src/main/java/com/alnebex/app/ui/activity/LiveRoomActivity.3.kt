package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.CreateMasterSayQaBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PlateCacheBean
import com.alnebex.app.entity.TermInfoBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.service.LiveRoomVideoController
import com.alnebex.app.view.player.ILiveRoomVideoControllerCallback
import kotlinx.android.synthetic.main.activity_live_room.*

class LiveRoomActivity : BaseVmActivity<MasterViewModel>(),EaseEmojiconMenuListener, ILiveRoomVideoControllerCallback {
    private var controller: LiveRoomVideoController? = null
    private var liveTermInfoBean:TermInfoBean? = null

    private var imagePath1 = ""
    private var imagePath2 = ""
    private var imagePath3 = ""
    private var netWorkImagePath1 = ""
    private var netWorkImagePath2 = ""
    private var netWorkImagePath3 = ""

    private var imagePath11 = ""
    private var imagePath22 = ""
    private var imagePath33 = ""
    private var netWorkImagePath11 = ""
    private var netWorkImagePath22 = ""
    private var netWorkImagePath33 = ""
    private var mPlateCacheBean: PlateCacheBean? = null
    private var mPlateCacheBean2: PlateCacheBean? = null
    private var postTime: String? = null
    private var postTime2: String? = null

    var mCreateQAPayBean: CreateMasterSayQaBean? = null
    var mCreateTopicBean: CreateMasterSayQaBean? = null
    var examinationBean: CreateDownloadOrderBean? = null
    var isDownload = false
    var mScanQAPayBean: CreateMasterSayQaBean? = null
    var checkCoupon: CouponItemBean? = null

    //图片类型 0 1 2 -1未涉及
    private var checkImgType: Int = 0
    private var checkImgType2: Int = 0

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Exceptions during view setup are swallowed, so the controller and observers below are
        // still set up.
        try {
            initView()
            initListener()
            initWebView()
            initWebView2()
            showHead()
        }catch (e:Exception){}

        controller = LiveRoomVideoController(this, this)

        getImageUploadViewModel().liveData.observe(this, Observer {
            //帖子图片
            if (checkImgType != -1){
                // checkImgType picks which of the three post slots receives the uploaded URL;
                // other values fall through to showDeleteLayout without filling a slot.
                when (checkImgType) {
                    0 -> {
                        // An empty local path means no pick is pending for this slot, so the
                        // result is ignored and the loading indicator stays up.
                        if (TextUtils.isEmpty(imagePath1)) return@Observer
                        hideLoading2(this)
                        netWorkImagePath1 = "${it.path}"
                        mIvAddPic1.loadNormal(netWorkImagePath1)
                    }
                    1 -> {
                        if (TextUtils.isEmpty(imagePath2)) return@Observer
                        hideLoading2(this)
                        netWorkImagePath2 = "${it.path}"
                        mIvAddPic2.loadNormal(netWorkImagePath2)
                    }
                    2 -> {
                        if (TextUtils.isEmpty(imagePath3)) return@Observer
                        hideLoading2(this)
                        netWorkImagePath3 = "${it.path}"
                        mIvAddPic3.loadNormal(netWorkImagePath3)
                    }
                }
                showDeleteLayout()
            }

            if (checkImgType2 != -1){
                when (checkImgType2) {
                    0 -> {
                        // return@Observer leaves the whole observer, so an empty slot path in the
                        // first block also skips this second block.
                        if (TextUtils.isEmpty(imagePath11)) return@Observer
                        hideLoading2(this)
                        netWorkImagePath11 = "${it.path}"
                        mIvAddPicture1.loadNormal(netWorkImagePath11)
                    }
                    1 -> {
                        if (TextUtils.isEmpty(imagePath22)) return@Observer
                        hideLoading2(this)
                        netWorkImagePath22 = "${it.path}"
                        mIvAddPicture2.loadNormal(netWorkImagePath22)
                    }
                    2 -> {
                        if (TextUtils.isEmpty(imagePath33)) return@Observer
                        hideLoading2(this)
                        netWorkImagePath33 = "${it.path}"
                        mIvAddPicture3.loadNormal(netWorkImagePath33)
                    }
                }
                showDeleteLayout2()
            }
        })

        getQaViewModel().liveData.observe(this, Observer {
            it?.let {
                it.plateCacheBean?.let {
                    // The first form's plate result is applied only while postTime2 is empty, and
                    // the second form's only while postTime is empty; if both are empty, one
                    // result fills both forms.
                    if (TextUtils.isEmpty(postTime2)){
                        mPlateCacheBean = it
                        mIvAddPlate.gone()
                        mTvAddPlateText.gone()
                        mTvAddPlateResult.visible()
                        mTvAddPlateResult.text = it.title
                    }
                    if (TextUtils.isEmpty(postTime)){
                        mPlateCacheBean2 = it
                        mIvAddPlate2.gone()
                        mTvAddPlateText2.gone()
                        mTvAddPlateResult2.visible()
                        mTvAddPlateResult2.text = it.title
                    }
                }
            }
        })

        // The coupon list comes from the first non-null bean, in this order: QA pay, download
        // order, scanned QA, then topic.
        getPayDialog()?.setCheckCouponCallback {
            Intent(this, CheckUserCouponActivity::class.java).apply {
                val bean = TransBean()
                if (mCreateQAPayBean != null){
                    bean.coupListValue = mCreateQAPayBean?.couponList
                }else if (examinationBean != null){
                    bean.coupListValue = examinationBean?.couponList
                }else if (mScanQAPayBean != null){
                    bean.coupListValue = mScanQAPayBean?.couponList
                }else
                    bean.coupListValue = mCreateTopicBean?.couponList
                putExtra("data",bean)
                // Request code 1098 tags the result of the coupon picker.
                ActivityUtils.startActivityForResult(this@LiveRoomActivity,this,1098)
            }
        }

        // The order id follows the same precedence as the coupon list, so the paid order matches
        // the coupons shown.
        getPayDialog()?.setCallback {
            if (getPayDialog()?.payByBalance() == true){
                val params = HashMap<String,String>()
                if (mCreateQAPayBean!=null){
                    params["doid"] = "${mCreateQAPayBean?.orderID}"
                }else if (examinationBean != null){
                    params["doid"] = "${examinationBean?.orderID}"
                }else if (mScanQAPayBean != null){
                    params["doid"] = "${mScanQAPayBean?.orderID}"
                }else
                    params["doid"] = "${mCreateTopicBean?.orderID}"

                // sbmid is sent only when a coupon has been chosen.
                if (checkCoupon != null){
                    params["sbmid"] = "${checkCoupon?.sbmid}"
                }

                getMineViewModel().payBalance(params)
            }else
                getPayMsg()
        }

        getMineViewModel().liveData?.observe(this, Observer {
            it?.paySuccessBean?.let {
                hideLoading2(this)
                // Only a true result counts as paid, and the "YE" platform marks it as a balance
                // payment. A false result only hides the loading indicator.
                if (it){
                    val pay = PaySuccess()
                    pay.platform = "YE"
                    paySuccess(pay)
                }
            }
        })

        getMasterViewModel().liveData?.observe(this, Observer {
            it?.payResultDataVo?.let {
                hideLoading2(this)
                // Any exception from the pay dialog is shown as a failure message rather than
                // ending the activity.
                try {
                    getPayDialog()?.pay(it)
                }catch (e:Exception){
                    showShortMsg("支付失败")
                }
            }
        })

        getBookViewModel().liveData?.observe(this, Observer {
            it?.termDetailsBean?.let {
                liveTermInfoBean = it.info
                showTermDetails()
            }

            // A download waiting on the collect call runs once and clears isDownload; otherwise
            // the term details are reloaded.
            if (it?.termCollect != null){
                if (isDownload){
                    downloadImg()
                    isDownload = false
                }else
                    getTermDetails("${liveTermInfoBean?.TID}")
            }

            // Keeping only the download order non-null makes the precedence chains in the coupon
            // and pay callbacks pick this order.
            it?.createDownloadOrderBean?.let {
                examinationBean = it
                mCreateTopicBean = null
                mCreateQAPayBean = null
                mScanQAPayBean = null
                // Both "0" and any unrecognised payWay download directly through
                // setTagCollect("3"). "1" opens the credit panel, and "2" opens the pay dialog.
                when(it.payWay) {
                    "0" -> {
                        isDownload = true
                        setTagCollect("3")
                    }
                    "1" -> {
                        mTvLeftMoney.text = "${it.credit}铢"
                        mTvNeedPay.text = it.needCredit
                        chargeTitle.text = "开通题库会员"
                        chargeTxt.text = "不限下载"
                        mFlPayDialog.visible()
                    }
                    "2" -> {
                        // The global balance is updated before the dialog is shown.
                        G_BALANCE = "${it.balance}"

                        getPayDialog()?.setUseStyle(2)
                        getPayDialog()?.setShowTip(false)
                        getPayDialog()?.show()

                        var coupList = it.couponList
                        // A null coupon list is replaced by an empty one, so showCouponLayout
                        // always receives a list.
                        if (coupList == null){
                            coupList = arrayListOf()
                        }
                        getPayDialog()?.showCouponLayout(coupList)

                        getPayDialog()?.setPrice(it.amount)
                    }
                    else -> {
                        isDownload = true
                        setTagCollect("3")
                    }
                }
            }

            // The pending beans are cleared whether the download result is true or false.
            it?.downloadBean?.let {
                if (it){
                    mFlPayDialog.gone()
                    // Precedence here is download order, then scanned QA, then topic. The topic
                    // branch also runs when only mCreateQAPayBean is set.
                    if (examinationBean != null){
                        isDownload = true
                        setTagCollect("3")
                    }else if (mScanQAPayBean != null){
                        getMasterSayQaList()
                        sendTxtMessage(1, "${mScanQAPayBean?.content}")
                        showShortMsg("发送成功")
                    }else {
                        clearQaDialog()
                        sendTxtMessage(1, "${mCreateTopicBean?.content}")
                        showShortMsg("发送成功")
                    }
                }
                examinationBean = null
                mCreateTopicBean = null
                mCreateQAPayBean = null
                mScanQAPayBean = null
            }
        })
    }
}
