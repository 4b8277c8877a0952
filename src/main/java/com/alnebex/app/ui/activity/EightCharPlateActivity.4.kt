package com.alnebex.app.ui.activity

import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.adapter.LnItemAdapter
import com.alnebex.app.adapter.ShenShaListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.DaYanItemBean
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.LNItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.entity.LYItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.sortReturnAnyKey
import com.alnebex.app.ext.sortReturnKey
import com.alnebex.app.ext.sortReturnValue
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class EightCharPlateActivity : BaseVmActivity<PlateViewModel>() {

    var luckyId: Int = 1//判断是显示小运还是大运， 0:显示小运  大于0:显示对应的大运 默认值为1


    private var yearId: Int = -1// 当前选中的流年下标
    private var monthId: Int = -1  // 默认-1

    var mEightPlateBean: EightCharPlateBean? = null
    private var mPlatePostBean: PlatePostBean? = null

    private fun showBottomPlateLayout() {
        // A missing current big yun falls back to 0, which selects the small yun.
        luckyId = mEightPlateBean?.dayunTwo?.nowdyxu?.toInt() ?: 0
        mPlatePostBean?.tp = luckyId
        findViewById<MyTextView>(R.id.mTvNz)?.text =
            if (luckyId == 0) "小运"
            else "大运"

        val smallYunYearDataList = ArrayList<String>()// 小运的全部年份
        val lyKeys = ArrayList<String>()// 用于记录当前显示的流年年份
        var lyValues = ArrayList<LYItemBean?>()// 小运的全部数据
        var mylyValues = ArrayList<LYItemBean?>()// 当前显示的流年数据


        mEightPlateBean?.xiaoyun?.ly?.apply {
            // 将 这个hashmap 按key年份排序为一个新的list
            val keys: MutableList<String>? =
                sortReturnKey()
            val li: MutableList<LYItemBean>? = sortReturnValue()
            keys?.let {
                smallYunYearDataList.addAll(it)
                lyKeys.addAll(it)// 获取到所有的年份
            }
            li?.let { mylyValues.addAll(it) }
            li?.let { lyValues.addAll(it) }
        }

        // 给小运的每一年设置小运干支
        mylyValues.forEachIndexed { index, lyItemBean ->
            lyItemBean?.let {
                it.xygz = mEightPlateBean?.xiaoyun?.xy?.get(index)
            }
        }

        // mylyValues and lyValues hold the same item objects, so the xygz set above stays on the
        // entries in lyValues after this clear. The small-yun branch below depends on that to show
        // xygz.
        mylyValues.clear()
        lyKeys.clear()

        // luckyId 0 or less shows every small yun year. Otherwise the years of the big yun keyed
        // by luckyId are shown.
        if (luckyId <= 0) {
            lyKeys.addAll(smallYunYearDataList)
            mylyValues.addAll(lyValues)
        } else {
            val ly: HashMap<String, LYItemBean>? =
                mEightPlateBean?.dayunTwo?.ly?.get(luckyId.toString())
            ly?.apply {
                // 将 这个hashmap 按key年份排序为一个新的list
                val keys: MutableList<String>? =
                    sortReturnKey()
                val li: MutableList<LYItemBean>? =
                    sortReturnValue()
                keys?.let { lyKeys.addAll(it) }
                li?.let { mylyValues.addAll(it) }
            }
        }

        // If several keys match, the last one wins. If none match, yearId and yly keep their
        // earlier values.
        lyKeys.forEachIndexed { index, s ->
            if (TextUtils.equals(s, mEightPlateBean?.dayunTwo?.nownlyear)) {
                yearId = index
                mPlatePostBean?.yly = s
            }
        }

        // 十年流年列表，[0] 为小运的数据，其后为各步大运的数据
        var listBean = ArrayList<LNListBean>()
        var mLNListBean = LNListBean()
        // The small yun map must hold at least one year. Both the first and the last entry are
        // read here, and again for the first big-yun tile below.
        mLNListBean.startYear = smallYunYearDataList[0]
        mLNListBean.endYear = smallYunYearDataList[smallYunYearDataList.size - 1]
        val l5 = ArrayList<LNItemBean>()
        // A year with no gz shows as an empty string. No item starts checked until the current
        // year is marked below.
        lyValues.forEachIndexed { index, it -> l5.add(LNItemBean(index, it?.gz ?: "", false)) }

        mLNListBean.list = l5
        listBean.add(mLNListBean)


        val dayunData = mEightPlateBean?.dayunTwo?.ly
        val lyData = ArrayList<List<LYItemBean?>>()
        dayunData?.let {
            for (key in it.sortReturnAnyKey()) {
                it[key]?.let {
                    lyData.add(it.sortReturnValue())// 从小到大返回一个list数据 排了序的
                }
            }
        }

        for (index in lyData.indices) {
            var data = lyData[index]
            var mLnListBean = LNListBean()
            // lyData[index] is paired with qy[index]. This relies on sortReturnAnyKey putting the
            // dayun keys in the same order as the qy list.
            mLnListBean.startYear = mEightPlateBean?.dayunTwo?.qy?.get(index)
            // A big yun spans ten years, so the end year is the start year plus 9. For example, a
            // start of 1995 gives an end of 2004. A missing start counts as 0.
            mLnListBean.endYear = ((mEightPlateBean?.dayunTwo?.qy?.get(index)?.toInt() ?: 0) + 9).toString()

            var listItem = ArrayList<LNItemBean>()
            data.forEachIndexed { it, p ->
                (p?.gz ?: "").let { gz -> listItem.add(LNItemBean(it, gz, false)) }
            }
            mLnListBean.list = listItem
            listBean.add(mLnListBean)
        }

        // 选中当前流年
        listBean[luckyId].list?.get(yearId)?.check = true

        // 添加大运
        var leftStr = ""
        var leftStr2 = ""
        var list = ArrayList<DaYanItemBean>()
        val qynianling = mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull() ?: 1
        // This is the age label of the small yun tile. A start age of 1 or 2 gives "1岁" and 5
        // gives "1-4岁". A missing or non-numeric value counts as 1.
        if (qynianling <= 2) {
            leftStr2 = "1岁"
        } else {
            leftStr2 = "1-" + (qynianling - 1) + "岁"
        }
        list.add(
            DaYanItemBean(
                0,
                smallYunYearDataList[0],
                leftStr2,
                "",
                "",
                ""
            )
        )

        mEightPlateBean?.dayunTwo?.qy?.forEachIndexed { index, qy ->
            // 添加下面的数据
            leftStr = ("" + mEightPlateBean?.dayunTwo?.sc?.get(index) + "岁")
            var rightStr = mEightPlateBean?.dayunTwo?.dy?.get(index).toString()

            var topStr = mEightPlateBean?.dayunTwo?.ss?.get(index).toString()
            var botStr = mEightPlateBean?.dayunTwo?.cs?.get(index).toString()

            list.add(DaYanItemBean(index + 1, qy, leftStr, rightStr, topStr, botStr))
        }

        val mllDaYunLayout = findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
        mllDaYunLayout.apply {
            // This method can run more than once. Clearing first keeps the tiles from stacking up;
            // the other rows below do the same.
            if (childCount > 0) mllDaYunLayout.removeAllViews()
            // 需要取出大运、小运
            list.forEachIndexed { index, it ->
                val transferView = LayoutInflater.from(this@EightCharPlateActivity)
                    .inflate(R.layout.item_plate_dy, null, false)
                transferView?.let { viewItem ->
                    val mTvDyYear = viewItem.findViewById<MyTextView>(R.id.mTvDyYear)
                    val mTvDyAge = viewItem.findViewById<MyTextView>(R.id.mTvDyAge)
                    val mTvXy1 = viewItem.findViewById<MyTextView>(R.id.mTvXy1)//上1
                    val mTvXy2 = viewItem.findViewById<MyTextView>(R.id.mTvXy2)//上2
                    val mLlXy3 = viewItem.findViewById<MyLinearLayout>(R.id.mLlXy3)//下1
                    val mLlXy4 = viewItem.findViewById<MyLinearLayout>(R.id.mLlXy4)//下2
                    val mTvXy3 = viewItem.findViewById<MyTextView>(R.id.mTvXy3)//下1
                    val mTvXy4 = viewItem.findViewById<MyTextView>(R.id.mTvXy4)//下2
                    val mTvDySh = viewItem.findViewById<MyTextView>(R.id.mTvDySh)

                    mllDaYunLayout.addView(viewItem)
                    //根据屏幕适配宽度

                    viewItem?.layoutParams.apply {
                        this?.let {
                            var currentLayoutParams = LinearLayout.LayoutParams(it)
                            currentLayoutParams.width =
                                ((getScreenWidth() - 37.getDp()) / list.size).toInt()
                            currentLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                            viewItem.layoutParams = currentLayoutParams
                        }
                    }

                    val typeLayout1 =
                        viewItem.findViewById<MyLinearLayout>(R.id.mTypeLayout1)
                    typeLayout1.visibility = if (index == 0) View.VISIBLE else View.GONE
                    val typeLayout2 =
                        viewItem.findViewById<MyLinearLayout>(R.id.mTypeLayout2)
                    typeLayout2.visibility = if (index == 0) View.GONE else View.VISIBLE
                    val mTvDyType = viewItem.findViewById<MyTextView>(R.id.mTvDyType)
                    mTvDyType.visibility = if (index == 0) View.GONE else View.VISIBLE

                    mTvDyYear?.text = it.year
                    mTvDyAge?.text = it.age

                    // Tile 0 is the small yun, whose strings are all empty, so substring would
                    // throw on it. The other tiles need at least two characters in leftStr and
                    // rightStr.
                    if (index > 0) {
                        mTvXy1.text = it.leftStr?.substring(0, 1)
                        mTvXy2.text =
                            it.leftStr?.substring(1, 2)
                        mTvXy3.text =
                            it.rightStr?.substring(0, 1)
                        mTvXy4.text = it.rightStr?.substring(1, 2)

                        mTvDySh.text = it.botStr
                    }
                    // Tile index 0 is the small yun and tile k is big yun k, the same numbering as
                    // luckyId. That is why a plain equality picks the highlighted tile.
                    if (index == luckyId) {
                        viewItem.isSelected = true
                        mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
                        mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD
                    } else {
                        viewItem.isSelected = false
                        mTvXy1.paint.typeface = Typeface.DEFAULT
                        mTvXy2.paint.typeface = Typeface.DEFAULT
                    }
                    // A click updates luckyId, tp and the highlight only. The year, decade and
                    // month rows are not rebuilt here.
                    viewItem.setOnClickListener {
                        //获取到点击的大运
                        luckyId = index
                        mPlatePostBean?.tp = index

                        viewItem.isSelected = true
                        mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
                        mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD

                        // Child i is tile i because the layout was emptied above and tiles are
                        // added in list order.
                        for (i in 0 until mllDaYunLayout.childCount) {
                            if (i != index) {
                                val linearLayout = mllDaYunLayout.getChildAt(i)
                                linearLayout.isSelected = false
                                linearLayout.findViewById<MyTextView>(R.id.mTvXy1).paint.typeface =
                                    Typeface.DEFAULT
                                linearLayout.findViewById<MyTextView>(R.id.mTvXy2).paint.typeface =
                                    Typeface.DEFAULT
                            }
                        }
                    }
                }
            }
        }


        // 流年
        val llLiuYearLayout = findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout)
        llLiuYearLayout.apply {
            if (childCount > 0) llLiuYearLayout.removeAllViews()

            mylyValues.forEachIndexed { index, item ->
                val transferView = LayoutInflater.from(this@EightCharPlateActivity)
                    .inflate(R.layout.item_plate_ln, null, false)
                transferView?.let { viewItem ->
                    val mTvLnYear = viewItem.findViewById<MyTextView>(R.id.mTvLnYear)
                    val mTvLn1 = viewItem.findViewById<MyTextView>(R.id.mTvLn1)//上1
                    val mTvLn2 = viewItem.findViewById<MyTextView>(R.id.mTvLn2)//上2
                    val mTvLn3 = viewItem.findViewById<MyTextView>(R.id.mTvLn3)//下1
                    val mTvLn4 = viewItem.findViewById<MyTextView>(R.id.mTvLn4)//下2
                    val mTvLnType = viewItem.findViewById<MyTextView>(R.id.mTvLnType)

                    llLiuYearLayout.addView(viewItem)

                    // lyKeys and mylyValues were filled from the same sorted map, so the same
                    // index gives the year and its data.
                    mTvLnYear?.text = lyKeys[index]
                    mTvLn1?.text = item?.gz?.firstChar()
                    mTvLn2?.text = item?.gz?.secondChar()
                    mTvLn3?.text = item?.sh?.firstChar()
                    mTvLn4?.text = item?.sh?.secondChar()
                    mTvLnType.text = item?.xygz

                    viewItem.layoutParams?.let {
                        var layoutParams = LinearLayout.LayoutParams(it)
                        // The width is split into ten slots, one per year of a decade, whatever
                        // the actual number of rows.
                        layoutParams.width = ((getScreenWidth() - 38.getDp()) / 10).toInt()
                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                        viewItem.layoutParams = layoutParams
                    }
                    // When no year matched, yearId stays -1 and no tile starts highlighted.
                    if (yearId == index) {
                        viewItem.isSelected = true
                        mTvLn1?.paint?.typeface = Typeface.DEFAULT_BOLD
                        mTvLn2?.paint?.typeface = Typeface.DEFAULT_BOLD
                    } else {
                        viewItem.isSelected = false
                        mTvLn1?.paint?.typeface = Typeface.DEFAULT
                        mTvLn2?.paint?.typeface = Typeface.DEFAULT
                    }

                    viewItem?.setOnClickListener {

                        yearId = index

                        viewItem.isSelected = true
                        mTvLn1?.paint?.typeface = Typeface.DEFAULT_BOLD
                        mTvLn2?.paint?.typeface = Typeface.DEFAULT_BOLD
                        for (i in 0 until llLiuYearLayout.childCount) {
                            if (i != index) {
                                val linearLayout = llLiuYearLayout.getChildAt(i)
                                linearLayout.isSelected = false
                                linearLayout.findViewById<MyTextView>(R.id.mTvLn1)?.paint?.typeface =
                                    Typeface.DEFAULT
                                linearLayout.findViewById<MyTextView>(R.id.mTvLn2)?.paint?.typeface =
                                    Typeface.DEFAULT
                            }
                        }

                        // tp and yly together record the big yun and year chosen by clicks.
                        mPlatePostBean?.yly = lyKeys[index]

                    }


                }
            }

        }


        // 十年流年
        val llLiuYearLayout2 = findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2)
        llLiuYearLayout2.apply {

            if (childCount > 0) llLiuYearLayout2.removeAllViews()
            listBean.forEachIndexed { index, item ->

                val transferView = LayoutInflater.from(this@EightCharPlateActivity)
                    .inflate(R.layout.item_plate_ln2, null, false)
                transferView?.let { viewItem ->
                    val mTvStartYear = viewItem.findViewById<MyTextView>(R.id.mTvStartYear)//上1
                    val mTvEndYear = viewItem.findViewById<MyTextView>(R.id.mTvEndYear)//上2
                    val rvList = viewItem.findViewById<RecyclerView>(R.id.rvList)
                    rvList.layoutManager = LinearLayoutManager(this@EightCharPlateActivity)

                    var lnItemAdapter = LnItemAdapter()
                    rvList.adapter = lnItemAdapter
                    lnItemAdapter.setList(item.list)


                    lnItemAdapter.setLNItemClickListener(object : LnItemAdapter.LNItemClickListener {
                        override fun lnItemClickListener(pos: Int) {
                            for (position in listBean.indices) {
                                // Every entry got its list assigned when listBean was built, so
                                // these !! never fail. All checks are cleared first so that only
                                // one year is checked across every decade.
                                for (itemPos in listBean[position].list!!.indices) {
                                    listBean[position].list!![itemPos].check = false
                                }
                            }
                            // Only this column's adapter is notified.
                            item.list!![pos].check = true
                            lnItemAdapter.notifyDataSetChanged()
                        }
                    })

                    this.addView(viewItem)

                    mTvStartYear?.text = item.startYear
                    mTvEndYear?.text = item.endYear

                    viewItem.layoutParams?.let {
                        var layoutParams = LinearLayout.LayoutParams(it)
                        // One column per listBean entry: the small yun plus each big yun.
                        layoutParams.width = ((getScreenWidth() - 38.getDp()) / listBean.size)
                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                        viewItem.layoutParams = layoutParams
                    }


                }
            }

        }


        // 流月
        if (monthId == -1) {
            val subLyValue = ArrayList<LYItemBean>()
            mEightPlateBean?.dayunTwo?.lm?.let {


                for (key in it.sortReturnAnyKey()) {
                    it[key]?.let {
                        subLyValue.add(it)
                    }
                }

                val llLiuYueLayout = findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout)
                llLiuYueLayout.apply {
                    if (childCount > 0) llLiuYueLayout.removeAllViews()

                    subLyValue.forEachIndexed { index, item ->
                        val transferView = LayoutInflater.from(this@EightCharPlateActivity)
                            .inflate(R.layout.item_plate_ly, null, false)
                        transferView?.let { viewItem ->
                            val mTvLy1 = viewItem.findViewById<MyTextView>(R.id.mTvLy1)
                            val mTvLy2 = viewItem.findViewById<MyTextView>(R.id.mTvLy2)
                            val mTvLy3 = viewItem.findViewById<MyTextView>(R.id.mTvLy3)
                            val mTvLy4 = viewItem.findViewById<MyTextView>(R.id.mTvLy4)
                            val mTvLy5 = viewItem.findViewById<MyTextView>(R.id.mTvLy5)

                            llLiuYueLayout.addView(viewItem)


                            mTvLy1.text = item.name
                            mTvLy2.text = item.riqi
                            mTvLy3.text = item.gz?.substring(0, 1)
                            mTvLy4.text = item.gz?.substring(1, 2)
                            mTvLy5.text = item.sh

                            viewItem.layoutParams?.let {
                                var layoutParams = LinearLayout.LayoutParams(it)
                                // The divisor is non-zero because this runs only inside the loop
                                // over subLyValue.
                                layoutParams.width = ((getScreenWidth() - 37.getDp()) / subLyValue.size)
                                viewItem.layoutParams = layoutParams
                            }
                            // Only the visual selection and monthId change. Children are walked by
                            // position because they were added in the order of subLyValue.
                            viewItem.setOnClickListener {

                                monthId = index

                                for (i in 0 until llLiuYueLayout.childCount) {
                                    val linearLayout = llLiuYueLayout.getChildAt(i)
                                    linearLayout.isSelected = false
                                    linearLayout.findViewById<MyTextView>(R.id.mTvLy3).paint.typeface =
                                        Typeface.DEFAULT
                                    linearLayout.findViewById<MyTextView>(R.id.mTvLy4).paint.typeface =
                                        Typeface.DEFAULT
                                }
                                viewItem.isSelected = true
                                mTvLy3.paint.typeface = Typeface.DEFAULT_BOLD
                                mTvLy4.paint.typeface = Typeface.DEFAULT_BOLD
                            }
                        }
                    }

                }
            }
        }




        //流年神煞
        val llShenShaLayout = findViewById<MyLinearLayout>(R.id.mLlShenShaLayout)
        llShenShaLayout.apply {

            if (childCount > 0) llShenShaLayout.removeAllViews()

            if (!mEightPlateBean?.shensha.isNullOrEmpty()) {

                val inflateLayout1 =
                    View.inflate(this@EightCharPlateActivity, R.layout.item_shensha_layout1, null)
                this.addView(inflateLayout1)
                inflateLayout1.layoutParams?.let {
                    var layoutParams = LinearLayout.LayoutParams(it)
                    layoutParams.width =
                        (getScreenWidth() / ((mEightPlateBean?.shensha?.size ?: 7) + 1)).toInt()
                    inflateLayout1.layoutParams = layoutParams
                }

                mEightPlateBean?.shensha?.forEachIndexed { index, item ->
                    val inflateLayout = View.inflate(
                        this@EightCharPlateActivity,
                        R.layout.item_shensha_layout,
                        null
                    )
                    val mRvLayout = inflateLayout.findViewById<RecyclerView>(R.id.mRvLayout)
                    mRvLayout.layoutManager = LinearLayoutManager(this@EightCharPlateActivity)

                    val listAdapter = ShenShaListAdapter()
                    Log.e("当前排盘神煞到底多少个====", mEightPlateBean?.shensha?.size!!.toString())

                    // Fewer than five columns switches the adapter to its large mode.
                    if (mEightPlateBean?.shensha?.size!! < 5) {
                        listAdapter.setIsBig(true)
                    }


                    mRvLayout.adapter = listAdapter

                    listAdapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                        override fun itemClick(str: String) {
                            showTipLayout(str)
                        }
                    })

                    listAdapter.setList(item)

                    this.addView(inflateLayout)
                    inflateLayout.layoutParams?.let {
                        var layoutParams = LinearLayout.LayoutParams(it)
                        layoutParams.width =
                            (getScreenWidth() / ((mEightPlateBean?.shensha?.size ?: 7) + 1)).toInt()
                        inflateLayout.layoutParams = layoutParams
                    }

                    // A 0.8dp divider goes after column 1 while no month is chosen, or after
                    // column 2 once one is.
                    if ((monthId == -1 && index == 1) || (monthId != -1 && index == 2)) {
                        val inflateLayout2 =
                            View.inflate(
                                this@EightCharPlateActivity,
                                R.layout.item_shensha_layout2,
                                null
                            )
                        this.addView(inflateLayout2)
                        inflateLayout2.layoutParams?.let {
                            var layoutParams2 = LinearLayout.LayoutParams(it)
                            layoutParams2.width = 0.8.getDp()
                            layoutParams2.height = LinearLayout.LayoutParams.MATCH_PARENT
                            layoutParams2.bottomMargin = 8.getDp()
                            inflateLayout2.layoutParams = layoutParams2
                        }
                    }
                }
            }
        }

        // 藏干
        switchCgLayout(0)
        val mllCgLayout = findViewById<MyLinearLayout>(R.id.mLlCgLayout)
        mllCgLayout.apply {
            // The stem layout is emptied before the three createCGView calls refill it, so
            // repeated calls don't duplicate it.
            if (childCount > 0) mllCgLayout.removeAllViews()
        }
        createCGView(0)
        createCGView(1)
        createCGView(2)

    }




}
