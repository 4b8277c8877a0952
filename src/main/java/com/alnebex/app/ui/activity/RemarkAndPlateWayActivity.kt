/*
 * Shows a two-tab screen for one reading, passed in as a TransBean. The first tab edits facts
 * about the person it concerns: phone, job, schooling, wealth, marriage, health, family, notes, a
 * photo and year-tagged events. The second tab writes a note with an optional public summary.
 * fetchData fills the picker lists, then asks MineViewModel for system info and PlateViewModel for
 * the saved remark. initObserver pours the returned RemarkResultBean into the views. Picker
 * choices live in the *Mark fields and the uploaded photo URL in netWorkImagePath1; both save
 * buttons read this state back into maps sent through PlateViewModel.
 */
package com.alnebex.app.ui.activity

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.NewShareDialog
import com.alnebex.app.entity.MarkBean
import com.alnebex.app.entity.RemarkResultBean
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.entity.TimeEvent
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import com.tencent.smtt.sdk.WebSettings
import kotlinx.android.synthetic.main.activity_remark_and_plate_way.*
import java.util.Calendar
import java.io.File

class RemarkAndPlateWayActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Read from the "data" extra; aValue is sent as plid when loading and saving the remark,
     * bValue and canshu go into the note as title and ppinfo.
     */
    private var mTransBean: TransBean? = null
    /**
     * Stays null until the remark load returns; its termID, pLID and timeEvent feed both saves,
     * and any of them that is null is dropped from the request map.
     */
    private var remarkBean: RemarkResultBean? = null
    /**
     * 0 is the info tab and 1 the note tab; it starts at 0, so the switchTitle(0) call in
     * onCreateV changes nothing and the views keep the layout's own initial state.
     */
    private var switchTitleType = 0

    override fun fetchData() {
        super.fetchData()
        // The loading cover over mLlMainLayout is only removed by the remark result in
        // initObserver.
        showViewLoadSir(mLlMainLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        // initData must have filled the option lists before any picker in initListener is opened.
        initData()
        // The result arrives in the mineViewModel observer set up in onCreateV and supplies the
        // share texts used by showShareDialog.
        mineViewModel.loadSystemInfo()
        getRemarkDetails()

    }

    /**
     * Builds the lookup from aValue as a string; the answer comes back through getVm()'s liveData
     * and is handled in initObserver.
     */
    private fun getRemarkDetails() {
        val map = HashMap<String, String>()
        map["plid"] = mTransBean?.aValue.toString()
        getVm()?.getPlateRemark(map)
    }

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        // One emission carries a bean with three optional parts, each checked on its own, so a
        // single result can trigger more than one of the blocks below.
        getVm()?.liveData?.observe(this) {
            it?.apply {
                remarkResultBean?.let {
                    hideViewLoadSir()
                    remarkBean = it
                    // Any exception while filling the views is swallowed, leaving the form partly
                    // filled rather than crashing.
                    try {
                        showRemark()
                    } catch (e: Exception) {
                    }
                }
            }
            it?.apply {
                operateNoteBean?.let {
                    // Only a true operateNoteBean, from the note save, shows the message and
                    // closes; false does nothing.
                    if (it) {
                        showShortMsg("保存成功")
                        finish()
                    }
                }

            }
            it?.apply {
                // Any non-null emptyBean counts as success and closes the screen, whatever its
                // contents.
                emptyBean?.let {
                    ToastUtils.showShort("记录成功")
                    finish()
                }
            }
        }
    }

    /**
     * Each info field is set only when the server value is non-empty, so blank values leave the
     * current text alone. Job, schooling, finance and marriage are also copied into the *Mark
     * fields, so saving again without opening a picker resends them. Title and content are cleared
     * when missing.
     */
    private fun showRemark() {
        if (!TextUtils.isEmpty(remarkBean?.cellPhone)) {
            mEtPhone.setText(remarkBean?.cellPhone)
        }
        if (!TextUtils.isEmpty(remarkBean?.job)) {
            mEtWork.setText(remarkBean?.job)
            jobMark = remarkBean?.job ?: ""
        }
        if (!TextUtils.isEmpty(remarkBean?.schooling)) {
            mEtSchool.setText(remarkBean?.schooling)
            schoolMark = remarkBean?.schooling ?: ""
        }
        if (!TextUtils.isEmpty(remarkBean?.finance)) {
            mEtMoney.setText(remarkBean?.finance)
            moneyMark = remarkBean?.finance ?: ""
        }
        if (!TextUtils.isEmpty(remarkBean?.marryInfo)) {
            mEtMarry.setText(remarkBean?.marryInfo)
            marryMark = remarkBean?.marryInfo ?: ""
        }

        if (!TextUtils.isEmpty(remarkBean?.healthy)) {
            mEtBody.setText(remarkBean?.healthy)
        }

        if (!TextUtils.isEmpty(remarkBean?.family)) {
            mEtFriends.setText(remarkBean?.family)
        }

        if (!TextUtils.isEmpty(remarkBean?.remark)) {
            mEtOther.setText(remarkBean?.remark)
        }
        if (!TextUtils.isEmpty(remarkBean?.photoURL)) {
            // Keeping the loaded URL in netWorkImagePath1 means a save that does not touch the
            // photo sends the same URL back as photourl.
            netWorkImagePath1 = remarkBean?.photoURL!!
            mIvAddPic1.loadNormal(netWorkImagePath1)
            mIvDeletePic1.visible()
        }else{
            mIvAddPic1.loadNormal(R.mipmap.hd_ft_zp)
            mIvDeletePic1.gone()
        }
        // The web view is shown only when a ppURL exists and is loaded with it each time the
        // remark arrives.
        if(TextUtils.isEmpty(remarkBean?.ppURL)){
            mWebView.gone()
        }else{
            mWebView.visible()
            mWebView.loadUrl(remarkBean?.ppURL)
        }

        //时间事件
        remarkBean?.timeEvent?.let { timeEvents ->
            if (!timeEvents.isNullOrEmpty()) {
                // Only events with both a time and a text become rows. Rows are appended to
                // whatever mLlMarkLayout already holds.
                timeEvents.forEach { timeEvent ->
                    if (timeEvent.time != null && timeEvent.text != null) {
                        createMarkLayout(timeEvent.time!!, timeEvent.text!!)
                    }

                }
            }
        }
        // Only the exact string "1" makes the note public; "0", null or anything else makes it
        // private.
        isPublic = TextUtils.equals("1", remarkBean?.isOpen)
        mIvPublic.isSelected = isPublic
        if (!TextUtils.isEmpty(remarkBean?.summary)) {
            mEtTitle.setText(remarkBean?.summary)
        } else {
            mEtTitle.setText("")
        }


        if (!TextUtils.isEmpty(remarkBean?.content)) {
            mEtContent.setText(remarkBean?.content)
        } else {
            mEtContent.setText("")
        }
    }

    /**
     * Each picker is built anew on every tap in initListener and is uninitialized until its field
     * is first tapped.
     */
    lateinit var jobOptions: OptionsPickerView<String>
    lateinit var schoolOptions: OptionsPickerView<String>
    lateinit var moneyOptions: OptionsPickerView<String>
    lateinit var marryOptions: OptionsPickerView<String>
    lateinit var yearOptions: OptionsPickerView<String>
    /**
     * Each MarkBean's content is copied into the matching *OptionsItems list; the picker's
     * returned index points into that string list, not into these beans.
     */
    private val jobList = arrayListOf<MarkBean>()
    private val schoolList = arrayListOf<MarkBean>()
    private val moneyList = arrayListOf<MarkBean>()
    private val marryList = arrayListOf<MarkBean>()
    private val yearList = arrayListOf<String>()

    /**
     * Hold the currently chosen value for each picker field; empty means neither a picker choice
     * nor a loaded value, and that empty string is sent as-is on save.
     */
    var jobMark = ""
    var schoolMark = ""
    var moneyMark = ""
    var marryMark = ""

    var jobOptionsItems: MutableList<String> = mutableListOf()
    var schoolOptionsItems: MutableList<String> = mutableListOf()
    var moneyOptionsItems: MutableList<String> = mutableListOf()
    var marryOptionsItems: MutableList<String> = mutableListOf()
    var yearOptionsItems: MutableList<String> = mutableListOf()

    /**
     * Only appends, so it relies on being called once, from fetchData.
     */
    private fun initData() {
        jobList.add(MarkBean("未知", 0))
        jobList.add(MarkBean("经商", 0))
        jobList.add(MarkBean("从政", 0))
        jobList.add(MarkBean("教师", 0))
        jobList.add(MarkBean("职工", 0))
        jobList.add(MarkBean("农民", 0))
        jobList.add(MarkBean("医生", 0))
        jobList.add(MarkBean("设计师", 0))
        jobList.add(MarkBean("军警", 0))
        jobList.add(MarkBean("律师", 0))
        jobList.add(MarkBean("销售", 0))

        jobList.forEach {
            jobOptionsItems.add(it.content ?: "")
        }


        schoolList.add(MarkBean("未知", 0))
        schoolList.add(MarkBean("小学", 0))
        schoolList.add(MarkBean("初中", 0))
        schoolList.add(MarkBean("高中", 0))
        schoolList.add(MarkBean("专科", 0))
        schoolList.add(MarkBean("本科", 0))
        schoolList.add(MarkBean("研究生", 0))
        schoolList.add(MarkBean("博士", 0))


        schoolList.forEach {
            schoolOptionsItems.add(it.content ?: "")
        }

        moneyList.add(MarkBean("未知", 0))
        moneyList.add(MarkBean("20万以下", 0))
        moneyList.add(MarkBean("20-100万", 0))
        moneyList.add(MarkBean("100-1000万", 0))
        moneyList.add(MarkBean("1000-5000万", 0))
        moneyList.add(MarkBean("5000-10000万", 0))
        moneyList.add(MarkBean("1亿以上", 0))
        moneyList.add(MarkBean("负债", 0))


        moneyList.forEach {
            moneyOptionsItems.add(it.content ?: "")
        }

        marryList.add(MarkBean("未知", 0))
        marryList.add(MarkBean("未婚", 0))
        marryList.add(MarkBean("已婚", 0))
        marryList.add(MarkBean("一婚", 0))
        marryList.add(MarkBean("二婚", 0))
        marryList.add(MarkBean("三婚", 0))
        marryList.add(MarkBean("离异", 0))
        marryList.add(MarkBean("丧偶", 0))
        marryList.add(MarkBean("同性", 0))


        marryList.forEach {
            marryOptionsItems.add(it.content ?: "")
        }
        // Produces 100 years newest first: in year Y, index 0 is Y and index 99 is Y-99.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR) // 获取当前年份
        yearList.add(currentYear.toString())
        for (i in 1..99) {
            yearList.add((currentYear - i).toString())
        }


        yearList.forEach {
            yearOptionsItems.add(it)
        }
    }

    /**
     * Keys off the uploaded URL only, so a picked local image that has not finished uploading
     * shows no delete button.
     */
    private fun showDeleteLayout() {
        if (TextUtils.isEmpty(netWorkImagePath1)) {
            mIvDeletePic1.gone()
        } else {
            mIvDeletePic1.visible()
        }
    }


    val imageUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }

    /**
     * Local path of the image picked from the gallery; the upload observer ignores results while
     * this is empty, so a result arriving after a delete is dropped.
     */
    var imagePath1 = ""

    /**
     * Remote URL from either the upload result or the loaded remark; this, not imagePath1, is what
     * the save sends.
     */
    private var netWorkImagePath1 = ""


    private val mineViewModel: MineViewModel by lazy { MineViewModel() }

    private var system: SystemInfoBean? = null

    /**
     * Starts public but is overwritten by showRemark from the server's isOpen.
     */
    private var isPublic = true  //true表示公开  false表示不公开

    override fun onCreateV(savedInstanceState: Bundle?) {

        // The two-tab header replaces the common title bar and its divider line.
        mLlSwitchTitle?.visible()
        toolbarLine?.gone()
        commonTitle?.gone()

        switchTitle(0)
        initWebView()
        initListener()



        // Ends the loading shown when the upload started and displays the returned path as the new
        // picture.
        imageUploadViewModel.liveData.observe(this) {
            if (TextUtils.isEmpty(imagePath1)) {
                return@observe
            }
            hideLoading2()
            netWorkImagePath1 = it?.path.toString()
            mIvAddPic1.loadNormal(netWorkImagePath1)
            showDeleteLayout()
        }

        // Loading is hidden only when systemInfo is present; other emissions on this LiveData are
        // ignored.
        mineViewModel.liveData.observe(this) {
            it?.apply {
                if (it.systemInfo != null) {
                    hideLoading2()
                    system = systemInfo
                }
            }
        }
    }

    /**
     * Does nothing when the tab is already selected. The selected tab gets a warm 18sp title and
     * its indicator, and the other tab gets grey 17sp. Tab 0 shows the scrolling form and mTvSave;
     * tab 1 shows the note layout, its save button and the share icon. The public icon is
     * refreshed from isPublic on every switch.
     */
    private fun switchTitle(type: Int) {
        if (switchTitleType != type) {
            switchTitleType = type
            mTvTrueInfo.setTextColor(Color.parseColor(if (switchTitleType == 0) "#F3C197" else "#B0B0B0"))
            mTvTrueInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (switchTitleType == 0) 18.0f else 17.0f)
            mIvTrueInfo.visibility = if (switchTitleType == 0) View.VISIBLE else View.INVISIBLE
            mTvPlateWay.setTextColor(Color.parseColor(if (switchTitleType == 1) "#F3C197" else "#B0B0B0"))
            mTvPlateWay.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (switchTitleType == 1) 18.0f else 17.0f)
            mIvPlateWay.visibility = if (switchTitleType == 1) View.VISIBLE else View.INVISIBLE
            commonRightImageLayout.visibility = if (switchTitleType == 1) View.VISIBLE else View.GONE
            //左侧
            scrollView.visibility = if (switchTitleType == 0) View.VISIBLE else View.GONE
            mTvSave.visibility = if (switchTitleType == 0) View.VISIBLE else View.GONE
            //右侧
            mLlRightLayout.visibility = if (switchTitleType == 1) View.VISIBLE else View.GONE
            mTvRightSave.visibility = if (switchTitleType == 1) View.VISIBLE else View.GONE

            mTvDivider.text = if (switchTitleType == 0) "求测者信息" else "记录灵感"
            mIvPublic.isSelected = isPublic
        }
    }


    /**
     * Camera and both storage permissions must all be granted; if any is denied, nothing further
     * happens and no message is shown.
     */
    fun requestPermission() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "需要相机和存储权限", "确定", "取消")
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    //选择图片后上传
                    PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            // Only the first pick's real path is used, at most one is allowed; an
                            // empty path starts neither the loading nor an upload.
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                imagePath1 = result?.firstOrNull()?.realPath ?: ""
                                if (!TextUtils.isEmpty(imagePath1)) {
                                    showLoading2()
                                    imageUploadViewModel.uploadImage(File(imagePath1))
                                }
                            }

                            override fun onCancel() {
                            }
                        })
                }
            }
    }


    private fun initListener() {
        //公开点击
        mLlPublic.setOnClickListener {
            // Only toggles local state; the choice is sent with the next note save.
            isPublic = !isPublic
            mIvPublic.isSelected = isPublic
        }

        mTvRightSave.singleClickListener {
            val mTitle = mEtTitle.text.toString()
            // A summary is required only for public notes; content is always required. For
            // example, private with an empty title and content "abc" passes and sends open "0"
            // with no summary.
            if (isPublic && TextUtils.isEmpty(mTitle)) {
                showShortMsg("请输入推荐语")
                return@singleClickListener
            }
            val mContent = mEtContent.text.toString()
            if (TextUtils.isEmpty(mContent)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }
            val map = HashMap<String, Any?>()
            map["type"] = "1"
            map["kind"] = "2"
            map["termid"] = remarkBean?.termID
            if (isPublic) {
                map["summary"] = mTitle
                map["open"] = "1"
            } else {
                map["open"] = "0"
            }
            map["content"] = mContent
            //将题目保存到title
            map["title"] = mTransBean?.bValue
            //占卜信息保存到ppinfo
            map["ppinfo"] = mTransBean?.canshu
            //将单据ID保存到logid
            map["logid"] = remarkBean?.pLID

            // Null values are filtered out first, which is what makes the cast to a non-null map
            // hold.
            getVm()?.operateNoteAndOther(map.filterValues { it != null } as Map<String, Any>)
        }
        //右上角图标点击
        commonRightImageLayout.singleClickListener { showShareDialog() }

        //插画点击
        mIvAddPic1.singleClickListener { requestPermission() }
        // Clears both paths and resets the placeholder; the server only learns of the removal on
        // the next info save, which then sends photourl as an empty string.
        mIvDeletePic1.singleClickListener {
            imagePath1 = ""
            netWorkImagePath1 = ""
            mIvAddPic1.setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }

        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Counts the trimmed length, so "  ab " shows 2; the text is read from mEtContent
            // rather than from s, which holds the same content.
            override fun afterTextChanged(s: Editable?) {
                val text = mEtContent.text.toString().trim()
                if (text.isNotEmpty()) {
                    mTvRightNum.text = text.length.toString()
                } else {
                    mTvRightNum.text = "0"
                }
            }
        })
        //求测者信息
        mLlTrueInfo.setOnClickListener { switchTitle(0) }
        //记录灵感
        mLlPlateWay.setOnClickListener { switchTitle(1) }
        //左侧
        //职业
        mEtWork?.singleClickListener {
            // The returned options1 indexes jobOptionsItems; the choice is kept in jobMark for
            // saving and shown in the field.
            jobOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                jobMark = jobOptionsItems[options1]
                mEtWork.setText(jobMark)
            }.build()
            jobOptions.setPicker(jobOptionsItems)
            jobOptions.show()
        }
        //学历
        mEtSchool?.singleClickListener {
            schoolOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                schoolMark = schoolOptionsItems[options1]
                mEtSchool.setText(schoolMark)
            }.build()
            schoolOptions.setPicker(schoolOptionsItems)
            schoolOptions.show()
        }
        //财富
        mEtMoney?.singleClickListener {
            moneyOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                moneyMark = moneyOptionsItems[options1]
                mEtMoney.setText(moneyMark)
            }.build()
            moneyOptions.setPicker(moneyOptionsItems)
            moneyOptions.show()
        }
        //婚姻
        mEtMarry?.singleClickListener {
            marryOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                marryMark = marryOptionsItems[options1]
                mEtMarry.setText(marryMark)
            }.build()
            marryOptions.setPicker(marryOptionsItems)
            marryOptions.show()
        }
        //时间事件
        mLlAddYear?.singleClickListener {
            // Adds a row for the chosen year with empty text; choosing the same year twice adds
            // two rows.
            yearOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                createMarkLayout(yearOptionsItems[options1], "")
            }.build()
            yearOptions.setPicker(yearOptionsItems)
            yearOptions.show()
        }
        //保存
        mTvSave?.singleClickListener {
            val mPhone = mEtPhone.text.toString().trim()
            val mBody = mEtBody.text.toString().trim()
            val mFriends = mEtFriends.text.toString().trim()
            val mOther = mEtOther.text.toString().trim()
            // The event list is rebuilt from the rows on screen, in view order, every time; when
            // remarkBean is null the list stays null and timeevent is left out of the request.
            if (remarkBean?.timeEvent == null) {
                remarkBean?.timeEvent = arrayListOf()
            }
            remarkBean?.timeEvent?.clear()
            if (mLlMarkLayout.childCount > 0) {
                repeat(mLlMarkLayout.childCount) {
                    val markLayout = mLlMarkLayout.getChildAt(it)
                    val timeEvent = TimeEvent()
                    val mTvYear = markLayout.findViewById<MyTextView>(R.id.mTvYear)
                    // The year is taken as displayed and the row text is trimmed, so a row left
                    // blank is still sent with an empty text.
                    timeEvent.time = mTvYear.text.toString()
                    val mEtOther = markLayout.findViewById<MyEditText>(R.id.mEtOther)
                    timeEvent.text = mEtOther.text.toString().trim()
                    remarkBean?.timeEvent?.add(timeEvent)
                }
            }
            val map = HashMap<String, Any?>()
            map["cellphone"] = mPhone
            map["plid"] = mTransBean?.aValue
            map["healthy"] = mBody
            map["family"] = mFriends
            map["remark"] = mOther
            map["job"] = jobMark
            map["schooling"] = schoolMark
            map["finance"] = moneyMark
            map["marryinfo"] = marryMark
            // An empty string rather than omission is sent when there is no photo, so the photourl
            // key is always present.
            if (!TextUtils.isEmpty(netWorkImagePath1)) {
                map["photourl"] = netWorkImagePath1
            } else {
                map["photourl"] = ""
            }
            map["timeevent"] = remarkBean?.timeEvent
            getVm()?.submitRemark(map.filterValues { it != null } as Map<String, Any>)
        }
    }

    //转发按钮点击
    private fun showShareDialog() {
        // show() runs before setShareData, and the share fields come from system, so they are null
        // if system info has not arrived yet. The shared content is the loaded remark content, not
        // unsaved edits.
        NewShareDialog.getInstance(this).apply {
            shareListener {
                // The callback may arrive after the activity is gone, and results are posted to
                // the UI thread; only code 1 shows a toast.
                if (!ActivityUtils.isActivityAlive(this@RemarkAndPlateWayActivity)){
                    return@shareListener
                }
                runOnUiThread {
                    if (it == 1) {
                        ToastUtils.showShort("分享成功")
                    }
                }
            }
            show()
            setShareData(
                system?.shareTitle,
                system?.shareDesc,
                null,
                system?.shareURL,
                system?.shareImage,
                remarkBean?.content
            )
        }
    }


    /**
     * Inflated with no parent, so the row only gets layout params once addView assigns the
     * LinearLayout defaults. Those are then copied and set to full width and 40dp height. The
     * scroll to the bottom is posted so it runs after the new row is laid out.
     */
    fun createMarkLayout(year: String, content: String) {
        val v = View.inflate(this, R.layout.layout_remark_item, null)
        val mTvYear: MyTextView = v.findViewById(R.id.mTvYear)
        val mEtOther: MyEditText = v.findViewById(R.id.mEtOther)
        mTvYear.text = year
        mEtOther.setText(content)
        mLlMarkLayout.addView(v)
        val layoutParams = v.layoutParams
        val params = LinearLayout.LayoutParams(layoutParams)
        params.width = LinearLayout.LayoutParams.MATCH_PARENT
        params.height = getDp(40)
        v.layoutParams = params
        scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
    }

    /**
     * Caching is off, so each loadUrl in showRemark fetches the page again; JavaScript is enabled
     * and this activity is exposed to the page as a JavaScript object.
     */
    private fun initWebView() {
        //获取WebSetting对象
        val settings = mWebView.settings

        settings.allowFileAccess = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.setSupportZoom(false)
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true

        // 设置WebView使用的默认文本编码。
        settings.defaultTextEncodingName = "utf-8"
        // 设置是否启用图像加载（即图像显示）。默认值为true。 加载页面后，可以将其打开。
        settings.loadsImagesAutomatically = true
        //设置加载进来的页面自适应手机屏幕
        settings.loadWithOverviewMode = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.javaScriptEnabled = true

        mWebView.addJavascriptInterface(this, "Gaorenhui")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_remark_and_plate_way
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

}
