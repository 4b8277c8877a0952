package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.PopupWindow
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.controller.YongShenController
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.MagicPlateBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The magic-plate screen: reads the incoming plate data, then either builds the plate
 * locally or posts the plate parameters, and sets up the title and bottom text.
 */
class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>(){
    var showCanKao = false
    private val yongShenController by lazy {
        YongShenController()
    }
    private var gl_birthday = ""

    var mPlatePostBean : PlatePostBean? = null
    private lateinit var mSwitchGongWindow:PopupWindow
    lateinit var mShowSettingWindow : PopupWindow //选择设置页
    private lateinit var mTvLastGong : MyTextView
    private lateinit var mTvNextGong : MyTextView
    private var mIsLastGong = false
    private var mIsNextGong = false
    var pvTime: TimePickerView? = null
    private var changeHour:Int = 0
    private var noteTitle = ""
    private val titleAdapter by lazy {
        MagicTitleItemAdapter()
    }
    var nsBean : MyTimeUtils.NSStringBean? = null
    var nsBirthDialog: EightCharBirthdayDialog? = null
    var scIsNong = 0
    var scIsRun = 0
    var mJKJYongshen : List<YongShenBean>? = null//集快捷用神
    private val mHomeViewModel by lazy {
        HomeViewModel()
    }

    var showGj = true //显示干神王相
    var showCs = true //显示长生十二
    var showWs = true //显示五事八门九星
    var checkUser: PlateItemBean?=null //选择排盘对象
    private var checkSex = 1
    private var isFuzhu = true
    private var isGlDa = false
    private var isPublic = false
    var checkZpIndex = -1 //选中占盘index
    val userList = ArrayList<PlateItemBean>()
    val checkUserList = ArrayList<PlateItemBean>()
    var mMagicPlateBean : MagicPlateBean? = null
    lateinit var lymhOptions : OptionsPickerView<String>
    private var lymhOptionsItems : MutableList<String> = ArrayList()

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.mLlMainLayout))
        // A missing extra gives null, which the nullable cast lets through; an extra of another
        // type throws ClassCastException.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean==null){
            ToastUtils.showShort("数据异常")
            finish()
            return
        }

        // Kotlin's toString on a null value gives the text "null", so a missing birthday becomes
        // "null" here, not an empty string.
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        // Only fromHome equal to 0 builds the plate locally; any other value, including null,
        // posts the parameters.
        if (mPlatePostBean?.fromHome == 0){
            // The save button shows only when plid is null or empty, so an already saved plate
            // cannot be saved again.
            if (TextUtils.isEmpty(mPlatePostBean?.plid)){
                findViewById<MyTextView>(R.id.mTvSavePlate).visible()
                findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = true
            }else{
                findViewById<MyTextView>(R.id.mTvSavePlate).gone()
            }
            createMagicPlate(true)
        }else{
            findViewById<MyTextView>(R.id.mTvSavePlate).gone()
            createMagicPlatePost()
        }
    }

    private fun createMagicPlatePost() {

        // Both values may be null; the map's value type allows that.
        val map = HashMap<String, Any?>()
        map["canshu"] = mPlatePostBean?.qmCanshu
        map["pzlid"] = mPlatePostBean?.pzlid
        vm?.startQMPlatePost(map)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("奇门排盘（易百查）")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
        initView()
        // Lets the bottom text scroll within its own bounds when it is longer than the view.
        findViewById<MyTextView>(R.id.mTvBottomContent).movementMethod = ScrollingMovementMethod()

    }
}
