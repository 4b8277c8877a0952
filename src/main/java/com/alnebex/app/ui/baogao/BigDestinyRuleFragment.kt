/*
 * Loads the YL report and builds its page at runtime inside mLlContent. The report is supplied
 * through setBaseData before onCreateV or through refreshData later, and its purchase flag picks
 * the full or the free YL request on PlateViewModel. The LiveData observer takes bigDestinyBean,
 * toggles the banner, then calls initView. initView clears the container and adds, in order, a
 * chart from dyList, a chart from lyList, and one text row per liuyear entry.
 */
package com.alnebex.app.ui.baogao

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.entity.FortuneReportBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.PlateCharDy2Layout
import com.alnebex.app.view.PlateCharLnLayout

class BigDestinyRuleFragment : BaseVmFragment<PlateViewModel>() {

    private var reportBean: ReportName?=null

    override fun getLayoutId() = R.layout.fragment_big_destiny_rule

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * No list is set up here; all content is inflated in initView once the data arrives.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        reportBean?.let {
            if (it.is_buy == "1") {
                getData()
                requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.GONE
            } else {
                getDataFree()
                requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.VISIBLE
            }
        }
    }

    override fun onShow(show: Boolean) {

    }

    fun setBaseData(bean: ReportName) {
        reportBean = bean
    }

    /**
     * Unlike the LN request, no year is sent; missing birthday or sex values are sent as the text
     * "null".
     */
    private fun getData() {
        val paramMap = HashMap<String, String>()
        paramMap["birthday"] = reportBean?.birthday.toString()
        paramMap["Sex"] = reportBean?.sex.toString()
        paramMap["type"] = "YL"
        if (!reportBean?.plid.isNullOrEmpty()) {
            paramMap["plid"] = reportBean?.plid.toString()
        }
        vm?.getReportOrderDetailYL(paramMap)
    }

    /**
     * The free request sends only the type.
     */
    private fun getDataFree() {
        val paramMap = HashMap<String, String>()
        paramMap["type"] = "YL"
        vm?.getReportOrderDetailYLFree(paramMap)
    }

    override fun fetchData() {

    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this@BigDestinyRuleFragment, object : Observer<PlateViewModel.PlateUiModel> {
            override fun onChanged(it: PlateViewModel.PlateUiModel?) {
                it?.let {
                    // Results without bigDestinyBean are ignored.
                    it.bigDestinyBean?.run {
                        if (banner.isNullOrEmpty()) {
                            requireView().findViewById<ImageView>(R.id.ivBanner).visibility = View.GONE
                        } else {
                            requireView().findViewById<ImageView>(R.id.ivBanner).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.ivBanner).loadNormal(this.banner)
                        }
                        // Exceptions from initView are logged, and any views it added before
                        // failing stay in the container.
                        try {
                            initView(this)
                        }catch (e:Exception){
                            Log.e("BigDestinyRuleFragment", "initView failed", e)
                        }

                    }
                }
            }
        })
    }

    fun refreshData(bean: ReportName) {
        this.reportBean = bean
        if (bean.is_buy == "1") {
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.GONE
            getData()
        } else {
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.VISIBLE
            getDataFree()
        }
    }

    private fun initView(bean: FortuneReportBean) {

        // The response's sample flag decides the overlay, overriding the state set when the
        // request was made.
        if (bean.is_sample == "1") {
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.ivYlBg).visibility = View.GONE
        }

        // The container is emptied first, so a second response, for example after refreshData,
        // replaces the charts and rows instead of stacking duplicates.
        if (requireView().findViewById<MyLinearLayout>(R.id.mLlContent).childCount > 0) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlContent).removeAllViews()
        }

        // Each chart has its own try block. A failure in inflating or filling one chart silently
        // drops only that chart, since addView runs last inside the block, and the rest of the
        // page is still built.
        try {
            val view = View.inflate(
                mActivity,
                R.layout.layout_dy_char_layout4, null
            )
            view.findViewById<PlateCharDy2Layout>(R.id.mPlateLnChar).run {
                val dyLineData = bean.list?.dyList
                // When dyList is null or empty, the chart is still added, but without line data.
                if(!dyLineData.isNullOrEmpty()){
                    updateLineData(dyLineData)
                }
                requireView().findViewById<MyLinearLayout>(R.id.mLlContent).addView(view)
            }
        }catch (e:Exception){}

        try {
            val view = View.inflate(
                mActivity,
                R.layout.layout_ln_char_layout2, null
            )
            view.findViewById<PlateCharLnLayout>(R.id.mPlateLnChar).run {
                // The title and axis label are fixed strings, and lyList is passed with a second
                // argument of 0.
                setTitle("流年图（可左右滑动）","岁数")
                val lyLineData = bean.list?.lyList
                if(!lyLineData.isNullOrEmpty()){
                    updateLineData(lyLineData,0)
                }
                requireView().findViewById<MyLinearLayout>(R.id.mLlContent).addView(view)
            }
        }catch (e:Exception){}

        // A null liuyear adds no rows; otherwise one row is inflated and appended per entry, in
        // list order.
        bean.liuyear?.let {
            for ((i, item) in it.withIndex()) {
                val view = View.inflate(
                    mActivity,
                    R.layout.layout_dy_char_layout3, null
                )
                val tvTitle = view.findViewById<MyTextView>(R.id.mTvTitle2)
                val tvContent = view.findViewById<MyTextView>(R.id.mTvContent2)
                // Only the first row shows mTvTitle2, so the title appears once above all rows.
                if (i == 0) {
                    tvTitle.visible()
                } else {
                    tvTitle.gone()
                }

                // The first three years get a clickable consult link appended after the summary
                if (null != bean.consultData&&i<3) {
                    // The span offsets follow this layout: for year "7", summary "abc" and name
                    // "X", the text is "7: abc X>>". The prefix "7: " (length 3) gets item.color,
                    // and the range from 3 + 3 = 6 to the end, " X>>", gets the background and the
                    // click.
                    val netTxv = "${item.year}: " + item.summary +" "+ bean.consultData?.name + ">>"
                    val ss = SpannableString(netTxv)
                    ss.setSpan(ForegroundColorSpan(Color.parseColor(item.color)), 0, ("${item.year}: ").length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    ss.setSpan(BackgroundColorSpan(Color.parseColor(bean.consultData?.bgColor)), ("${item.year}: ").length + item.summary!!.length, netTxv.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    ss.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Tapping the appended text opens consultData.url through
                            // jump2NextPage.
                            mActivity.jump2NextPage(bean.consultData?.url)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // Colours the link text with consultData.color and removes the default
                            // underline.
                            ds.color = Color.parseColor(bean.consultData?.color)
                            ds.isUnderlineText = false
                        }
                    }, ("${item.year}: ").length + item.summary!!.length, netTxv.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    tvContent.text = ss
                    // Without LinkMovementMethod, the ClickableSpan would not receive taps.
                    tvContent.movementMethod = LinkMovementMethod.getInstance()
                    tvContent.isClickable = true
                }else{
                    // Used for rows from index 3 on, and for every row when consultData is null.
                    // The year is drawn in item.color and the summary in the fixed colour #7B6C6C,
                    // with no link and with a full-width colon instead of ": ".
                    var sum = "<font color='${item.color}'>${item.year}：</font>" +
                            "<font color='#7B6C6C'>${item.summary}</font>"
                    tvContent.text = Html.fromHtml(sum)
                }

                requireView().findViewById<MyLinearLayout>(R.id.mLlContent).addView(view)
            }
        }

    }

}
