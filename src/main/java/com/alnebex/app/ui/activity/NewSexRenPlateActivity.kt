package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.PopupWindow
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.LRPlateBean
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

// Screen that builds a plate from the stored birth data and shows it.
class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var changeDay = 0

    private var hasBitmapShow = false

    private var isShowTongDao = false

    private var mIsChangSheng = false

    private var mIsLastGong = false

    private var mIsNextGong = false

    private var mIsWangShuai = false

    private lateinit var mSwitchGongWindow: PopupWindow

    private var mTvLastGong: MyTextView? = null

    private var mTvNextGong: MyTextView? = null

    private var scIsRun = 0 // 是否闰月
    private var scIsNong = 0 // 是否农历

    private var isZty = 0
    private val yongShenController by lazy { YongShenController() }

    private var mPlatePostBean: PlatePostBean? = null

    /**
     * Float division by 4f. For example, 1080 px width minus 24 px (8dp at 3x) gives 1056 × 3 / 4
     * = 792.
     */
    private var lineWidth = (getScreenWidth(this@NewSexRenPlateActivity) - getDp(8)) * 3 / 4.toFloat()

    private var lineHeight = (getScreenWidth(this@NewSexRenPlateActivity) - getDp(8)).toFloat()

    var mLRPlateBean: LRPlateBean? = null

    var mJKJYongshen: List<YongShenBean>? = null

    private val bottomTitleAdapter by lazy { LrBottomTitleAdapter() }

    private var gl_birthday: String = ""

    private val titleAdapter by lazy { MagicTitleItemAdapter() }

    private var showSingleLine = true

    val userList = arrayListOf<PlateItemBean>()
    val checkUserList = arrayListOf<PlateItemBean>()
    var pvTime: TimePickerView? = null

    var nsBirthDialog: EightCharBirthdayDialog? = null

    private lateinit var lymhOptions: OptionsPickerView<String>
    private var lymhOptionsItems = mutableListOf<String>()

    private var checkSex = 1

    private val mHomeViewModel by lazy { HomeViewModel() }

    private var isPublic = true

    var checkUser: PlateItemBean? = null

    // 是否显示参考资料
    private var showCanKao = true

    private var isGlDa = false
    var nsBean: MyTimeUtils.NSStringBean? = null

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.mainLayout))

        // 数据 异常处理
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }

        // Kept apart from the bean because updateLRPost overwrites the bean's gl_birthday with the
        // shifted date.
        gl_birthday = mPlatePostBean?.gl_birthday + ""
        isZty = mPlatePostBean?.zty ?: 0

        // 0 builds the plate from raw birth fields. Any other value replays the stored
        // canshu/pzlid parameters and never offers saving.
        if (mPlatePostBean?.fromHome == 0) {

            // Saving is offered only when the plate has no plid yet.
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                findViewById<MyTextView>(R.id.mTvSavePlate).visible()
                findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = true
            } else {
                findViewById<MyTextView>(R.id.mTvSavePlate).gone()
            }

            createLRPlate()

        } else {
            findViewById<MyTextView>(R.id.mTvSavePlate).gone()
            createLRPlatePost()

        }

    }

    private fun updateLRPost() {

        // The sign of changeDay picks the highlighted button: positive means next, negative means
        // last, and zero clears both and resets the change button's style.
        mIsNextGong = changeDay > 0
        mIsLastGong = changeDay < 0
        mTvNextGong?.setTextColor(Color.parseColor(if (mIsNextGong) "#7049f3" else "#6C6C6B"))
        mTvLastGong?.setTextColor(Color.parseColor(if (mIsLastGong) "#7049f3" else "#6C6C6B"))
        mTvNextGong?.setBackgroundResource(if (mIsNextGong) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvLastGong?.setBackgroundResource(if (mIsLastGong) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(
            if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg
            else R.drawable.shape_plate_bottom_item_bg
        )

        findViewById<MyTextView>(R.id.mTvChangeGong).setTextColor(
            Color.parseColor(
                if (mIsNextGong || mIsLastGong) "#ffffff"
                else "#2F2F2F"
            )
        )
        mPlatePostBean?.let {

            // Always offsets from the birthday captured in fetchData, not from the bean's
            // already-shifted value, so changeDay is a total offset and repeated calls do not pile
            // up. For example, changeDay = -2 subtracts 172,800,000 ms, two days back from the
            // stored time.
            val date =
                TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay.toLong() * 24 * 60 * 60 * 1000


            val s = TimeUtils.millis2String(date, "yyyy-MM-dd HH:mm")
            // Written back so the request below sends the shifted date.
            it.gl_birthday = s
        }

        val map = hashMapOf<String, String>()
        map["usex"] = "${mPlatePostBean?.usex}"
        // Takes the bean's gl_birthday, which the block above has just replaced with the shifted
        // date.
        map["gl_birthday"] = "${mPlatePostBean?.gl_birthday}"
        map["datetype"] = "${mPlatePostBean?.datetype}"
        map["zty"] = "${mPlatePostBean?.zty}"
        map["pid"] = "${mPlatePostBean?.pid}"
        map["sid"] = "${mPlatePostBean?.sid}"
        map["cid"] = "${mPlatePostBean?.cid}"
        map["birthyear"] = "${mPlatePostBean?.birthyear}"
        map["guimode"] = "${mPlatePostBean?.guimode}"
        map["zhouye"] = "${mPlatePostBean?.zhouye}"
        map["scpg"] = "${mPlatePostBean?.scpg}"
        map["paixyear"] = "${mPlatePostBean?.paixyear}"
        map["question"] = "${mPlatePostBean?.question}"
        map["plid"] = "${mPlatePostBean?.plid}"

        vm?.startLRPlate(map)

    }

    private fun createLRPlatePost() {
        // Values may be null, so this map keeps nullable entries, unlike the other requests.
        val map = hashMapOf<String, String?>()
        map["canshu"] = mPlatePostBean?.lrCanshu
        map["pzlid"] = mPlatePostBean?.pzlid
        vm?.startLRPlatePost(map)
    }

    /**
     * 提交所点宫位的天盘、天干、贵神和神煞
     */
    private fun clickLRPlate(index: Int) {
        val map = hashMapOf<String, String>()
        // index must be a valid position in tianpan, tiangan, guishens and god_msg, or get throws.
        map["tianpan"] = mLRPlateBean?.tianpan?.get(index) + ""
        map["tiangan"] = mLRPlateBean?.tiangan?.get(index) + ""
        map["guishens"] = mLRPlateBean?.guishens?.get(index) + ""

        // 神煞
        var godsStr = ""
        mLRPlateBean?.god_msg?.let {
            it[index]?.forEach {
                // Joins the gods with "-", with no leading dash. For example, ["A","B","C"]
                // becomes "A-B-C".
                godsStr += "${if (TextUtils.isEmpty(godsStr)) it else "-$it"}"
            }
        }
        // Stays an empty string when god_msg or its entry at index is null.
        map["godsStr"] = godsStr

        vm?.clickLRPlate(map)
    }

    private fun createLRPlate() {
        val map = hashMapOf<String, String>()
        map["usex"] = "${mPlatePostBean?.usex}"
        map["gl_birthday"] = "${mPlatePostBean?.gl_birthday}"
        map["datetype"] = "${mPlatePostBean?.datetype}"
        map["zty"] = "${mPlatePostBean?.zty}"
        map["pid"] = "${mPlatePostBean?.pid}"
        map["sid"] = "${mPlatePostBean?.sid}"
        map["cid"] = "${mPlatePostBean?.cid}"
        map["birthyear"] = "${mPlatePostBean?.birthyear}"
        map["guimode"] = "${mPlatePostBean?.guimode}"
        map["zhouye"] = "${mPlatePostBean?.zhouye}"
        map["scpg"] = "${mPlatePostBean?.scpg}"
        map["paixyear"] = "${mPlatePostBean?.paixyear}"
        map["question"] = "${mPlatePostBean?.question}"
        map["plid"] = "${mPlatePostBean?.plid}"
        vm?.startLRPlate(map)
    }

    fun showListData(bean: MagicGongItemBean) {
        // Cleared first so repeated calls replace the rows instead of adding more.
        if (findViewById<MyLinearLayout>(R.id.mLlListContent).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlListContent).removeAllViews()
        }
        bean.list?.forEach {
            val view = LayoutInflater.from(this@NewSexRenPlateActivity)
                .inflate(
                    R.layout.layout_new_data_item,
                    null,
                    false
                )
            view.findViewById<MyTextView>(R.id.mTvContent).text =
                Html.fromHtml("<font color='#C41D21'>${it.name}：</font><font color='#222222'>${it.spell}</font>")
            findViewById<MyLinearLayout>(R.id.mLlListContent).addView(
                view
            )
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this@NewSexRenPlateActivity, initObserver1(this@NewSexRenPlateActivity))
    }

}
