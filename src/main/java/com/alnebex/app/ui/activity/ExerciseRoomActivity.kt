package com.alnebex.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.view.OptionsPickerView
import com.alnebex.app.R
import com.alnebex.app.adapter.ZodiacItemAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.epoxy.controller.AskQuestionListController
import com.alnebex.app.epoxy.controller.HPPlateRoomController
import com.alnebex.app.epoxy.controller.PlateListController
import com.alnebex.app.entity.AskQuestionItemBean
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.GanZhiItemSxBean
import com.alnebex.app.entity.HPItemBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.ZodiacBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView

class ExerciseRoomActivity: BaseVmActivity<PlateViewModel>() {
    private var mTransBean: TransBean? = null
    private var showSearch: Boolean = false
    private var showAddressLayout: Boolean = false
    private var showGZLayout: Boolean = false
    private var showSsLayout: Boolean = false
    private var showWxLayout: Boolean = false
    private var scrollY = 0

    /**
     * refresh() resets this to 0 before the first request, so the starting value of 1 is not what
     * gets sent.
     */
    private var currentPage = 1


    private var szOptions: OptionsPickerView<String>? = null
    private val szList = arrayListOf<String>() // 四柱
    var szOptionsItems: List<String> = arrayListOf()

    private var wxOptions: OptionsPickerView<String>? = null
    private val wxList = arrayListOf<String>() // 五行
    var wxOptionsItems: List<String> = arrayListOf()

    var areaListData = arrayListOf<CitysBean>() // 地区
    var options1Items: List<String> = arrayListOf() // 省
    var options2Items: List<List<String>> = arrayListOf() // 市
    var options3Items: List<List<List<String>>> = arrayListOf() // 区
    private lateinit var pvOptions: OptionsPickerView<String>

    private val ssDataList = arrayOf("天乙贵人", "太极贵人", "文昌贵人", "国印", "金舆", "学堂", "词馆",
        "禄神", "羊刃", "飞刃", "流霞", "红艳", "驿马", "将星", "华盖", "劫煞", "亡神", "天罗地网", "桃花", "灾煞", "孤辰", "寡宿", "勾绞", "天喜", "红鸾", "元辰", "披麻")

    private val mGanZhiList = arrayListOf<GanZhiItemSxBean>()
    private val mTGList = arrayListOf<GanZhiItemSxBean>()
    private val mDZList = arrayListOf<GanZhiItemSxBean>()

    private val mDZ3List = arrayListOf<GanZhiItemSxBean>()
    private val mDZ3List2 = arrayListOf<GanZhiItemSxBean>()

    private val mDZListXing = arrayListOf<GanZhiItemSxBean>()
    private val mDZListSix1 = arrayListOf<GanZhiItemSxBean>()
    private val mDZListSix2 = arrayListOf<GanZhiItemSxBean>()
    private val mDZListSix3 = arrayListOf<GanZhiItemSxBean>()

    private val checkGZDataList = arrayListOf<GanZhiItemSxBean>()


    private var checkPlateBean: PlateItemBean? = null
    private var checkPlateClickItemBean: PlateItemBean? = null
    private var checkAskQuesItemBean: AskQuestionItemBean? = null

    private val mPlatePostBean = PlatePostBean()

    private var checkHPItemBean: HPItemBean? = null

    private val controller by lazy { PlateListController() }

    private val zList = arrayListOf<ZodiacBean>()
    private val dList = arrayListOf<ZodiacBean>()
    private val zAdapter by lazy { ZodiacItemAdapter() }
    private val dAdapter by lazy { ZodiacItemAdapter() }

    private val controller1 by lazy { AskQuestionListController() }
    private val controller2 by lazy { HPPlateRoomController() }

    override fun fetchData() {
        super.fetchData()
        val loadView = findViewById<MyFrameLayout>(R.id.mLoadLayout)
        showViewLoadSir(loadView)

        // The extra may be missing or of another type. Then mTransBean stays null, neither aValue
        // check below matches, and the plate list loads.
        val transData = intent.getSerializableExtra("data")
        if(transData is TransBean) {
            mTransBean = transData
        }
        initListData()

        // Type 1 is set before the branch so the default path fetches the plate list. The other
        // two paths go through switchPage instead.
        mPlatePostBean.type = 1
        if("1" == mTransBean?.aValue) {
            switchPage(3)
        } else if("2" == mTransBean?.aValue) {
            switchPage(4)
        } else {
            refresh(true)
        }
    }

    /**
     * Restarts paging. currentPage drops to 0 and load() raises it to 1, so the first request
     * after a refresh asks for page 1.
     */
    fun refresh(bol: Boolean) {
        currentPage = 0
        load(bol)
    }

    /**
     * The page is advanced before the request, so each call fetches the page after the one last
     * sent. Types other than 1, 3 and 4 send no request.
     */
    fun load(bol: Boolean) {
        currentPage++
        when (mPlatePostBean.type) {
            1 -> {
                getPlateList(bol)
            }
            3 -> {
                getAskQuestionList()
            }
            4 -> {
                getHPPlateList()
            }
        }
    }

    /**
     * Only the page and keywords are sent. The other filter fields of mPlatePostBean apply to the
     * plate list alone.
     */
    private fun getAskQuestionList() {
        val hashMap = HashMap<String, String>()
        hashMap["p"] = currentPage.toString()
        hashMap["keywords"] = mPlatePostBean.keywords

        getVm()?.getUserAskPlateList(hashMap)
    }

    private fun getHPPlateList() {
        val hashMap = HashMap<String, String>()
        hashMap["p"] = currentPage.toString()
        hashMap["keywords"] = mPlatePostBean.keywords
        getVm()?.getUserHepanList(hashMap)
    }

    /**
     * Every filter is sent with each page, so a request uses whatever values mPlatePostBean holds
     * at that moment. Changing a filter without calling refresh() keeps the current page number.
     */
    private fun getPlateList(bol: Boolean) {
        val hashMap = HashMap<String, String>()
        hashMap["type"] = mPlatePostBean.type.toString()

        hashMap["shengxiao"] = mPlatePostBean.shengxiao
        hashMap["rigan"] = mPlatePostBean.rigan
        hashMap["kindid"] = mPlatePostBean.kindid.toString()

        hashMap["sex"] = mPlatePostBean.sex
        hashMap["gan"] = mPlatePostBean.gan
        hashMap["zhi"] = mPlatePostBean.zhi
        hashMap["area"] = mPlatePostBean.area
        hashMap["shensha"] = mPlatePostBean.shensha
        hashMap["bigwx"] = mPlatePostBean.bigwx
        hashMap["sizhu"] = mPlatePostBean.sizhu
        hashMap["keywords"] = mPlatePostBean.keywords
        hashMap["p"] = currentPage.toString()

        getVm()?.getPlateList(hashMap, true)
    }


    override fun initObserver() {
        super.initObserver()

        getVm()?.liveData?.observe(this, Observer<PlateViewModel.PlateUiModel> { })
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("档案室")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyFrameLayout>(R.id.mAijl).visible()

        findViewById<MyImageView>(R.id.toolbarRightImgView).setImageResource(R.mipmap.toolbar_search)

        initData()
        initView()
        initListener()
    }

}
