package com.alnebex.app.ui.fragment

import android.view.View
import android.widget.PopupWindow
import com.bigkoo.pickerview.view.OptionsPickerView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.FortuneReportBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.ext.G_PLATE_SAVE_SZ
import com.alnebex.app.ext.G_PLATE_SAVE_ZW
import com.alnebex.app.ext.OtherWise
import com.alnebex.app.ext.Success
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

@Suppress("DEPRECATION")
class HomeFragment : BaseVmFragment<HomeViewModel>() {

    private var hasPostHwData = false

    private lateinit var mTeamWindow: PopupWindow

    private var checkSex = 0//1男，2女
    private var checkHwSex = 0//1男，2女

    private var checkPanFa = 0//盘法
    /**
     * True only while pan fa 0 is selected, kept in step with the mIvPanFa2 icon by switchPanFa.
     */
    private var mIvPanFa2Click = false

    private var checkFPSetting = 0


    private var checkSave = false//保存列表

    private var checkDB = false

    private var checkMHDouble = false
    private var checkMHSingle = false

    private var checkGRStyle = false
    private var checkSCStyle = false
    private var checkHJStyle = false
    private var checkTHStyle = false

    private var checkPlateClickItemBean: PlateItemBean? = null

    private var currentLYCheckIndex = 0
    private var currentMHCheckIndex = 0

    private var isQiMenYangPan = false

    private var mPanIndex = 0
    private var scIsNong = 0
    private var qpIsNong = 0

    private var scIsRun = 0
    private var mhSettingIndex = 0//梅花安卦方式
    private var lbSettingIndex = 0

    private var fortuneReportBean: FortuneReportBean? = null



    var areaListData: ArrayList<CitysBean> = ArrayList()
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<MutableList<String>> = ArrayList()
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()

    private var yearOptionsItems: MutableList<String>? = null
    var optionsYearItems1: MutableList<String> = ArrayList()
    var optionsYearItems2: MutableList<String> = ArrayList()
    var optionsYearItems3: MutableList<String> = ArrayList()
    var optionsYearItems4: MutableList<String> = ArrayList()

    var optionsGlMonthItems1: MutableList<String> = ArrayList()
    var optionsYlMonthItems1: MutableList<String> = ArrayList()

    var optionsDayItems: MutableList<String> = ArrayList()
    var optionsTimeItems: MutableList<String> = ArrayList()
    private lateinit var yearOptions: OptionsPickerView<String>
    private lateinit var pvOptions: OptionsPickerView<String>//地址选择


    private var kindid = 0//选择起卦类型 红包 还是 优惠券

    private var checkImgType = 0//激活界面 点击在线还是其他方式

    private var checkCoupon: CouponItemBean? = null


    private var mhBoSettingIndex = 0//流星梅花安卦方式

    private var checkRankYear = false//是否排年月日

    private var checkTrueSun = false//是否真太阳时
    private var scrollY = 0

    private var qpStyle = 0//奇门时家拆补
    var lyOptionsItems: MutableList<String> = ArrayList()
    var lymhOptionsItems: MutableList<String> = ArrayList()
    private var checkUse = false//选择起卦类型 红包 还是 优惠券 是否使用

    private lateinit var dfStyleOptions : OptionsPickerView<String>
    var dfStyleOptionsItems: MutableList<String> = ArrayList()
    private lateinit var dfValueOptions : OptionsPickerView<String>
    private var dfValueStr : String? = null
    private var dfValueOptionsItems: MutableList<String>? = null

    /**
     * 订阅课程
     */
    private var checkHwSave = false//订阅课程 保存信息
    private var checkHwUse = false//订阅课程 不再提示

    /**
     * Redraws both icons only when the value changes, so repeating the current value does nothing.
     * Since checkSex starts at 0, neither icon is selected until the first call, and any value
     * other than 1 or 2 leaves both unselected. view!! throws if this runs while the fragment has
     * no view.
     */
    private fun switchSex(sex: Int) {
        if (checkSex != sex) {
            checkSex = sex

            view!!.findViewById<MyImageView>(R.id.mIvBoy)
                .setImageResource(if (checkSex == 1) R.mipmap.ds_fw_xz_nan else R.mipmap.ds_fw_wxz_nan)
            view!!.findViewById<MyImageView>(R.id.mIvGirl)
                .setImageResource(if (checkSex == 2) R.mipmap.ds_fw_xz_nv else R.mipmap.ds_fw_wxz_nv)
            Success(Unit)
        } else {
            OtherWise
        }

    }

    /**
     * Follows the same change-only rule as switchSex, but both Hw icons use the shared selected
     * and unselected images.
     */
    private fun switchHwSex(sex: Int) {
        if (checkHwSex != sex) {
            checkHwSex = sex
            view!!.findViewById<MyImageView>(R.id.mIvHwBoy)
                .setImageResource(if (checkHwSex == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            view!!.findViewById<MyImageView>(R.id.mIvHwGirl)
                .setImageResource(if (checkHwSex == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            Success(Unit)
        } else {
            OtherWise
        }

    }

    /**
     * checkPanFa starts at 0, so calling this with 0 before any other value does nothing and
     * leaves the icons as laid out.
     */
    private fun switchPanFa(pf: Int) {
        if (checkPanFa != pf) {
            checkPanFa = pf
            view!!.findViewById<MyLinearLayout>(R.id.mLlFPSetting).visibility =
                if (checkPanFa == 0) View.VISIBLE else View.GONE
            // Must come after the visibility line above, because a "刻盘" label hides the setting
            // row even when pan fa 0 is chosen.
            if (checkPanFa == 0) {
                if (view!!.findViewById<MyTextView>(R.id.mtv_fp).text == "刻盘") {
                    view!!.findViewById<MyLinearLayout>(R.id.mLlFPSetting).visibility = View.GONE
                }
            }


            // Values other than 0, 1 and 2 still update checkPanFa and the row visibility but
            // leave every icon and mIvPanFa2Click unchanged.
            when (pf) {
                1 -> {
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa1)
                        .setImageResource(R.mipmap.ds_fw_xz)
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa2)
                        .setImageResource(R.mipmap.ds_fw_yx)
                    mIvPanFa2Click = false
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa3)
                        .setImageResource(R.mipmap.ds_fw_yx)
                }
                2 -> {
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa1)
                        .setImageResource(R.mipmap.ds_fw_yx)
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa2)
                        .setImageResource(R.mipmap.ds_fw_yx)
                    mIvPanFa2Click = false
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa3)
                        .setImageResource(R.mipmap.ds_fw_xz)

                }
                0 -> {
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa1)
                        .setImageResource(R.mipmap.ds_fw_yx)
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa2)
                        .setImageResource(R.mipmap.ds_fw_xz)
                    mIvPanFa2Click = true
                    view!!.findViewById<MyImageView>(R.id.mIvPanFa3)
                        .setImageResource(R.mipmap.ds_fw_yx)
                }
            }

            Success(Unit)
        } else {
            OtherWise
        }

    }

    /**
     * Only acts when the value changes; 1 and 2 select the matching icon, and any other value
     * clears both.
     */
    private fun switchFPSetting(pf: Int) {
        if (checkFPSetting != pf) {
            checkFPSetting = pf
            view!!.findViewById<MyImageView>(R.id.mIvFPSetting1)
                .setImageResource(if (checkFPSetting == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            view!!.findViewById<MyImageView>(R.id.mIvFPSetting2)
                .setImageResource(if (checkFPSetting == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            Success(Unit)
        } else {
            OtherWise
        }

    }

    /**
     * Has no change check, so every call rewrites checkSave, the global flag and the icon.
     */
    private fun switchSaveList(save: Boolean) {
        checkSave = save
        // Only pan index 1 and 2 persist the choice, as "1" or "0"; for any other index it lives
        // in checkSave alone.
        if (mPanIndex == 1) {
            G_PLATE_SAVE_SZ = if (save) "1" else "0"
        } else if (mPanIndex == 2) {
            G_PLATE_SAVE_ZW = if (save) "1" else "0"
        }
        view!!.findViewById<MyImageView>(R.id.mIvSaveList)
            .setImageResource(if (checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

}
