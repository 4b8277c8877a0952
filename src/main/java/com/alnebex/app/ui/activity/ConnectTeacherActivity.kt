/*
 * Runs a scripted consultation chat in which the server decides each next prompt and every user
 * answer is sent back before the next prompt appears. getHistoryData loads the consultation detail
 * through the MineViewModel, and its step value makes fillInData append a prompt card to the epoxy
 * controller. Actions on those cards reach the controller block as type codes. Each action builds
 * a field map, and upInfo posts it; the upload response triggers getHistoryData again, which
 * closes the loop. Payment goes from createForeOrder to PayDialog, then to balance or channel
 * payment, and ends in paySuccess. paySuccess accepts only while payPageSign equals
 * "CHAT_TEACHER".
 */
package com.alnebex.app.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.chat.ChatOrderBean
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.bean.chat.UserChatLists
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.pp.PPInputAndChooseHistoryDialog
import com.alnebex.app.dialog.yiwenyida.ChooseImageDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.imchat.AskTeacherFrontController
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.goChat
import com.alnebex.app.ext.setG_BALANCE
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.GlideEngine
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.math.BigDecimal

class ConnectTeacherActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Read from the "data" intent extra in fetchData; its aValue becomes subid.
     */
    private var mTransBean: TransBean? = null
    /**
     * When non-empty, subid is added to every history request and to every upInfo submission.
     */
    private var subid: String? = null
    /**
     * Holds the latest consultation detail from vm.liveData and stays null until the first load.
     * upInfo, the pay action and paySuccess read user and master fields from it.
     */
    var chatHBean: ChatWDHistoryBean? = null
    private val payDialog: PayDialog by lazy { PayDialog.getInstance(this@ConnectTeacherActivity) }
    val commonViewModel = CommonViewModel()
    /**
     * Keeps the order from createForeOrder so that onActivityResult can reset the dialog price
     * after a coupon is picked.
     */
    var chatOrderBean: ChatOrderBean? = null
    /**
     * Set only by the coupon picker result; while set, its sbmid goes with both the balance
     * payment and the channel payment requests.
     */
    var checkCoupon: CouponItemBean? = null

    //---图片上传
    val imageUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }
    private val controller: AskTeacherFrontController by lazy {
        AskTeacherFrontController()
    }
    private val mPlateViewModel: PlateViewModel by lazy { PlateViewModel() }
    private val chooseImageDialog: ChooseImageDialog by lazy { ChooseImageDialog.getInstance(this) }
    private val ppInputAndChooseHistoryDialog: PPInputAndChooseHistoryDialog by lazy {
        PPInputAndChooseHistoryDialog(this@ConnectTeacherActivity)
    }
    /**
     * Keyed by the image slot position in the choose-image dialog, so picking again for the same
     * slot replaces the earlier pick.
     */
    val imgMap = HashMap<Int, LocalMedia?>()
    /**
     * Filled at commit time with the non-null entries of imgMap; its size is the count that initOb
     * waits for.
     */
    val images: MutableList<LocalMedia> = ArrayList()
    /**
     * Server paths of uploaded images, in the order their upload results arrive.
     */
    val serviceImages = arrayListOf<String>()

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean != null) {
            if (mTransBean!!.aValue != null) {
                subid = mTransBean?.aValue
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The flipper fades through the waiting overlay content until the delayed task below stops
        // it.
        findViewById<ViewFlipper>(R.id.viewFlipper).inAnimation =
            AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
        findViewById<ViewFlipper>(R.id.viewFlipper).outAnimation =
            AnimationUtils.loadAnimation(this, android.R.anim.fade_out)
        findViewById<ViewFlipper>(R.id.viewFlipper).startFlipping()

        val mainHandler = Handler(mainLooper)
        // After 1500 ms the overlay is hidden and flipping stops, whether or not the history has
        // loaded yet.
        mainHandler.postDelayed({
            findViewById<ConstraintLayout>(R.id.clWait).gone()
            findViewById<ViewFlipper>(R.id.viewFlipper).stopFlipping()
        }, 1500L)

        findViewById<FrameLayout>(R.id.commonBack)?.singleClickListener {
            finish()
        }
        findViewById<MyTextView>(R.id.commonTitle1).visible()
        findViewById<LinearLayout>(R.id.llJibie).visible()

        findViewById<MyTextView>(R.id.commonTitle1).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
        findViewById<MyTextView>(R.id.commonTitle2).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
        initListener()
        initOb()

        // Dispatches card actions by type code; types 2, 3, 4 and 6 each submit a single field,
        // while the others open dialogs or start requests first.
        controller.setBlock { newBean, type ->
            when (type) {
                1 -> {
                    //点了输入问题
                    findViewById<MyEditText>(R.id.mEtInput).setText(newBean.content)
                    findViewById<MyLinearLayout>(R.id.mLlBottomLayout).visible()
                }
                2 -> {
                    //男
                    val map = hashMapOf<String, String?>()
                    map["sex"] = "1"
                    upInfo(map)
                }
                3 -> {
                    //女
                    val map = hashMapOf<String, String?>()
                    map["sex"] = "2"
                    upInfo(map)
                }
                4 -> {
                    //随机数字
                    val map = hashMapOf<String, String?>()
                    map["code"] = newBean.randCode.toString()
                    upInfo(map)
                }
                5 -> {
                    //提交排盘
                    ppInputAndChooseHistoryDialog.show()
                    // The callback is registered after show, and it runs with the chart input the
                    // user confirms in the dialog.
                    ppInputAndChooseHistoryDialog.setStartPaiPanCallback {
                        val map = hashMapOf<String, String?>()
                        map["gl_birthday"] = it.gl_birthday
                        //性别
                        map["usex"] = it.usex.toString()
                        //pid 省id
                        map["pid"] = it.pid
                        //sid 市id
                        map["sid"] = it.sid
                        //cid 区id
                        map["cid"] = it.cid
                        //时辰制度
                        map["zty"] = "${it.zty}"
                        // From the chart result, every canshu entry is copied into a JSON object,
                        // and glstr and nlstr are added. That JSON is sent as ppjson with birthday
                        // set to glstr; a null result gives birthday "null", because a nullable
                        // toString is used.
                        mPlateViewModel.startEightCharPlateMVC(map) {
                            val obj = JSONObject()
                            if (it?.canshu != null) {
                                // This map shadows the outer request map and is only iterated to
                                // fill obj.
                                val map = it.canshu
                                for ((k, v) in map!!) {
                                    obj[k] = v
                                }
                            }
                            obj["glstr"] = it?.glstr
                            obj["nlstr"] = it?.nlstr
                            val map2 = hashMapOf<String, String?>()
                            map2["birthday"] = it?.glstr.toString()
                            map2["ppjson"] = obj.toJSONString()
                            upInfo(map2)
                        }
                    }
                }
                6 -> {
                    //不知道你是什么时辰出生
                    val map = hashMapOf<String, String?>()
                    map["birthday"] = "不知道"
                    upInfo(map)
                }
                7 -> {
                    //选择并上传图片
                    chooseImageDialog.show()
                    chooseImageDialog.setDiaLogCallback(object : ChooseImageDialog.DiaLogCallback {
                        override fun imgClick(img: ImageView, position: Int) {
                            inputImgClick(img, position)
                        }
                    })
                    chooseImageDialog.setCommitCallback {
                        // Both lists are cleared so that the size check in initOb compares only
                        // this batch.
                        images.clear()
                        serviceImages.clear()
                        //开始上传
                        for (im in imgMap.values) {
                            if (im != null) {
                                images.add(im)
                            }
                        }
                        for (im in images) {
                            if (im != null) {
                                // Each non-null pick is uploaded separately with type "4"; the
                                // results arrive one at a time in initOb.
                                imageUploadViewModel.uploadImage(File(im.compressPath), "4")
                            }
                        }
                    }
                }
                8 -> {
                    //马上支付
                    val map = hashMapOf<String, String?>()
                    // buyCard fields are converted with toString, so a missing value is sent as
                    // the text "null".
                    map["muid"] = chatHBean?.user_info?.buyCard?.muid.toString()
                    map["dpid"] = chatHBean?.user_info?.buyCard?.dpid.toString()
                    map["channel"] = MyConstants.PAY_CHANNEL
                    // The order result stores the order, saves its balance through setG_BALANCE
                    // and opens the pay dialog with the order's coupons (empty when absent) and
                    // amount.
                    commonViewModel.createForeOrder(map as MutableMap<String, String>) {
                        chatOrderBean = it
                        setG_BALANCE(this, (it?.balance.toString()))
                        val couponList = it?.couponList ?: ArrayList()
                        payDialog.show()
                        payDialog.showCouponLayout(couponList)
                        payDialog.setPrice(it?.amount.toString())
                        payDialog.setCallback { _ ->
                            if (payDialog.payByBalance()) {
                                val map = hashMapOf<String, String?>()
                                map["doid"] = it?.orderID.toString()
                                if (checkCoupon != null) {
                                    map["sbmid"] = checkCoupon?.sbmid.toString()
                                }
                                commonViewModel.payBalanceMVC(map as MutableMap<String, String>) {
                                    if (it == true) {
                                        val success = PaySuccess()
                                        success.platform = "YE"
                                        paySuccess(success)
                                    }
                                }
                            } else {
                                getPayMsg(it)
                            }
                        }
                    }
                }
                9 -> {
                    //关注
                    attentionMaster(chatHBean?.masterInfo?.mUID.toString())
                }
            }

        }
        findViewById<MyEpoxyRecyclerView>(R.id.myEryChat).setControllerAndBuildModels(controller)

        getHistoryData()
    }

    /**
     * Maps the server step to a prompt card: steps 1, 2, 3, 8 and 9 append a UserChatLists whose
     * third constructor argument is 2, 4, 3, 5 and 6 respectively. Only step 9 carries buyCard.
     * Step 0 only shows the input bar, and any other step adds nothing. For example, step 3
     * appends a card with 3 and scrolls to the last index.
     */
    fun fillInData(step: Int) {
        if (step == 0) {
            findViewById<MyLinearLayout>(R.id.mLlBottomLayout).visible()
        } else if (step == 1) {
            //说问题
            controller.addOneData(UserChatLists(null, 1, 2, null, null, null, null, null, null, null, null))
            findViewById<MyEpoxyRecyclerView>(R.id.myEryChat).scrollToPosition(controller.list.size - 1)
        } else if (step == 2) {
            //选性别
            controller.addOneData(UserChatLists(null, 1, 4, null, null, null, null, null, null, null, null))
            findViewById<MyEpoxyRecyclerView>(R.id.myEryChat).scrollToPosition(controller.list.size - 1)
        } else if (step == 3) {
            //选择问事
            controller.addOneData(UserChatLists(null, 1, 3, null, null, null, null, null, null, null, null))
            findViewById<MyEpoxyRecyclerView>(R.id.myEryChat).scrollToPosition(controller.list.size - 1)
        } else if (step == 8) {
            //给服务
            controller.addOneData(UserChatLists(null, 1, 5, null, null, null, null, null, null, null, null))
            findViewById<MyEpoxyRecyclerView>(R.id.myEryChat).scrollToPosition(controller.list.size - 1)
        } else if (step == 9) {
            //决策
            controller.addOneData(
                UserChatLists(
                    null, 1, 6, null, null, null, null, null, null, null,
                    chatHBean?.user_info?.buyCard
                )
            )
            findViewById<MyEpoxyRecyclerView>(R.id.myEryChat).scrollToPosition(controller.list.size - 1)
        }
        // The second scroll runs 500 ms later, for every step, so that it also reaches items added
        // after the model rebuild.
        lifecycleScope.launch {
            delay(500)
            findViewById<MyEpoxyRecyclerView>(R.id.myEryChat).scrollToPosition(controller.list.size - 1)
        }


    }

    /**
     * The explanation dialog is shown first; after that, PermissionX requests storage read and
     * write. The gallery opens only when all requested permissions are granted, and a denial does
     * nothing further.
     */
    fun inputImgClick(imgView: ImageView, position: Int) {
        //读写检查
        val purposes = ArrayList<String>()
        purposes.add("内存读取及写入权限")
        purposes.add("相机权限")
        showPermissionDialog(purposes, "选择图片") {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "示例应用需要访问您的相册，需要您的内存读写权限和相机权限，以保证能使用上传图片。",
                        "确定",
                        "取消"
                    )
                }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        extracted(imgView, position)
                    }
                }
        }
    }

    fun extracted(
        imgView: ImageView,
        position: Int
    ) {
        // Opens the image-only gallery with the camera allowed, cropping off and compression on,
        // limited to one pick. queryMaxFileSize caps listed files at 5 MB.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(2)
            .isWeChatStyle(true)
            .maxSelectNum(1)
            .isPreviewImage(true)
            .isCamera(true)
            .isEnableCrop(false)
            .isCompress(true)
            .isPageStrategy(false)
            .minimumCompressSize(1)
            .queryMaxFileSize(5f)//5m
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    // The first result is stored under the slot position. The dialog is marked as
                    // having a selection, and the slot previews the compressed file decoded from
                    // compressPath.
                    imgMap[position] = result[0]
                    if (result.isNotEmpty()) {
                        chooseImageDialog.setIsSelectImg(true)
                        imgView.setImageBitmap(BitmapFactory.decodeFile(result[0]?.compressPath))
                    }

                }

                // Cancelling keeps whatever imgMap already holds for that slot.
                override fun onCancel() {

                }
            })
    }

    private fun initListener() {
        findViewById<MyTextView>(R.id.mTvSend).singleClickListener {
            // Non-empty input is submitted as "content", and the bottom bar is hidden until a
            // later step shows it again; empty input only shows a toast.
            val content = findViewById<MyEditText>(R.id.mEtInput).text
            if (!content.isNullOrEmpty()) {
                val map = hashMapOf<String, String?>()
                map["content"] = content.toString()
                upInfo(map)
                findViewById<MyLinearLayout>(R.id.mLlBottomLayout).gone()
            } else {
                ToastUtils.showShort("请输入问题")
            }
        }
    }

    fun getHistoryData() {
        val map = hashMapOf<String, String?>()
        // Without a subid the request is sent with an empty map; the response comes back on
        // vm.liveData.
        if (!subid.isNullOrEmpty()) {
            map["subid"] = subid.toString()
        }
        vm?.getConsultationDetail(map as Map<String, String>)
    }

    /**
     * All answers are submitted here. The caller's map is changed in place: it gains id and muid
     * from user_info once the detail has loaded, and subid when present.
     */
    fun upInfo(map: MutableMap<String, String?> = hashMapOf()) {
        if (chatHBean != null) {
            map["id"] = chatHBean?.user_info?.iD.toString()
            map["muid"] = chatHBean?.user_info?.mUID.toString()
        }
        if (!subid.isNullOrEmpty()) {
            map["subid"] = subid.toString()
        }
        Log.e("开始上传数据", map.toString())
        vm?.upConsultationCount(map as Map<String, String>)
    }


    override fun initObserver() {
        super.initObserver()

        vm?.apply {

            // One observer handles both detail and upload responses, and a single emission is
            // checked for both.
            liveData.observe(this@ConnectTeacherActivity, {
                if (it != null) {
                    if (it.chatWDHistoryBean != null) {
                        chatHBean = it.chatWDHistoryBean
                        val order = chatHBean!!.isOrder
                        // Only isOrder "1" shows the header button "自选老师", which jumps to page
                        // "14".
                        if (!order.isNullOrEmpty() && order == "1") {
                            findViewById<MyTextView>(R.id.commonRightTv).visible()
                            findViewById<MyTextView>(R.id.commonRightTv).apply {
                                text = "自选老师"
                                setOnClickListener {
                                    this@ConnectTeacherActivity.jump2NextPage("14")
                                }
                            }
                        }
                        // The extra chat data is passed before the list, so the rebuilt list has
                        // it available.
                        controller.setChatInfoOtherData(chatHBean!!)
                        controller.setData(chatHBean!!.userChatLists as MutableList<UserChatLists>?)
                        findViewById<MyTextView>(R.id.commonTitle1).text = chatHBean!!.masterInfo.byName
                        findViewById<TextView>(R.id.tvJbie).text = chatHBean!!.masterInfo.userRankName

                        // The step in the fresh detail chooses the next prompt card.
                        fillInData(chatHBean!!.user_info.step!!)

                        // This is an extra delayed scroll after the list replacement; any
                        // exception, for example from a missing view, is ignored.
                        lifecycleScope.launch {
                            try {
                                delay(500)
                                findViewById<MyEpoxyRecyclerView>(R.id.myEryChat).scrollToPosition(controller.list.size - 1)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                if (it != null) {
                    // A non-null upload result reloads the history, and the new step then produces
                    // the next prompt.
                    if (it.upChatData != null) {
                        //上传完成
                        getHistoryData()
                    }
                }
            })

        }

    }

    private fun initOb() {
        imageUploadViewModel.liveData.observe(this, {
            // A null path is stored as "" so that the count still advances. Once the count equals
            // images.size, the paths go out as one JSON array in "pictures". For example, with 3
            // images the third result sends ["a","b","c"] in arrival order.
            serviceImages.add(it.path ?: "")
            if (serviceImages.size == images.size) {
                //全部上传完成
                val map = hashMapOf<String, String?>()
                val pictures = JSONObject.toJSONString(serviceImages)
                map["pictures"] = pictures
                upInfo(map)
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the coupon picker's 1098 request with result 1099 is handled. The chosen coupon is
        // stored, shown in the dialog, and the price is reset to the order amount.
        if (requestCode == 1098 && resultCode == 1099) {
            val check = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = check
            payDialog?.setCouponShow(checkCoupon!!)
            payDialog?.setPrice(chatOrderBean?.amount.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // The sign is set on every resume; paySuccess ignores events once another page has changed
        // it.
        appInstance()?.payPageSign = "CHAT_TEACHER"
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            loginEMCRealtime(getG_UID(this), "支付成功登录")
        } catch (e: Exception) {
        }
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (appInstance()?.payPageSign != "CHAT_TEACHER") {
            return
        }
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            val muid = chatHBean?.user_info?.mUID
            goChat(muid!!)
            this.finish()
        }
    }


    override fun openEventBus() = true

    override fun getLayoutId(): Int {
        return R.layout.activity_connect_teacher
    }


    fun getPayMsg(it: ChatOrderBean?) {
        try {
            val map = hashMapOf<String, String?>()
            map["order_no"] = it?.orderID.toString()
            val s1 = payDialog.getFormerPayPrice()?.toString() ?: "0"
            val bg = BigDecimal(s1)
            // The dialog price is converted to the smallest currency unit by multiplying by 100,
            // keeping the decimal scale. For example, "12.5" becomes "1250.0", and a null price
            // becomes "0". A non-numeric price throws here; the outer catch shows a payment failure
            // message, so no request is sent.
            map["amount"] = bg.multiply(BigDecimal.valueOf(100)).toString()
            // With no channel chosen in the dialog, an empty channel string is sent.
            map["channel"] = payDialog.channel?: ""
            if (checkCoupon != null) {
                map["sbmid"] = checkCoupon?.sbmid.toString()
            }
            commonViewModel.getPayMsgMVC(map as MutableMap<String, String>) { vo ->
                try {
                    // A null payment result throws here, and the catch shows the payment failure
                    // message instead of paying.
                    payDialog.pay(vo!!)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }


//--------------------------------------关注-----------------------------------
    /**
     * 关注老师
     */
    fun attentionMaster(muid: String) {
        // The muid string is sent as given, so a "null" from the caller is passed through
        // unchanged.
        val map = hashMapOf<String, String?>()
        map["muid"] = muid
        vm?.attentionMaster(map as Map<String, String>)
    }


}
