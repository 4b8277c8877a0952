/*
 * Drives one screen in two modes: completing a new user's profile after sign-up, or editing an
 * existing profile when a MineBean arrives in the intent under "KEY". initToolbar reads the intent
 * extras, picks the mode and builds the mode-specific views, while onCreateV wires the birthday
 * picker, the area picker and the submit button. In registration mode, submit() checks that sex
 * and birthday are set, then sends completeRegister and changeBir through LoginViewModel;
 * initObserver moves on to the next screen when completeRegister comes back true. In edit mode the
 * avatar is picked after PermissionX grants access and is uploaded through ImageUploadViewModel,
 * and updateUserInfo either waits for that upload (isSubmitPending) or calls up() at once. The
 * pickers and both submit paths share checkSex, nsBean, addressStr, netWorkImagePath and the
 * isChangeBirthday/isChangeAddress flags.
 */
package com.alnebex.app.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_CANCEL
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.entity.MineBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getIS_MASTER
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.getSystemInfoData
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.rFocus
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.mvvm.vm.LoginViewModel
import com.alnebex.app.util.GlideEngine
import com.alnebex.app.util.JavaAreaUtil
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_complete_register.*
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 *   完善信息
 *   编辑信息
 */
class CompleteRegisterActivity : BaseVmActivity<LoginViewModel>() {

    /**
     * 0 means no sex chosen yet, 1 male and 2 female, matching switchSex; submit() refuses 0 and
     * up() leaves sex out while it is 0.
     */
    private var checkSex = 0//性别
    /**
     * Filled by the time picker, or in edit mode from the stored birthday; submit() sends
     * submitCalendarString and up() sends solarCalendarString.
     */
    private var nsBean: MyTimeUtils.NSStringBean? = null//时间
    /**
     * Set when a channel chip is tapped (a null chip value becomes ""); submit() adds it as
     * "qudao" only when non-null.
     */
    var channelValue: String? = null//渠道
    /**
     * Local path of the picked avatar, the crop path when present and otherwise the compressed
     * path; while non-null, updateUserInfo uploads before it submits and the upload observer acts
     * on results.
     */
    private var imagePath: String? = null
    private var mineBean: MineBean? = null//修改个人信息下的个人数据
    /**
     * Path returned by the image upload; while null or empty, neither submit path sends photourl.
     */
    private var netWorkImagePath: String? = null//网络地址

    val imageUploadViewModel by lazy { ImageUploadViewModel() }
    /**
     * The three option lists are index-aligned: options2Items[p] holds the city names of province
     * p and options3Items[p][c] the districts of city c of that province, all filled once by
     * initAreaBean.
     */
    var areaListData = java.util.ArrayList<CitysBean>() //解析数据 省份集合
    var options1Items = mutableListOf<String>() //所有省
    var options2Items = mutableListOf<MutableList<String>>() //所有市
    var options3Items = mutableListOf<MutableList<MutableList<String>>>() //所有区
    private var pvOptions: OptionsPickerView<String>? = null
    private var pvTime: TimePickerView? = null
    /**
     * Province, city and district joined with "、", e.g. "P、C、D"; up() turns the separators into
     * "|".
     */
    private var addressStr: String? = null//出生地

    override fun fetchData() {

    }

    override fun createVm(): LoginViewModel {
        return LoginViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        registerName.rFocus()

        try {
            initView()
            initListener()
        } catch (e: Exception) {
        }

        enter.singleClickListener {
            submit()
        }

        // The time picker is built on the first tap and reused afterwards, so later taps reopen it
        // on the last selection rather than on today.
        selectBirthday.singleClickListener {

            KeyboardUtils.hideSoftInput(this)
            if (pvTime != null) {
                pvTime?.show()
            } else {
                // Converts the chosen date, together with the picker's forgetHour state, into
                // nsBean and marks the birthday as changed so up() will send it.
                pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, date1, v ->
                    nsBean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                    isChangeBirthday = true
                    selectBirthday.text = nsBean?.submitCalendarString.toString()

                })
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTimeSelectChangeListener(OnTimeSelectChangeListener { date, v -> })
                    .build()
                // Only this first build sets the wheel to the current date.
                pvTime?.setDate(Calendar.getInstance())
                pvTime?.show()
            }
        }

        //地址
        address.singleClickListener {
            // area.json is parsed only once; after that areaListData is non-empty and the lists
            // built by initAreaBean are reused.
            if (areaListData.isEmpty()) {
                val json = JavaAreaUtil.getJson("area.json", this)
                val result: ArrayList<CitysBean> = GsonUtils.fromJson(
                    json,
                    object : TypeToken<ArrayList<CitysBean?>?>() {}.type
                )
                areaListData = result
                initAreaBean()
            }

            // Built once and fed the three linked lists, so the city and district wheels follow
            // the chosen province.
            if (pvOptions == null) {
                pvOptions = OptionsPickerBuilder(
                    this,
                    OnOptionsSelectListener { options1, options2, options3, v ->
                        //返回的分别是三个级别的选中位置
                        val content = ((if (options1Items.isNotEmpty()) options1Items[options1] else "")
                                + "、" + (if (options2Items.isNotEmpty() && options2Items[options1].isNotEmpty()) options2Items[options1][options2] else "")
                                + "、" + (if (options2Items.isNotEmpty() && options3Items[options1].isNotEmpty() && options3Items[options1][options2].isNotEmpty()) options3Items[options1][options2][options3] else ""))

                        addressStr = content
                        address.text = addressStr
                        // Marks the area as changed, which is the only way up() includes it.
                        isChangeAddress = true
                        address.setTextColor(Color.parseColor("#333333"))
                    })
                    .setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("出生地")//标题
                    .setBgColor(0x1000000)
                    .setContentTextSize(14)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(false)//是否显示为对话框样式
                    .build()
                pvOptions?.setPicker(options1Items, options2Items, options3Items)
            }
            pvOptions?.show()

        }
    }

    /**
     * Set only by the pickers during this visit and read only by up(), so unchanged values loaded
     * in edit mode are not resent.
     */
    var isChangeBirthday = false
    var isChangeAddress = false
    /**
     * Set when updateUserInfo starts an upload; the upload observer clears it and calls up() once
     * a successful path comes back.
     */
    private var isSubmitPending = false

    private fun initListener() {
        // Results are ignored until an image has been picked. A null path hides the loader and
        // clears netWorkImagePath; a pending submit is then dropped without calling up(). A real
        // path is stored, and if a submit is waiting, up() runs with it.
        imageUploadViewModel?.liveData?.observe(this) {
            if (imagePath == null) return@observe
            // it.path 图片地址 是空时失败
            if (it.path == null) {
                hideLoading2()
            }
            netWorkImagePath = it.path
            if (isSubmitPending) {
                isSubmitPending = false
                if (it.path != null) up()
            }
        }
        image_head.singleClickListener {
            // Users whose identity is master get a notice instead of the avatar picker.
            if (getIS_MASTER(this)) {
                CommonDialog.instance.also {
                    it.showInActivity(this)
                    it.title("该身份不可修改")
                    it.cancleGone()
                    it.enterText("确定")
                }
            } else {
                val arrays = ArrayList<String>()
                arrays.add("拍照权限")
                arrays.add("照片读取权限")
                // Lists the two permissions in a prompt first; requestPermission only runs from
                // that prompt's callback.
                showPermissionDialog(arrays, "更换头像") { requestPermission() }
            }
        }
    }

    //初始化布局
    private fun initView() {
        //选择男
        mLlBoyCheck.setOnClickListener {
            switchSex(1)
        }
        //选择女
        mLlGirlCheck.setOnClickListener {
            switchSex(2)
        }
    }

    //选择男女
    private fun switchSex(sex: Int) {
        // Tapping the sex that is already chosen does nothing; switchSex(2) from 1 stores 2, shows
        // the selected female icon and the unselected male icon.
        if (checkSex != sex) {
            checkSex = sex
            mIvBoy.setImageResource(if (checkSex == 1) R.mipmap.ds_fw_xz_nan else R.mipmap.ds_fw_wxz_nan)
            mIvGirl.setImageResource(if (checkSex == 2) R.mipmap.ds_fw_xz_nv else R.mipmap.ds_fw_wxz_nv)
        }
    }

    //初始化数据
    private fun initAreaBean() {

        // The first pass collects province names; the second builds cities and districts per
        // province, adding an empty list for a province without cities so the indices stay aligned
        // with options1Items.
        for (index in areaListData.indices) {   //遍历省份
            val provinceName = areaListData[index].name ?: ""
            options1Items.add(provinceName)//加入省份名称
        }

        for (index in areaListData.indices) {   //遍历省份
            val cityList = ArrayList<String>()  //此省份的城市集合
            val provinceCityList = ArrayList<MutableList<String>>()//此省份的所有城市的区县集合（泛型为集合）
            // A null city list counts as zero cities.
            val cityLength = areaListData[index].city?.size ?: 0
            for (indexC in 0 until cityLength) {  //遍历城市
                val cityName = areaListData[index].city?.get(indexC)?.name ?: ""
                cityList.add(cityName)  //添加城市
                val areaNameList = ArrayList<String>()          //此城市的所有区县
                // A city whose district list is null gets an empty list, keeping
                // options3Items[p][c] present for every city.
                val provinceAreaLength =
                    areaListData[index].city?.get(indexC)?.area ?: listOf()
                areaNameList.addAll(provinceAreaLength)

                provinceCityList.add(areaNameList)                      //添加区县集合
            }
            options2Items.add(cityList)
            options3Items.add(provinceCityList)
        }
    }

    //完善/信息编辑
    private fun up() {
        // Sends act "9" with the changed fields as one JSON string under "val"; with sex 1 and
        // only the nickname "abc" typed, val holds sex "1" and nickname "abc", in HashMap key
        // order.
        val map = hashMapOf<String, String>()
        val userName = registerName?.text?.toString()?.trim() ?: ""
        // Only the fields flagged as changed or non-empty go into the JSON under "val"; sex is
        // included once chosen.
        map["act"] = "9"

        val mapJson = hashMapOf<String, String>()
        if (checkSex != 0) mapJson["sex"] = checkSex.toString()
        if (isChangeBirthday) mapJson["birthday"] = nsBean?.solarCalendarString ?: ""
        // "P、C、D" is sent as "P|C|D".
        if (isChangeAddress) mapJson["area"] = (addressStr ?: "").replace("、", "|")
        if (!TextUtils.isEmpty(userName)) mapJson["nickname"] = userName
        if (!TextUtils.isEmpty(netWorkImagePath)) mapJson["photourl"] = netWorkImagePath ?: ""
        val jsonStr = GsonUtils.toJson(mapJson)
        map["val"] = jsonStr
        vm?.updateUserInfo(map)
    }

    //完善/信息编辑
    private fun submit() {
        // Sex and birthday are required; nickname, avatar path, referral code and channel are sent
        // only when present.
        val userName = registerName?.text?.toString()?.trim()
        val code = registerCode?.text?.toString() ?: ""
        if (checkSex == 0) {
            showShortMsg("请选择性别")
            return
        }
        if (nsBean == null) {
            showShortMsg("生日不可为空")
            return
        }

        val value = hashMapOf<String, String>()
        if (!userName.isNullOrEmpty()) value["nickname"] = userName
        if (!TextUtils.isEmpty(netWorkImagePath)) value["photourl"] = netWorkImagePath ?: ""
        value["birthday"] = nsBean?.submitCalendarString ?: ""
        value["sex"] = checkSex.toString()
        if (code.isNotEmpty()) value["referer"] = code
        channelValue?.let { value["qudao"] = it }
        // Both requests go out one after the other without waiting for the first to finish.
        vm?.completeRegister(value)
        //完善信息
        val value2 = hashMapOf<String, String>()
        value2["gl_birthday"] = nsBean?.submitCalendarString.toString()
        value2["usex"] = checkSex.toString()
        value2["ifrun"] = "0"
        value2["datetype"] = "0"
        value2["zty"] = "0"
        value2["name"] = userName.toString()
        vm?.changeBir(value2)
    }

    //解析 yyyy-MM-dd HH:mm 格式的时间，失败时返回 null
    private fun stringToDate(dateString: String): Date? {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        var date: Date? = null
        try {
            date = format.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    override fun initObserver() {
        super.initObserver()
        // One observer handles both flows: completeRegister for registration and
        // updateUserInfoSuccess for editing.
        vm?.liveData?.observe(this) { it ->
            it?.completeRegister?.let {
                if (it) {
                    showShortMsg("注册成功", this) {
                        // With the audit switch on, the user goes to MainActivity. Otherwise
                        // chooseType 1 leads to MainActivity and any other value to
                        // NewCoCheckTypeActivity with a TransBean whose aValue is "0". The
                        // non-audit branch also closes ChooseIdentityActivity; every branch posts
                        // a status "18" event and finishes.
                        if (isAuditSwitch(this)) {
                            ActivityUtils.startActivity(Intent(this, MainActivity::class.java))
                        } else {
                            if (chooseType != 1) {
                                val intent = Intent(this, NewCoCheckTypeActivity::class.java)
                                val bean = TransBean()
                                bean.aValue = "0"
                                intent.putExtra("data", bean as Serializable)
                                intent.putExtra("chooseUserType", chooseType)
                                ActivityUtils.startActivity(intent)
                                finish()
                            } else {
                                ActivityUtils.startActivity(Intent(this, MainActivity::class.java))
                            }
                            closeUpActivity()
                        }
                        val eventMessageBean = EventMessageBean()
                        eventMessageBean.status = "18"
                        EventBus.getDefault().post(eventMessageBean)
                        finish()
                    }
                }
            }
            // On success the activity finishes after the toast; the loader is hidden whenever this
            // field is present, true or false.
            it?.updateUserInfoSuccess?.let {
                if (it) {
                    showShortMsg("修改成功", this) {
                        ActivityUtils.finishActivity(this, true)
                    }
                }
                hideLoading2()
            }
        }
    }

    /**
     *  关闭上级页面
     */
    fun closeUpActivity() {
        // Finishes every ChooseIdentityActivity still in the activity stack.
        val activityList: List<Activity>? = ActivityUtils.getActivityList()
        if (activityList != null) {
            for (activity in activityList) {
                if (activity is ChooseIdentityActivity) {
                    ActivityUtils.finishActivity(activity)
                }
            }
        }
    }

    /**
     *  选择的身份
     */
    private var chooseType = -1

    /**
     * The mode is decided here: a MineBean under "KEY" means editing, and chooseType defaults to
     * -1 when "chooseUserType" is absent.
     */
    override fun initToolbar() {
        super.initToolbar()
        (intent.extras?.get("KEY") as? MineBean)?.let { mineBean = it }
        chooseType = intent.getIntExtra("chooseUserType", -1)
        if (!isUpdateInfo()) {
            //完善信息
            if (chooseType == -1) {
                // With no identity chosen, the back button is made invisible; back still routes
                // through jumpPage.
                commonBack?.inVisible()
            } else {
                commonBack?.visible()
            }
            commonBack?.singleClickListener {
                jumpPage()
            }

           // With the audit switch on, a plain title is shown. Otherwise the header gets selected
           // states and a right title based on chooseType (1, 2 or 3), and other values leave it
           // unchanged.
           if (isAuditSwitch(this)){
               commonTvCenterTitle.text = "完善信息"
               commonTvCenterTitle.setTextColor(Color.parseColor("#333333"))
               commonTvCenterTitle.textSize = 18f
               commonTvLeftTitle.gone()
               commonTvRightTitle.gone()
               commonLine1.gone()
               commonLine2.gone()
           }else{
               commonTvLeftTitle.isSelected = true
               commonTvCenterTitle.isSelected = true
               commonLine1.isSelected = true

               when (chooseType) {
                   1 -> {
                       //八字财富值
                       commonTvRightTitle.text = "八字财富值"
                       selectBirthday.text = "点击选择，可查看财富值"
                   }
                   2 -> {
                       commonTvRightTitle.text = "赠送答题次数"
                       selectBirthday.text = "点此选择"
                   }
                   3 -> {
                       commonTvRightTitle.text = "免费入驻接单"
                       selectBirthday.text = "点此选择"
                   }
                   else -> {

                   }
               }
           }

            //渠道
            val systemInfoData = getSystemInfoData(this)
            // Channel chips are built only when the system info lists at least one channel.
            val userSelectQudao = systemInfoData?.UserSelectQudao
            if (userSelectQudao != null && userSelectQudao.size > 0) {
                channel_layout?.visible()

                // Three chips per row: if getDp(63) gives 189 on a 1080-pixel-wide screen, each
                // chip is (1080 - 189) / 3 = 297 wide.
                val w = (getScreenWidth(this) - getDp(63)) / 3
                val h = getDp(35)

                if (channel_flexbox != null) {
                    // Old chips are cleared so that a second call does not duplicate them.
                    if (channel_flexbox.childCount > 0) {
                        channel_flexbox.removeAllViews()
                    }
                }

                userSelectQudao?.forEachIndexed { index, qudaoBean ->
                    val myTextView = MyTextView(this)
                    // Adding the view first lets FlexboxLayout give it its own LayoutParams, which
                    // the casts below depend on.
                    channel_flexbox.addView(myTextView)
                    (myTextView.layoutParams as FlexboxLayout.LayoutParams).width = w
                    (myTextView.layoutParams as FlexboxLayout.LayoutParams).height = h
                    myTextView.gravity = Gravity.CENTER
                    myTextView.textSize = 13f
                    myTextView.text = "${qudaoBean?.name}"
                    myTextView.setTextColor(ContextCompat.getColor(this,
                        R.color.aeaeae))
                    myTextView.layoutParams =
                        (myTextView.layoutParams as FlexboxLayout.LayoutParams?)
                    myTextView.setBackgroundResource(R.drawable.channel_select_bg)

                    // Single choice: every chip is cleared and greyed, then this one is selected
                    // and colored and its value stored; taps within 300 ms are ignored.
                    myTextView.singleClickListener(300L){
                        channel_flexbox?.let { flexbox ->
                            flexbox.run {
                                for (i in 0 until childCount) {
                                    val view = getChildAt(i)
                                    if (view is MyTextView) {
                                        view.isSelected = false
                                        view.setTextColor(ContextCompat.getColor(this@CompleteRegisterActivity,
                                            R.color.aeaeae))
                                    }
                                }
                            }
                        }

                        myTextView.isSelected = true
                        myTextView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary))
                        channelValue = qudaoBean?.value ?: ""
                    }
                }
            }
        } else {
            //编辑信息
            Log.e("aaaaa", "aaaaa")
            // Edit mode hides the channel and referral-code parts, shows address and avatar, and
            // hides the enter button, so submit() is never reached here.
            channel_layout?.gone()
            address_layout.visible()
            address_layout_line.visible()
            commonBack?.visible()
            commonBack?.singleClickListener {
                jumpPage()
            }
            if (isAuditSwitch(this)){
                commonTvCenterTitle?.text = "个人信息"
                commonTvCenterTitle.setTextColor(Color.parseColor("#333333"))
                commonTvCenterTitle.textSize = 18f
                // With the audit switch on, the toolbar's right text becomes the submit action,
                // which goes through updateUserInfo.
                commonRightTv?.visible()
                commonRightTv?.text = "提交"
                commonRightTv?.singleClickListener {
                    updateUserInfo()
                }
            }else{
                commonTvLeftTitle.isSelected = true
                commonTvCenterTitle.isSelected = true
                commonLine1.isSelected = true
            }
            img_layout?.visible()
            register_code_layout?.gone()
            enter.gone()

            image_head?.loadAvatar(mineBean?.photoURL?.fullImageUrl())

            if (!TextUtils.isEmpty(mineBean?.nickName)) {
                registerName.setText(mineBean?.nickName ?: "")
                // Places the cursor after the loaded nickname unless the user is master.
                if (!getIS_MASTER(this)) registerName.setSelection(mineBean?.nickName?.length
                    ?: 0)
            }

            if (!TextUtils.isEmpty(mineBean?.birthday)) {
                // Loaded from the stored birthday; the label adds a second line with the lunar
                // date when one is stored.
                nsBean = MyTimeUtils.NSStringBean(
                    "",
                    mineBean?.birthday ?: "",
                    "",
                    mineBean?.lunarBirthday.toString()
                )
                if (TextUtils.isEmpty(mineBean?.lunarBirthday)) {
                    selectBirthday.text = nsBean?.solarCalendarString
                } else {
                    selectBirthday.text =
                        nsBean?.solarCalendarString + "\n" + nsBean?.lunarCalendarString2
                }
                selectBirthday.setTextColor(Color.parseColor("#333333"))
            }

            // City is added only after area, and county only after city; with area "A" and city
            // "B" but no county, the text is "A、B".
            if (!TextUtils.isEmpty(mineBean?.area)) {
                addressStr = mineBean?.area.toString()
                if (!TextUtils.isEmpty(mineBean?.city)) {
                    addressStr = mineBean?.area + "、" + mineBean?.city
                    if (!TextUtils.isEmpty(mineBean?.county)) {
                        addressStr = mineBean?.area + "、" + mineBean?.city + "、" + mineBean?.county
                    }
                }
                address.text = addressStr
                address.setTextColor(Color.parseColor("#333333"))
            }
            // Master users can't edit the nickname, and focus moves to the avatar row.
            if (getIS_MASTER(this)) {
                registerName.isEnabled = false
                registerName.isClickable = false
                registerName.rFocus(false)
                img_layout.rFocus(true)
            }
        }

    }

    /**
     * 提交更新用户数据，上传文件/图片
     */
    private fun updateUserInfo() {
        // A picked image is uploaded first; without one, the changes are sent straight away.
        if (imagePath != null) {
            // A picked image is uploaded again here, even if takepictures already uploaded it, and
            // the observer then calls up() with the returned path.
            showLoading2()
            isSubmitPending = true
            imageUploadViewModel?.uploadImage(File(imagePath ?: ""), "2")
        } else {
            showLoading2()
            up()
        }
    }

    /**
     * Edit mode holds exactly when initToolbar found a MineBean in the intent.
     */
    private fun isUpdateInfo(): Boolean = mineBean != null

    /**
     * Back goes through jumpPage, so it always opens another screen before finishing.
     */
    override fun onBackPressed() {
        jumpPage()
    }

    /**
     * With the audit switch on, the user returns to MainActivity, otherwise to
     * ChooseIdentityActivity; this activity then finishes.
     */
    private fun jumpPage() {
        if (isAuditSwitch(this)) {
            ActivityUtils.startActivity(Intent(this, MainActivity::class.java))
        } else {
            ActivityUtils.startActivity(ChooseIdentityActivity::class.java)
        }
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_complete_register
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    /** --------------------------储存权限及拍照功能------------------------------------- */
    fun requestPermission() {
        // Camera plus storage read and write are requested together; the picker opens only when
        // all three are granted.
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onExplainRequestReason { _, _ -> }
            .request { allGranted, grantedList, deniedList -> //同意
                if (allGranted) {
                    takepictures()
                } else { //拒绝
                    if (deniedList != null && deniedList.size > 0) {
                        // These flags are true when the permission was NOT denied. Denying only
                        // CAMERA gives false and true, so the message lists only the camera line;
                        // denying only WRITE_EXTERNAL_STORAGE leaves both true and returns with no
                        // dialog.
                        val cameraAlert = !deniedList.contains(Manifest.permission.CAMERA)
                        val accessMediaAlert =
                            !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        if (cameraAlert && accessMediaAlert) return@request
                        val alertBuilder = StringBuilder()
                            .append("您拒绝了如下权限")
                            .append(if (cameraAlert) "" else "\n*拍照权限")
                            .append(if (accessMediaAlert) "" else "\n*照片读取权限")
                            .append("\n如需更换头像请重新赋予权限")
                        CommonDialog.instance.also {
                            it.showInActivity(this)
                            it.title(alertBuilder.toString())
                            it.enterText("去设置")
                            it.cancelText("取消")
                            // Enter opens the app's system settings, and any failure there is
                            // ignored. Cancel just closes.
                            it.setOnClick { index ->
                                when (index) {
                                    DIALOG_ENTER -> {
                                        try {
                                            PermissionUtils.launchAppDetailsSettings()
                                        } catch (e: Exception) {
                                        }
                                    }
                                    DIALOG_CANCEL -> {
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }


    /**
     * Opens a single-image picker with camera, preview, square crop and compression.
     */
    private fun takepictures() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE) // 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
            .isWeChatStyle(true) // 是否开启微信图片选择风格
            .isPreviewImage(true) // 是否可预览图片
            .isCamera(true) // 是否显示拍照按钮
            .isEnableCrop(true)
            .isCompress(true)
            .withAspectRatio(1, 1)
            .minimumCompressSize(1)
            .isPageStrategy(false)
            .queryMaxFileSize(5f)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    // Only a result with exactly one item is used; the cropped path is preferred
                    // and the compressed path is the fallback.
                    if (result.size == 1) {
                        val media = result[0]
                        if (media != null) {
                            imagePath =
                                if (TextUtils.isEmpty(media.cutPath)) media.compressPath else media.cutPath
                            image_head.loadAvatar(imagePath ?: "")
                            // The upload starts right after picking, so the observer can store the
                            // returned path before anything is submitted; imagePath stays set, so
                            // updateUserInfo uploads once more.
                            if (imagePath != null) {
                                imageUploadViewModel
                                    ?.uploadImage(File(imagePath ?: ""), "2")
                            }
                        }
                    }
                }

                override fun onCancel() {}
            })
    }
}
