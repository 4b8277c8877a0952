/*
 * Runs a screen where the user writes a paid question, then submits and pays for it. The user
 * picks a question kind, a term and a teacher where allowed, and can add up to three uploaded
 * images and a plate computed in a web page. The PlatePostBean from the intent is filled from
 * screen state when pay is tapped, then sent by createQA. The reply (order id, balance, coupons,
 * amount) opens the PayDialog, which pays either from balance through MineViewModel or by a signed
 * payload from MasterViewModel. A PaySuccess, from EventBus or the balance reply, closes the
 * screen only while payPageSign is "PAY_ASK", which onResume sets. Sub-screens report back through
 * onActivityResult under request codes 1000, 1098 and 1992, and fromHome decides which choices are
 * locked.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.CheckAskPlateBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateTopicBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PlateCacheBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.util.GlideEngine
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.math.BigDecimal

class AskQuestionActivity : BaseVmActivity<QAViewModel>() {

    //问题类型 0=未选择 1=运势 2=学术
    private var askType = 0
    /**
     * Bean read from the "data" extra. It carries fromHome, muidSTR and termid, and is changed in
     * place before createQA copies its fields into the request.
     */
    private var mPlatePostBean: PlatePostBean? = null
    /**
     * Set only after the server returns a plate cache. While it is null, createQA leaves out
     * "ppinfo" even if postTime is set.
     */
    private var mPlateCacheBean: PlateCacheBean? = null
    /**
     * Reply to createTopicDetails. Its orderID, amount and couponList are reused by both payment
     * routes and by the coupon picker.
     */
    private var mCreateTopicBean: CreateTopicBean? = null

    /**
     * Cache id made in startCheckPlate as "CACHE" plus epoch seconds, e.g. 1700000000123 ms gives
     * "CACHE1700000000". It is passed to the plate page, then used to fetch the cache and sent as
     * "ppinfo".
     */
    private var postTime = ""

    /**
     * Term returned by CheckQuestionTypeActivity with result 1001. Its aValue becomes termid and
     * its bValue is shown as the label.
     */
    private var mCheckTermBean: TransBean? = null
    /**
     * Teacher returned by CheckMasterListActivity with result 1002. Its aValue is copied into
     * muidSTR only when fromHome is 0.
     */
    private var mCheckMasterBean: TransBean? = null
    /**
     * State of the teacher toggle. Switching it on needs a picked term and opens the teacher
     * picker.
     */
    private var mBolCheckMaster = false

    /**
     * Whether the image panel is shown. Hiding it does not clear the three slots, so uploaded
     * images are still submitted.
     */
    private var mBolAddPic = false
    /**
     * Becomes isopen (1 or 0) on submit. Picking the academic type (2) forces it to true, and the
     * public toggle refuses to change it then.
     */
    private var mBolPublic = false

    override fun createVm() = QAViewModel()

    override fun fetchData() {
        super.fetchData()
        // The rest of fetchData goes on after finish(), so the term-list request below is still
        // issued.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }

        //获取所有问题类型
        val map = hashMapOf<String, String>()
        // The term-list reply is used here only for its alert text, which the observer in
        // onCreateV shows.
        map["fun"] = "4"
        map["type"] = "1"
        //不确定是谁的术数
        if (mPlatePostBean?.fromHome == 2) {
            // With fromHome 2, the term list is scoped to the teacher given in muidSTR.
            map["muid"] = "${mPlatePostBean?.muidSTR}"
        }
        homeViewModel.getSetTopicTermList(map)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("提问")
        findViewById<View>(R.id.toolbarLine)?.gone()
        // Starts with no question type (0). That hides mLlYsLayout and leaves the tip text and
        // mBolPublic at their current values.
        initTypeLayout(0)

        // fromHome 1 hides both the term row and the teacher row. fromHome 2 hides only the
        // teacher row, and any other value shows it.
        when (mPlatePostBean?.fromHome) {
            1 -> {
                //禁止再选择用户 禁止再选择术数
                findViewById<MyFrameLayout>(R.id.mFlJumpType).gone()
                findViewById<MyFrameLayout>(R.id.mFlJumpMasterLayout).gone()
            }
            2 -> {
                findViewById<MyFrameLayout>(R.id.mFlJumpMasterLayout).gone()
            }
            else -> {
                findViewById<MyFrameLayout>(R.id.mFlJumpMasterLayout).visible()
            }
        }

        initListener()

        // One upload result serves all three slots; checkImgType says which. If that slot's local
        // path was cleared by delete meanwhile, the result is dropped and the loading and delete
        // icons are left as they are.
        imageUploadViewModel.liveData.observe(this) {
            when (checkImgType) {
                0 -> {
                    if (TextUtils.isEmpty(imagePath1)) {
                        return@observe
                    }
                    hideLoading2()
                    netWorkImagePath1 = "${it.path}"
                    findViewById<MyImageView>(R.id.mIvAddPic1).loadNormal(netWorkImagePath1)
                }
                1 -> {
                    if (TextUtils.isEmpty(imagePath2)) {
                        return@observe
                    }
                    hideLoading2()
                    netWorkImagePath2 = "${it.path}"
                    findViewById<MyImageView>(R.id.mIvAddPic2).loadNormal(netWorkImagePath2)
                }
                2 -> {
                    if (TextUtils.isEmpty(imagePath3)) {
                        return@observe
                    }
                    hideLoading2()
                    netWorkImagePath3 = "${it.path}"
                    findViewById<MyImageView>(R.id.mIvAddPic3).loadNormal(netWorkImagePath3)
                }
            }
            showDeleteLayout()
        }

        // Opens the coupon picker with the order's coupon list. Its answer comes back under
        // request 1098.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val bean = TransBean()
            bean.coupListValue = mCreateTopicBean?.couponList
            intent.putExtra("data", bean)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }
        // Balance payment sends the order id and, if a coupon was picked, its sbmid. Any other
        // channel first fetches a signed payload through getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                //余额支付
                val map = hashMapOf<String, String>()
                map["doid"] = "${mCreateTopicBean?.orderID}"
                if (checkCoupon != null) {
                    map["sbmid"] = "${checkCoupon?.sbmid}"
                }
                mineViewModel.payBalance(map)
            } else {
                //三方支付
                getPayMsg()
            }
        }
        // A balance reply ends loading whenever paySuccessBean is present. Only true builds a
        // PaySuccess with platform "YE" and goes through the same paySuccess path as EventBus, so
        // the page check applies here too.
        mineViewModel.liveData?.observe(this) {
            if (it != null) {
                it.paySuccessBean.let {
                    if (it != null) {
                        hideLoading2()
                        if (it == true) {
                            val bean = PaySuccess()
                            bean.platform = "YE"
                            paySuccess(bean)
                        }
                    }
                }
            }
        }
        // The signed payload goes straight to payDialog.pay. Anything it throws is shown as a
        // payment-failed toast instead of crashing.
        masterViewModel.liveData?.observe(this) {
            if (it != null) {
                it.payResultDataVo.let {
                    if (it != null) {
                        hideLoading2()
                        try {
                            payDialog?.pay(it)
                        } catch (e: Exception) {
                            showShortMsg("支付失败")
                        }
                    }
                }
            }
        }

        //观察获取问题类型
        homeViewModel.liveData.observe(this) {
            // Only the alert of the term list is used here. The tip row is shown only for a
            // non-empty alert and otherwise keeps its layout state.
            if (it != null) {
                it.topicTermListBean.let {
                    if (it != null) {
                        if (!TextUtils.isEmpty(it.alert)) {
                            findViewById<MyLinearLayout>(R.id.mLlTip).visible()
                            findViewById<MyTextView>(R.id.mTvAlertView).text = it.alert
                        }
                    }
                }
            }
        }


        findViewById<MyLinearLayout>(R.id.mLlTypeLayout).layoutParams.let {
            // Height is (screen width − getDp(45)) × 27 / 165, truncated. For example, a 1080 px
            // width with getDp(45) = 135 gives 945 × 27 / 165 = 154.6, so 154.
            it.height = ((getScreenWidth(this) -
                    getDp(45)) * 27f / 165).toInt()
            findViewById<MyLinearLayout>(R.id.mLlTypeLayout).layoutParams = it
        }
    }

    /**
     * 初始化问题类型
     */
    fun initTypeLayout(position: Int) {
        // Type 2 (academic) styles the left tab as selected, shows the left arrow and purple tip,
        // and forces public. Type 1 shows the right arrow and tip and makes it private. Type 0
        // only hides mLlYsLayout.
        askType = position
        findViewById<MyTextView>(R.id.mTvTypeLeft).setTypeface(if (position == 2) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        findViewById<MyTextView>(R.id.mTvTypeLeft).setBackgroundResource(if (position == 2) R.mipmap.bg_ask_qa_left_type_select else R.mipmap.bg_ask_qa_type_normal)
        findViewById<MyLinearLayout>(R.id.mLlYsLayout).visibility =
            if (position == 1 || position == 2) View.VISIBLE else View.GONE

        if (position == 2) {
            findViewById<MyImageView>(R.id.mIvLeftJt).visible()
            findViewById<MyImageView>(R.id.mIvRightJt).gone()
            findViewById<MyTextView>(R.id.mTvTipContent).text = "仅限提问学术内容，若问题是运势类，老师可拒绝回答"
            findViewById<MyTextView>(R.id.mTvTipContent).setTextColor(Color.parseColor("#7C6AB7"))
            findViewById<MyTextView>(R.id.mTvTipContent).setBackgroundResource(R.drawable.shape_ask_left_tip_bg)
            mBolPublic = true
        } else if (position == 1) {
            findViewById<MyImageView>(R.id.mIvLeftJt).gone()
            findViewById<MyImageView>(R.id.mIvRightJt).visible()
            findViewById<MyTextView>(R.id.mTvTipContent).text = "请务必提供公历生日、性别、出生地，最多提2个问题"
            findViewById<MyTextView>(R.id.mTvTipContent).setTextColor(Color.parseColor("#65542A"))
            findViewById<MyTextView>(R.id.mTvTipContent).setBackgroundResource(R.drawable.shape_ask_right_tip_bg)
            mBolPublic = false
        }

        // Keeps the public checkbox in step with mBolPublic for every type, including 0.
        findViewById<MyImageView>(R.id.mIvPublic).isSelected = mBolPublic
    }

    /**
     * 支付成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccessBean: PaySuccess) {
        // This first login call runs for every payment event, even when this screen is not the
        // payer; errors are ignored.
        try {
            loginEMCRealtime(getG_UID(this), "支付成功登录")
        } catch (e: Exception) {
        }
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        //页面判断
        if (appInstance()?.payPageSign != "PAY_ASK") {
            return
        }
        try {
            loginEMCRealtime(getG_UID(this), "提问付款成功")
        } catch (e: Exception) {
        }
        // The dialog is dismissed and the screen finished only in the toast's callback.
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            finish()
        }
    }

    /**
     * 获取支付签名
     */
    private fun getPayMsg() {
        try {
            val map = hashMapOf<String, String>()
            map["order_no"] = "${mCreateTopicBean?.orderID}"
            // Amount is sent in hundredths with BigDecimal to avoid float error: "12.5" × 100
            // gives "1250.0", and a missing price falls back to "0". A price that cannot be parsed
            // lands in the catch and shows the failure toast.
            val price = (payDialog?.getFormerPayPrice()?.toString() ?: "0")
            val decimal = BigDecimal(price)
            val multiply = decimal.multiply(BigDecimal.valueOf(100))
            map["amount"] = multiply.toString()
            // Falls back to an empty channel when the dialog has none.
            map["channel"] = payDialog?.channel ?: ""
            if (checkCoupon != null) {
                map["sbmid"] = "${checkCoupon?.sbmid}"
            }
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * Each delete icon follows the uploaded URL, not the local path, so it appears only after the
     * upload has succeeded.
     */
    private fun showDeleteLayout() {
        if (TextUtils.isEmpty(netWorkImagePath1)) {
            findViewById<MyImageView>(R.id.mIvDeletePic1).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePic1).visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath2)) {
            findViewById<MyImageView>(R.id.mIvDeletePic2).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePic2).visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath3)) {
            findViewById<MyImageView>(R.id.mIvDeletePic3).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePic3).visible()
        }
    }

    /**
     * Local paths of the picked images. Delete clears them, and the upload observer checks them to
     * tell whether a result is still wanted.
     */
    private var imagePath1 = ""
    private var imagePath2 = ""
    private var imagePath3 = ""

    /**
     * Server URLs from upload. Only these go into the picture list on submit.
     */
    private var netWorkImagePath1 = ""
    private var netWorkImagePath2 = ""
    private var netWorkImagePath3 = ""

    /**
     * One upload view model serves all three slots. Its liveData is observed once in onCreateV.
     */
    private val imageUploadViewModel by lazy {
        ImageUploadViewModel()
    }

    /**
     * Slot of the latest pick, set before the picker opens and read when an upload result arrives.
     */
    private var checkImgType = 0
    private fun checkPicFromLocal(type: Int) {
        checkImgType = type
        // Single image from gallery or camera, compressed, not cropped, files up to 5 MB.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
            .isWeChatStyle(true)        // 是否WeChat样式
            .isPreviewImage(true)        // 是否预览图片
            .isCamera(true)        // 是否显示拍照按钮
            .isEnableCrop(false)        // 是否裁剪
            .isCompress(true)                                                                                   // 是否压缩
            .withAspectRatio(1, 1)                                                                             // 裁剪比例
            .minimumCompressSize(1)                                                                            //单位:kb
            .queryMaxFileSize(5f)//单位:M

            .isPageStrategy(false)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    // Only a result of exactly one non-null item is handled. Anything else leaves
                    // the slot unchanged.
                    if (result.size == 1) {
                        val media = result[0]
                        if (media != null) {
                            when (type) {
                                0 -> {
                                    // Uses cutPath when present, else compressPath. If both are
                                    // empty, a toast is shown; otherwise loading starts and the
                                    // file is uploaded.
                                    imagePath1 = if (!TextUtils.isEmpty(media.cutPath)) {
                                        media.cutPath
                                    } else media.compressPath
                                    if (TextUtils.isEmpty(imagePath1)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        imageUploadViewModel.uploadImage(File(imagePath1), "4")
                                    }
                                }
                                1 -> {
                                    imagePath2 = if (!TextUtils.isEmpty(media.cutPath)) {
                                        media.cutPath
                                    } else media.compressPath
                                    if (TextUtils.isEmpty(imagePath2)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        imageUploadViewModel.uploadImage(File(imagePath2), "4")
                                    }
                                }
                                2 -> {
                                    imagePath3 = if (!TextUtils.isEmpty(media.cutPath)) {
                                        media.cutPath
                                    } else media.compressPath
                                    if (TextUtils.isEmpty(imagePath3)) {
                                        showShortMsg("图片选择异常")
                                    } else {
                                        showLoading2()
                                        imageUploadViewModel.uploadImage(File(imagePath3), "4")
                                    }
                                }
                            }
                        }
                    }
                }

                // Cancelling leaves the slot and its paths unchanged.
                override fun onCancel() {

                }
            })
    }

    /**
     * 发贴
     */
    private fun createQA() {
        // Copies the prepared bean into the request. Its cid and ccid come from createCid and
        // createCcid, and channel is the app constant.
        val map = HashMap<String, Any?>()
        map["termid"] = mPlatePostBean?.termid
        map["content"] = mPlatePostBean?.content
        map["picture"] = mPlatePostBean?.picture
        map["muidSTR"] = mPlatePostBean?.muidSTR
        map["cid"] = mPlatePostBean?.createCid
        map["ccid"] = mPlatePostBean?.createCcid
        map["isopen"] = mPlatePostBean?.isopen
        map["channel"] = MyConstants.PAY_CHANNEL
        map["type"] = "1"

        // postTime alone (plate page opened but not confirmed) is not sent. The cache must also
        // have been fetched.
        if (mPlateCacheBean != null && !TextUtils.isEmpty(postTime)) {
            map["ppinfo"] = postTime
        }

        // The reply arrives through initObserver as createTopicBean.
        getVm()?.createTopicDetails(map as Map<String, Any>)
    }

    private var mCheckAskPlateBean: CheckAskPlateBean? = null
    /**
     * Set by the coupon picker with result 1099. Its sbmid is added to both the balance and the
     * signed-payload requests.
     */
    private var checkCoupon: CouponItemBean? = null

    /**
     * Each view model is made on first use and has its own liveData, observed in onCreateV.
     */
    private val homeViewModel by lazy { HomeViewModel() }
    private val mineViewModel by lazy { MineViewModel() }
    private val masterViewModel by lazy { MasterViewModel() }

    override fun initObserver() {
        super.initObserver()
        // One liveData carries two kinds of reply, and each is handled only when its field is
        // non-null.
        getVm()?.liveData?.observe(this) {
            if (it != null) {
                it.createTopicBean.let {
                    if (it != null) {
                        // Saves the order, stores the balance, opens the pay dialog, and feeds it
                        // coupons and the amount.
                        mCreateTopicBean = it
                        setG_BALANCE(this, "${it.balance}")
                        payDialog?.show()
                        // A missing coupon list is shown as empty.
                        val coupList = it.couponList ?: ArrayList()
                        payDialog?.showCouponLayout(coupList)
                        payDialog?.setPrice(it.amount)
                    }
                }
            }
            if (it != null) {
                it.plateCacheBean.let {
                    if (it != null) {
                        // Replaces the add-plate icon and text with the plate title. Tapping the
                        // title runs startCheckPlate again with a new cache id.
                        mPlateCacheBean = it
                        //走到这里，天机已经算好了，发布帖子的时候需要用到传这个缓存ID传给后端
                        findViewById<MyImageView>(R.id.mIvAddPlate).gone()
                        findViewById<MyTextView>(R.id.mTvAddPlateText).gone()
                        findViewById<MyTextView>(R.id.mTvAddPlateResult).visible()

                        findViewById<MyTextView>(R.id.mTvAddPlateResult).text = it.title
                    }
                }
            }
        }
    }

    private fun getPlateCache() {
        // Does nothing until startCheckPlate has made a cache id.
        if (!TextUtils.isEmpty(postTime)) {
            //获取缓存内容
            val map = hashMapOf<String, String>()
            map["cacheid"] = postTime
            getVm()?.getPlateCache(map)
        }
    }

    /**
     * 开始天机起盘
     */
    private fun startCheckPlate() {
        // Allowed when the term is fixed by the caller (fromHome 1) or one was picked; otherwise a
        // toast asks for a term type.
        if (mPlatePostBean?.fromHome == 1 || mCheckTermBean != null) {
            if (mPlatePostBean?.fromHome != 1) {
                mPlatePostBean?.termid = mCheckTermBean?.aValue + ""
            }
            // A new id on each call, so opening the plate page again does not reuse the earlier
            // cache.
            postTime = "CACHE${System.currentTimeMillis() / 1000}"
            // The URL carries uid, token, cache id, termid, CasePan=1 and the app version. A
            // successful return is handled in onActivityResult under 1992/1993.
            startWebViewActivityForResult(
                getG_CP_URL(this) + "&ybkuid=" + getG_UID(
                    this
                ) + "&token=" + getG_TOKEN(this)
                        + "&cacheid=" + postTime + "&termid=" + mPlatePostBean?.termid + "&CasePan=1&v=" + AppUtils.getAppVersionName()
            )
        } else {
            ToastUtils.showShort("请选择术数类型")
        }
    }

    private fun initListener() {
        // Default term when the caller gave none, so the plate page always receives a termid.
        if (mPlatePostBean?.termid.isNullOrEmpty()) mPlatePostBean?.termid = "BZ"

        findViewById<MyTextView>(R.id.mTvAddPlateResult).singleClickListener {
            startCheckPlate()
        }

        findViewById<MyImageView>(R.id.mIvAddPlate).singleClickListener {
            startCheckPlate()
        }

        // Asks for confirmation before switching to academic, since that forces the question
        // public. Only the confirm button applies type 2.
        findViewById<MyTextView>(R.id.mTvTypeLeft).setOnClickListener {
            CommonDialog.instance.apply {
                showInActivity(this@AskQuestionActivity)
                title("学术类问答默认公开，请谨慎选择")
                enterText("确认")
                cancelText("取消")
                setOnClick {
                    if (it == DIALOG_ENTER) {
                        initTypeLayout(2)
                    }
                }
            }
        }

        // Needs a question type first. Only fromHome 0 may toggle the teacher; any other value
        // gives the can't-reassign toast.
        findViewById<MyLinearLayout>(R.id.mLlCheckMaster).singleClickListener {
            if (askType == 0) {
                showShortMsg("请选择问题类型")
                return@singleClickListener
            }
            if (mPlatePostBean?.fromHome == 0) {
                // A term is needed only when switching on. Switching off needs no term and leaves
                // mCheckMasterBean as it was.
                if (!mBolCheckMaster) {
                    if (mCheckTermBean == null) {
                        ToastUtils.showShort("请选择术数分类")
                        return@singleClickListener
                    }
                }

                mBolCheckMaster = !mBolCheckMaster

                findViewById<MyImageView>(R.id.mIvCheckMaster).isSelected = mBolCheckMaster
                findViewById<MyTextView>(R.id.mTvCheckMaster).visibility =
                    if (mBolCheckMaster) View.GONE else View.VISIBLE
                findViewById<MyFrameLayout>(R.id.mFlJumpMaster).visibility =
                    if (mBolCheckMaster) View.VISIBLE else View.GONE

                if (mBolCheckMaster) {
                    val intent = Intent(this, CheckMasterListActivity::class.java)
                    // The picker gets the current question type in dValue of the term bean.
                    mCheckTermBean?.dValue = "${askType}"
                    intent.putExtra("data", mCheckTermBean)
                    ActivityUtils.startActivityForResult(this, intent, 1000)
                }
            } else {
                ToastUtils.showShort("无法重新指定老师")
            }
        }

        findViewById<MyLinearLayout>(R.id.mLlAddPic).setOnClickListener {
            mBolAddPic = !mBolAddPic
            findViewById<MyImageView>(R.id.mIvAddPic).isSelected = mBolAddPic
            findViewById<MyFrameLayout>(R.id.mFlAddPicLayout).visibility =
                if (mBolAddPic) View.VISIBLE else View.GONE
        }

        // The public toggle is refused while the academic type is selected.
        findViewById<MyLinearLayout>(R.id.mLlPublic).setOnClickListener {
            if (askType == 2) {
                showShortMsg("学术类问题不可以关闭")
            } else {
                mBolPublic = !mBolPublic
                findViewById<MyImageView>(R.id.mIvPublic).isSelected = mBolPublic
            }
        }

        // The type picker gets "4" in aValue, fromHome in bValue and, for fromHome 2, the teacher
        // in cValue. It answers under request 1000 with result 1001.
        findViewById<MyFrameLayout>(R.id.mFlJumpType).singleClickListener {
            if (mPlatePostBean?.fromHome == 1) {
                ToastUtils.showShort("无法重新选择术数")
            } else {
                val intent = Intent(this, CheckQuestionTypeActivity::class.java)
                val bean = TransBean()
                bean.aValue = "4"
                bean.bValue = "${mPlatePostBean?.fromHome}"
                if (mPlatePostBean?.fromHome == 2) {
                    bean.cValue = mPlatePostBean?.muidSTR
                }
                intent.putExtra("data", bean)
                ActivityUtils.startActivityForResult(this, intent, 1000)
            }
        }
        // Reopens the teacher picker from the shown teacher row. It shares request 1000 and
        // answers with result 1002.
        findViewById<MyFrameLayout>(R.id.mFlJumpMaster).singleClickListener {
            if (askType == 0) {
                showShortMsg("请选择问题类型")
                return@singleClickListener
            }
            val intent = Intent(this, CheckMasterListActivity::class.java)
            mCheckTermBean?.dValue = "${askType}"
            intent.putExtra("data", mCheckTermBean)
            ActivityUtils.startActivityForResult(this, intent, 1000)
        }

        findViewById<MyTextView>(R.id.mTvPay)?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            // Empty or whitespace-only content stops the submit before any field is changed.
            val content = findViewById<MyEditText>(R.id.mEtAliAccount).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入问答内容")
                return@singleClickListener
            }
            // The term from the picker, once picked, is copied in unless the caller fixed it (fromHome 1).
            if (mPlatePostBean?.fromHome != 1 && mCheckTermBean != null) {
                mPlatePostBean?.termid = "${mCheckTermBean?.aValue}"
            }
            // The picked teacher is applied only when fromHome is 0. Otherwise muidSTR stays as
            // the caller set it.
            if (mPlatePostBean?.fromHome == 0 && mCheckMasterBean != null) {
                mPlatePostBean?.muidSTR = "${mCheckMasterBean?.aValue}"
            }
            mPlatePostBean?.content = content
            mPlatePostBean?.isopen = if (mBolPublic) 1 else 0
            // Pictures go in slot order and skip empty slots, e.g. slots 1 and 3 uploaded gives
            // [url1, url3].
            val list = ArrayList<String>()
            if (!TextUtils.isEmpty(netWorkImagePath1)) {
                list.add(netWorkImagePath1)
            }
            if (!TextUtils.isEmpty(netWorkImagePath2)) {
                list.add(netWorkImagePath2)
            }
            if (!TextUtils.isEmpty(netWorkImagePath3)) {
                list.add(netWorkImagePath3)
            }
            mPlatePostBean?.picture = list
            createQA()
        }

        findViewById<MyImageView>(R.id.mIvAddPic1)?.singleClickListener {
            //添加图片1
            checkPicFromLocal(0)
        }
        findViewById<MyImageView>(R.id.mIvAddPic2)?.singleClickListener {
            //添加图片2
            checkPicFromLocal(1)
        }
        findViewById<MyImageView>(R.id.mIvAddPic3)?.singleClickListener {
            //添加图片3
            checkPicFromLocal(2)
        }
        // Clearing the local path as well makes the upload observer drop a late result for this
        // slot.
        findViewById<MyImageView>(R.id.mIvDeletePic1)?.singleClickListener {
            //删除图片1
            imagePath1 = ""
            netWorkImagePath1 = ""
            findViewById<MyImageView>(R.id.mIvAddPic1).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }
        findViewById<MyImageView>(R.id.mIvDeletePic2)?.singleClickListener {
            //删除图片2
            imagePath2 = ""
            netWorkImagePath2 = ""
            findViewById<MyImageView>(R.id.mIvAddPic2).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }
        findViewById<MyImageView>(R.id.mIvDeletePic3)?.singleClickListener {
            //删除图片3
            imagePath3 = ""
            netWorkImagePath3 = ""
            findViewById<MyImageView>(R.id.mIvAddPic3).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }
    }

    override fun onResume() {
        super.onResume()
        // Claims the payment page each time this screen is shown, so paySuccess accepts events
        // while it is in front.
        appInstance()?.payPageSign = "PAY_ASK"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ask_question
    }

    /**
     * paySuccess is an EventBus subscriber, so this screen opts in to the event bus.
     */
    override fun openEventBus(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //选择问题类型
        if (requestCode == 1000) {
            // Request 1000 is shared by the type and teacher pickers, which are told apart by
            // result code 1001 or 1002.
            if (resultCode == 1001) {
                val bean = data?.getSerializableExtra("data") as TransBean
                mCheckTermBean = bean
                findViewById<MyTextView>(R.id.mTvTypeResult).text = bean.bValue
            } else if (resultCode == 1002) {
                val bean = data?.getSerializableExtra("data") as TransBean
                mCheckMasterBean = bean
                findViewById<MyTextView>(R.id.mTvMasterResult).text = bean.bValue
            }
        }

        if (requestCode == 1098) {
            if (resultCode == 1099) {
                // Shows the picked coupon, then sends the order amount to the dialog again.
                val bean = data?.getSerializableExtra("data") as CouponItemBean
                checkCoupon = bean
                payDialog?.setCouponShow(bean)
                payDialog?.setPrice(mCreateTopicBean?.amount)
            }
        }

        if (requestCode == 1992) {
            // Result 1993 means the plate page finished, so the cache for postTime is fetched.
            if (resultCode == 1993) {
                //走到这里，天机已经算好了，发布帖子的时候需要用到传这个缓存ID传给后端
                getPlateCache()
            }
        }
    }

    /**
     * Built on first access. The callbacks set in onCreateV create it at that point.
     */
    private val payDialog by lazy {
        PayDialog.getInstance(this)
    }
}
