/*
 * Collects a name, a sex and a birth time, then saves them as a BZ plate through PlateViewModel.
 * The screen closes once a save result arrives. Optional "data" extras prefill the birthday and
 * sex. The prefill and the time picker both write gl_birthday and the displayed date, and submit
 * reads gl_birthday. The sex toggles write checkSex.
 */
package com.alnebex.app.ui.baogao.zhu

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.user.BirthdayData
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import java.util.Calendar

/**
 * 输入基础信息：名字、性别与出生时间，保存为档案中的八字命盘后回到报告主页（它在 onResume 时刷新）。
 * extras："data" 为要改的出生资料（BirthdayData），先填入。
 */
class PlateInputActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * 1 for boy and 2 for girl; it is sent as usex "1" or "2", and defaults to 1 without extras.
     */
    private var checkSex = 1
    /**
     * Stays null until prefilled or picked; submit refuses null or empty.
     */
    private var gl_birthday: String? = null
    private var pvTime: TimePickerView? = null

    override fun createVm(): PlateViewModel = PlateViewModel()

    override fun getLayoutId(): Int = R.layout.dialog_add_birthday

    override fun onCreateV(savedInstanceState: Bundle?) {
        (intent.getSerializableExtra("data") as? BirthdayData)?.let {
            gl_birthday = it.gongLiDate
            findViewById<MyTextView>(R.id.mTvBirth).text = "公历 ${it.gongLiDate}"
            // Any sex other than "1", including null, selects 2.
            switchSex(if (it.sex == "1") 1 else 2)
        }
        findViewById<MyLinearLayout>(R.id.mLlBoyCheck).setOnClickListener { switchSex(1) }
        findViewById<MyLinearLayout>(R.id.mLlGirlCheck).setOnClickListener { switchSex(2) }
        findViewById<MyLinearLayout>(R.id.mLlBirthLayout).singleClickListener {
            // The picker is built on the first tap and reused, so later taps reopen it with the
            // last selection.
            if (pvTime == null) {
                pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _, _ ->
                    val bean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                    // The stored submit string and the displayed solar string are different
                    // formats.
                    gl_birthday = bean.submitCalendarString
                    findViewById<MyTextView>(R.id.mTvBirth).text = "公历 ${bean.solarCalendarString}"
                    findViewById<MyTextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
                }).setLabel("年", "月", "日", "时", "分", "秒")
                    .setRangYear().isDialog(true).showGravity(Gravity.BOTTOM).build()
                // The picker opens at the current time, not at a prefilled birthday.
                pvTime?.setDate(Calendar.getInstance())
            }
            pvTime?.show()
        }
        findViewById<MyTextView>(R.id.enterBtn).singleClickListener {
            val name = findViewById<MyEditText>(R.id.mEtName).text.toString()
            // The name is checked first, so each tap shows at most one toast. A name of only
            // spaces passes.
            if (name.isEmpty()) {
                ToastUtils.showShort("请输入昵称")
                return@singleClickListener
            }
            if (gl_birthday.isNullOrEmpty()) {
                ToastUtils.showShort("请选择出生日期")
                return@singleClickListener
            }
            val map = HashMap<String, String?>()
            map["termid"] = "BZ"
            map["name"] = name
            map["usex"] = checkSex.toString()
            map["gl_birthday"] = gl_birthday
            map["channel"] = MyConstants.PAY_CHANNEL
            vm?.saveBZPlateResult(map)
        }
        // Only a non-null saveBzPlateBean closes the page. Other emissions leave it open for
        // another try.
        vm?.liveData?.observe(this) { model ->
            model?.saveBzPlateBean?.let { finish() }
        }
    }

    /**
     * Both icons are reset on every call, so exactly one shows as selected.
     */
    private fun switchSex(sex: Int) {
        checkSex = sex
        findViewById<MyImageView>(R.id.mIvBoy)
            .setImageResource(if (checkSex == 1) R.mipmap.ds_fw_xz_nan else R.mipmap.ds_fw_wxz_nan)
        findViewById<MyImageView>(R.id.mIvGirl)
            .setImageResource(if (checkSex == 2) R.mipmap.ds_fw_xz_nv else R.mipmap.ds_fw_wxz_nv)
    }
}

/** 报告主页（NewFateHomeFragment）的"改出生资料"进的是同一个输入页。 */
typealias FatePlateActivity = PlateInputActivity
