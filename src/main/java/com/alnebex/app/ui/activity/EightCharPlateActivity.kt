package com.alnebex.app.ui.activity

import android.text.Html
import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.KindItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.getG_EC_CLICK
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.getG_EC_SYBL
import com.alnebex.app.ext.getG_EC_YJGW
import com.alnebex.app.ext.getG_EC_YXNL
import com.alnebex.app.ext.getG_EC_YZLM
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class EightCharPlateActivity :
    BaseVmActivity<PlateViewModel>() {

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    private var mPlatePostBean: PlatePostBean? = null

    private var isOpenLN2 = false
    private var isZty = 0
    internal var mEightPlateBean: EightCharPlateBean? = null
    private var checkKind = 0//分类收藏

    private lateinit var lyBzKindOptions: OptionsPickerView<String>//分类
    var lyBzKindOptionsItems: List<String> = ArrayList()
    internal val bzKindList = ArrayList<KindItemBean>()
    private var sizhuStr = ""
    private var gl_birthday = ""//阳历日期
    internal var xysDataBean: XysDataBean? = null//星运列表
    private val plateTipAdapter by lazy { PlateTipListAdapter() }
    internal var luckyId = 1
    internal var yearId = -1//流年大运id
    internal var monthId = -1//流年月份id

    private var showTab1 =true
    private var showTab2 =true
    private var showTab3 =true
    private var showTab4 =true
    private var showTab5 =true
    private var showTab6 =true

    private var mQYMerry = ""//起运开始
    private var mQYMoney = ""//起运岁数
    private var canClick = false
    private var changeHour = 0//是否正在设置时辰
    private var changeDay = 0//正在设置日期
    private var yizhuSet = false
    private var gongweiSet = false
    private var yxageSet = false
    private var suiyunblSet = false

    /**
     * 分类选项
     */
    private fun initData() {
        // Clearing first keeps repeated calls from doubling the list. Each kind's id equals its
        // position, 0 to 4.
        bzKindList.clear()
        val kind0 = KindItemBean()
        kind0.name = "未分组"
        kind0.id = 0
        bzKindList.add(kind0)
        val kind1 = KindItemBean()
        kind1.name = "客户"
        kind1.id = 1
        bzKindList.add(kind1)
        val kind2 = KindItemBean()
        kind2.name = "亲人"
        kind2.id = 2
        bzKindList.add(kind2)
        val kind3 = KindItemBean()
        kind3.name = "朋友"
        kind3.id = 3
        bzKindList.add(kind3)
        val kind4 = KindItemBean()
        kind4.name = "同事"
        kind4.id = 4
        bzKindList.add(kind4)
    }

    override fun fetchData() {
        super.fetchData()

        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.mainLayout))

        // A missing or non-PlatePostBean extra ends in a toast and finish().
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        initData()
        canClick = getG_EC_CLICK(this)
        yizhuSet = getG_EC_YZLM(this)
        gongweiSet = getG_EC_YJGW(this)
        yxageSet = getG_EC_YXNL(this)
        suiyunblSet = getG_EC_SYBL(this)
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        isZty=mPlatePostBean?.zty?:0
        // The plate request reads mPlatePostBean and the G_EC settings, so it must come after they
        // are loaded above.
        createEightCharPlate()
        showTab1 =true
        showTab2 =true
        showTab3 =true
        showTab4 =true
        showTab5 =true
        showTab6 =true
    }

    /**
     * 排盘
     */
    private fun createEightCharPlate(bol: Boolean = true) {
        var url =
            "https://api.example/index.php/Paipan/Bazi/index?gl_birthday=" + mPlatePostBean?.gl_birthday.toString()//阳历出生时间
        url += "&name=" + mPlatePostBean?.name.toString()
        url += "&usex=" + mPlatePostBean?.usex.toString()//性别
        url += "&datetype=" + mPlatePostBean?.datetype.toString()//日期类型
        // ifrun is added only when datetype is 1.
        if (mPlatePostBean?.datetype == 1) {
            url += "&ifrun=" + mPlatePostBean?.ifrun.toString()
        }
        url += "&zty=" + mPlatePostBean?.zty.toString()//真太阳时
        url += "&area=" + mPlatePostBean?.area.toString()
        url += "&pid=" + mPlatePostBean?.pid.toString()//省
        url += "&sid=" + mPlatePostBean?.sid.toString()//市
        url += "&cid=" + mPlatePostBean?.cid.toString()
        url += "&save=" + mPlatePostBean?.save.toString()
        url += "&kindid=" + mPlatePostBean?.kindid.toString()//分类
        // A tp of -1 sends an empty tp. Any other tp sends luckyId, not tp itself.
        url += "&tp=" + if (mPlatePostBean?.tp == -1) "" else luckyId.toString()
        url += "&yly=" + mPlatePostBean?.yly.toString()
        url += "&ylm=" + mPlatePostBean?.ylm.toString()
        url += "&plid=" + mPlatePostBean?.plid.toString()
        url += "&glshengri=" + mPlatePostBean?.glshengri.toString()

        //设置成同步设置的参数
        val saveSetStr = if (TextUtils.isEmpty(getG_EC_SET(this))) {
            //为空
            ""
        } else {
            val list: ArrayList<SaveSettingItemBean> = ArrayList()
            val savedData: ArrayList<SaveSettingItemPostBean> = ArrayList()
            val jsonObtain = GsonUtils.fromJson<List<SaveSettingItemBean>>(
                getG_EC_SET(this),
                object : TypeToken<List<SaveSettingItemBean>>() {}.type
            )
            list.addAll(jsonObtain)
            var countTmp = 0
            // Names are counted across the whole list, so this is quadratic in the number of saved
            // settings. Only entries with show "1" are sent. With no saved setting, "set" stays an
            // empty string. With a saved but empty list, it becomes "[]".
            if (list.isNotEmpty()) {
                for (i in list) {
                    countTmp = 0
                    for (j in list) {
                        if (TextUtils.equals(i.name, j.name)) {
                            countTmp++
                        }
                    }
                    //名称唯一
                    if (countTmp == 1) {
                        if (TextUtils.equals("1", i.show)) {
                            val setItemPost = SaveSettingItemPostBean()
                            setItemPost.name = i.name
                            setItemPost.value = "1"
                            savedData.add(setItemPost)
                        }
                    } else if (countTmp > 1) {
                        if (TextUtils.equals("1", i.show)) {
                            val setItemPost = SaveSettingItemPostBean()
                            setItemPost.name = i.name
                            setItemPost.value = i.value
                            savedData.add(setItemPost)
                        }
                    }
                }
            }
            GsonUtils.toJson(savedData)
        }
        val map = HashMap<String, String>()
        map["set"] = saveSetStr
        vm?.startEightCharPlateAndSet(url, map, bol)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, PlateUiObserver(this))
    }

    private fun createCGView(index: Int) {
        // Any exception, such as chengGu having fewer entries than index, leaves the layout
        // without this row.
        try {
            val cgView = View.inflate(this, R.layout.layout_item_cg, null)
            val mTvCgValue: MyTextView = cgView.findViewById(R.id.mTvContent)
            val mViewLiness: View = cgView.findViewById(R.id.mViewLiness)
            val mLlClick: MyLinearLayout = cgView.findViewById(R.id.mLlClick)
            // Indexes 0 to 2 pick the matching chengGu entry. Any other index falls back to entry
            // 0.
            val value = when (index) {
                0 -> "<font color='#C41D21'>重量：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(
                    0
                ) + "</font>"
                1 -> "<font color='#C41D21'>歌诀：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(
                    1
                ) + "</font>"
                2 -> "<font color='#C41D21'>详解：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(
                    2
                ) + "</font>"
                else -> {
                    "<font color='#C41D21'>重量：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(
                        0
                    ) + "</font>"
                }
            }
            // Only the first row opens chengguURL.
            mLlClick.visibility = if (index == 0) View.VISIBLE else View.GONE
            mLlClick.singleClickListener {
                startWebViewActivity(this, mEightPlateBean?.chengguURL)
            }
            mTvCgValue.text = Html.fromHtml(value)
            // The divider is hidden on index 2, the last row.
            mViewLiness.visibility = if (index == 2) View.GONE else View.VISIBLE
            findViewById<MyLinearLayout>(R.id.mLlCgLayout).addView(cgView)
        } catch (e: Exception) {
        }
    }

}
