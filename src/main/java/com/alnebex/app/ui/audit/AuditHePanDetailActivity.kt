/*
 * Shows a pairing result for two people, either a sample case or one built from names, sexes and
 * birth times passed in the intent. onCreateV reads the isSample flag, sets up the toolbar, title
 * and button, then calls getData, which picks the view-model request from that flag. The result
 * arrives later through the view model's liveData. initObserver passes it to initView, which fills
 * the header, up to six tags and a list of description rows.
 */
package com.alnebex.app.ui.audit

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.HPSampleBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class AuditHePanDetailActivity : BaseVmActivity<HomeViewModel>() {

    /**
     * Set once from the intent in onCreateV. True requests the sample and keeps the start button
     * visible; false hides that button and sends the intent's person data.
     */
    private var isSample = false

    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Must be read before getData runs below, since getData branches on it.
        isSample = intent.getBooleanExtra("isSample", false)

        sTitle("合盘")

        findViewById<View>(R.id.toolbarLine).gone()
        findViewById<MyTextView>(R.id.commonTitle).setTextColor(Color.parseColor("#FFFFFF"))
        findViewById<MyImageView>(R.id.commonImgBack).setImageResource(R.mipmap.img_back_white)


        val btnStart = findViewById<Button>(R.id.btnStartHp)
        btnStart.singleClickListener {
            ActivityUtils.startActivity(AuditStartHpActivity::class.java)
        }
        val refresh = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refresh.setEnableLoadMore(false)

        if (isSample) {
            val tvrecordtitle = findViewById<TextView>(R.id.tv_record_title)
            tvrecordtitle.text = "合盘案例"
        } else {
            val tvrecordtitle = findViewById<TextView>(R.id.tv_record_title)
            tvrecordtitle.text = "合盘分析"

            findViewById<Button>(R.id.btnStartHp).gone()
        }
        getData()
    }

    /**
     * Returns nothing; the data comes back asynchronously through liveData and is drawn by
     * initView.
     */
    fun getData() {
        if (isSample) {
            vm?.getHePanSample()
        } else {
            getHePan()
        }
    }

    private fun getHePan() {
        // Missing extras become empty strings, so the request always carries all six keys; for
        // example, no birthtime2 extra sends birthtime2 as "".
        val fromData = HashMap<String, String>()
        fromData["name1"] = intent.getStringExtra("name1") ?: ""
        fromData["name2"] = intent.getStringExtra("name2") ?: ""
        fromData["usex1"] = intent.getStringExtra("usex1") ?: ""
        fromData["usex2"] = intent.getStringExtra("usex2") ?: ""
        fromData["birthtime1"] = intent.getStringExtra("birthtime1") ?: ""
        fromData["birthtime2"] = intent.getStringExtra("birthtime2") ?: ""
        vm?.getHePan(fromData)
    }


    override fun initObserver() {
        // Updates whose hpSampleBean is null are skipped, so they leave the current screen
        // unchanged.
        vm?.liveData?.observe(this) {
            it?.hpSampleBean?.let { sample ->
                initView(sample)
            }
        }

    }

    fun initView(sample: HPSampleBean) {
        // A null or empty surname shows the placeholder character instead.
        findViewById<TextView>(R.id.tvXing).text = if (TextUtils.isEmpty(sample.xing1)) {
            "匿"
        } else {
            sample.xing1
        }
        findViewById<TextView>(R.id.tvXing2).text = if (TextUtils.isEmpty(sample.xing2)) {
            "匿"
        } else {
            sample.xing2
        }
        findViewById<TextView>(R.id.tvName).text = sample.name1
        findViewById<TextView>(R.id.tvName2).text = sample.name2
        // Only indexes 0 to 5 match the when, so a seventh tag onward is dropped. With fewer than
        // six tags, the unused tag views keep whatever text they already had.
        sample.tagList?.forEachIndexed { index, s ->
            when (index) {
                0 -> {
                    findViewById<TextView>(R.id.tvTag1).text = s
                }

                1 -> {
                    findViewById<TextView>(R.id.tvTag2).text = s
                }

                2 -> {
                    findViewById<TextView>(R.id.tvTag3).text = s
                }

                3 -> {
                    findViewById<TextView>(R.id.tvTag4).text = s
                }

                4 -> {
                    findViewById<TextView>(R.id.tvTag5).text = s
                }

                5 -> {
                    findViewById<TextView>(R.id.tvTag6).text = s
                }
            }
        }
        // If xingxiu is null, these five views get null text and appear empty.
        findViewById<TextView>(R.id.tvXing3).text = sample.xingxiu?.xing1
        findViewById<TextView>(R.id.tvXing4).text = sample.xingxiu?.xing2
        findViewById<TextView>(R.id.tvGX).text = sample.xingxiu?.name
        findViewById<TextView>(R.id.tvGX2).text = sample.xingxiu?.range
        findViewById<TextView>(R.id.tvYu).text = sample.xingxiu?.otherName

        sample.xingxiu?.content?.apply {
            // An empty content list skips this block and leaves earlier rows in place; a non-empty
            // one clears the container and rebuilds every row.
            if (this.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.llYunShiCounts).removeAllViews()
                sample.xingxiu?.content?.forEach {
                    val addYunShiView =
                        LayoutInflater.from(this@AuditHePanDetailActivity)
                            .inflate(R.layout.layout_hp_desc, null)
                    val tvYunShiName = addYunShiView.findViewById<TextView>(R.id.tvName)
                    val tvYunShiDesc = addYunShiView.findViewById<TextView>(R.id.tvDesc)
                    tvYunShiName.text = it?.title
                    tvYunShiDesc.text = it?.detail

                    (findViewById<LinearLayout>(R.id.llYunShiCounts)).addView(addYunShiView)
                }
            }

        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_audit_he_pan_detail
    }

}
