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

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    private var kindid = 0
    var scIsNong = 0//日期类型
    var scIsRun = 0//是否闰月

    var nsBean: MyTimeUtils.NSStringBean? = null
    var newNsBean: MyTimeUtils.NewNSStringBean? = null

    private var mPanIndex = 1//哪个排盘 1 八字 2 紫微 3奇门 4六爻 5梅花 6六壬 7金口诀

    var qpBean: MyTimeUtils.NSStringBean? = null//起盘时间
    private var qpStyle = 0//奇门排局方式
    private var lbSettingIndex = 0//六爻起卦方式

    private var currentTimeStr: String = ""//起盘时间
    var qpAddress: String = ""//起盘省市区

    private var checkSex: Int = 0//性别
    private var checkTrueSun: Boolean = false//真太阳时
    private var checkUse: Boolean = false//真太阳时
    private var checkSave: Boolean = false//保存
    private var checkDB: Boolean = false//六爻加时辰
    private var checkMHDouble: Boolean = false
    private var checkMHSingle: Boolean = false
    var yearStr: String = ""//农历年
    var dfStyleStr: String = ""//地分方式
    var dfValueStr: String = ""//地分值
    var addressStr: String = ""//出生地区
    private var checkGRStyle: Boolean = false//贵人
    private var checkSCStyle: Boolean = false//伤残
    private var checkHJStyle: Boolean = false
    private var checkTHStyle: Boolean = false
    private var checkFPSetting: Int = 0//符频设置
    private var checkPanFa: Int = 0//奇门排法
    private var isQiMenYangPan: Boolean = false//是否展示奇门阳盘
    private var checkRankYear: Boolean = false//是否排农历年
    private var mZhouye: Int = 0//周岁虚岁
    private var plid: String = ""
    private var mJkjZhouye: Int = 0//金口诀周岁虚岁
    private var lyClick1: Int = 0//动爻标记
    private var lyClick2: Int = 0
    private var lyClick3: Int = 0
    private var lyClick4: Int = 0
    private var lyClick5: Int = 0
    private var lyClick6: Int = 0
    private var lyClick11: Int = 0//第二组动爻标记
    private var lyClick21: Int = 0
    private var lyClick31: Int = 0
    private var lyClick41: Int = 0
    private var lyClick51: Int = 0
    private var lyClick61: Int = 0
    private var mhClick1: Int = 0//1-6变卦标记
    private var mhClick2: Int = 0
    private var mhClick3: Int = 0
    private var mhClick4: Int = 0
    private var mhClick5: Int = 0
    private var mhClick6: Int = 0
    private var mhBoSettingIndex = 0//梅花动爻
    private var mhSettingIndex = 0//梅花起卦方式


    //根据所选排盘类型组装参数并打开对应排盘页面
    private fun startPaiPan(bol: Boolean, isImmediately: Boolean) {
        // When this returns true, nothing is built or opened.
        if (needLoginIISuccessCallback()) return
        // A fresh bean on every call, so fields set for one plate type never carry over to
        // another.
        val postBean: PlatePostBean = PlatePostBean()
        postBean.setFromHome(0)
        when (mPanIndex) {
            1 -> {//八字
                val nameStr =
                    StringBuilder().append(requireView().findViewById<MyEditText>(R.id.mEtName).text)
                        .toString().trim()


                // These checks run only when bol is true. With bol false, the bean can go out with
                // no birthday set at all.
                if (bol) {
                    if (nsBean == null && newNsBean == null) {
                        showShortMsg("请选择生辰")
                        return
                    }
                    if (checkUse) {
                        if (TextUtils.isEmpty(addressStr)) {
                            showShortMsg("请选择出生地区")
                            return
                        }
                    }
                }
                var intentBZ = Intent(mActivity, EightChatDoublePlateActivity::class.java)//双盘
                postBean.setPlateType(0)
                postBean.setName(nameStr)
                postBean.setUsex(checkSex)
                // newNsBean wins over nsBean. Only the newNsBean path sends scIsNong and scIsRun.
                // The nsBean path always sends datetype 0 and never sets ifrun.
                if (newNsBean != null) {
                    postBean.setGl_birthday(newNsBean!!.submitCalendarString.toString())
                    postBean.setDatetype(scIsNong)
                    postBean.setIfrun(scIsRun)
                } else if (nsBean != null) {
                    postBean.setGl_birthday(nsBean!!.submitCalendarString.toString())
                    postBean.setDatetype(0)
                }
                if (bol) {
                    postBean.setSave(if (checkSave) 1 else 0)
                } else {//直接排盘不保存
                    postBean.setSave(0)
                }
                postBean.setZty(if (checkUse) 1 else 0)
                postBean.setKindid(kindid)
                postBean.setPlid(plid)
                try {
                    // addressStr is read as "pid,sid,cid", e.g. "11,1101,110101" gives pid 11, sid
                    // 1101, cid 110101. With only two parts, pid and sid are already set when
                    // ll[2] throws. The exception is swallowed and cid stays unset.
                    if (addressStr.contains(",")) {
                        var ll = addressStr.split(",")
                        postBean.setPid(ll[0])
                        postBean.setSid(ll[1])
                        postBean.setCid(ll[2])
                    }
                } catch (ignored: Exception) {
                }

                // Runs after the bol branch, so isImmediately overrides checkSave.
                if (isImmediately) {
                    postBean.setSave(0)
                }
                // Only the 八字 and 紫微 branches set ishome and kindid.
                postBean.setIshome(1)//1字段代表从首页跳转
                intentBZ.putExtra("data", postBean)
                ActivityUtils.startActivity(intentBZ)
            }

            2 -> {//紫微
                val nameText = StringBuilder()
                val nameStr =
                    nameText.append(requireView().findViewById<MyEditText>(R.id.mEtName).text).toString().trim()
                if (bol) {
                    if (nsBean == null && newNsBean == null) {
                        showShortMsg("请选择生辰")
                        return
                    }
                    if (checkUse) {
                        if (TextUtils.isEmpty(addressStr)) {
                            showShortMsg("请选择出生地区")
                            return
                        }
                    }
                }

                var intentZW = Intent(mActivity, ZWPlateActivity::class.java)//紫微
                postBean.setPlateType(1)
                postBean.setName(nameStr)
                postBean.setPanshi(0)
                postBean.setUsex(checkSex)
                // Same precedence as 八字: newNsBean first, and only it carries the date type and
                // leap flag.
                if (newNsBean != null) {
                    postBean.setGl_birthday(newNsBean!!.submitCalendarString.toString())
                    postBean.setDatetype(scIsNong)
                    postBean.setIfrun(scIsRun)
                } else if (nsBean != null) {
                    postBean.setGl_birthday(nsBean!!.submitCalendarString.toString())
                    postBean.setDatetype(0)
                }
                if (bol) {
                    postBean.setSave(if (checkSave) 1 else 0)//保存选项
                } else {
                    postBean.setSave(0)
                }
                postBean.setZty(if (checkUse) 1 else 0)
                postBean.setKindid(kindid)
                postBean.setPlid(plid)
                try {
                    if (addressStr.contains(",")) {
                        var ll = addressStr.split(",")
                        postBean.setPid(ll[0])
                        postBean.setSid(ll[1])
                        postBean.setCid(ll[2])
                    }
                } catch (ignored: Exception) {
                }

                if (isImmediately) {
                    postBean.setSave(0)
                }

                postBean.setIshome(1)//1字段代表从首页跳转
                intentZW.putExtra("data", postBean)
                ActivityUtils.startActivity(intentZW)
            }

            3 -> {//奇门
                // For types 3 to 7, true solar time needs a chosen 起盘 address before anything is
                // built.
                if (checkTrueSun) {//真太阳时 加排局地址
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }

                val questionStr =
                    requireView().findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()
                // isQiMenYangPan is tested first, so it overrides checkPanFa. Otherwise 排法 2 opens
                // the 命理 activity and any other value opens the 阴盘 one.
                var intentQMIntent: Intent? =
                    if (isQiMenYangPan) Intent(mActivity, NewMagicPlateActivity::class.java)
                    else if (checkPanFa == 2) Intent(
                        mActivity,
                        MingLiMagicPlateActivity::class.java
                    )
                    else Intent(
                        mActivity,
                        NewYinMagicPlateActivity::class.java
                    )

                postBean.setPlateType(2)
                postBean.setUsex(checkSex)
                // With no chosen 起盘 time, currentTimeStr is sent instead.
                postBean.setGl_birthday(
                    if (qpBean == null) currentTimeStr
                    else
                        qpBean!!.submitCalendarString.toString()
                )
                postBean.setDatetype(0)
                postBean.setZty(if (checkTrueSun) 1 else 0)
                if (qpAddress.contains(",")) {
                    var ll = qpAddress.split(",")
                    postBean.setPid(ll[0])
                    postBean.setSid(ll[1])
                    postBean.setCid(ll[2])
                }
                postBean.setQjumode(qpStyle)//排局方式
                postBean.setPanmode(checkPanFa)//排法
                // fpsn is sent only for 排法 0. checkFPSetting 1 maps to 2, and any other value maps
                // to 1.
                if (checkPanFa == 0) {//符频设置
                    postBean.setFpsn(if (checkFPSetting == 1) 2 else 1)
                }
                postBean.setQuestion(questionStr)
                postBean.setPlid(plid)
                intentQMIntent!!.putExtra("data", postBean)
                ActivityUtils.startActivity(intentQMIntent)
            }

            4 -> {//六爻
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                val questionStr =
                    requireView().findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()

                var upGuaStr =
                    requireView().findViewById<MyEditText>(R.id.mEtUpGua).text.toString().trim()
                var downGuaStr =
                    requireView().findViewById<MyEditText>(R.id.mEtDownGua).text.toString().trim()
                // Both numbers are required in mode 4. They are sent as trimmed text and never
                // parsed here.
                if (lbSettingIndex == 4) {//上下卦数字自选
                    if (TextUtils.isEmpty(upGuaStr)) {
                        ToastUtils.showShort("请选择输入上卦数")
                        return
                    }
                    if (TextUtils.isEmpty(downGuaStr)) {
                        ToastUtils.showShort("请选择输入下卦数")
                        return
                    }
                }
                var intentLY = Intent(mActivity, LYaoPlateActivity::class.java)//六爻
                postBean.setPlateType(3)
                postBean.setUsex(checkSex)
                postBean.setGl_birthday(
                    if (qpBean == null) currentTimeStr
                    else
                        qpBean!!.submitCalendarString.toString()
                )
                postBean.setDatetype(0)
                postBean.setZty(if (checkTrueSun) 1 else 0)
                try {
                    if (qpAddress.contains(",")) {
                        var ll = qpAddress.split(",")
                        postBean.setPid(ll[0])
                        postBean.setSid(ll[1])
                        postBean.setCid(ll[2])
                    }
                } catch (ignored: Exception) {
                }

                // ppmode is set before the mode checks. A failed check returns, and the bean is
                // then dropped.
                postBean.setPpmode(lbSettingIndex)
                // Modes 2 and 3 read separate flag sets: lyClick1..6 for mode 2 and lyClick11..61
                // for mode 3.
                if (lbSettingIndex == 2) {//必须判断六个动爻都选了
                    if (!hasAllLySet()) return
                    postBean.setY1(lyClick1)
                    postBean.setY2(lyClick2)
                    postBean.setY3(lyClick3)
                    postBean.setY4(lyClick4)
                    postBean.setY5(lyClick5)
                    postBean.setY6(lyClick6)
                }
                if (lbSettingIndex == 3) {//必须判断六个动爻都选了
                    if (!hasAllLySet2()) return
                    postBean.setY1(lyClick11)
                    postBean.setY2(lyClick21)
                    postBean.setY3(lyClick31)
                    postBean.setY4(lyClick41)
                    postBean.setY5(lyClick51)
                    postBean.setY6(lyClick61)
                }

                if (lbSettingIndex == 4) {//上下卦自选
                    postBean.setBsnums_up(upGuaStr)
                    postBean.setBsnums_down(downGuaStr)
                    // addhour is sent only in mode 4.
                    postBean.setAddhour(if (checkDB) 1 else 0)
                }

                postBean.setQuestion(questionStr)
                postBean.setPlid(plid)
                intentLY.putExtra("data", postBean)
                ActivityUtils.startActivity(intentLY)
            }

            5 -> {//梅花
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                val questionStr =
                    requireView().findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()
                var upGuaStr =
                    requireView().findViewById<MyEditText>(R.id.mEtUpGua1).text.toString().trim()
                var downGuaStr =
                    requireView().findViewById<MyEditText>(R.id.mEtDownGua1).text.toString().trim()
                // Each 梅花 mode validates its own inputs first: 4 needs both 卦 numbers, 5 a single
                // number, 6 both 姓 and 名. Inputs for other modes are read but ignored.
                if (mhSettingIndex == 4) {//上下卦数字自选
                    if (TextUtils.isEmpty(upGuaStr)) {
                        ToastUtils.showShort("请选择输入上卦数")
                        return
                    }
                    if (TextUtils.isEmpty(downGuaStr)) {
                        ToastUtils.showShort("请选择输入下卦数")
                        return
                    }
                }
                var mhSingleStr =
                    requireView().findViewById<MyEditText>(R.id.mEtMHSingle).text.toString().trim()
                if (mhSettingIndex == 5 && TextUtils.isEmpty(mhSingleStr)) {   //数字取卦
                    ToastUtils.showShort("请选择输入数字")
                    return
                }
                var nameStr1 =
                    requireView().findViewById<MyEditText>(R.id.mEtMHName1).text.toString().trim()
                var nameStr2 =
                    requireView().findViewById<MyEditText>(R.id.mEtMHName2).text.toString().trim()
                if (mhSettingIndex == 6) {   //姓名取卦
                    if (TextUtils.isEmpty(nameStr1)) {
                        ToastUtils.showShort("请选择输入姓")
                        return
                    }
                    if (TextUtils.isEmpty(nameStr2)) {
                        ToastUtils.showShort("请选择输入名")
                        return
                    }
                }


                var intentMH = Intent(mActivity, PlumPlateActivity::class.java)//梅花
                postBean.setPlateType(4)
                postBean.setUsex(checkSex)
                postBean.setGl_birthday(
                    if (qpBean == null) currentTimeStr
                    else
                        qpBean!!.submitCalendarString.toString()
                )
                postBean.setDatetype(0)
                postBean.setZty(if (checkTrueSun) 1 else 0)
                try {
                    if (qpAddress.contains(",")) {
                        var ll = qpAddress.split(",")
                        postBean.setPid(ll[0])
                        postBean.setSid(ll[1])
                        postBean.setCid(ll[2])
                    }
                } catch (ignored: Exception) {
                }

                postBean.setPpmode(mhSettingIndex)
                if (mhSettingIndex == 2) {//必须判断六个爻都选了
                    if (!hasAllMhSet()) return
                    // Each flag is normalised, so exactly 1 sends 1 and any other value sends 0.
                    postBean.setY1(if (mhClick1 == 1) 1 else 0)
                    postBean.setY2(if (mhClick2 == 1) 1 else 0)
                    postBean.setY3(if (mhClick3 == 1) 1 else 0)
                    postBean.setY4(if (mhClick4 == 1) 1 else 0)
                    postBean.setY5(if (mhClick5 == 1) 1 else 0)
                    postBean.setY6(if (mhClick6 == 1) 1 else 0)
                    // The 动爻 index is sent as its decimal text, e.g. 3 becomes "3".
                    postBean.setDongyao(mhBoSettingIndex.toString())//动爻
                }

                if (mhSettingIndex == 4) {//上下卦自选
                    postBean.setBsnums_up(upGuaStr)
                    postBean.setBsnums_down(downGuaStr)
                    postBean.setCheckMHDouble(if (checkMHDouble) 1 else 0)
                }

                if (mhSettingIndex == 5) {//数字起卦
                    postBean.setBsnums(mhSingleStr)
                    postBean.setSaddhour(if (checkMHSingle) 1 else 0)
                }

                if (mhSettingIndex == 6) {//姓名起卦
                    postBean.setXing(nameStr1)
                    postBean.setMing(nameStr2)
                }


                postBean.setQuestion(questionStr)
                postBean.setPlid(plid)
                intentMH.putExtra("data", postBean)
                ActivityUtils.startActivity(intentMH)
            }

            6 -> {//六壬
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                // 排农历年 needs yearStr chosen.
                if (checkRankYear) {//排农历年
                    if (TextUtils.isEmpty(yearStr)) {
                        ToastUtils.showShort("请选择农历年")
                        return
                    }
                }
                val questionStr =
                    requireView().findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()

                var intentSXR = Intent(mActivity, NewSexRenPlateActivity::class.java)//六壬
                postBean.setPlateType(5)
                postBean.setUsex(checkSex)
                postBean.setGl_birthday(
                    if (qpBean == null) currentTimeStr
                    else
                        qpBean!!.submitCalendarString.toString()
                )
                postBean.setDatetype(0)
                postBean.setZty(if (checkTrueSun) 1 else 0)
                try {
                    if (qpAddress.contains(",")) {
                        var ll = qpAddress.split(",")
                        postBean.setPid(ll[0])
                        postBean.setSid(ll[1])
                        postBean.setCid(ll[2])
                    }
                } catch (ignored: Exception) {
                }

                // birthyear is sent even when checkRankYear is false, in which case it may be
                // empty.
                postBean.setBirthyear(yearStr)
                postBean.setGuimode(if (checkGRStyle) 1 else 0)//贵人
                postBean.setZhouye(mZhouye)//周岁虚岁
                // Inverted flag: checking 伤残 sends 0, unchecked sends 1.
                postBean.setScpg(if (checkSCStyle) 0 else 1)
                postBean.setPaixyear(if (checkRankYear) 1 else 0)//是否排农历年
                postBean.setQuestion(questionStr)
                postBean.setPlid(plid)
                intentSXR.putExtra("data", postBean)
                ActivityUtils.startActivity(intentSXR)
            }

            7 -> {//金口诀
                if (checkTrueSun) {
                    if (TextUtils.isEmpty(qpAddress)) {
                        ToastUtils.showShort("请选择起盘地址")
                        return
                    }
                }
                val questionStr =
                    requireView().findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()

                val diFenShuStr =
                    requireView().findViewById<MyEditText>(R.id.mEtDFZStyle).text.toString().trim()

                // Only the 报数 mode needs a typed 地分值 in 0..999, e.g. "1000" or "-1" is rejected.
                // Text that toIntOrNull cannot parse, such as "12a", counts as 0 and passes.
                if (TextUtils.equals("报数", dfStyleStr)) {//报数
                    if (TextUtils.isEmpty(diFenShuStr)) {
                        ToastUtils.showShort("请输入报数地分值")
                        return
                    }
                    if ((diFenShuStr.toIntOrNull() ?: 0) > 999 || (diFenShuStr.toIntOrNull() ?: 0) < 0) {
                        ToastUtils.showShort("地分值范围0-999")
                        return
                    }
                }

                // This year check comes after the 地分 check, so a bad 地分值 toast shows first.
                if (checkRankYear) {//排农历年
                    if (TextUtils.isEmpty(yearStr)) {
                        ToastUtils.showShort("请选择农历年")
                        return
                    }
                }
                var intentJKJ = Intent(mActivity, NewJKJPlateActivity::class.java)//金口诀
                postBean.setPlateType(6)
                postBean.setUsex(checkSex)
                postBean.setGl_birthday(
                    if (qpBean == null) currentTimeStr
                    else
                        qpBean!!.submitCalendarString.toString()
                )
                postBean.setDatetype(0)
                postBean.setZty(if (checkTrueSun) 1 else 0)
                try {
                    if (qpAddress.contains(",")) {
                        var ll = qpAddress.split(",")
                        postBean.setPid(ll[0])
                        postBean.setSid(ll[1])
                        postBean.setCid(ll[2])
                    }
                } catch (ignored: Exception) {
                }

                // 地分 mode maps 选定 to "1", 报数 to "2" and 随机 to "3". Any other dfStyleStr leaves
                // dfmode and df unset.
                when (dfStyleStr) {
                    "选定" -> {
                        postBean.setDfmode("1")
                        // "-1" marks that no 地分值 was picked. dfmode is already set, but the bean
                        // is discarded on return.
                        if (dfValueStr == "-1") {
                            ToastUtils.showShort("请选择地分值")
                            return
                        }
                        postBean.setDf(dfValueStr)
                    }

                    "报数" -> {
                        postBean.setDfmode("2")
                        // Sends the raw trimmed text that passed the range check above.
                        postBean.setNums(diFenShuStr)
                    }

                    "随机" -> {
                        postBean.setDfmode("3")
                    }
                }
                postBean.setBirthyear(yearStr)
                postBean.setGuimode(if (checkGRStyle) 1 else 0)//贵人
                // 金口诀 keeps its own 周岁/虚岁 choice, separate from the 六壬 mZhouye.
                postBean.setZhouye(mJkjZhouye)//周岁虚岁
                postBean.setScpg(if (checkSCStyle) 0 else 1)
                postBean.setPaixyear(if (checkRankYear) 1 else 0)//是否排农历年
                // Inverted like scpg: checked sends 0, unchecked sends 1.
                postBean.setJiangmode(if (checkHJStyle) 0 else 1)
                postBean.setQuestion(questionStr)
                postBean.setPlid(plid)
                // Also inverted: checkTHStyle true sends 0.
                postBean.setDiva(if (checkTHStyle) 0 else 1)
                intentJKJ.putExtra("data", postBean)
                ActivityUtils.startActivity(intentJKJ)
            }
        }
    }


}
