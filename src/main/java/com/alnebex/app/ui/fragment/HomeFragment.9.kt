package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.FortuneReportBean
import com.alnebex.app.ext.G_CAIFUTIPS_TITLE
import com.alnebex.app.ext.G_CAIFUTIPS_URL
import com.alnebex.app.ext.G_STERM_ID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isLogin
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.util.DrawableUtils
import kotlinx.android.synthetic.main.fragment_home.*
import java.util.HashMap

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    /**
     * 八字排盘
     */
    private fun getPlateList(bol:Boolean){
        var params: MutableMap<String, String> = HashMap()
        params["isnew"] = "1"
        params["p"] = "1"
    }

    private fun switchTypeIndex(index: Int) {
        mTvIndexText1.setTextColor(Color.parseColor(if (index == 0) "#ff7049f3" else "#828282"))
        mIvIndexImg1.visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
        mTvIndexText2.setTextColor(Color.parseColor(if (index == 1) "#ff7049f3" else "#828282"))
        mIvIndexImg2.visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
        mTvIndexText3.setTextColor(Color.parseColor(if (index == 2) "#ff7049f3" else "#828282"))
        mIvIndexImg3.visibility = if (index == 2) View.VISIBLE else View.INVISIBLE
        mTvIndexText4.setTextColor(Color.parseColor(if (index == 3) "#ff7049f3" else "#828282"))
        mIvIndexImg4.visibility = if (index == 3) View.VISIBLE else View.INVISIBLE
        // Only indices 0 to 3 have a branch. Any other value greys all four labels and hides their
        // indicators, but leaves the content views as they were.
        when (index) {
            0 -> {
                tv_home_ysbg_content.visible()
                myErv_bizhi.gone()
                // While fortuneReportBean is null, or no entry has the matching title, the text
                // keeps whatever it showed before. If several entries match, the last one wins.
                fortuneReportBean?.let {
                    it.data?.forEach {
                        if (TextUtils.equals(it.title, "性格特征")) {
                            tv_home_ysbg_content.text = it.content
                        }
                    }
                }
            }
            1 -> {
                tv_home_ysbg_content.visible()
                myErv_bizhi.gone()
                fortuneReportBean?.let {
                    it.data?.forEach {
                        if (TextUtils.equals(it.title, "适合行业")) {
                            tv_home_ysbg_content.text = it.content
                        }
                    }
                }
            }
            2 -> {
                tv_home_ysbg_content.visible()
                myErv_bizhi.gone()
                fortuneReportBean?.let {
                    it.data?.forEach {
                        if (TextUtils.equals(it.title, "健康状况")) {
                            tv_home_ysbg_content.text = it.content
                        }
                    }
                }
            }
            // Tab 3 swaps the text area for the myErv_bizhi list instead of showing report text.
            3 -> {
                tv_home_ysbg_content.gone()
                myErv_bizhi.visible()
            }
        }
    }

    /**
     * This stays null until a report arrives. Until then, switchTypeIndex only changes the tab
     * styling.
     */
    var fortuneReportBean: FortuneReportBean? = null

    private fun showHwWxData(bean: EightCharPlateBean) {
        mTvHwCwxResultGl.text = "公历生日：" + bean.glstr
        mTvHwCwxResultNl.text = "农历生日：" + bean.nlstr
        mTvHwCwxResultTgdz.text = "天干地支：" + bean.ygz + "-" + bean.mgz + "-" + bean.dgz + "-" + bean.hgz
        mTvHwCwxResultCfhy.text = "婚姻财富：" + bean.marryCode + "    " + bean.moneyCode
        mTvHwCwxResultCXs.text = "所属生肖：" + bean.shuxiang + "                 星座：" + bean.xzname
        var caTitle = G_CAIFUTIPS_TITLE
        // A null or empty title hides the banner. The click listener is only attached when the
        // banner is shown.
        if (caTitle.isNullOrEmpty()) {
            ll_alart.gone()
        } else {
            ll_alart.visible()
            tv_alart.text = G_CAIFUTIPS_TITLE
            ll_alart.singleClickListener {
                mActivity.jump2NextPage(G_CAIFUTIPS_URL)
            }
        }

        // Only the exact string "1" gives 元男. Any other value, including null, gives 元女.
        if (TextUtils.equals(bean.sex, "1")) {
            mTvRi.text = "元男"
            mTvRi.setTextColor(Color.parseColor("#FF0000FF"))
        } else {
            mTvRi.text = "元女"
            mTvRi.setTextColor(Color.parseColor("#FFFF0000"))

        }
        // Each of the eight cells picks its background from its own text. A null field is turned
        // into the string "null" by toString before the lookup.
        mTvNian1.text = bean.yg
        mTvNian1.setBackgroundResource(DrawableUtils().getDrawable(bean.yg.toString()))
        mTvNian2.text = bean.yz
        mTvNian2.setBackgroundResource(DrawableUtils().getDrawable(bean.yz.toString()))
        mTvYue1.text = bean.mg
        mTvYue1.setBackgroundResource(DrawableUtils().getDrawable(bean.mg.toString()))
        mTvYue2.text = bean.mz
        mTvYue2.setBackgroundResource(DrawableUtils().getDrawable(bean.mz.toString()))
        mTvRi1.text = bean.dg
        mTvRi1.setBackgroundResource(DrawableUtils().getDrawable(bean.dg.toString()))
        mTvRi2.text = bean.dz
        mTvRi2.setBackgroundResource(DrawableUtils().getDrawable(bean.dz.toString()))
        mTvShi1.text = bean.hg
        mTvShi1.setBackgroundResource(DrawableUtils().getDrawable(bean.hg.toString()))
        mTvShi2.text = bean.hz
        mTvShi2.setBackgroundResource(DrawableUtils().getDrawable(bean.hz.toString()))

        tv_home_ysbg_title.text=bean.marryCode
        tv_home_ysbg_title2.text=bean.moneyCode

        // Runs after the titles are set from marryCode and moneyCode.
        getYSBGData(bean)
    }

    private fun getEightCharXys(sizhuStr: String, sex: String, prejq: String, truedate: String) {
        var params: MutableMap<String, String> = HashMap()
        params["sizhu"] = sizhuStr
        params["usex"] = sex
        params["prejie"] = prejq
        params["birthtime"] = truedate
        getPlateViewModel().getEightXys(params)
    }

    private fun initData() {
        // Home data is fetched only for logged-out users. The logged-in requests go through
        // getNextData.
        if (!isLogin()) {
            getHomeData()
        }
        getHomeSZTime()
        getTermList()
        getNextData()
    }

    fun getNextData() {
        // Does nothing when logged out, so it is safe to call again after login.
        if (isLogin()) {
            getMasterList()
            getHomeTermList()
            getPlateList(true)
        }
    }

    private fun getHomeTermList() {
        var params: MutableMap<String, String> = HashMap()
        params["istui"] = "1"
        params["home"] = "1"
        params["p"] = "1"
        vm?.getTermList(params)
    }


    private fun getMasterList() {
        var params: MutableMap<String, String> = HashMap()
        params["type"] = "0"
        params["p"] = "1"
        var term_id = G_STERM_ID
        // termid is sent only when G_STERM_ID is non-empty. Otherwise the list is requested
        // without a term filter.
        if (!TextUtils.isEmpty(term_id)) {
            params["termid"] = term_id
        }
        getMasterViewModel().getMasterList(params)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the home timer when the fragment is destroyed.
        getHomeTimer().cancel()
    }
}
