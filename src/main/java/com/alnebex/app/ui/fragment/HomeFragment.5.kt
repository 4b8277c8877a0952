package com.alnebex.app.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateTopicBean
import com.alnebex.app.entity.HomeSZBean
import com.alnebex.app.ext.G_IS_STUDY_PLAN
import com.alnebex.app.ext.otherWise
import com.alnebex.app.ext.yes
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.NoSpaceTextView

class HomeFragment : BaseVmFragment<HomeViewModel>() {
    private var mCreateTopicBean: CreateTopicBean? = null
    private var checkCoupon : CouponItemBean? =null
    fun setHomeSZBean(bean: HomeSZBean) {
        // Must be called while the fragment's view exists; view!! throws before creation or after
        // destruction.
        view!!.findViewById<MyTextView>(R.id.tv_riqi_d).text = bean.nlMonthDay
        if (!bean.situationWordData.isNullOrEmpty()) {
            // Only null or empty is guarded, so a non-empty list must hold at least eight entries
            // or get() throws.
            view!!.findViewById<TextView>(R.id.tv_bz_h_1).text = bean.situationWordData?.get(0)?:""
            view!!.findViewById<TextView>(R.id.tv_bz_h_2).text = bean.situationWordData?.get(1)?:""
            view!!.findViewById<TextView>(R.id.tv_bz_h_3).text = bean.situationWordData?.get(2)?:""
            view!!.findViewById<TextView>(R.id.tv_bz_h_4).text = bean.situationWordData?.get(3)?:""
            view!!.findViewById<TextView>(R.id.tv_bz_h_5).text = bean.situationWordData?.get(4)?:""
            view!!.findViewById<TextView>(R.id.tv_bz_h_6).text = bean.situationWordData?.get(5)?:""
            view!!.findViewById<TextView>(R.id.tv_bz_h_7).text = bean.situationWordData?.get(6)?:""
            view!!.findViewById<TextView>(R.id.tv_bz_h_8).text = bean.situationWordData?.get(7)?:""
            //bzh颜色
            view!!.findViewById<TextView>(R.id.tv_bz_h_1).setTextColor(Color.parseColor(bean.situationColorData?.get(0)?:"#333333"))
            // Color.parseColor throws on a malformed string; "#333333" applies only to null
            // entries or a null color list.
            view!!.findViewById<TextView>(R.id.tv_bz_h_2).setTextColor(Color.parseColor(bean.situationColorData?.get(1)?:"#333333"))
            view!!.findViewById<TextView>(R.id.tv_bz_h_3).setTextColor(Color.parseColor(bean.situationColorData?.get(2)?:"#333333"))
            view!!.findViewById<TextView>(R.id.tv_bz_h_4).setTextColor(Color.parseColor(bean.situationColorData?.get(3)?:"#333333"))
            view!!.findViewById<TextView>(R.id.tv_bz_h_5).setTextColor(Color.parseColor(bean.situationColorData?.get(4)?:"#333333"))
            view!!.findViewById<TextView>(R.id.tv_bz_h_6).setTextColor(Color.parseColor(bean.situationColorData?.get(5)?:"#333333"))
            view!!.findViewById<TextView>(R.id.tv_bz_h_7).setTextColor(Color.parseColor(bean.situationColorData?.get(6)?:"#333333"))
            view!!.findViewById<TextView>(R.id.tv_bz_h_8).setTextColor(Color.parseColor(bean.situationColorData?.get(7)?:"#333333"))
        }


        // With a null wuxing each label shows just "%".
        view!!.findViewById<TextView>(R.id.tv_h_sxz_1).text = "${bean.wuxing?.木 ?: ""}%"
        view!!.findViewById<TextView>(R.id.tv_h_sxz_2).text = "${bean.wuxing?.火 ?: ""}%"
        view!!.findViewById<TextView>(R.id.tv_h_sxz_3).text = "${bean.wuxing?.土 ?: ""}%"
        view!!.findViewById<TextView>(R.id.tv_h_sxz_4).text = "${bean.wuxing?.金 ?: ""}%"
        view!!.findViewById<TextView>(R.id.tv_h_sxz_5).text = "${bean.wuxing?.水 ?: ""}%"


        // Missing values leave the bar at 0; toInt() drops any fraction.
        view!!.findViewById<ProgressBar>(R.id.verticalProgressBar1).progress = bean.jindutiao?.木?.toInt() ?: 0
        view!!.findViewById<ProgressBar>(R.id.verticalProgressBar2).progress = bean.jindutiao?.火?.toInt() ?: 0
        view!!.findViewById<ProgressBar>(R.id.verticalProgressBar3).progress = bean.jindutiao?.土?.toInt() ?: 0
        view!!.findViewById<ProgressBar>(R.id.verticalProgressBar4).progress = bean.jindutiao?.金?.toInt() ?: 0
        view!!.findViewById<ProgressBar>(R.id.verticalProgressBar5).progress = bean.jindutiao?.水?.toInt() ?: 0



        view!!.findViewById<MyTextView>(R.id.tv_riqi_x_1).text = bean.currentDay
        view!!.findViewById<MyTextView>(R.id.tv_riqi_x_2).text = bean.currentMonth
        closeTimelyPan()
        //初始化计划
        val isPlan = TextUtils.equals("2", G_IS_STUDY_PLAN)
        switchStudyJH(true)
        view!!.findViewById<NoSpaceTextView>(R.id.mTvJh1).visibility = isPlan.yes{ View.GONE }.otherWise {View.VISIBLE}
        view!!.findViewById<NoSpaceTextView>(R.id.mTvJh2).visibility = isPlan.yes{ View.GONE }.otherWise {View.VISIBLE}
        view!!.findViewById<NoSpaceTextView>(R.id.mTvJh3).visibility = isPlan.yes{ View.GONE }.otherWise {View.VISIBLE}
        view!!.findViewById<MyImageView>(R.id.mIvTemp1).visibility = isPlan.yes{ View.VISIBLE }.otherWise {View.GONE}

        view!!.findViewById<NoSpaceTextView>(R.id.mTvSZ).visibility = isPlan.yes{ View.VISIBLE }.otherWise {View.GONE}
    }
    override fun onResume() {
        super.onResume()
        //设置支付来源
        (!MyConstants.CLICK_OPEN_AD).yes{
            MyConstants.PAY_CHANNEL = "app-home"
        }.otherWise {
            MyConstants.CLICK_OPEN_AD = false
        }
        // 每次打开页面的时候，赋值成PAY_ASK
        appInstance()?.payPageSign = "PAY_ASK"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            1098-> when(resultCode){
                1099->{
                   // A 1099 result for request 1098 must carry a CouponItemBean under "data"; a
                   // null intent or missing extra makes this non-null cast throw.
                   val item =  data?.getSerializableExtra("data") as CouponItemBean
                    // The coupon is kept even when payDialog is null, so it survives until the
                    // dialog exists.
                    checkCoupon = item
                    payDialog?.setCouponShow(item)
                    payDialog?.setPrice(mCreateTopicBean?.amount)
                }
            }
        }
    }
}
