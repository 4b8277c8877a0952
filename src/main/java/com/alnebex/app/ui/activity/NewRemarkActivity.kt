/*
 * Shows and edits a note attached to the record passed in the intent under "data", then submits it
 * through PlateViewModel. fetchData reads that TransBean, fills the fixed picker lists and asks
 * the view model for the existing note. The shared liveData observer then either fills the form
 * through showRemark or, when a reply carries emptyBean, reports success and closes. Job,
 * schooling, finance and marriage choices live in the *Mark fields, the uploaded photo URL in
 * netWorkImagePath1 and the year notes as inflated rows in mLlMarkLayout; the save handler reads
 * all three back into one map. Two title tabs switch between the main form and a second layout.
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
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.forEachIndexed
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.MarkBean
import com.alnebex.app.entity.RemarkResultBean
import com.alnebex.app.entity.TimeEvent
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_new_remark.*
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

//新的解盘笔记
class NewRemarkActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Its aValue is sent as "plid" both when loading and when saving the note; fetchData closes
     * the activity when it is absent.
     */
    private var mTransBean: TransBean? = null
    /**
     * Set only when a note detail arrives. Until then the save handler cannot attach its timeEvent
     * list, so "timeevent" is sent as null.
     */
    private var remarkBean: RemarkResultBean? = null

    /**
     * Each picker is built on the first tap of its field and then reused, so it keeps the item
     * list it was given at that moment.
     */
    internal lateinit var jobOptions: OptionsPickerView<String>
    internal lateinit var schoolOptions: OptionsPickerView<String>
    internal lateinit var moneyOptions: OptionsPickerView<String>
    internal lateinit var marryOptions: OptionsPickerView<String>
    internal lateinit var yearOptions: OptionsPickerView<String>

    /**
     * Source lists; initData copies only their content strings, with null turned into an empty
     * string, into the matching *OptionsItems lists.
     */
    private val jobList = ArrayList<MarkBean>()

    private val schoolList = ArrayList<MarkBean>()

    private val moneyList = ArrayList<MarkBean>()

    private val marryList = ArrayList<MarkBean>()

    /**
     * Year labels as strings, from the current year back 99 years.
     */
    private val yearList = ArrayList<String>()

    //点击标题后切换显示状态
    private var switchTitleType = 0

    /**
     * Chosen labels sent on save as job, schooling, finance and marryinfo. They start empty and
     * are filled either by a picker choice or by showRemark from the loaded note.
     */
    internal var jobMark = ""
    internal var schoolMark = ""
    internal var moneyMark = ""
    internal var marryMark = ""

    /**
     * Label lists handed to the pickers; a picker callback's options1 index is read back from the
     * same list, so their order must match what the picker shows.
     */
    var jobOptionsItems: MutableList<String> = ArrayList()
    var schoolOptionsItems: MutableList<String> = ArrayList()
    var moneyOptionsItems: MutableList<String> = ArrayList()
    var marryOptionsItems: MutableList<String> = ArrayList()
    var yearOptionsItems: MutableList<String> = ArrayList()

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("解盘笔记")
        //显示右侧按钮
        commonRightImageLayout?.visible()

        toolbarLine?.gone()
        //左右切换默认
        switchTitle(0)

        initListener()

        // Upload results are ignored while imagePath1 is empty, so a result arriving after the
        // delete button cleared the local path does not bring the photo back.
        imageUploadViewModel.liveData.observe(this, Observer {
            if (TextUtils.isEmpty(imagePath1)) return@Observer
            hideLoading2()
            netWorkImagePath1 = it.path.toString()
            mIvAddPic1.loadNormal(netWorkImagePath1)
            showDeleteLayout()
        })
    }

    /**
     * Gives the chosen tab the active style (white, 14sp, background shape) and the other the
     * inactive style (13sp, no background), then shows mLlMainLayout for 0 or mLlRightLayout for
     * 1. Asking for the current type returns at the guard without touching any view.
     */
    private fun switchTitle(type: Int) {
        //防止重复点击当前状态栏
        if (switchTitleType == type) return
        switchTitleType = type
        //切换颜色
        mTvCheckLeft.setTextColor(Color.parseColor(if (switchTitleType == 0) "#FFFFFF" else "#C8B997"))
        //切换字体大小
        mTvCheckLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (switchTitleType == 0) 14f else 13f)
        //切换背景
        mTvCheckLeft.background = if (switchTitleType == 0) resources.getDrawable(R.drawable.shape_jpbj_check_bg) else null

        mTvCheckRight.setTextColor(Color.parseColor(if (switchTitleType == 1) "#FFFFFF" else "#C8B997"))
        mTvCheckRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (switchTitleType == 1) 14f else 13f)
        mTvCheckRight.background = if (switchTitleType == 1) resources.getDrawable(R.drawable.shape_jpbj_check_bg) else null
        //切换显示
        mLlMainLayout.visibility = if (switchTitleType == 0) View.VISIBLE else View.GONE
        mLlRightLayout.visibility = if (switchTitleType == 1) View.VISIBLE else View.GONE
    }

    private fun initListener() {
        commonRightImageLayout.singleClickListener { }

        mIvAddPic1.singleClickListener { requestPermission() }
        // Clearing both the local and the remote path means the next save sends photourl as an
        // empty string and the upload observer ignores late results.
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

            // The counter shows the length after trimming, so "  ab " counts 2 and whitespace-only
            // input shows 0.
            override fun afterTextChanged(s: Editable?) {
                var input = mEtContent.text.toString()
                var realLength = input.trim()
                if (realLength.length > 0) {
                    mTvRightNum.text = realLength.length.toString()
                } else {
                    mTvRightNum.text = "0"
                }
            }
        })

        mTvCheckLeft.setOnClickListener {
            switchTitle(0)
        }
        mTvCheckRight.setOnClickListener {
            switchTitle(1)
        }

        // 选择器在首次点击时创建
        mEtWork?.singleClickListener {
            if (!::jobOptions.isInitialized) {
                jobOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                    jobMark = jobOptionsItems[options1]
                    mEtWork.setText(jobMark)
                }.build()
                jobOptions.setPicker(jobOptionsItems)
            }
            jobOptions.show()
        }
        mEtSchool?.singleClickListener {
            if (!::schoolOptions.isInitialized) {
                schoolOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                    schoolMark = schoolOptionsItems[options1]
                    mEtSchool.setText(schoolMark)
                }.build()
                schoolOptions.setPicker(schoolOptionsItems)
            }
            schoolOptions.show()
        }
        mEtMoney?.singleClickListener {
            if (!::moneyOptions.isInitialized) {
                moneyOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                    moneyMark = moneyOptionsItems[options1]
                    mEtMoney.setText(moneyMark)
                }.build()
                moneyOptions.setPicker(moneyOptionsItems)
            }
            moneyOptions.show()
        }
        mEtMarry?.singleClickListener {
            if (!::marryOptions.isInitialized) {
                marryOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                    marryMark = marryOptionsItems[options1]
                    mEtMarry.setText(marryMark)
                }.build()
                marryOptions.setPicker(marryOptionsItems)
            }
            marryOptions.show()
        }
        // Every pick appends a new row, even when a row for that year already exists; rows are
        // never merged.
        mLlAddYear?.singleClickListener {
            if (!::yearOptions.isInitialized) {
                yearOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                    createMarkLayout(yearOptionsItems[options1], "")
                }.build()
                yearOptions.setPicker(yearOptionsItems)
            }
            yearOptions.show()
        }

        mTvSave?.singleClickListener {
            val phone = mEtPhone.text.toString().trim()
            val body = mEtBody.text.toString().trim()
            val friends = mEtFriends.text.toString().trim()
            val other = mEtOther.text.toString().trim()
            // Replacing the list drops the events of the loaded note; the rows in mLlMarkLayout,
            // which include the loaded ones, are then read back in display order. When remarkBean
            // is null this assignment and the adds below do nothing.
            remarkBean?.timeEvent = ArrayList<TimeEvent>()
            if (mLlMarkLayout.childCount > 0) {
                mLlMarkLayout.forEachIndexed { index, view ->
                    val deleteLayout = view
                    val deleteModel = TimeEvent()
                    deleteModel.time =
                        deleteLayout.findViewById<com.alnebex.app.view.MyTextView>(R.id.mTvYear).text.toString()
                    // findViewById is called on the row, so this mEtOther is the row's own text
                    // field, not the activity's note field with the same id.
                    deleteModel.text = deleteLayout.findViewById<com.alnebex.app.view.MyEditText>(R.id.mEtOther).text.toString().trim()
                    remarkBean?.timeEvent?.add(deleteModel)
                }
            }

            val hashMap = HashMap<String, Any?>()
            hashMap["cellphone"] = phone
            hashMap["plid"] = mTransBean?.aValue
            hashMap["healthy"] = body
            hashMap.put("family", friends)
            hashMap.put("remark", other)
            hashMap.put("job", jobMark)
            hashMap.put("schooling", schoolMark)
            hashMap.put("finance", moneyMark)
            hashMap.put("marryinfo", marryMark)
            // Only a remote URL, from an upload or from the loaded note, is sent; a local path
            // that was never uploaded is not.
            if (!TextUtils.isEmpty(netWorkImagePath1)) {
                hashMap.put("photourl", netWorkImagePath1)
            } else {
                hashMap["photourl"] = ""
            }
            hashMap.put("timeevent", remarkBean?.timeEvent)
            // The reply arrives on vm.liveData, where initObserver closes the screen once it
            // carries emptyBean.
            vm?.submitRemark(hashMap as Map<String, Any>)
        }
    }

    /**
     * The delete button follows netWorkImagePath1 only, so it appears once an upload or the loaded
     * note supplies a URL.
     */
    private fun showDeleteLayout() {
        if (TextUtils.isEmpty(netWorkImagePath1)) {
            mIvDeletePic1.gone()
        } else {
            mIvDeletePic1.visible()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_remark
    }

    override fun createVm(): PlateViewModel = PlateViewModel()

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun fetchData() {
        super.fetchData()
        // The loading overlay covers mLlMainLayout until a note detail arrives and initObserver
        // hides it.
        showViewLoadSir(mLlMainLayout)
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
            return
        }

        // Picker labels are filled only after the intent check passes, and the note request goes
        // out after them.
        initData()
        getRemarkDetails()
    }

    private fun initData() {
        // 选项1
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

        for (mb in jobList) {
            jobOptionsItems.add(mb.content ?: "")
        }

        // 选项1
        schoolList.add(MarkBean("未知", 0))
        schoolList.add(MarkBean("小学", 0))
        schoolList.add(MarkBean("初中", 0))
        schoolList.add(MarkBean("高中", 0))
        schoolList.add(MarkBean("专科", 0))
        schoolList.add(MarkBean("本科", 0))
        schoolList.add(MarkBean("研究生", 0))
        schoolList.add(MarkBean("博士", 0))
        for (mb in schoolList) {
            schoolOptionsItems.add(mb.content ?: "")
        }

        // 选项1
        moneyList.add(MarkBean("未知", 0))
        moneyList.add(MarkBean("20万以下", 0))
        moneyList.add(MarkBean("20-100万", 0))
        moneyList.add(MarkBean("100-1000万", 0))
        moneyList.add(MarkBean("1000-5000万", 0))
        moneyList.add(MarkBean("5000-10000万", 0))
        moneyList.add(MarkBean("1亿以上", 0))
        moneyList.add(MarkBean("负债", 0))
        for (mb in moneyList) {
            moneyOptionsItems.add(mb.content ?: "")
        }

        // 选项1
        marryList.add(MarkBean("未知", 0))
        marryList.add(MarkBean("未婚", 0))
        marryList.add(MarkBean("已婚", 0))
        marryList.add(MarkBean("一婚", 0))
        marryList.add(MarkBean("二婚", 0))
        marryList.add(MarkBean("三婚", 0))
        marryList.add(MarkBean("离异", 0))
        marryList.add(MarkBean("丧偶", 0))
        marryList.add(MarkBean("同性", 0))
        for (mb in marryList) {
            marryOptionsItems.add(mb.content ?: "")
        }

        //获取当前年
        val date = Calendar.getInstance()
        // If the current year is Y, yearList becomes Y, Y-1, …, Y-99, 100 entries newest first, so
        // picker index 0 is the current year.
        val year = date[Calendar.YEAR]
        yearList.add(year.toString())
        for (i in 1..99) {
            yearList.add((year - i).toString())
        }
        for (mb in yearList) {
            yearOptionsItems.add(mb)
        }
    }

    private fun getRemarkDetails() {
        val hashMap = HashMap<String, String>()
        // fetchData has already made sure mTransBean is set; a null aValue still becomes the text
        // "null" through toString.
        hashMap.put("plid", mTransBean?.aValue.toString())
        vm?.getPlateRemark(hashMap)
    }

    override fun initObserver() {
        super.initObserver()
        // One liveData carries two kinds of reply, a note detail in remarkResultBean and a save
        // acknowledgement in emptyBean; both checks run on every emission.
        vm?.liveData?.observe(this, Observer {
            if (it?.remarkResultBean != null) {
                hideViewLoadSir()
                remarkBean = it.remarkResultBean
                // Any exception while filling the form, for example a tianGan or diZhi list with
                // fewer than four entries, is swallowed; fields set before the failure stay filled
                // and later ones keep their old content.
                try {
                    showRemark()
                } catch (e: Exception) {
                }
            }
            if (it != null && it.emptyBean != null) {
                ToastUtils.showShort("记录成功")
                finish()
            }
        })
    }

    private fun showRemark() {
        mIvHead?.loadNormal(remarkBean?.headPhoto)
        // The birthday keeps only the text before its first space, so "X Y" is shown as "X".
        mTvName.text = "姓名：${remarkBean?.trueName} 公历生日：${remarkBean?.birthday?.split(" ")?.get(0)}"
        // A null tianGan list shows the text "null", because toString is called on the null result
        // of the safe call.
        mTvText1.text = remarkBean?.tianGan?.get(0).toString()
        mTvText2.text = remarkBean?.tianGan?.get(1).toString()
        mTvText3.text = remarkBean?.tianGan?.get(2).toString()
        mTvText4.text = remarkBean?.tianGan?.get(3).toString()

        mTvText5.text = remarkBean?.diZhi?.get(0).toString()
        mTvText6.text = remarkBean?.diZhi?.get(1).toString()
        mTvText7.text = remarkBean?.diZhi?.get(2).toString()
        mTvText8.text = remarkBean?.diZhi?.get(3).toString()

        if (!TextUtils.isEmpty(remarkBean?.cellPhone)) {
            mEtPhone.setText(remarkBean?.cellPhone)
        }

        // Empty server values leave the field and its mark as they are; a non-empty value also
        // sets the mark, so saving without touching the picker sends it back.
        if (!TextUtils.isEmpty(remarkBean?.job)) {
            jobMark = remarkBean?.job ?: ""
            mEtWork.setText(jobMark)
        }

        if (!TextUtils.isEmpty(remarkBean?.schooling)) {
            schoolMark = remarkBean?.schooling ?: ""
            mEtSchool.setText(schoolMark)
        }

        if (!TextUtils.isEmpty(remarkBean?.finance)) {
            moneyMark = remarkBean?.finance ?: ""
            mEtMoney.setText(moneyMark)
        }

        if (!TextUtils.isEmpty(remarkBean?.marryInfo)) {
            marryMark = remarkBean?.marryInfo ?: ""
            mEtMarry.setText(marryMark)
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
            // Storing the loaded URL makes a save resend it without a new upload.
            netWorkImagePath1 = remarkBean?.photoURL!!
            mIvAddPic1.loadNormal(netWorkImagePath1)
            mIvDeletePic1.visible()
        } else {
            mIvAddPic1.loadNormal(R.mipmap.hd_ft_zp)
            mIvDeletePic1.gone()
        }

        // Rows are created only for events whose time and text are both non-null; others are
        // skipped and, since save rebuilds the list from the rows, dropped on the next save.
        if (!remarkBean?.timeEvent.isNullOrEmpty()) {
            remarkBean?.timeEvent?.forEach {
                val time = it.time
                val text = it.text
                if (time != null && text != null) {
                    createMarkLayout(time, text)
                }
            }
        }
    }

    /**
     * Asks for camera and storage permissions. When denied permissions can be explained, a dialog
     * shows the reason with confirm and cancel buttons; the outcome goes to
     * NewRemarkActivityPermissionCallback.
     */
    internal fun requestPermission() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason { scope, deniedList ->
                val message = "使用图片选择功能需要您同意以下权限"
                scope.showRequestReasonDialog(deniedList, message, "确定", "取消")
            }
            .request(NewRemarkActivityPermissionCallback(this))
    }

    /**
     * Local path of the chosen image; it gates the upload observer and is cleared by the delete
     * button.
     */
    internal var imagePath1 = ""

    /**
     * Created on first access, which happens in onCreateV when its observer is registered.
     */
    internal val imageUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }

    /**
     * Remote photo URL from an upload or the loaded note; it is the value sent as photourl and
     * decides whether the delete button shows.
     */
    private var netWorkImagePath1 = ""

    /**
     * Inflates one year row with the year label and its text, appends it to mLlMarkLayout, fixes
     * its size and scrolls to the bottom. Used both for picker choices and for events of the
     * loaded note, and save reads the rows back in this order.
     */
    internal fun createMarkLayout(year: String, content: String) {
        val content_view = View.inflate(this, R.layout.layout_remark_item, null)
        val mTvYear = content_view.findViewById<MyTextView>(R.id.mTvYear)
        val mEtOther = content_view.findViewById<MyEditText>(R.id.mEtOther)
        mTvYear.text = year
        mEtOther.setText(content)

        // Must come before the layout params are read: inflating without a parent leaves
        // layoutParams null, and addView fills in the LinearLayout default that the copy
        // constructor below reads.
        mLlMarkLayout.addView(content_view)

        val childParams = LinearLayout.LayoutParams(content_view.layoutParams)
        childParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Each row gets a fixed height of 40 passed through getDp, while the width fills the
        // container.
        childParams.height = 40.getDp()
        content_view.layoutParams = childParams

        // Posting defers the scroll until after the new row is laid out, so fullScroll reaches the
        // new bottom instead of the old one.
        scrollView.post(object : Runnable {
            override fun run() {
                scrollView.fullScroll(View.FOCUS_DOWN)
            }
        })
    }
}
