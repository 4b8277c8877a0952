/*
 * Loads a stored remark record for the item passed in the intent, fills a form with it, lets the
 * user edit it and sends it back through PlateViewModel. fetchData reads the extra, fills the
 * picker option lists and requests the details. The LiveData observer then fills the form through
 * showRemark, or closes the screen once a submit result arrives. Job, schooling, finance and
 * marriage fields, plus the year rows, are set from wheel pickers that are built on first tap and
 * reused. The save click gathers the text fields, the picked marks and every year row into one
 * parameter map for submitRemark.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.MarkBean
import com.alnebex.app.entity.RemarkResultBean
import com.alnebex.app.entity.TimeEvent
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.activity_remark.*
import java.util.Calendar

/**
 * One screen for viewing and editing a single remark. The form fields, picker marks and year rows
 * together hold the edit state until save.
 */
class RemarkActivity : BaseVmActivity<PlateViewModel>() {


    /**
     * Read from the "data" extra in fetchData. Its aValue is sent as "plid" both when loading the
     * details and when saving.
     */
    private var mTransBean: TransBean? = null
    /**
     * Stays null until the observer delivers a loaded record. The save click rebuilds its
     * timeEvent list from the year rows on screen.
     */
    private var remarkBean: RemarkResultBean? = null

    /**
     * These lists are used only to fill the matching string item lists in initData. The pickers
     * never read them.
     */
    private val jobList = arrayListOf<MarkBean>()
    private val schoolList = arrayListOf<MarkBean>()
    private val moneyList = arrayListOf<MarkBean>()
    private val marryList = arrayListOf<MarkBean>()
    /**
     * Holds the current year and the 99 years before it, newest first. If the current year is Y,
     * that is Y, Y-1 … Y-99, which makes 100 entries.
     */
    private val yearList = arrayListOf<String>()

    /**
     * Text of the current choice for each picker field. It starts empty, is filled from the loaded
     * remark, is changed by the picker callbacks and is read by the save click.
     */
    private var jobMark= ""
    private var schoolMark= ""
    private var moneyMark= ""
    private var marryMark= ""


    /**
     * Built on first tap in initListener and checked with isInitialized. The same picker instance
     * is shown again on each later tap.
     */
    private lateinit var jobOptions: OptionsPickerView<String>
    /**
     * Each picker's string data. The index that comes back from a picker selection is looked up in
     * the matching list.
     */
    var jobOptionsItems: MutableList<String> = mutableListOf()
    private lateinit var schoolOptions: OptionsPickerView<String>
    var schoolOptionsItems: MutableList<String> = mutableListOf()
    private lateinit var moneyOptions: OptionsPickerView<String>
    var moneyOptionsItems: MutableList<String> = mutableListOf()
    private lateinit var marryOptions: OptionsPickerView<String>
    var marryOptionsItems: MutableList<String> = mutableListOf()
    private lateinit var yearOptions: OptionsPickerView<String>
    var yearOptionsItems: MutableList<String> = mutableListOf()

    /**
     * The loading view is shown before the extra is checked. initData runs before the request, so
     * every item list is full before a picker can be built from it.
     */
    override fun fetchData() {
        super.fetchData()
        val mBaseView = findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)
        showViewLoadSir(mBaseView)

        // If the extra is missing or null, the safe-cast type gives null here.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean==null){
            showShortMsg("数据异常")
            finish()
            // Returning here skips initData and the detail request for an activity that is already
            // finishing.
            return
        }

        initData()
        //获取备注详情
        getRemarkDetails()

    }


    //  获取备注详情
    private fun getRemarkDetails() {
        // aValue goes through toString, so a null aValue is sent as the text "null".
        val params = HashMap<String,String>()
        params["plid"] = mTransBean?.aValue.toString()

        // The result does not come back from this call. It arrives as a PlateUiModel on liveData,
        // which initObserver handles.
        vm?.getPlateRemark(params)


    }

    /**
     * One observer handles both results of the view model. A non-null remarkResultBean means the
     * details loaded, and a non-null emptyBean means a submit finished. The two are checked
     * separately, so one value could trigger both.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this,object: Observer<PlateViewModel.PlateUiModel>{
            override fun onChanged(value: PlateViewModel.PlateUiModel?) {
                value?.let{
                    it.remarkResultBean?.let {
                        // The loading view opened in fetchData is hidden only when a record
                        // arrives.
                        hideViewLoadSir()
                        remarkBean = it
                        // Any exception while filling the form is caught and ignored. For example,
                        // a tianGan list with only two items throws on get(2), which leaves only
                        // the fields filled before it. The loading view is already hidden by then.
                        try {
                            showRemark()
                        }catch (e:Exception){

                        }
                    }
                }
                value?.let {
                    it.emptyBean?.let {
                        // A submit result shows a toast and closes the screen, so a save gives no
                        // return to the form.
                        ToastUtils.showShort("记录成功")
                        finish()
                    }
                }

            }
        })
    }

    private fun showRemark() {

        mIvHead?.let { it.loadNormal(remarkBean?.headPhoto) }
        // The string template prints a null name or birthday as "null".
        mTvName.text = "姓名：${remarkBean?.trueName} 公历：${remarkBean?.birthday}"
        // The eight labels take the first four items of tianGan and diZhi. A null list shows
        // "null", and a shorter list throws, which the observer catches.
        mTvText1.text = remarkBean?.tianGan?.get(0).toString()
        mTvText2.text = remarkBean?.tianGan?.get(1).toString()
        mTvText3.text = remarkBean?.tianGan?.get(2).toString()
        mTvText4.text = remarkBean?.tianGan?.get(3).toString()
        mTvText5.text = remarkBean?.diZhi?.get(0).toString()
        mTvText6.text = remarkBean?.diZhi?.get(1).toString()
        mTvText7.text = remarkBean?.diZhi?.get(2).toString()
        mTvText8.text = remarkBean?.diZhi?.get(3).toString()

        // Fields are overwritten only with non-empty values. Empty server values leave the field
        // as the layout set it.
        if (!TextUtils.isEmpty(remarkBean?.cellPhone)){
            mEtPhone.setText(remarkBean?.cellPhone)
        }

        if (!TextUtils.isEmpty(remarkBean?.job)){
            mEtWork.setText(remarkBean?.job)
            // The mark is set together with the field, so saving without picking again sends the
            // loaded job instead of "".
            jobMark = remarkBean?.job ?: ""
        }

        if (!TextUtils.isEmpty(remarkBean?.schooling)){
            mEtSchool.setText(remarkBean?.schooling)
            schoolMark = remarkBean?.schooling ?: ""
        }

        if (!TextUtils.isEmpty(remarkBean?.finance)){
            mEtMoney.setText(remarkBean?.finance)
            moneyMark = remarkBean?.finance ?: ""
        }

        if (!TextUtils.isEmpty(remarkBean?.marryInfo)){
            mEtMarry.setText(remarkBean?.marryInfo)
            marryMark = remarkBean?.marryInfo ?: ""
        }

        // Health, family and the other remark are free text. The save click reads them straight
        // from the fields, so they need no mark variable.
        if (!TextUtils.isEmpty(remarkBean?.healthy)){
            mEtBody.setText(remarkBean?.healthy)
        }

        if (!TextUtils.isEmpty(remarkBean?.family)){
            mEtFriends.setText(remarkBean?.family)
        }

        if (!TextUtils.isEmpty(remarkBean?.remark)){
            mEtOther.setText(remarkBean?.remark)
        }

        // Each event with both time and text non-null becomes one row. Events missing either one
        // get no row, so they are left out when save rebuilds timeEvent from the rows.
        remarkBean?.timeEvent?.let {
            if (it.isNotEmpty()){
                for(bean in it){
                    bean.time?.let {
                        timeBean->bean.text?.let { content->
                            createMarkLayout(timeBean, content)
                        }
                    }
                }
            }
        }

    }

    /**
     * Appends to the lists without clearing them first. Each category starts with the same entry
     * at index 0, which is what a picker shows first because of setSelectOptions(0, 0, 0).
     */
    private fun initData() {

        jobList.add(MarkBean("未知",0))
        jobList.add(MarkBean("经商",0))
        jobList.add(MarkBean("从政",0))
        jobList.add(MarkBean("教师",0))
        jobList.add(MarkBean("职工",0))
        jobList.add(MarkBean("农民",0))
        jobList.add(MarkBean("医生",0))
        jobList.add(MarkBean("设计师",0))
        jobList.add(MarkBean("军警",0))
        jobList.add(MarkBean("律师",0))
        jobList.add(MarkBean("销售",0))
        // A null content becomes "", which keeps each item at the same index as its MarkBean.
        jobList.forEach {
            jobOptionsItems.add(it.content ?: "")
        }

        schoolList.add(MarkBean("未知",0))
        schoolList.add(MarkBean("小学",0))
        schoolList.add(MarkBean("初中",0))
        schoolList.add(MarkBean("高中",0))
        schoolList.add(MarkBean("专科",0))
        schoolList.add(MarkBean("本科",0))
        schoolList.add(MarkBean("研究生",0))
        schoolList.add(MarkBean("博士",0))
        schoolList.forEach {
            schoolOptionsItems.add(it.content ?: "")
        }

        moneyList.add(MarkBean("未知",0))
        moneyList.add(MarkBean("20万以下",0))
        moneyList.add(MarkBean("20-100万",0))
        moneyList.add(MarkBean("100-1000万",0))
        moneyList.add(MarkBean("1000-5000万",0))
        moneyList.add(MarkBean("5000-10000万",0))
        moneyList.add(MarkBean("1亿以上",0))
        moneyList.add(MarkBean("负债",0))
        moneyList.forEach {
            moneyOptionsItems.add(it.content ?: "")
        }

        marryList.add(MarkBean("未知",0))
        marryList.add(MarkBean("未婚",0))
        marryList.add(MarkBean("已婚",0))
        marryList.add(MarkBean("一婚",0))
        marryList.add(MarkBean("二婚",0))
        marryList.add(MarkBean("三婚",0))
        marryList.add(MarkBean("离异",0))
        marryList.add(MarkBean("丧偶",0))
        marryList.add(MarkBean("同性",0))
        marryList.forEach {
            marryOptionsItems.add(it.content ?: "")
        }


        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        yearList.add(currentYear.toString())
        // The range 1 until 100 adds 99 earlier years after the current one.
        for (i in 1 until 100) {
            yearList.add((currentYear - i).toString())
        }
        yearList.forEach {
            yearOptionsItems.add(it)
        }
    }


    /**
     * Only sets the title, hides the toolbar line and registers the click listeners. Loading
     * happens in fetchData.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("备注笔记")
       findViewById<View>(R.id.toolbarLine)?.gone()

        initListener()
    }

    /**
     * The four field pickers share one pattern: hide the keyboard, build the picker once from its
     * item list, then show it. The confirm callback writes both the mark and the field text. Only
     * options1 is used, because one list is set.
     */
    private fun initListener() {
        //选择职业
        mEtWork?.singleClickListener {
            // Hiding the soft keyboard first keeps it from covering the wheel picker that opens
            // next.
            KeyboardUtils.hideSoftInput(this)
            if (!::jobOptions.isInitialized) {
                //条件选择器
                val jobOptionsBuilder = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    jobMark = if (jobOptionsItems.isNotEmpty())  jobOptionsItems[options1] else ""
                    // The field shows exactly the text that will be sent as "job".
                    mEtWork.setText(jobMark)
                })
                    .setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setBgColor(0x1000000)//滚轮背景颜色 Night mode
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)
                // setPicker is called only once, on the first build, with the items that initData
                // filled.
                jobOptions = jobOptionsBuilder.build()
                jobOptions.setPicker(jobOptionsItems)
            }
            // Later taps reopen the same picker.
            jobOptions.show()
        }

        //选择学历
        mEtSchool?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (!::schoolOptions.isInitialized) {
                //条件选择器
                val schoolOptionsBuilder = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    schoolMark = if (schoolOptionsItems.isNotEmpty())  schoolOptionsItems[options1] else ""
                    mEtSchool.setText(schoolMark)
                })
                    .setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setBgColor(0x1000000)//滚轮背景颜色 Night mode
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)
                schoolOptions = schoolOptionsBuilder.build()
                schoolOptions.setPicker(schoolOptionsItems)
            }
            schoolOptions.show()
        }

        //选择财力
        mEtMoney?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (!::moneyOptions.isInitialized) {
                //条件选择器
                val moneyOptionsBuilder = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    moneyMark = if (moneyOptionsItems.isNotEmpty())  moneyOptionsItems[options1] else ""
                    mEtMoney.setText(moneyMark)
                })
                    .setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setBgColor(0x1000000)//滚轮背景颜色 Night mode
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)
                moneyOptions = moneyOptionsBuilder.build()
                moneyOptions.setPicker(moneyOptionsItems)
            }
            moneyOptions.show()
        }

        //选择家庭婚姻
        mEtMarry?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (!::marryOptions.isInitialized) {
                //条件选择器
                val marryOptionsBuilder = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    marryMark = if (marryOptionsItems.isNotEmpty())  marryOptionsItems[options1] else ""
                    mEtMarry.setText(marryMark)
                })
                    .setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setBgColor(0x1000000)//滚轮背景颜色 Night mode
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)
                marryOptions = marryOptionsBuilder.build()
                marryOptions.setPicker(marryOptionsItems)

            }
            marryOptions.show()
        }

        //添加备注事件
        mLlAddYear?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (!::yearOptions.isInitialized) {
                //条件选择器
                val yearOptionsBuilder = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val yearMark = if (yearOptionsItems.isNotEmpty())  yearOptionsItems[options1] else ""
                    // Each confirm adds a new row with empty text. Picking the same year twice
                    // gives two rows.
                    createMarkLayout(yearMark, "")
                })
                    .setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setBgColor(0x1000000)//滚轮背景颜色 Night mode
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)
                yearOptions = yearOptionsBuilder.build()
                yearOptions.setPicker(yearOptionsItems)
            }

            yearOptions.show()
        }


        //提交备注
        mTvSave?.singleClickListener {
            // Free-text fields are trimmed, so text made only of spaces is sent as "".
            val phone = mEtPhone.text.toString().trim()
            val body = mEtBody.text.toString().trim()
            val friends = mEtFriends.text.toString().trim()
            val other = mEtOther.text.toString().trim()
            // The list is created if needed and then cleared, so it ends up with one entry per
            // row, in screen order. If remarkBean is still null, none of this has any effect.
            if (remarkBean?.timeEvent==null){
                remarkBean?.timeEvent = mutableListOf()
            }
            remarkBean?.timeEvent?.clear()
            if (mLlMarkLayout.childCount>0){
                for(index in 0 until mLlMarkLayout.childCount){
                    val childAt = mLlMarkLayout.getChildAt(index)
                    val markBean = TimeEvent()
                    // Each row gives its year label as time and its trimmed text as text.
                    markBean.time = childAt.findViewById<MyTextView>(R.id.mTvYear).text.toString()
                    markBean.text = childAt.findViewById<MyEditText>(R.id.mEtOther).text.toString().trim()
                    remarkBean?.timeEvent?.add(markBean)
                }
            }

            val parmas = HashMap<String,Any?>()
            parmas["cellphone"] = phone
            // Unlike the detail request, the raw aValue goes in here without toString.
            parmas["plid"] = mTransBean?.aValue
            parmas["healthy"] = body
            parmas["family"] = friends
            parmas["remark"] = other
            // jobMark, schoolMark, moneyMark and marryMark are set from the loaded remark in
            // showRemark and changed in the picker callbacks, so a field neither loaded nor
            // picked is sent as "".
            parmas["job"] = jobMark
            parmas["schooling"] = schoolMark
            parmas["finance"] = moneyMark
            parmas["marryinfo"] = marryMark
            // Always sent as an empty string.
            parmas["photourl"] = ""
            parmas["timeevent"] = remarkBean?.timeEvent
            // filterValues removes the null entries before the cast, for example timeevent when no
            // record has loaded yet. The submit result comes back as emptyBean.
            vm?.submitRemark(parmas.filterValues { it != null } as Map<String, Any>)

        }




    }


    /**
     * Called both when a loaded event is shown and when a year is picked. Rows are added at the
     * bottom of mLlMarkLayout, and the save click reads them back through the same mTvYear and
     * mEtOther ids.
     */
    fun createMarkLayout(year: String, content: String){
        val childView = View.inflate(this,R.layout.layout_remark_item,null)
        childView.findViewById<MyTextView>(R.id.mTvYear).text = year
        childView.findViewById<MyEditText>(R.id.mEtOther).setText(content)
        mLlMarkLayout.addView(childView)
        // The row was inflated without a parent, so these are the params that addView just
        // assigned. They are copied into LinearLayout params and set to full width and 40 dp in
        // height.
        val layoutParams = childView.layoutParams
        val params = LinearLayout.LayoutParams(layoutParams)
        params.width = LinearLayout.LayoutParams.MATCH_PARENT
        params.height = getDp(40)
        childView.layoutParams = params
        // Posting waits until the new row has been laid out, so the scroll reaches the real
        // bottom.
        scrollView.post {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }







    /**
     * The layout holds every view used through the synthetic references, such as mLlMarkLayout and
     * scrollView.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_remark
    }
    /**
     * A new view model instance is created by this activity.
     */
    override fun createVm(): PlateViewModel  = PlateViewModel()
}
