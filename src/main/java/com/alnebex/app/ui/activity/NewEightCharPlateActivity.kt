package com.alnebex.app.ui.activity

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import android.text.TextUtils
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.BZGBookListAdapter
import com.alnebex.app.adapter.PlateTipListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.KindItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.getG_EC_CLICK
import com.alnebex.app.ext.getG_EC_SBL
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.getG_EC_SYBL
import com.alnebex.app.ext.getG_EC_YJGW
import com.alnebex.app.ext.getG_EC_YXNL
import com.alnebex.app.ext.getG_EC_YZLM
import com.google.gson.reflect.TypeToken

class NewEightCharPlateActivity : BaseVmActivity<PlateViewModel>() {
    private var mEightPlateBean: EightCharPlateBean? = null

    //保存设置
    private var yizhuSet = false
    private var yxageSet = false
    private var gongweiSet = false
    private var suiyunblSet = false

    private var canClick = false

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    private var mPlatePostBean: PlatePostBean? = null
    private var gl_birthday: String = ""

    private var changeDay = 0
    private var changeHour = 0

    private var isZty = 0

    private var xysDataBean: XysDataBean? = null

    private var isOpenLN2 = false

    private var checkKind = 0
    private lateinit var lyBzKindOptions: OptionsPickerView<String>

    val resolvedColorWhite = ContextCompat.getColor(this, R.color.white)
    val resolvedColorBlack = ContextCompat.getColor(this, R.color.black333)

    private val gbbookAdapter by lazy { BZGBookListAdapter() }

    /**
     * This is sent as tp unless the bean's tp is -1.
     */
    private var luckyId = 1
    private var yearId = -1
    private var monthId = -1
    private var dayId = -1

    private var showTab0 = true
    private var showTab1 = true
    private var showTab2 = true
    private var showTab3 = true
    private var showTab4 = true
    private var showTab5 = true
    private var showTab6 = true

    private var mQYMerry = ""
    private var mQYMoney = ""

    private val plateTipAdapter by lazy { PlateTipListAdapter() }

    var lyBzKindOptionsItems: List<String> = ArrayList()
    private val bzKindList = ArrayList<KindItemBean>()
    private var sizhuStr = ""
    private var checkGBookIndex = ""
    private var needUpdateGBook = true

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<CoordinatorLayout>(R.id.mainLayout))
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        initData()
        canClick = getG_EC_CLICK()
        yizhuSet = getG_EC_YZLM()
        gongweiSet = getG_EC_YJGW()
        yxageSet = getG_EC_YXNL()
        suiyunblSet = getG_EC_SYBL()

        // A null birthday also becomes the text "null" here.
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        isZty = mPlatePostBean?.zty ?: 0
        createEightCharPlate()
        showTab0 = true
        showTab1 = true
        showTab2 = true
        showTab3 = true
        showTab4 = true
        showTab5 = true
        showTab6 = true
    }

    /**
     * 创建八字数据
     */
    private fun createEightCharPlate(bol: Boolean = true) {
        // Values are interpolated as they are, with no URL encoding, and a null field becomes the
        // text "null".
        var putUrl =
            "https://api.plate-service.example/index.php/Paipan/Bazi/index?gl_birthday=${mPlatePostBean?.gl_birthday}"
        putUrl += "&name=${mPlatePostBean?.name}"
        putUrl += "&usex=${mPlatePostBean?.usex}"
        putUrl += "&datetype=${mPlatePostBean?.datetype}"
        // ifrun is only appended when datetype is 1.
        if (mPlatePostBean?.datetype == 1) {
            putUrl += "&ifrun=${mPlatePostBean?.ifrun}"
        }
        putUrl += "&zty=${mPlatePostBean?.zty}"
        putUrl += "&area=${mPlatePostBean?.area}"
        putUrl += "&pid=${mPlatePostBean?.pid}"
        putUrl += "&sid=${mPlatePostBean?.sid}"
        putUrl += "&cid=${mPlatePostBean?.cid}"
        putUrl += "&save=${mPlatePostBean?.save}"
        putUrl += "&kindid=${mPlatePostBean?.kindid}"
        // tp == -1 sends an empty tp, otherwise the current luckyId
        putUrl += "&tp=${if (mPlatePostBean?.tp == -1) "" else luckyId}"
        putUrl += "&yly=${mPlatePostBean?.yly}"
        putUrl += "&ylm=${mPlatePostBean?.ylm}"
        putUrl += "&ylr=${mPlatePostBean?.ylr}"
        putUrl += "&plid=${mPlatePostBean?.plid}"
        putUrl += "&glshengri=${mPlatePostBean?.glshengri}"
        var set = ""
        //自定义设置
        if (!TextUtils.isEmpty(getG_EC_SET())) {
            val type = object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type
            val setList: ArrayList<SaveSettingItemBean> =
                GsonUtils.fromJson<ArrayList<SaveSettingItemBean>>(
                    getG_EC_SET(),
                    type
                );
            val saveSets = ArrayList<SaveSettingItemPostBean>()
            // A name that appears once in the saved list is a plain toggle and is sent with value
            // "1" when shown. A name that appears several times is a group of options, and each
            // shown entry is sent with its own value. For example, [A show=1], [B show=1 value=x],
            // [B show=0 value=y] gives [{A,"1"},{B,"x"}].
            if (setList.isNotEmpty()) {
                for (item in setList) {
                    // Each entry rescans the whole list to count its name, so the cost grows with
                    // the square of the list length.
                    var itemCount = 0
                    for (itemTemp in setList) {
                        if (TextUtils.equals(item.name, itemTemp.name)) {
                            itemCount++
                        }
                    }
                    if (itemCount == 1) {//只有一个，判断显示才显示
                        if (TextUtils.equals("1", item.show)) {
                            val itemTemp = SaveSettingItemPostBean()
                            itemTemp.name = item.name
                            itemTemp.value = "1"
                            saveSets.add(itemTemp)
                        }
                    } else if (itemCount > 1) {
                        if (TextUtils.equals("1", item.show)) {//其它选中的
                            val itemTemp = SaveSettingItemPostBean()
                            itemTemp.name = item.name
                            itemTemp.value = item.value
                            saveSets.add(itemTemp)
                        }
                    }
                }
            }
            // If no entry is shown, this serialises to an empty JSON array. If no settings are
            // stored at all, set stays an empty string.
            set = GsonUtils.toJson(saveSets)
        }
        val maps = HashMap<String, String>()
        maps["set"] = set
        // If vm is null, no request is made. bol is passed on unchanged.
        vm?.startEightCharPlateAndSet(putUrl, maps, bol)
    }

    /**
     * This builds the fixed group list in which each item's index equals its id (0 to 4). Clearing
     * first keeps repeated calls from adding duplicates.
     */
    private fun initData() {
        bzKindList.clear()
        var kb = KindItemBean()
        kb.name = "未分组"
        kb.id = 0
        bzKindList.add(kb)
        kb = KindItemBean()
        kb.name = "客户"
        kb.id = 1
        bzKindList.add(kb)
        kb = KindItemBean()
        kb.name = "亲人"
        kb.id = 2
        bzKindList.add(kb)
        kb = KindItemBean()
        kb.name = "朋友"
        kb.id = 3
        bzKindList.add(kb)
        kb = KindItemBean()
        kb.name = "同事"
        kb.id = 4
        bzKindList.add(kb)
    }

}
