package com.alnebex.app.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.ZodiacItemAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.GanZhiItemSxBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.ZodiacBean
import com.alnebex.app.epoxy.controller.AskQuestionListController
import com.alnebex.app.epoxy.controller.HPPlateRoomController
import com.alnebex.app.epoxy.controller.PlateListController
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout

class ExerciseRoomActivity : BaseVmActivity<PlateViewModel>() {
    private val mGanZhiList = ArrayList<GanZhiItemSxBean>()     //所有干支
    private val mTGList = ArrayList<GanZhiItemSxBean>()         //天干
    private val mDZList = ArrayList<GanZhiItemSxBean>()         //地支
    private val mDZ3List = ArrayList<GanZhiItemSxBean>()        //三合
    private val mDZ3List2 = ArrayList<GanZhiItemSxBean>()       //三会
    private val mDZListXing = ArrayList<GanZhiItemSxBean>()     //相刑
    private val mDZListSix1 = ArrayList<GanZhiItemSxBean>()     //六冲
    private val mDZListSix2 = ArrayList<GanZhiItemSxBean>()     //六破
    private val mDZListSix3 = ArrayList<GanZhiItemSxBean>()     //六害
    /******************************数据分割线***********/
    private val szList = ArrayList<String>()
    private var szOptionsItems: MutableList<String> = ArrayList()
    private val wxList = ArrayList<String>()
    private var wxOptionsItems: MutableList<String> = ArrayList()

    private var areaListData: ArrayList<CitysBean> = ArrayList()//地址集合
    //三级联动集合
    private var options1Items: MutableList<String> = ArrayList()
    /**
     * Indexed as [province][city].
     */
    private var options2Items: MutableList<MutableList<String>> =
        ArrayList()
    /**
     * Indexed as [province][city][area].
     */
    private var options3Items: MutableList<MutableList<MutableList<String>>> =
        ArrayList()
    /**********************排盘参数设置***************************/
    private val mPlatePostBean = PlatePostBean()

    override fun getLayoutId(): Int {
        return R.layout.activity_exercise_room
    }

    //添加天干地支
    private fun createFlowLayout1(
        tabLayout: FlexboxLayout,
        bean: GanZhiItemSxBean,
        type: Int
    ) {
        // Unlike createFlowLayout, this variant inflates item1 and also resizes the text cell.
        val flowLayout = View.inflate(this@ExerciseRoomActivity, R.layout.layout_plate_sx_flow_item1, null)
        val mText = flowLayout.findViewById<MyTextView>(R.id.mText)
        mText.text = bean.str
        // Only type 1 gets the f4 round background; type 0 and any other value get the normal one.
        val bgId: Int =
            if (type == 0) R.drawable.shape_sx_normal_normal_bg else if (type == 1) R.drawable.shape_f4_round_3 else R.drawable.shape_sx_normal_normal_bg
        mText.setBackground(resources.getDrawable(bgId))
        flowLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sendToGZList(bean)
            }
        })
        tabLayout.addView(flowLayout)
        // The new params copy mText's existing ones and are set after the view is added, replacing
        // only width and height.
        val layoutParams = FrameLayout.LayoutParams(mText.layoutParams)
        // Cells are square, one tenth of the width left after subtracting getDp(150). Example: if
        // getScreenWidth gives 1080 and getDp(150) gives 450, each cell is 63 px wide and high.
        layoutParams.width = (getScreenWidth(this) - getDp(150)) / 10
        layoutParams.height = layoutParams.width
        mText.setLayoutParams(layoutParams)
    }

    //添加天干地支
    private fun createFlowLayout(tabLayout: FlexboxLayout, bean: GanZhiItemSxBean, type: Int) {
        val flowLayout =
            View.inflate(this@ExerciseRoomActivity, R.layout.layout_plate_sx_flow_item, null)
        val mText = flowLayout.findViewById<MyTextView>(R.id.mText)
        mText.text = bean.str
        val bgId: Int =
            if (type == 0) R.drawable.shape_sx_normal_normal_bg else if (type == 1) R.drawable.shape_f4_round_3 else R.drawable.shape_sx_normal_normal_bg
        mText.setBackground(resources.getDrawable(bgId))
        flowLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sendToGZList(bean)
            }
        })
        tabLayout.addView(flowLayout)
    }

    //已选的底部干支
    private val checkGZDataList = ArrayList<GanZhiItemSxBean>()

    /**
     * 添加干支
     *
     * @param bean 选中的干支项，全部已选项合计最多6个字
     */
    private fun sendToGZList(bean: GanZhiItemSxBean) {
        // Only the part before "（" counts toward the six-character cap, so "寅丑（暗）" counts as 2.
        // Example: with "申子辰" (3) and "甲己" (2) already chosen, curLen is 5, so adding "子午" (2)
        // would make 7 and is rejected.
        var curLen = 0
        for (b in checkGZDataList) {
            // Duplicates are matched on the full string, suffix included, so "寅丑" and "寅丑（暗）" can
            // both be chosen.
            if (TextUtils.equals(b.str, bean.str)) {
                ToastUtils.showShort("请勿重复选择")
                return
            }
            curLen += b.str.split("（")[0].length
        }
        val curSize = bean.str.split("（")[0].length
        // The cap allows exactly six; a pick that brings the total to 6 is still accepted.
        if (curLen + curSize > 6) {
            ToastUtils.showShort("最多选择6个字")
            return
        }
        // The list is changed only after both checks pass, so a rejected pick leaves the selection
        // and the bottom row untouched.
        checkGZDataList.add(bean)

        //底部添加
        gone(findViewById<MyTextView>(R.id.mAddHInt))
        val ganZhiItemLayout = View.inflate(this@ExerciseRoomActivity, R.layout.layout_gan_zhi_item_layout, null)
        val mText = ganZhiItemLayout.findViewById<MyTextView>(R.id.mText)
        // The bottom chip shows the text without the "（暗）" suffix, matching what was counted.
        mText.setText(bean.str.split("（")[0])
        ganZhiItemLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 移除选中干支
                checkGZDataList.remove(bean)
                // Both the list entry and its chip are removed, so the count used by the cap drops
                // at once.
                val addLayout = findViewById<MyLinearLayout>(R.id.mLlAddLayout)
                addLayout.removeView(ganZhiItemLayout)

                // The hint comes back only when nothing is left selected.
                if (checkGZDataList.size==0){
                    visible(findViewById<MyTextView>(R.id.mAddHInt))
                }else{
                    gone(findViewById<MyTextView>(R.id.mAddHInt))
                }
                //重新刷新干支
                addGanZhiData()
            }
        })
        findViewById<MyLinearLayout>(R.id.mLlAddLayout).addView(ganZhiItemLayout)
        // Adding and removing both end here, so gan and zhi always match the current selection.
        addGanZhiData()
    }

    //添加变更干支数据
    private fun addGanZhiData() {
        var gan = ""
        var zhi = ""
        // Characters are joined in selection order and split by type: 0 goes to gan, anything else
        // to zhi. Example: picking "甲己" (0) then "子午" (1) gives gan "甲己" and zhi "子午"; with
        // nothing selected both are empty strings.
        for (bean in checkGZDataList) {
            if (bean.type == 0) {
                gan += bean.str.split("（")[0]
            } else {
                zhi += bean.str.split("（")[0]
            }
        }
        mPlatePostBean.gan = gan
        mPlatePostBean.zhi = zhi
        refresh(false)
    }


    val controller: PlateListController by lazy { PlateListController() }

    /****************************初始化列表********************************************/
    private val zList = ArrayList<ZodiacBean>()
    private val dList = ArrayList<ZodiacBean>()
    private val zAdapter: ZodiacItemAdapter by lazy { ZodiacItemAdapter() }
    private val dAdapter: ZodiacItemAdapter by lazy { ZodiacItemAdapter() }
    private val controller1: AskQuestionListController by lazy { AskQuestionListController() }
    private val controller2: HPPlateRoomController by lazy { HPPlateRoomController() }
    private fun initListData() {
        //生肖
        zList.clear()
        // The first entry is the header, with flag 1; every zodiac entry after it has flag 0, and
        // ids run from 0 to 12.
        zList.add(ZodiacBean(0, "生肖", 1))
        zList.add(ZodiacBean(1, "鼠", 0))
        zList.add(ZodiacBean(2, "牛", 0))
        zList.add(ZodiacBean(3, "虎", 0))
        zList.add(ZodiacBean(4, "兔", 0))
        zList.add(ZodiacBean(5, "龙", 0))
        zList.add(ZodiacBean(6, "蛇", 0))
        zList.add(ZodiacBean(7, "马", 0))
        zList.add(ZodiacBean(8, "羊", 0))
        zList.add(ZodiacBean(9, "猴", 0))
        zList.add(ZodiacBean(10, "鸡", 0))
        zList.add(ZodiacBean(11, "狗", 0))
        zList.add(ZodiacBean(12, "猪", 0))

        //日主
        dList.clear()
        // Same layout as zList: a header with flag 1, then the ten stems with ids 1 to 10.
        dList.add(ZodiacBean(0, "日主", 1))
        dList.add(ZodiacBean(1, "甲", 0))
        dList.add(ZodiacBean(2, "乙", 0))
        dList.add(ZodiacBean(3, "丙", 0))
        dList.add(ZodiacBean(4, "丁", 0))
        dList.add(ZodiacBean(5, "戊", 0))
        dList.add(ZodiacBean(6, "己", 0))
        dList.add(ZodiacBean(7, "庚", 0))
        dList.add(ZodiacBean(8, "辛", 0))
        dList.add(ZodiacBean(9, "壬", 0))
        dList.add(ZodiacBean(10, "癸", 0))
        /*******************************--所有干支集合--**********************************************/
        //初始赋值
        mGanZhiList.clear()
        // Type 0 marks the ten stems and type 1 the twelve branches; addGanZhiData uses this type
        // to choose between gan and zhi.
        mGanZhiList.add(GanZhiItemSxBean(0, "甲"))
        mGanZhiList.add(GanZhiItemSxBean(0, "乙"))
        mGanZhiList.add(GanZhiItemSxBean(0, "丙"))
        mGanZhiList.add(GanZhiItemSxBean(0, "丁"))
        mGanZhiList.add(GanZhiItemSxBean(0, "戊"))
        mGanZhiList.add(GanZhiItemSxBean(0, "己"))
        mGanZhiList.add(GanZhiItemSxBean(0, "庚"))
        mGanZhiList.add(GanZhiItemSxBean(0, "辛"))
        mGanZhiList.add(GanZhiItemSxBean(0, "壬"))
        mGanZhiList.add(GanZhiItemSxBean(0, "癸"))
        mGanZhiList.add(GanZhiItemSxBean(1, "子"))
        mGanZhiList.add(GanZhiItemSxBean(1, "丑"))
        mGanZhiList.add(GanZhiItemSxBean(1, "寅"))
        mGanZhiList.add(GanZhiItemSxBean(1, "卯"))
        mGanZhiList.add(GanZhiItemSxBean(1, "辰"))
        mGanZhiList.add(GanZhiItemSxBean(1, "巳"))
        mGanZhiList.add(GanZhiItemSxBean(1, "午"))
        mGanZhiList.add(GanZhiItemSxBean(1, "未"))
        mGanZhiList.add(GanZhiItemSxBean(1, "申"))
        mGanZhiList.add(GanZhiItemSxBean(1, "酉"))
        mGanZhiList.add(GanZhiItemSxBean(1, "戌"))
        mGanZhiList.add(GanZhiItemSxBean(1, "亥"))
        //天干集合
        mTGList.clear()
        mTGList.add(GanZhiItemSxBean(0, "甲己"))
        mTGList.add(GanZhiItemSxBean(0, "乙庚"))
        mTGList.add(GanZhiItemSxBean(0, "丙辛"))
        mTGList.add(GanZhiItemSxBean(0, "丁壬"))
        mTGList.add(GanZhiItemSxBean(0, "戊癸"))
        /*******************************--六合地支集合--**********************************************/
        //地支集合
        mDZList.clear()
        mDZList.add(GanZhiItemSxBean(1, "子丑"))
        mDZList.add(GanZhiItemSxBean(1, "寅亥"))
        mDZList.add(GanZhiItemSxBean(1, "卯戌"))
        mDZList.add(GanZhiItemSxBean(1, "辰酉"))
        mDZList.add(GanZhiItemSxBean(1, "巳申"))
        mDZList.add(GanZhiItemSxBean(1, "午未"))
        // The "（暗）" suffix marks a second group of pairs within the same list and is not counted
        // toward the six-character limit.
        mDZList.add(GanZhiItemSxBean(1, "寅丑（暗）"))
        mDZList.add(GanZhiItemSxBean(1, "卯申（暗）"))
        mDZList.add(GanZhiItemSxBean(1, "午亥（暗）"))
        /*******************************--三合地支集合--**********************************************/
        //三合
        mDZ3List.clear()
        mDZ3List.add(GanZhiItemSxBean(1, "申子辰"))
        mDZ3List.add(GanZhiItemSxBean(1, "巳酉丑"))
        mDZ3List.add(GanZhiItemSxBean(1, "寅午戌"))
        mDZ3List.add(GanZhiItemSxBean(1, "亥卯未"))
        /*******************************--三会地支集合--**********************************************/
        //三会
        mDZ3List2.clear()
        mDZ3List2.add(GanZhiItemSxBean(1, "申子辰"))
        mDZ3List2.add(GanZhiItemSxBean(1, "巳午未"))
        mDZ3List2.add(GanZhiItemSxBean(1, "申酉戌"))
        mDZ3List2.add(GanZhiItemSxBean(1, "亥子丑"))
        /*******************************--相刑地支集合--**********************************************/
        //相刑
        mDZListXing.clear()
        mDZListXing.add(GanZhiItemSxBean(1, "子卯"))
        mDZListXing.add(GanZhiItemSxBean(1, "辰辰"))
        mDZListXing.add(GanZhiItemSxBean(1, "午午"))
        mDZListXing.add(GanZhiItemSxBean(1, "酉酉"))
        mDZListXing.add(GanZhiItemSxBean(1, "亥亥"))
        mDZListXing.add(GanZhiItemSxBean(1, "寅巳申"))
        mDZListXing.add(GanZhiItemSxBean(1, "丑戌未"))
        /*******************************--冲破害地支集合--**********************************************/
        //六冲
        mDZListSix1.clear()
        mDZListSix1.add(GanZhiItemSxBean(1, "子午"))
        mDZListSix1.add(GanZhiItemSxBean(1, "丑未"))
        mDZListSix1.add(GanZhiItemSxBean(1, "寅申"))
        mDZListSix1.add(GanZhiItemSxBean(1, "卯酉"))
        mDZListSix1.add(GanZhiItemSxBean(1, "辰戌"))
        mDZListSix1.add(GanZhiItemSxBean(1, "巳亥"))
        //六破
        mDZListSix2.clear()
        mDZListSix2.add(GanZhiItemSxBean(1, "子酉"))
        mDZListSix2.add(GanZhiItemSxBean(1, "卯午"))
        mDZListSix2.add(GanZhiItemSxBean(1, "申巳"))
        mDZListSix2.add(GanZhiItemSxBean(1, "寅亥"))
        mDZListSix2.add(GanZhiItemSxBean(1, "辰丑"))
        mDZListSix2.add(GanZhiItemSxBean(1, "未戌"))
        //六害
        mDZListSix3.clear()
        mDZListSix3.add(GanZhiItemSxBean(1, "子未"))
        mDZListSix3.add(GanZhiItemSxBean(1, "丑午"))
        mDZListSix3.add(GanZhiItemSxBean(1, "寅巳"))
        mDZListSix3.add(GanZhiItemSxBean(1, "申亥"))
        mDZListSix3.add(GanZhiItemSxBean(1, "卯丑"))
        mDZListSix3.add(GanZhiItemSxBean(1, "戌酉"))
        /*******************************--各类选项集合--**********************************************/
        //数值集合
        szList.clear()
        szList.add("-")
        szList.add("甲")
        szList.add("乙")
        szList.add("丙")
        szList.add("丁")
        szList.add("戊")
        szList.add("己")
        szList.add("庚")
        szList.add("辛")
        szList.add("壬")
        szList.add("癸")
        for (s in szList) {
            szOptionsItems.add(s)
        }
        //五行集合
        wxList.clear()
        wxList.add("-")
        wxList.add("金")
        wxList.add("木")
        wxList.add("水")
        wxList.add("火")
        wxList.add("土")
        for (s in wxList) {
            wxOptionsItems.add(s)
        }
    }


    /***************************************
     * 地址管理
     *************************************/
    //地址设置事件
    private fun initAreaBean() {
        //遍历省份
        for (i in areaListData.indices) {
            //得到省份对象
            val ccb: CitysBean = areaListData[i]
            //加入省份
            val name: String = ccb.name.orEmpty()
            // options1Items, options2Items and options3Items are filled in the same province
            // order, so index i refers to the same province in all three.
            options1Items.add(name)
        }
        //遍历地区
        for (i in areaListData.indices) {
            val cityList = ArrayList<String>() //该省的城市列表（第二级）
            val areacityList =
                ArrayList<MutableList<String>>() //该省的所有地区列表（第三极）
            val city = areaListData[i].city
            // A province with no city list still adds empty entries to options2Items and
            // options3Items, so the indices stay aligned.
            val citysize = if (city != null) city.size else 0
            //遍历某个省的所有城市
            for (c in 0 until citysize) {
                // A missing city name becomes an empty string rather than skipping the entry, so
                // the city indices line up with the area lists.
                val strCity = areaListData[i].city?.get(c)?.name.orEmpty() //获取某个城市名称
                cityList.add(strCity) //添加城市
                val cityAreaList =
                    ArrayList<String>() //该城市的所有地区列表
                //无地区数据时使用空列表，防止数据为null
                val area = areaListData[i].city?.get(c)?.area ?: ArrayList()

                // Example: a province with two cities where the second has no area data gives a
                // cityList of size 2 and an areacityList of the first city's areas plus an empty
                // list.
                cityAreaList.addAll(area)
                areacityList.add(cityAreaList)
            }

            options2Items.add(cityList)
            options3Items.add(areacityList)
        }
    }

    override fun createVm(): PlateViewModel = PlateViewModel()
}
