/*
 * Collects a free-text order note, an optional term choice and optional birth data for an existing
 * order, then submits them and moves on to the order detail screen. fetchData reads the order from
 * the "data" extra. The plate views open a web page tagged with a timestamped cache id, and a
 * 1992/1993 result then makes QAViewModel look up that id. Its result is stored in mPlateCacheBean
 * and its title is shown. Submit sends a map through MineViewModel, and a non-null fillInfo in the
 * reply opens OrderDetailActivity and closes this screen.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.PlateCacheBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_CHANNEL
import com.alnebex.app.ext.G_CP_URL
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivityForResult
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import java.util.HashMap

/**
 * story：活动界面：确认订单2
 */
class ConfirmMasterOrder2Activity : BaseVmActivity<MineViewModel>() {
    /**
     * Order passed in through the "data" extra. Its aValue is sent as doid and handed to the
     * detail screen, and its fValue is the fallback birthday.
     */
    private var mTransBean: TransBean? = null
    /**
     * Cache id of the latest plate request, "CACHE" followed by epoch seconds. It stays empty
     * until startCheckPlate runs, and getPlateCache checks for that.
     */
    private var postTime = ""

    //排盘缓存数据
    private var mPlateCacheBean: PlateCacheBean? = null

    //选中的类型信息
    private var mCheckTermBean: TransBean? = null

    /**
     * Second view model, used only for plate cache lookups and created on first use.
     */
    private val qAViewModel: QAViewModel by lazy {
        QAViewModel()
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_master_order2
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("确认订单")
        findViewById<View>(R.id.toolbarLine)?.gone()

        // Any exception from the realtime login is swallowed so the rest of the screen setup still
        // runs.
        try {
            loginEMCRealtime(
                G_UID,
                "确认订单后填写信息界面"
            )
        } catch (e: Exception) {
        }

        findViewById<MyEditText>(R.id.mEtAliAccount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The counter shows the trimmed length, so "  ab " shows 2, and blank input shows "0".
            override fun afterTextChanged(p0: Editable?) {
                val trim =
                    findViewById<MyEditText>(R.id.mEtAliAccount).text.toString()
                        .trim()
                if (trim.isNotEmpty()) {
                    findViewById<MyTextView>(R.id.mTvNum).text =
                        (trim.length.toString())
                } else {
                    findViewById<MyTextView>(R.id.mTvNum).text = "0"
                }
            }
        })

        // Only a non-null plateCacheBean changes anything: it is kept for submit, and the add icon
        // and text give way to its title.
        qAViewModel.liveData.observe(this) {
            it?.apply {
                if (it.plateCacheBean != null) {
                    this@ConfirmMasterOrder2Activity.mPlateCacheBean = it.plateCacheBean
                    findViewById<MyImageView>(R.id.mIvAddPlate).gone()
                    findViewById<MyTextView>(R.id.mTvAddPlateText).gone()
                    findViewById<MyTextView>(R.id.mTvAddPlateResult).visible()
                    findViewById<MyTextView>(R.id.mTvAddPlateResult).text =
                        it.plateCacheBean?.title
                }
            }
        }



        /**
         * story：提交订单
         */
        findViewById<MyTextView>(R.id.mTvSubmit)?.singleClickListener {
            // Trimmed input is checked, so whitespace-only text is rejected with a toast and
            // nothing is posted.
            val trim =
                findViewById<MyEditText>(R.id.mEtAliAccount).text.toString()
                    .trim()
            if (TextUtils.isEmpty(trim)) {
                ToastUtils.showShort("请输入内容")
                return@singleClickListener
            }
            val map = HashMap<String, String>()
            // With mTransBean null this would send the text "null", but fetchData finishes the
            // screen in that case.
            map["doid"] = mTransBean?.aValue.toString()
            map["content"] = trim
            // termid is added only when a term with a non-empty aValue was picked in
            // onActivityResult.
            if (!TextUtils.isEmpty(mCheckTermBean?.aValue)) {
                map["termid"] = mCheckTermBean?.aValue.toString()
            }
            // birthday comes from the plate cache first, then from the order's fValue, and is left
            // out when both are empty.
            if (!TextUtils.isEmpty(mPlateCacheBean?.cache)) {
                map["birthday"] = mPlateCacheBean?.cache.toString()
            } else if (!TextUtils.isEmpty(mTransBean?.fValue)) {
                map["birthday"] = mTransBean?.fValue.toString()
            }


            vm?.postFillOrderInfo(map)


        }



        /**
         * story：添加生辰信息
         */
        findViewById<MyTextView>(R.id.mTvAddPlateResult).singleClickListener {
            startCheckPlate()
        }
        findViewById<MyImageView>(R.id.mIvAddPlate).singleClickListener {
            startCheckPlate()
        }
    }


    /**
     * story：开始排盘相关
     */
    private fun startCheckPlate() {
        // The same id goes into the page URL and later into getPlateCache, so both calls refer to
        // one cache entry.
        postTime = "CACHE${System.currentTimeMillis() / 1000}"
        startWebViewActivityForResult(
            G_CP_URL + "&ybkuid=$G_UID&token=$G_TOKEN&cacheid=$postTime&CasePan=1&market=$G_CHANNEL&v=${
                AppUtils.getAppVersionName()
            }"
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1000 with result 1001 carries the chosen term, whose bValue is shown as the
        // type.
        if (requestCode == 1000) {
            if (resultCode == 1001) {
                mCheckTermBean = data?.getSerializableExtra("data") as TransBean
                findViewById<MyTextView>(R.id.mTvTypeResult).text = mCheckTermBean?.bValue
            }
        }

        // Request 1992 with result 1993 means the plate page is done, so the cache is fetched by
        // postTime.
        if (requestCode == 1992) {
            if (resultCode == 1993) {
                getPlateCache()
            }
        }
    }

    private fun getPlateCache() {
        if (!TextUtils.isEmpty(postTime)) {
            val map = HashMap<String, String>()
            map["cacheid"] = postTime
            qAViewModel.getPlateCache(map)
        }
    }


    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // The detail screen gets a new TransBean holding only aValue, and finish removes this
            // screen from the back stack.
            if (it?.fillInfo != null) {
                //订单详情
                val intent = Intent(this@ConfirmMasterOrder2Activity, OrderDetailActivity::class.java)
                intent.putExtra("data", TransBean().also { tran ->
                    tran.aValue = mTransBean?.aValue.toString()
                })
                ActivityUtils.startActivity(intent)
                finish()
            }
        }
    }

    override fun fetchData() {
        super.fetchData()
        // A missing extra is reported with a toast and the screen closes.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
    }


}
