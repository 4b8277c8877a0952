package com.alnebex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.LYaoPlateActivity
import com.alnebex.app.ui.activity.MingLiMagicPlateActivity
import com.alnebex.app.ui.activity.NewJKJPlateActivity
import com.alnebex.app.ui.activity.NewMagicPlateActivity
import com.alnebex.app.ui.activity.NewSexRenPlateActivity
import com.alnebex.app.ui.activity.NewYinMagicPlateActivity
import com.alnebex.app.ui.activity.PlumPlateActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyEditText

class HomeGreenHandsFragment : BaseVmFragment<HomeViewModel>() {

    /**
     * Birth time for cases 1 and 2. newNsBean is used in preference when both are set.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null
    var newNsBean: MyTimeUtils.NewNSStringBean? = null
    private var mPanIndex: Int = 0

    /**
     * Read only when newNsBean supplies the birthday.
     */
    var scIsRun: Int = 0 // 是否闰月 0否 1是
    var scIsNong: Int = 0 // 公历0 农历1

    /**
     * Builds a PlatePostBean for the chart type in mPanIndex (1 to 7) and opens that chart's
     * activity with it under the "data" extra. Any other index, including the default 0, does
     * nothing. When bol is false, cases 1 and 2 skip their birth-time and region checks and never
     * save. isImmediately forces no save regardless of bol.
     */
    private fun startPaiPan(bol: Boolean, isImmediately: Boolean) {
        // Stops at once when this returns true, so nothing is checked or launched.
        if (needLoginIISuccessCallback()) return
        val postBean = PlatePostBean()// 排盘数据
        postBean.fromHome = 0
        when (mPanIndex) {
            1 -> {// 八字排盘
                val name: MyEditText = requireView().findViewById(R.id.mEtName)
                val nameStr = name.text.toString().trim()// 姓名
                if (bol) {
                    if (nsBean == null && newNsBean == null) {
                        showShortMsg("请选择生辰")
                        return
                    } else {
                        // The birth region is required only when true solar time is used. Without
                        // it, the address fields are simply left out.
                        if (checkUse && TextUtils.isEmpty(addressStr)) {
                            showShortMsg("请选择出生地区")
                            return
                        }
                    }
                }
                val intent = Intent(mActivity, EightChatDoublePlateActivity::class.java)
                postBean.plateType = 0
                postBean.name = nameStr
                postBean.usex = checkSex
                // newNsBean takes priority over nsBean. Only newNsBean carries the lunar flag and
                // leap month. nsBean is always sent as solar (datetype 0) with ifrun left at its
                // default. If both are null, gl_birthday stays unset; that can only happen when
                // bol is false.
                if (newNsBean != null) {
                    postBean.gl_birthday = newNsBean?.getSubmitCalendarString().toString()
                    postBean.datetype = scIsNong
                    postBean.ifrun = scIsRun
                } else {
                    if (nsBean != null) {
                        postBean.gl_birthday = nsBean?.getSubmitCalendarString().toString()
                        postBean.datetype = 0
                    }
                }
                if (bol) {
                    postBean.save = if (checkSave) 1 else 0//是否保存 (0否 1保存)
                } else {
                    postBean.save = 0//是否保存 (0否 1保存)
                }
                postBean.zty = if (checkUse) 1 else 0//使用真太阳时(0 地方时 1真太阳时)
                // kindid is sent only by cases 1 and 2. plid is sent by every case.
                postBean.kindid = kindid
                postBean.plid = plid
                try {
                    // The region is stored as "pid,sid,cid", so "a,b,c" gives pid=a, sid=b, cid=c.
                    // With fewer than three parts, get throws and the catch leaves the earlier ids
                    // set. A string without a comma leaves all three unset.
                    if (addressStr?.contains(",") == true) {
                        val adds = addressStr?.split(",")
                        postBean.pid = adds?.get(0)
                        postBean.sid = adds?.get(1)
                        postBean.cid = adds?.get(2)
                    }
                } catch (e: Exception) {
                }
                // This must stay after the bol/checkSave branch above, because it overrides
                // whatever save value that branch chose.
                if (isImmediately) {
                    postBean.save = 0
                }
                // Only the 八字 and 紫薇 charts set ishome. The other cases leave the bean's default.
                postBean.ishome = 1
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }
            2 -> {// 紫薇排盘
                val name: MyEditText = requireView().findViewById(R.id.mEtName)
                val nameStr = name.text.toString().trim()// 姓名
                if (bol) {
                    if (nsBean == null && newNsBean == null) {
                        showShortMsg("请选择生辰")
                        return
                    } else {
                        if (checkUse && TextUtils.isEmpty(addressStr)) {
                            showShortMsg("请选择出生地区")
                            return
                        }
                    }
                }
                val intent = Intent(mActivity, ZWPlateActivity::class.java)
                postBean.plateType = 1
                postBean.name = nameStr
                postBean.panshi = 0
                postBean.usex = checkSex
                if (newNsBean != null) {
                    postBean.gl_birthday = newNsBean?.getSubmitCalendarString().toString()
                    postBean.datetype = scIsNong
                    postBean.ifrun = scIsRun
                } else {
                    if (nsBean != null) {
                        postBean.gl_birthday = nsBean?.getSubmitCalendarString().toString()
                        postBean.datetype = 0
                    }
                }
                if (bol) {
                    postBean.save = if (checkSave) 1 else 0//是否保存 (0否 1保存)
                } else {
                    postBean.save = 0//是否保存 (0否 1保存)
                }
                postBean.zty = if (checkUse) 1 else 0//使用真太阳时(0 地方时 1真太阳时)
                postBean.kindid = kindid
                postBean.plid = plid
                try {
                    if (addressStr?.contains(",") == true) {
                        val adds = addressStr?.split(",")
                        postBean.pid = adds?.get(0)
                        postBean.sid = adds?.get(1)
                        postBean.cid = adds?.get(2)
                    }
                } catch (e: Exception) {
                }
                if (isImmediately) {
                    postBean.save = 0
                }
                postBean.ishome = 1
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }
            3 -> {// 奇门排盘
                // Cases 3 to 7 check checkTrueSun and qpAddress, not checkUse and addressStr,
                // which belong to cases 1 and 2.
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                val mEtQuestion: MyEditText = requireView().findViewById(R.id.mEtQuestion)
                val mEtQuestionStr = mEtQuestion.text.toString().trim() // 问题
                // The yang-chart flag wins over checkPanFa. Only when it is off does checkPanFa 2
                // pick the 名利盘 activity, and every other value picks the 阴盘 activity.
                val intent: Intent = if (isQiMenYangPan) {// 阳盘
                    Intent(mActivity, NewMagicPlateActivity::class.java)
                } else {
                    if (checkPanFa == 2) {// 名利盘
                        Intent(mActivity, MingLiMagicPlateActivity::class.java)
                    } else {// 阴盘
                        Intent(mActivity, NewYinMagicPlateActivity::class.java)
                    }
                }
                postBean.plateType = 2
                postBean.usex = checkSex
                // Without a chosen start time, the stored current time string is sent as is.
                if (qpBean == null) {
                    postBean.gl_birthday = currentTimeStr
                } else {
                    postBean.gl_birthday = qpBean?.getSubmitCalendarString().toString()
                }
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0//使用真太阳时(0 地方时 1真太阳时)
                if (qpAddress?.contains(",") == true) {
                    val adds = qpAddress?.split(",")
                    postBean.pid = adds?.get(0)
                    postBean.sid = adds?.get(1)
                    postBean.cid = adds?.get(2)
                }
                postBean.qjumode = qpStyle
                postBean.panmode = checkPanFa // 排盘方法
                // fpsn is sent only for panmode 0. checkFPSetting 1 maps to 2, and any other value
                // maps to 1.
                if (checkPanFa == 0) {
                    postBean.fpsn = if (checkFPSetting == 1) 2 else 1
                }
                postBean.question = mEtQuestionStr // 占卜问题
                postBean.plid = plid
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }
            4 -> {// 六爻卦排盘
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                val mEtQuestion: MyEditText = requireView().findViewById(R.id.mEtQuestion)
                val mEtQuestionStr = mEtQuestion.text.toString().trim() // 问题
                val mEtUpGua: MyEditText = requireView().findViewById(R.id.mEtUpGua)
                val mEtUpGuaStr = mEtUpGua.text.toString().trim() // 上卦
                val mEtDownGua: MyEditText = requireView().findViewById(R.id.mEtDownGua)
                val mEtDownGuaStr = mEtDownGua.text.toString().trim() // 下卦
                // Mode 4 needs both hexagram numbers before anything is built. The add-hour flag
                // is sent only in this mode.
                if (lbSettingIndex == 4) {
                    if (TextUtils.isEmpty(mEtUpGuaStr)) {
                        ToastUtils.showShort("请选择输入上卦数")
                        return
                    }
                    if (TextUtils.isEmpty(mEtDownGuaStr)) {
                        ToastUtils.showShort("请选择输入下卦数")
                        return
                    }
                }
                val intent = Intent(mActivity, LYaoPlateActivity::class.java)
                postBean.plateType = 3
                postBean.usex = checkSex
                if (qpBean == null) {
                    postBean.gl_birthday = currentTimeStr
                } else {
                    postBean.gl_birthday = qpBean?.getSubmitCalendarString().toString()
                }
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0//使用真太阳时(0 地方时 1真太阳时)
                try {
                    if (qpAddress?.contains(",") == true) {
                        val adds = qpAddress?.split(",")
                        postBean.pid = adds?.get(0)
                        postBean.sid = adds?.get(1)
                        postBean.cid = adds?.get(2)
                    }
                } catch (e: Exception) {
                }
                postBean.ppmode = lbSettingIndex // 起卦类型
                // In modes 2 and 3, an incomplete line selection ends here without opening a
                // chart, and the partly filled bean is dropped.
                if (lbSettingIndex == 2) {
                    if (!hasAllLySet()) {
                        return
                    }
                    postBean.y1 = lyClick1
                    postBean.y2 = lyClick2
                    postBean.y3 = lyClick3
                    postBean.y4 = lyClick4
                    postBean.y5 = lyClick5
                    postBean.y6 = lyClick6
                }
                if (lbSettingIndex == 3) {
                    if (!hasAllLySet2()) {
                        return
                    }
                    postBean.y1 = lyClick11
                    postBean.y2 = lyClick21
                    postBean.y3 = lyClick31
                    postBean.y4 = lyClick41
                    postBean.y5 = lyClick51
                    postBean.y6 = lyClick61
                }
                if (lbSettingIndex == 4) {
                    postBean.bsnums_up = mEtUpGuaStr
                    postBean.bsnums_down = mEtDownGuaStr
                    postBean.addhour = if (checkDB) 1 else 0// 加时 0否 1是
                }
                postBean.question = mEtQuestionStr // 占卜问题
                postBean.plid = plid
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }
            5 -> {// 梅花排盘
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                val mEtQuestion: MyEditText = requireView().findViewById(R.id.mEtQuestion)
                val mEtQuestionStr = mEtQuestion.text.toString().trim() // 问题
                val mEtUpGua1: MyEditText = requireView().findViewById(R.id.mEtUpGua1)
                val mEtUpGua1Str = mEtUpGua1.text.toString().trim() // 上卦
                val mEtDownGua1: MyEditText = requireView().findViewById(R.id.mEtDownGua1)
                val mEtDownGua1Str = mEtDownGua1.text.toString().trim() // 下卦
                // Each input mode checks only its own fields. The other fields are still read but
                // not sent.
                if (mhSettingIndex == 4) {
                    if (TextUtils.isEmpty(mEtUpGua1Str)) {
                        ToastUtils.showShort("请选择输入上卦数")
                        return
                    }
                    if (TextUtils.isEmpty(mEtDownGua1Str)) {
                        ToastUtils.showShort("请选择输入下卦数")
                        return
                    }
                }
                val qmhsMHSingle: MyEditText = requireView().findViewById(R.id.mEtMHSingle)
                val qmhsMHSingleStr = qmhsMHSingle.text.toString().trim() // 数字
                if (mhSettingIndex == 5) {
                    if (TextUtils.isEmpty(qmhsMHSingleStr)) {
                        ToastUtils.showShort("请选择输入数字")
                        return
                    }
                }
                val qmhsName1: MyEditText = requireView().findViewById(R.id.mEtMHName1)
                val qmhsName1Str = qmhsName1.text.toString().trim() // 姓
                val qmhsName2: MyEditText = requireView().findViewById(R.id.mEtMHName2)
                val qmhsName2Str = qmhsName2.text.toString().trim() // 名
                if (mhSettingIndex == 6) {
                    if (TextUtils.isEmpty(qmhsName1Str)) {
                        ToastUtils.showShort("请选择输入姓")
                        return
                    }
                    if (TextUtils.isEmpty(qmhsName2Str)) {
                        ToastUtils.showShort("请选择输入名")
                        return
                    }
                }
                val intent = Intent(mActivity, PlumPlateActivity::class.java)
                postBean.plateType = 4
                postBean.usex = checkSex
                if (qpBean == null) {
                    postBean.gl_birthday = currentTimeStr
                } else {
                    postBean.gl_birthday = qpBean?.getSubmitCalendarString().toString()
                }
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0//使用真太阳时(0 地方时 1真太阳时)
                try {
                    if (qpAddress?.contains(",") == true) {
                        val adds = qpAddress?.split(",")
                        postBean.pid = adds?.get(0)
                        postBean.sid = adds?.get(1)
                        postBean.cid = adds?.get(2)
                    }
                } catch (e: Exception) {
                }
                postBean.ppmode = mhSettingIndex // 起卦类型
                if (mhSettingIndex == 2) {
                    if (!hasAllMhSet()) {
                        return
                    }
                    // Any mhClick value other than 1 is sent as 0.
                    postBean.y1 = if (mhClick1 == 1) 1 else 0
                    postBean.y2 = if (mhClick2 == 1) 1 else 0
                    postBean.y3 = if (mhClick3 == 1) 1 else 0
                    postBean.y4 = if (mhClick4 == 1) 1 else 0
                    postBean.y5 = if (mhClick5 == 1) 1 else 0
                    postBean.y6 = if (mhClick6 == 1) 1 else 0
                    // The moving line index is sent as text, for example 3 becomes "3".
                    postBean.dongyao = mhBoSettingIndex.toString()
                }
                if (mhSettingIndex == 4) {
                    postBean.bsnums_up = mEtUpGua1Str
                    postBean.bsnums_down = mEtDownGua1Str
                    postBean.checkMHDouble = if (checkMHDouble) 1 else 0
                }
                if (mhSettingIndex == 5) {
                    postBean.bsnums = qmhsMHSingleStr
                    postBean.saddhour = if (checkMHSingle) 1 else 0// 是否加时 0否 1加时
                }
                if (mhSettingIndex == 6) {
                    postBean.xing = qmhsName1Str
                    postBean.ming = qmhsName2Str
                }
                postBean.question = mEtQuestionStr // 占卜问题
                postBean.plid = plid
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }
            6 -> {// 六壬排盘
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                // The lunar year is required only when ranking by year, but birthyear is sent
                // either way, so it may be null.
                if (checkRankYear) {
                    if (TextUtils.isEmpty(yearStr)) {
                        ToastUtils.showShort("请选择农历年")
                        return
                    }
                }
                val mEtQuestion: MyEditText = requireView().findViewById(R.id.mEtQuestion)
                val mEtQuestionStr = mEtQuestion.text.toString().trim() // 问题
                val intent = Intent(mActivity, NewSexRenPlateActivity::class.java)
                postBean.plateType = 5
                postBean.usex = checkSex
                if (qpBean == null) {
                    postBean.gl_birthday = currentTimeStr
                } else {
                    postBean.gl_birthday = qpBean?.getSubmitCalendarString().toString()
                }
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0//使用真太阳时(0 地方时 1真太阳时)
                try {
                    if (qpAddress?.contains(",") == true) {
                        val adds = qpAddress?.split(",")
                        postBean.pid = adds?.get(0)
                        postBean.sid = adds?.get(1)
                        postBean.cid = adds?.get(2)
                    }
                } catch (e: Exception) {
                }
                postBean.birthyear = yearStr
                postBean.guimode = if (checkGRStyle) 1 else 0 // 贵人
                postBean.zhouye = mZhouye
                // This is inverted: an unchecked checkSCStyle sends 1.
                postBean.scpg = if (!checkSCStyle) 1 else 0
                postBean.paixyear = if (checkRankYear) 1 else 0 // 是否按年份排
                postBean.question = mEtQuestionStr // 占卜问题
                postBean.plid = plid
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }
            7 -> {// 金口诀排盘
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                val mEtQuestion: MyEditText = requireView().findViewById(R.id.mEtQuestion)
                val mEtQuestionStr = mEtQuestion.text.toString().trim() // 问题
                val mEtDFZStyle: MyEditText = requireView().findViewById(R.id.mEtDFZStyle)
                val mEtDFZStyleStr = mEtDFZStyle.text.toString().trim() // 地分值
                // The typed-number check runs before the lunar-year check, so its messages come
                // first.
                if (TextUtils.equals("报数", dfStyleStr)) {
                    if (TextUtils.isEmpty(mEtDFZStyleStr)) {
                        ToastUtils.showShort("请输入报数地分值")
                        return
                    }
                    // Text that does not parse as an Int counts as 0 and passes. For example,
                    // "abc" becomes 0 and is accepted, while "1000" is rejected.
                    val dfval = mEtDFZStyleStr.toIntOrNull()  ?: 0// 地分值范围0-999
                    if (dfval > 999 || dfval < 0) {
                        ToastUtils.showShort("地分值范围0-999")
                        return
                    }
                }
                if (checkRankYear) {
                    if (TextUtils.isEmpty(yearStr)) {
                        ToastUtils.showShort("请选择农历年")
                        return
                    }
                }
                val intent = Intent(mActivity, NewJKJPlateActivity::class.java)
                postBean.plateType = 6
                postBean.usex = checkSex
                if (qpBean == null) {
                    postBean.gl_birthday = currentTimeStr
                } else {
                    postBean.gl_birthday = qpBean?.getSubmitCalendarString().toString()
                }
                postBean.datetype = 0
                postBean.zty = if (checkTrueSun) 1 else 0//使用真太阳时(0 地方时 1真太阳时)
                try {
                    if (qpAddress?.contains(",") == true) {
                        val adds = qpAddress?.split(",")
                        postBean.pid = adds?.get(0)
                        postBean.sid = adds?.get(1)
                        postBean.cid = adds?.get(2)
                    }
                } catch (e: Exception) {
                }
                // A dfStyleStr outside these three values, or a null one, leaves dfmode and the
                // related fields unset.
                when (dfStyleStr) {
                    "选定" -> {
                        postBean.dfmode = "1"
                        // "-1" means no value was picked. A null dfValueStr passes and is sent as
                        // null.
                        if (dfValueStr == "-1") {
                            ToastUtils.showShort("请选择地分值")
                            return
                        } else {
                            postBean.df = dfValueStr
                        }
                    }
                    "随机" -> {
                        postBean.dfmode = "3"
                    }
                    "报数" -> {
                        postBean.dfmode = "2"
                        postBean.nums = mEtDFZStyleStr
                    }
                }
                postBean.birthyear = yearStr
                postBean.guimode = if (checkGRStyle) 1 else 0
                postBean.zhouye = mJkjZhouye
                postBean.scpg = if (!checkSCStyle) 1 else 0
                postBean.paixyear = if (checkRankYear) 1 else 0
                // This is inverted: checkHJStyle true sends jiangmode 0. diva below follows the
                // same rule with checkTHStyle.
                postBean.jiangmode = if (checkHJStyle) 0 else 1
                postBean.question = mEtQuestionStr // 占卜问题
                postBean.plid = plid
                postBean.diva = if (checkTHStyle) 0 else 1
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    /**
     * Start time for cases 3 to 7. When null, currentTimeStr is sent instead.
     */
    var qpBean: MyTimeUtils.NSStringBean? = null// 起盘时间
    private var qpStyle = 0
    private var checkPanFa = 0 // 排盘方法
    private var checkFPSetting = 0
    var yearStr: String? = null// 农历年
    private var checkGRStyle = false // 贵人起法
    /**
     * Used by cases 1 and 2 in "pid,sid,cid" form.
     */
    var addressStr: String? = null// 出生地区
    /**
     * Used by cases 3 to 7 in the same "pid,sid,cid" form.
     */
    var qpAddress: String? = null// 起盘地区
    private var checkUse = false // 使用真太阳时
    var dfValueStr: String? = null // 地分值
    private var checkSCStyle = false
    var dfStyleStr: String? = null // 地分方式
    private var checkDB = false // 六爻报数起卦是否加时
    private var checkRankYear = false // 是否按年份排
    private var checkTHStyle = false
    private var checkMHSingle = false
    private var checkMHDouble = false
    private var checkHJStyle = false
    private var checkSex = 0 // 性别
    private var checkSave = false // 是否保存
    private var checkTrueSun = false // 是否按真太阳时起盘

    /**
     * Sent as y1 to y6 in 六爻 mode 2.
     */
    private var lyClick1: Int = 0 // 六爻1
    private var lyClick2: Int = 0
    private var lyClick3: Int = 0
    private var lyClick4: Int = 0
    private var lyClick5: Int = 0
    private var lyClick6: Int = 0
    /**
     * Sent as y1 to y6 in 六爻 mode 3.
     */
    private var lyClick11: Int = 0 // 六爻2
    private var lyClick21: Int = 0
    private var lyClick31: Int = 0
    private var lyClick41: Int = 0
    private var lyClick51: Int = 0
    private var lyClick61: Int = 0

    /**
     * Sent as dongyao in 梅花 mode 2.
     */
    private var mhBoSettingIndex: Int = 0
    private var mhClick1: Int = 0 // 梅花1
    private var mhClick2: Int = 0
    private var mhClick3: Int = 0
    private var mhClick4: Int = 0
    private var mhClick5: Int = 0
    private var mhClick6: Int = 0

    private var mZhouye: Int = 0 // 周岁
    private var mJkjZhouye: Int = 0 // 金口诀周岁


    private var plid: String? = null
    // 奇门阳盘
    private var isQiMenYangPan: Boolean = false

    /**
     * 六爻 input mode, also sent as ppmode. Modes 2, 3 and 4 add extra fields.
     */
    private var lbSettingIndex:Int = 0
    private var kindid: Int = 0
    /**
     * 梅花 input mode, also sent as ppmode. Modes 2, 4, 5 and 6 each need their own inputs.
     */
    private var mhSettingIndex: Int = 0 // 起卦设置

    /**
     * Fallback start time for cases 3 to 7 when qpBean is null.
     */
    private var currentTimeStr: String? = null


}
