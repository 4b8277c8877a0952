package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.PlateTitleAdapter
import com.alnebex.app.adapter.YiXingHuanDouTitleAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.Qmpan
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.entity.YinMagicPlateBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_EC_MODE
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MingLiMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    var mEightPlateBean: EightCharPlateBean? = null
    var mMagicPlateBean: YinMagicPlateBean? = null
    private var mPlatePostBean: PlatePostBean? = null

    private var isPublic = false

    private var changeHour = 0

    private var checkUser: PlateItemBean? = null
    private var isGlDa = false
    private lateinit var lymhOptions: OptionsPickerView<String>
    private var mIsLastGong = false
    private var mIsNextGong = false
    private lateinit var mShowSettingWindow: PopupWindow
    private var mTvChangSheng: MyTextView? = null
    private var mTvCiShi: MyTextView? = null
    private var mTvGeJu: MyTextView? = null
    private var mTvHuoShi: MyTextView? = null
    private var mTvLastGong: MyTextView? = null
    private var mTvNextGong: MyTextView? = null
    private var mTvWangshuai: MyTextView? = null
    private var nsBean: MyTimeUtils.NSStringBean? = null
    private var nsBirthDialog: EightCharBirthdayDialog? = null
    private var qmpan: List<Qmpan>? = null
    private var scIsNong = 0
    private var scIsRun = 0
    private var showCanKao = false
    private var showCs = false
    private var showGj = false
    private var showWs = false
    private var textViews: List<TextView>? = null
    private var noteTitle = ""
    private val titleAdapter by lazy { PlateTitleAdapter() }
    private val mHomeViewModel by lazy { HomeViewModel() }
    private var gl_birthday = ""
    private var luckyId = 1
    private var checkSex = 1
    private var showTianMenDiHu = true
    private var checkZpIndex = -1
    private val userList = ArrayList<PlateItemBean>()
    private val checkUserList = ArrayList<PlateItemBean>()
    private var lymhOptionsItems: List<String> = ArrayList()
    private var yearId = -1
    private var monthId = -1
    private var viewMap = HashMap<Int, View>()
    private var dyStr = ""
    private var lnStr = ""
    private val mYiXingHuanDouTitleAdapter by lazy { YiXingHuanDouTitleAdapter() }

    override fun createVm(): PlateViewModel? {
        return PlateViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.mLlMainLayout))

        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        // A request not from home with no plid is a new plate, so only then is the save button
        // shown and enabled.
        if (mPlatePostBean?.fromHome == 0 && TextUtils.isEmpty(mPlatePostBean?.plid)) {
            findViewById<MyTextView>(R.id.mTvSavePlate).visible()
            findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = true
            createMagicPlate(true)
        } else {
            findViewById<MyTextView>(R.id.mTvSavePlate).gone()
            // Requests from home rebuild the plate from the stored qmCanshu and pzlid rather than
            // from the birthday fields.
            if (mPlatePostBean?.fromHome == 0) createMagicPlate(true) else createMagicPlatePost()
        }
    }

    /**
     * Builds the query from mPlatePostBean. Nullable fields go in through toString(). ifrun is
     * added only when datetype is 1.
     */
    private fun createEightCharPlate(bol: Boolean = true) {
        val eightCharUrl =
            "https://api.plate-service.example/index.php/Paipan/Bazi/index?gl_birthday=${mPlatePostBean?.gl_birthday.toString()}" +
                    "&name=${mPlatePostBean?.name.toString()}" +
                    "&usex=${mPlatePostBean?.usex.toString()}" +
                    "&datetype=${mPlatePostBean?.datetype.toString()}" +
                    (if (mPlatePostBean?.datetype == 1) "&ifrun=${mPlatePostBean?.ifrun.toString()}" else "") +
                    "&zty=${mPlatePostBean?.zty.toString()}" +
                    "&area=${mPlatePostBean?.area.toString()}" +
                    "&pid=${mPlatePostBean?.pid.toString()}" +
                    "&sid=${mPlatePostBean?.sid.toString()}" +
                    "&cid=${mPlatePostBean?.cid.toString()}" +
                    "&save=${mPlatePostBean?.save.toString()}" +
                    "&kindid=${mPlatePostBean?.kindid.toString()}" +
                    "&tp=${if (mPlatePostBean?.tp == -1) "" else luckyId}" +
                    "&mode=${if (mPlatePostBean?.mode == -1) if (getG_EC_MODE(this)) 3 else 2 else mPlatePostBean?.mode.toString()}" +
                    "&yly=${mPlatePostBean?.yly.toString()}" +
                    "&ylm=${mPlatePostBean?.ylm.toString()}" +
                    "&ylr=${mPlatePostBean?.ylr.toString()}" +
                    "&plid=${mPlatePostBean?.plid.toString()}" +
                    "&glshengri=${mPlatePostBean?.glshengri.toString()}"
        // Build the shown settings to send along with the plate request
        var set = ""
        // With no saved settings, set stays the empty string, but setMap below still carries the
        // "set" key.
        if (!TextUtils.isEmpty(getG_EC_SET(this))) {
            val oldSetList = GsonUtils.fromJson<ArrayList<SaveSettingItemBean>>(
                getG_EC_SET(this), object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type
            )
            val newSetList = ArrayList<SaveSettingItemPostBean>()
            if (oldSetList.isNotEmpty()) {
                for (oBean in oldSetList) {
                    var count = 0
                    // Counts the entries sharing oBean's name, oBean included, so count is never
                    // below 1.
                    for (nBean in oldSetList) {
                        if (TextUtils.equals(oBean.name, nBean.name)) {
                            count++
                        }
                    }
                    // A name that appears once is sent with value "1", whatever value it has
                    // stored. Only entries whose show is "1" are sent at all.
                    if (count == 1) { // 没有重复的收藏项
                        if (TextUtils.equals("1", oBean.show)) {
                            val toBean = SaveSettingItemPostBean()
                            toBean.name = oBean.name
                            toBean.value = "1"
                            newSetList.add(toBean)
                        }
                    } else if (count > 1) { // 有重复的收藏项
                        if (TextUtils.equals("1", oBean.show)) {
                            val toBean = SaveSettingItemPostBean()
                            toBean.name = oBean.name
                            toBean.value = oBean.value
                            newSetList.add(toBean)
                        }
                    }
                }
            }
            // The JSON holds only the kept items. If nothing is shown, it is an empty list rather
            // than the empty string.
            set = GsonUtils.toJson(newSetList)
        }
        val setMap = HashMap<String, String>()
        setMap["set"] = set as String
        vm?.startEightCharPlateAndSet(eightCharUrl, setMap, bol)
        // Resets mode after the request. Later calls then take the mode from getG_EC_MODE, 3 when
        // it is true and 2 otherwise, instead of reusing the passed mode.
        mPlatePostBean?.mode = -1
    }

    private fun createMagicPlatePost() {
        // The keys canshu and pzlid are the parameter names startNewQMPlatePost receives.
        val params = HashMap<String, Any?>()
        params["canshu"] = mPlatePostBean?.qmCanshu
        params["pzlid"] = mPlatePostBean?.pzlid
        vm?.startNewQMPlatePost(params)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("命理奇门（易百查）")
        findViewById<View>(R.id.toolbarLine)?.gone()
        // Tablets get 450 dp of bottom padding on the content view.
        if (isTablet()) {
            findViewById<LinearLayout>(R.id.mLlContentView).setPadding(0, 0, 0, getDp(450))
        }
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
        initView()
    }

}
