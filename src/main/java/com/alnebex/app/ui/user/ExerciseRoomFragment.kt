package com.alnebex.app.ui.user

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.view.OptionsPickerView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.AskQuestionItemBean
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.GanZhiItemSxBean
import com.alnebex.app.entity.HPItemBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.ZodiacBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.fragment_exercise_room.*

class ExerciseRoomFragment : BaseVmFragment<PlateViewModel>() {
    private var checkAskQuesItemBean: AskQuestionItemBean? = null
    private var checkHPItemBean: HPItemBean? = null
    private var checkPlateBean: PlateItemBean? = null
    private var checkPlateClickItemBean: PlateItemBean? = null
    private lateinit var pvOptions: OptionsPickerView<String>
    private var scrollY = 0
    private var showAddressLayout: Boolean = false
    private var showGZLayout: Boolean = false
    private var showSearch: Boolean = false
    private var showSsLayout: Boolean = false
    private var showWxLayout: Boolean = false
    private var szOptions: OptionsPickerView<String>? = null
    private var wxOptions: OptionsPickerView<String>? = null
    // Overwritten by refresh() before the first request, so this starting value is never sent.
    private var currentPage = 1
    private val mGanZhiList = ArrayList<GanZhiItemSxBean>()
    private val mTGList = ArrayList<GanZhiItemSxBean>()
    private val mDZList = ArrayList<GanZhiItemSxBean>()
    private val mDZ3List = ArrayList<GanZhiItemSxBean>()
    private val mDZ3List2 = ArrayList<GanZhiItemSxBean>()
    private val mDZListXing = ArrayList<GanZhiItemSxBean>()
    private val mDZListSix1 = ArrayList<GanZhiItemSxBean>()
    private val mDZListSix2 = ArrayList<GanZhiItemSxBean>()
    private val mDZListSix3 = ArrayList<GanZhiItemSxBean>()
    private val szList = ArrayList<String>()
    var szOptionsItems: List<String> = ArrayList()
    private val wxList = ArrayList<String>()
    var wxOptionsItems: List<String> = ArrayList()
    var areaListData = ArrayList<CitysBean>()
    var options1Items: List<String> = ArrayList()
    var options2Items: List<List<String>> = ArrayList()
    var options3Items: List<List<List<String>>> = ArrayList()
    private val ssDataList = arrayOf(
        "\u5929\u4e59\u8d35\u4eba", "\u592a\u6781\u8d35\u4eba",
        "\u6587\u660c\u8d35\u4eba", "\u56fd\u5370", "\u91d1\u8206", "\u5b66\u5802", "\u8bcd\u9986", "\u7984\u795e",
        "\u7f8a\u5203", "\u98de\u5203", "\u6d41\u971e", "\u7ea2\u8273", "\u9a7f\u9a6c", "\u5c06\u661f",
        "\u534e\u76d6", "\u52ab\u715e", "\u4ea1\u795e", "\u5929\u7f57\u5730\u7f51", "\u6843\u82b1", "\u707e\u715e",
        "\u5b64\u8fb0", "\u5be1\u5bbf", "\u52fe\u7ede", "\u5929\u559c", "\u7ea2\u9e3e", "\u5143\u8fb0",
        "\u62ab\u9ebb"
    )
    private val mPlatePostBean = PlatePostBean()
    private val checkGZDataList = ArrayList<GanZhiItemSxBean>()

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    private val controller by lazy { controllerFactory() }
    private val zList = ArrayList<ZodiacBean>()
    private val dList = ArrayList<ZodiacBean>()
    private val zAdapter by lazy { ZodiacItemAdapter() }
    private val dAdapter by lazy { ZodiacItemAdapter() }
    private val controller1 by lazy { controllerFactory() }
    private val controller2 by lazy { controllerFactory() }

    override fun fetchData() {
        showViewLoadSir(mLoadLayout)
        initListData()

        // The type must be set before refresh() because load() picks the request by type; with
        // type 1 the first fetch lists plates.
        mPlatePostBean.type = 1
        refresh(true)
    }

    fun refresh(isDowm:Boolean) {
        // Resetting to 0 rather than 1 is required because load() increments before requesting, so
        // a refresh always asks for page 1.
        currentPage = 0
        load(isDowm)
    }

    // Loads the next page for the current archive type (1: plates, 3: questions, 4: couple plates)
    fun load(isDowm:Boolean) {
        // The page advances before the type check, so a type other than 1, 3 or 4 still consumes a
        // page number while sending no request.
        currentPage++
        when(mPlatePostBean.type){
            1-> getPlateList(isDowm)
            3->getAskQuestionList()
            4-> getHPPlateList()
        }

    }

    private fun getAskQuestionList() {
        // Only the page and keywords are sent here; the plate filters in mPlatePostBean do not
        // narrow question results.
        var map = HashMap<String, String>()
        map["p"] = currentPage.toString()
        map["keywords"] = mPlatePostBean.keywords
        getVm()?.getUserAskPlateList(map)
    }

    private fun getHPPlateList() {
        // Like the question list, this request ignores every filter except keywords.
        var map = HashMap<String, String>()
        map["p"] = currentPage.toString()
        map["keywords"] = mPlatePostBean.keywords
        getVm()?.getUserHepanList(map)
    }


    private fun getPlateList(isDowm:Boolean) {
        // Every filter goes out as a string, including kindid and type, whose values are converted
        // with toString().
        var map = HashMap<String, String>()
        map["type"] = mPlatePostBean.type.toString()
        map["shengxiao"] = mPlatePostBean.shengxiao
        map["rigan"] = mPlatePostBean.rigan
        map["kindid"] = mPlatePostBean.kindid.toString()
        map["sex"] = mPlatePostBean.sex
        map["gan"] = mPlatePostBean.gan
        map["zhi"] = mPlatePostBean.zhi
        map["area"] = mPlatePostBean.area
        map["shensha"] = mPlatePostBean.shensha
        map["bigwx"] = mPlatePostBean.bigwx
        map["sizhu"] = mPlatePostBean.sizhu
        map["keywords"] = mPlatePostBean.keywords
        // "p" carries the page that load() has already advanced.
        map["p"] = currentPage.toString()
        getVm()?.getPlateList(map,true)
    }


    override fun initObserver() {
        super.initObserver()
        // The observer is tied to this fragment's lifecycle, so results stop arriving once it is
        // destroyed.
        getVm()?.liveData?.observe(this, PlateObserver(this))
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("\u6863\u6848\u5ba4")
        // INVISIBLE keeps the back button's space in the toolbar layout, unlike gone().
        commonBack?.visibility = View.INVISIBLE
        toolbarLine?.gone()
        mAijl.visible()
        toolbarRightImgView.setImageResource(R.mipmap.toolbar_search)
        initData()
        initView()
        initListener()
    }

}
