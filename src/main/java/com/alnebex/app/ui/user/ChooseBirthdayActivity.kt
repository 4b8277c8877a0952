/*
 * Edits the user's birth profile: on open it asks MineViewModel for the saved data, and the
 * observer pre-fills the name, sex, birth place, birth time and correction toggle from it. The
 * user can change these through a three-level province/city/area picker filled from the area.json
 * asset and a lazily built solar/lunar time picker. Submitting checks that a birth time and place
 * exist, asks for confirmation, then sends a string map through changeBir. A successful reply
 * posts a RefreshFragmentEventBean on EventBus and closes the screen.
 */
package com.alnebex.app.ui.user

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeBaZiClickListener
import com.bigkoo.pickerview.listener.OnTimeInputClickListener
import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.RefreshFragmentEventBean
import com.alnebex.app.bean.user.ChangeBirBean
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.MineViewModel.MineUiModel
import com.alnebex.app.util.JavaAreaUtil
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.util.MyTimeUtils.NSStringBean
import com.alnebex.app.util.UiUtils
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_choose_birthday.*
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class ChooseBirthdayActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Sex code, 1 or 2, sent as "usex"; it starts at 1, so switchSex(1) changes no icons until the
     * sex has been switched once.
     */
    private var checkSex = 1
    /**
     * Correction toggle, sent as "zty" ("1" or "0").
     */
    private var checkUse = false
    private var name: String? = null


    /**
     * Stays null until the time picker returns or the server supplies a birthday; editData refuses
     * to submit while it is null.
     */
    var nsBean: NSStringBean? = null
    lateinit var pvOptions: OptionsPickerView<String>
    /**
     * Built on the first tap of the birth row and reused afterwards, so the last chosen date stays
     * on the wheels.
     */
    var pvTime: TimePickerView? = null
    /**
     * Set by the time picker to 1 for a lunar choice; scIsRun is 1 when the lunar text holds a
     * leap-month mark.
     */
    var scIsNong = 0
    var scIsRun = 0

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    /**
     * getUserBirBack starts the load whose reply reaches initObserver, which fills the form; the
     * listeners are attached here too.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("我的出生信息")
        getVm()?.getUserBirBack()
        initListener()
        tv_pay_yizhu.singleClickListener {
            editData()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Validation runs before the dialog, so an unset birth time or an empty place never reaches
     * sendPost.
     */
    private fun editData() {
        name = mEtName.text.toString().trim()

        if(nsBean==null){
            showShortMsg("请选择生辰")
            return
        }
        if(TextUtils.isEmpty(addressStr)){
            showShortMsg("请选择出生地区")
            return
        }
        val dialog = CommonDialog.instance
        dialog.showInActivity(this)
        dialog.title("确认您的生辰\n您选择的生辰是: " + mTvBirth.text)
        dialog.enterText("确定")
        dialog.cancelText("取消")
        // Only DIALOG_ENTER submits; any other value does nothing here.
        dialog.setOnClick {
            when (it) {
                DIALOG_ENTER -> {
                    sendPost()
                }
            }
        }
    }

    /**
     * ifrun and datetype are always "0" here. An address "A,B,C" becomes pid=A, sid=B, cid=C.
     */
    private fun sendPost() {
        val map = HashMap<String, String>()
        map["gl_birthday"] = nsBean?.submitCalendarString.toString()
        map["usex"] = checkSex.toString() + ""
        map["ifrun"] = "0"
        map["datetype"] = "0"
        map["zty"] = if (checkUse) "1" else "0"
        map["name"] = name.toString() + ""
        // Without a comma no pid/sid/cid keys are sent; with a comma, split must give at least
        // three parts.
        if (addressStr.contains(",")) {
            val addresses = addressStr.split(",").toTypedArray()
            map["pid"] = addresses[0]
            map["sid"] = addresses[1]
            map["cid"] = addresses[2]
        }
        getVm()?.changeBir(map)
    }

    private fun initListener() {
        mLlBoyCheck.setOnClickListener {
            switchSex(1)
        }
        mLlGirlCheck.setOnClickListener {
            switchSex(2)
        }
        mLlUse.setOnClickListener {
            switchUse(!checkUse)
        }
        // A new options picker is built on every tap, while the area lists are kept across taps.
        mLlChoseAddress.singleClickListener {
            // The JSON is parsed only while the list is empty, so initAreaBean runs once per load
            // and does not append duplicates.
            if (areaListData.size == 0) {
                val json = JavaAreaUtil.getJson("area.json", this)
                //获取assets目录下的json文件数据
                val listType = object : TypeToken<ArrayList<CitysBean?>?>() { }.type
                areaListData = GsonUtils.fromJson(json, listType)
                initAreaBean()
            }
            // The selected positions index the parallel lists; for example (2,0,5) gives
            // options1Items[2], options2Items[2][0] and options3Items[2][0][5], joined with
            // commas, and empty levels become empty segments.
            pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    addressStr =
                        (if (options1Items.size > 0) options1Items[options1] else "") +
                                "," + (if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2] else "") +
                                "," + (if (options2Items.size > 0
                            && options3Items[options1].size > 0
                            && options3Items[options1][options2].size > 0
                        ) options3Items[options1][options2][options3] else "")
                    mTvAddress.text = addressStr
                    mTvAddress.setTextColor(Color.parseColor("#333333"))
                }
            }).setSubmitText("确定").setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757")).addOnCancelClickListener(object : View.OnClickListener {
                    // The cancel button clears the place, so editData blocks submission until a
                    // new place is picked.
                    override fun onClick(view: View?) {
                        addressStr = ""
                        mTvAddress.text = "点击选取"
                        mTvAddress.setTextColor(Color.parseColor("#9F9DA7"))
                    }
                })
                .setTitleText("").setBgColor(0x01000000).setContentTextSize(14).setLabels("", "", "")
                .setCyclic(false, false, false).setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false).build<String>()
            pvOptions.setPicker(options1Items, options2Items, options3Items)
            pvOptions.show()
        }




        mLlBirthLayout.singleClickListener {
            // Reuse the existing picker and skip the rebuild below.
            pvTime?.let {
                it.show()
                return@singleClickListener
            }

            // The chosen date plus the picker's forgetHour flag are turned into an NSStringBean;
            // the lunar or solar text shown depends on the picker's current mode.
            pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _, v
                ->
                val ns = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                nsBean = ns
                if (pvTime!=null && pvTime!!.isLunarCalendar) {
                    val cld = "农历 " + ns.normalLunarCalendarString
                    mTvBirth.text = cld
                    // A leap lunar month is detected only by the "闰" character in the formatted
                    // lunar string.
                    scIsRun = if (cld.contains("闰")) {
                        1
                    } else {
                        0
                    }
                    scIsNong = 1
                } else {
                    mTvBirth.text ="公历 "+ ns.solarCalendarString
                    scIsNong = 0
                }
                mTvBirth.setTextColor(Color.parseColor("#333333"))
            })
                .setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener(OnTimeSelectChangeListener { date, v -> })
                .setTimeRunSelectChangeListener(OnTimeRunSelectChangeListener { isLeap -> })
                .setRangYear()
                .setTimeBaZiClickListener(OnTimeBaZiClickListener {  })
                .setTimeInputClickListener(OnTimeInputClickListener {  })
                .build()
            // The wheels open on the current time; the eight-character and input panels stay
            // hidden.
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.showEightLayout(false)
            pvTime?.showInputLayout(false)
            pvTime?.show()
        }
    }

    /**
     * One observer handles both replies: the loaded profile (changeBirBean) and the save result
     * (changeBirBack).
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, object : Observer<MineUiModel> {
            override fun onChanged(t: MineUiModel) {
                t.changeBirBean?.let {
                    // Any exception while filling the form ends this block silently, so the later
                    // fields may stay unset.
                    try {
                        iv_top.loadNormal(it.picture)
                        tv_sm.text =it.tips
                        tv_sm1.text =it.tips2
                        setMRData(it)
                        commonDialog(it)
                    } catch (e: Exception) {
                    }
                }
                // pageId 2 tells subscribers of RefreshFragmentEventBean which page to refresh
                // before this screen finishes.
                if (t.changeBirBack == true) {
                    val bean = RefreshFragmentEventBean()
                    bean.pageId=2
                    EventBus.getDefault().post(bean)
                    ToastUtils.showShort("修改成功")
                    finish()
                }
            }
        })
    }

    /**
     * Shows the server's alert text only when it is non-empty, highlighting keyword_str inside it
     * when that is given.
     */
    private fun commonDialog(examListBean: ChangeBirBean) {
        examListBean.alert_str?.let {
            if (it.isNotEmpty()) {
                val dialog: CommonDialog = CommonDialog.instance
                dialog.showInActivity(this)
                dialog.title(examListBean.alert_str)
                examListBean.keyword_str?.let { keyword ->
                    if (keyword.isNotEmpty()) {
                        UiUtils().highlightText(dialog.textView, keyword)
                    }
                }
                dialog.enterText("确认")
                dialog.cancelText("取消")
                // Both buttons only dismiss the dialog.
                dialog.setOnClick { dialog.dismiss() }
            }
        }

    }

    /**
     * Copies the saved profile into the form state, so the user can resubmit without reopening the
     * pickers.
     */
    private fun setMRData(examListBean: ChangeBirBean) {
        // The submit button is disabled when the server sends disabled == 1.
        tv_pay_yizhu.isEnabled=examListBean.disabled!=1

        if (!examListBean.trueName.isNullOrEmpty()){
            name=examListBean.trueName
            mEtName.setText(examListBean.trueName)
        }

        if (!examListBean.address.isNullOrEmpty()){
            // Uses exactly the first three address elements, rebuilding the same
            // "province,city,area" form that the picker produces and sendPost splits.
            addressStr = examListBean.address[0] +","+ examListBean.address[1]+","+ examListBean.address[2]
            mTvAddress.text = addressStr
        }

        if (!examListBean.birthday.isNullOrEmpty()){
            // A bean built from the birthday string is enough to pass editData's null check.
            nsBean = NSStringBean(examListBean.birthday,null,null,null,examListBean.birthday)
            mTvBirth.text = examListBean.birthday
        }

        switchSex(examListBean.sex)

        switchUse(examListBean.isZhen==1)
    }
    /**
     * 设置性别
     */
    private fun switchSex(mCheckSex: Int) {
        // Icons change only when the value actually changes, so repeated taps on the same option
        // do nothing.
        if (checkSex != mCheckSex) {
            checkSex = mCheckSex
            mIvBoy.setImageResource(if (checkSex == 1) R.mipmap.ds_fw_xz_nan else R.mipmap.ds_fw_wxz_nan)
            mIvGirl.setImageResource(if (checkSex == 2) R.mipmap.ds_fw_xz_nv else R.mipmap.ds_fw_wxz_nv)
        }
    }

    /**
     * 修正
     */
    private fun switchUse(isChecked: Boolean) {
        // Unlike switchSex, this always refreshes the icon.
        checkUse = isChecked
        mIvUse.setImageResource(if (checkUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }
    /**
     * Parallel picker data: options2Items[i] holds the cities of province i, and
     * options3Items[i][c] holds the areas of city c of that province.
     */
    var areaListData: ArrayList<CitysBean> = ArrayList()
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<MutableList<String>> = ArrayList()
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()
    private var addressStr = ""
    var optionsDayItems: MutableList<String> = ArrayList()
    /**
     * Appends to the option lists without clearing them, so it relies on the empty-list guard in
     * the address listener; missing names become "" and a missing city or area list becomes an
     * empty entry, keeping the indices aligned.
     */
    fun initAreaBean() {
        /**
         * 添加省份数据
         */
        for (i in areaListData.indices) {
            options1Items.add(areaListData[i].name?:"")
        }

        /**
         * 添加城市数据
         */
        for (i in areaListData.indices) {
            val cityList: MutableList<String> = ArrayList<String>()
            val provinceAreaList: MutableList<MutableList<String>> = ArrayList<MutableList<String>>()
            val city= areaListData[i].city
            for (c in 0 until (city?.size ?: 0)) {
                val cityName = areaListData[i].city?.get(c)?.name ?:""
                cityList.add(cityName)
                val cityAreaList: MutableList<String> = ArrayList<String>()
                cityAreaList.addAll(areaListData[i].city?.get(c)?.area?: mutableListOf<String>())
                provinceAreaList.add(cityAreaList)
            }
            options2Items.add(cityList)
            options3Items.add(provinceAreaList)
        }
    }

    /**
     * Layout whose views are reached through synthetic properties such as mTvBirth.
     */
    override fun getLayoutId(): Int = R.layout.activity_choose_birthday
}
