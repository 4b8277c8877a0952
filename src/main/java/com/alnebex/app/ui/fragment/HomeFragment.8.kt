package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateTopicBean
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.FortuneReportBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.BooleanExt
import com.alnebex.app.ext.OtherWise
import com.alnebex.app.ext.Success
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.util.MyTimeUtils
import java.math.BigDecimal
import java.util.HashMap
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    //创建的命题
    private var mCreateTopicBean: CreateTopicBean? = null

    private var mBolAddPic = false

    //图片
    private var imagePath1: String? = null
    private var imagePath2: String? = null
    private var imagePath3: String? = null
    private var netWorkImagePath1: String? = null
    private var netWorkImagePath2: String? = null
    private var netWorkImagePath3: String? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // A failed re-login is swallowed so the success message and form reset still run.
        try {
            loginEMCRealtime(getG_UID(), "支付成功登录")
        } catch (e: Exception) {

        }
        // The callback touches views and the pay dialog, so stop once the activity is gone.
        if (!ActivityUtils.isActivityAlive(mActivity)) return
        // Login above runs for every PaySuccess event, but the form reset only runs when the pay
        // page sign is "PAY_ASK".
        if (appInstance()?.payPageSign != "PAY_ASK") return
        showShortMsg(msg = "支付成功", mActivity = mActivity) {
            getPayDialog()?.dismiss()

            mEtAliAccount.setText("")
            mTvHwTwtCount.text = "0/30"
            mBolAddPic = false
            mIvAddPic.isSelected = mBolAddPic
            // mBolAddPic was just set to false, so this always resolves to View.GONE.
            val visibleExt: BooleanExt<Int> = if (mBolAddPic) Success(View.VISIBLE) else OtherWise
            mFlAddPicLayout.visibility = when (visibleExt) {
                is Success -> visibleExt.data
                OtherWise -> View.GONE
            }
            imagePath1 = ""
            netWorkImagePath1 = ""
            mIvAddPic1.setImageResource(R.mipmap.hd_ft_zp)
            imagePath2 = ""
            netWorkImagePath2 = ""
            mIvAddPic2.setImageResource(R.mipmap.hd_ft_zp)
            imagePath3 = ""
            netWorkImagePath3 = ""
            mIvAddPic3.setImageResource(R.mipmap.hd_ft_zp)
            // This must run after the network paths are cleared, so that all three delete buttons
            // are hidden.
            showDeleteLayout()
        }

    }

    private var checkCoupon: CouponItemBean? = null
    private fun getPayMsg() {
        try {
            val payMap: HashMap<String, String> = hashMapOf()
            payMap["order_no"] = mCreateTopicBean?.orderID.toString()
            // With no dialog or price, the amount sent is "0".
            val formerPayPrice = getPayDialog()?.formerPayPrice?.toString() ?: "0"
            // The amount is sent in hundredths of the price, keeping scale: "12.50" becomes
            // "1250.00". A non-numeric price throws here, and the catch below means no payment
            // request is sent.
            payMap["amount"] = BigDecimal(formerPayPrice).multiply(BigDecimal.valueOf(100)).toString()
            payMap["channel"] = getPayDialog()?.getChannel() ?: ""
            // sbmid is sent only when a coupon is chosen.
            checkCoupon?.let {
                payMap["sbmid"] = it.sbmid.toString()
            }
            getMasterViewModel().getPayMsg(payMap)
        } catch (_: Exception) {
        }
    }

    /**
     * 是否显示删除按钮的布局
     */
    private fun showDeleteLayout() {
        // The delete button shows only once the uploaded path is set. Both null and "" hide it.
        if (TextUtils.isEmpty(netWorkImagePath1)) {
            mIvDeletePic1.gone()
        } else {
            mIvDeletePic1.visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath2)) {
            mIvDeletePic2.gone()
        } else {
            mIvDeletePic2.visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath3)) {
            mIvDeletePic3.gone()
        } else {
            mIvDeletePic3.visible()
        }
    }

    /**
     * 展示金木水火土环形占比
     */
    fun showHwWxBing(bean: XysDataBean) {
        val colorArr: MutableList<Int> = arrayListOf()
        val ratioArr: MutableList<Float> = arrayListOf()
        // A ratio is added for every entry but a color only for the five known keys, so the two
        // lists pair up by index only when every key is known. A non-numeric value counts as 0.
        bean.wuxingXYS?.wuxingfen?.forEach { map ->
            ratioArr.add(map.value.toFloatOrNull() ?: 0f)
            when (map.key) {
                "金" -> colorArr.add(R.color.color_jin)
                "木" -> colorArr.add(R.color.color_mu)
                "水" -> colorArr.add(R.color.color_shui)
                "火" -> colorArr.add(R.color.color_huo)
                "土" -> colorArr.add(R.color.color_tu)
            }
        }
        ringView.setShow(colorArr = colorArr, ratioArr = ratioArr, animFull = true, true)
    }

    // plateReport
    private fun getYSBGData(bean: EightCharPlateBean) {
        val commentsMap: HashMap<String, String> = hashMapOf()
        commentsMap["gl_birthday"] = newNsBean?.submitCalendarString.toString()
        commentsMap["sizhu"] = "${bean.ygz}|${bean.mgz}|${bean.dgz}|${bean.hgz}"
        // Sex defaults to "1" when the bean has none.
        commentsMap["usex"] = bean.sex ?: "1"
        // logid is sent only when plid is non-empty.
        if (!TextUtils.isEmpty(plid)) {
            commentsMap["logid"] = plid.toString()
        }
        commentsMap["prejie"] = bean.prejq.toString()
        getPlateViewModel().bzPlateReport(commentsMap)
    }

    //命书解析数据
    var newNsBean: MyTimeUtils.NewNSStringBean? = null
    private var plid: String? = null

    /**
     * 展示运势报告
     */
    fun showFortuneReport(fortuneBean: FortuneReportBean) {
        fortuneBean.info?.apply {
            colorArr?.forEach { (key, value) ->
                when (key) {
                    "qingYuan" -> {
                        // bgColour is expected without a leading '#', e.g. "FF0000" becomes
                        // "#FF0000". An invalid value makes parseColor throw, and nothing here
                        // catches it.
                        cl_home_ysbg.setBackgroundColor(Color.parseColor("#${value.bgColour}"))
                        iv_home_ysbg.loadNormal(value.icon)
                    }

                    "ziChan" -> {
                        cl_home_ysbg2.setBackgroundColor(Color.parseColor("#${value.bgColour}"))
                        iv_home_ysbg2.loadNormal(value.icon)
                    }

                    "luckColour" -> {
                        cl_home_ysbg3.setBackgroundColor(Color.parseColor("#${value.bgColour}"))
                        iv_home_ysbg3.loadNormal(value.icon)
                    }

                    "luckNumber" -> {
                        cl_home_ysbg4.setBackgroundColor(Color.parseColor("#${value.bgColour}"))
                        iv_home_ysbg4.loadNormal(value.icon)
                    }

                    "guiRen" -> {
                        //生肖
                        cl_home_ysbg5.setBackgroundColor(Color.parseColor("#${value.bgColour}"))
                        iv_home_ysbg5.loadNormal(value.icon)
                    }

                    "fangWei" -> {
                        //文昌位
                        cl_home_ysbg6.setBackgroundColor(Color.parseColor("#${value.bgColour}"))
                        iv_home_ysbg6.loadNormal(value.icon)
                    }
                }
            }
        }
        fortuneBean.data?.forEach {
            when (it.title) {
                "生肖贵人" -> {
                    tv_home_ysbg_title5.text = it.content
                }

                "文昌位" -> {
                    tv_home_ysbg_title6.text = it.content
                }

                "幸运颜色" -> {
                    // Every "色" is removed, e.g. "红色" becomes "红".
                    tv_home_ysbg_title3.text = it.content?.replace("色", "")
                }

                "吉祥数字" -> {
                    // Each digit is taken alone: "18 and 3" becomes "1、8、3".
                    tv_home_ysbg_title4.text = it.content?.let { content -> extractSingleDigitsWithToneMark(content) }
                }

                "性格特征" -> {
                    tv_home_ysbg_content.text = it.content
                }
            }
        }
        // These listeners are set again on every report and replace the earlier ones.
        mLlIndex1.setOnClickListener { switchTypeIndex(0) }
        mLlIndex2.setOnClickListener { switchTypeIndex(1) }
        mLlIndex3.setOnClickListener { switchTypeIndex(2) }
        mLlIndex4.setOnClickListener { switchTypeIndex(3) }
    }

    /**
     * 提取字符串中的单个数字，用顿号连接
     */
    fun extractSingleDigitsWithToneMark(input: String): String {
        val pattern = Pattern.compile("\\d")
        val matcher = pattern.matcher(input)
        val list = mutableListOf<String>()
        while (matcher.find()) {
            list.add(matcher.group())
        }
        // With no digits in the input, this returns "".
        return list.joinToString("、")
    }

}
