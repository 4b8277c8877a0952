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
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.screenWidth
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.sortReturnAnyKey
import com.alnebex.app.ext.sortReturnKey
import com.alnebex.app.ext.sortReturnValue
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class NewEightCharPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var mEightPlateBean: EightCharPlateBean? = null
    var mPlatePostBean: PlatePostBean? = null
    var luckyId = 0   //大运的索引
    var yearId = 0    //流年的索引
    /**
     * Here -1 shows the month row. Any other value shows the day frame.
     */
    var monthId = 0   //流月的索引
    /**
     * Here -1 lists the days. Any other value shows the day shensha block.
     */
    var dayId = 0     //流日的索引

    // Builds the bottom plate panel: the luck cycles, the yearly, monthly and daily rows, and the shensha list.
    private fun showBottomPlateLayout() {

        // A result of 0 selects the 小运 column. A positive value selects the luck cycle stored
        // under that number, as a string key, in dayunTwo.ly.
        luckyId =
            if (mEightPlateBean?.dayunTwo?.nowdyxu != null) mEightPlateBean?.dayunTwo?.nowdyxu!!.toInt() else 0

        // tp always equals the luckyId chosen above.
        mPlatePostBean?.tp = luckyId

        findViewById<MyTextView>(R.id.mTvNz)?.let {
            it.text = if (luckyId == 0) "小运" else "大运"
        }


        // The Temp lists keep the 小运 years after xyKeyList and xyValueList are refilled below.
        // They feed lnList[0] and the first cell of dyList.
        val xyKeyList = ArrayList<String>()
        val xyValueList = ArrayList<LYItemBean>()
        val xyTempList = ArrayList<LYItemBean>()
        val xyKeyTempList = ArrayList<String>()
        val xyLanFaMap = mEightPlateBean?.xiaoyun?.ly
        if (xyLanFaMap != null) {
            val tempKeyList = mEightPlateBean?.xiaoyun?.ly?.sortReturnKey()
            val tempValueList = mEightPlateBean?.xiaoyun?.ly?.sortReturnValue()
            tempKeyList?.let {
                xyKeyList.addAll(it)
                xyKeyTempList.addAll(tempKeyList)
            }
            tempValueList?.let {
                xyValueList.addAll(it)
                xyTempList.addAll(tempValueList)
            }
        }
        // Each year is paired with the xy entry at the same position, so ly and xy must be in the
        // same order. These are the same bean objects later shown when luckyId ≤ 0, so xygz is
        // visible there.
        xyTempList.forEachIndexed { index, lyItemBean ->
            lyItemBean?.xygz = mEightPlateBean?.xiaoyun?.xy?.get(index)
        }

        // The lists are refilled below from either the 小运 years or the selected luck cycle. If
        // that cycle's key is missing from dayunTwo.ly, they stay empty and no year cells are
        // drawn.
        xyValueList.clear()
        xyKeyList.clear()
        if (luckyId <= 0) {
            xyKeyList.addAll(xyKeyTempList)
            xyValueList.addAll(xyTempList)
        } else {
            val dayunMap =
                mEightPlateBean?.dayunTwo?.ly?.get(luckyId.toString())
            if (dayunMap != null) {
                val tmpKeyList = dayunMap.sortReturnKey()
                val tempValueList = dayunMap.sortReturnValue()
                tmpKeyList?.let {
                    xyKeyList.addAll(it)
                }
                tempValueList?.let {
                    xyValueList.addAll(it)
                }
            }
        }

        // If no key equals nownlyear, yearId keeps its previous value (initially 0). If several
        // keys match, the last one wins.
        xyKeyList.forEachIndexed { index, key ->
            if (TextUtils.equals(key, mEightPlateBean?.dayunTwo?.nownlyear)) {
                yearId = index
                mPlatePostBean?.yly = key
            }

        }
        val lnList = arrayListOf<LNListBean>()
        val lnListBean = LNListBean()
        // This requires at least one 小运 year. If xiaoyun.ly is null or empty, xyKeyTempList is
        // empty and index 0 throws.
        lnListBean.startYear = xyKeyTempList[0]
        lnListBean.endYear = xyKeyTempList[xyKeyTempList.size - 1]
        val lnItemList = arrayListOf<LNItemBean>()
        xyTempList.forEachIndexed { index, lyItemBean ->
            lnItemList.add(LNItemBean(index, lyItemBean?.gz ?: "", false))
        }
        lnListBean.list = lnItemList

        // lnList[0] is the 小运 column and lnList[i] for i ≥ 1 is the i-th luck cycle. This matches
        // dyList, so luckyId indexes both.
        lnList.add(lnListBean)

        val lanFaMap = mEightPlateBean?.dayunTwo?.ly

        val dayunLayoutList = ArrayList<List<LYItemBean>>()

        // The luck cycles are taken in sorted key order. Null entries are skipped. qy, sc, dy, ss
        // and cs are read by the same position below, so they must list the cycles in that order.
        lanFaMap?.sortReturnAnyKey()?.forEach {
            lanFaMap[it] ?: return@forEach
            dayunLayoutList.add(lanFaMap[it]!!.sortReturnValue())
        }
        dayunLayoutList.forEachIndexed { index, lyItemBeans ->
            val bean = LNListBean()
            bean.startYear = mEightPlateBean?.dayunTwo?.qy?.get(index)
            // Each luck cycle spans ten years. For example, a start of "1990" gives an end of
            // "1999". A missing start gives "9".
            bean.endYear = ((mEightPlateBean?.dayunTwo?.qy?.get(index)
                ?.toInt() ?: 0)
                .plus(9)).toString()
            val itemList = arrayListOf<LNItemBean>()
            lyItemBeans.forEachIndexed { itemIndex, lyItemBean ->
                itemList.add(
                    LNItemBean(
                        itemIndex,
                        lyItemBean?.gz ?: "",
                        false
                    )
                )
            }
            bean.list = itemList
            lnList.add(bean)
        }


        if (luckyId != -1 && yearId != -1) {
            // This needs luckyId to be at most the number of luck cycles and yearId to lie inside
            // that column's list. Otherwise the lookup throws IndexOutOfBoundsException.
            val tempList = lnList[luckyId].list
            if (tempList != null) {
                tempList[yearId]?.isCheck = true
            }
        }

        //开始放大运的布局
        val dyList = arrayListOf<DaYanItemBean>()
        //添加空格进去
        var dianInt: Int? = mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull() ?: 1
        // This is the age span before the first luck cycle. A start age of 2 or less gives "1岁",
        // and 5 gives "1-4岁". A missing or non-numeric age counts as 1.
        var qiyunStr: String =
            if (dianInt!! <= 2) "1岁" else "1-${(mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull() ?: 1) - 1}岁"
        // The leading 小运 cell at index 0 has empty left, right and bottom strings. The loop below
        // never takes substrings of them.
        dyList.add(
            DaYanItemBean(
                0,
                xyKeyTempList[0],
                qiyunStr,
                "",
                "",
                ""
            )
        )

        mEightPlateBean?.dayunTwo?.qy?.forEachIndexed { index, s ->
            qiyunStr =
                mEightPlateBean?.dayunTwo?.sc?.get(index) + "岁"
            dyList.add(
                DaYanItemBean(
                    index + 1,
                    s,
                    qiyunStr,
                    mEightPlateBean?.dayunTwo?.dy?.get(index).toString(),
                    mEightPlateBean?.dayunTwo?.ss?.get(index).toString(),
                    mEightPlateBean?.dayunTwo?.cs?.get(index).toString()
                )
            )

        }

        // The container is emptied first, so running this again rebuilds the row instead of
        // appending a second copy.
        if (findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).removeAllViews()
        }
        dyList.forEachIndexed { index, item ->
            val dayunView =
                LayoutInflater.from(this).inflate(R.layout.item_plate_dy, null, false)
            val mTvDyYear =
                dayunView.findViewById<MyTextView>(R.id.mTvDyYear)
            val mTvDyAge =
                dayunView.findViewById<MyTextView>(R.id.mTvDyAge)
            val mTvXy1 =
                dayunView.findViewById<MyTextView>(R.id.mTvXy1)
            val mTvXy2 =
                dayunView.findViewById<MyTextView>(R.id.mTvXy2)
            val mLlXy1 =
                dayunView.findViewById<MyLinearLayout>(R.id.mLlXy1)
            val mLlXy2 =
                dayunView.findViewById<MyLinearLayout>(R.id.mLlXy2)
            val mTvXy3 =
                dayunView.findViewById<MyTextView>(R.id.mTvXy3)
            val mTvXy4 =
                dayunView.findViewById<MyTextView>(R.id.mTvXy4)
            val mTvDyType =
                dayunView.findViewById<MyTextView>(R.id.mTvDyType)

            // The view is added before its LayoutParams are copied. Inflating with a null parent
            // leaves layoutParams null, and addView gives the child default LinearLayout params.
            // Copying them before this call would pass null to the LayoutParams constructor.
            findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).addView(dayunView)

            val bigParams = LinearLayout.LayoutParams(dayunView.layoutParams)
            // The width is split evenly with integer division. For example, a 1080 px screen with
            // 37dp = 111 px and 9 cells gives (1080 - 111) / 9 = 107 px each.
            bigParams.width = (screenWidth - 37.dp) / dyList.size
            bigParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            dayunView.layoutParams = bigParams
            dayunView.findViewById<MyLinearLayout>(R.id.mTypeLayout1).visibility =
                if (index == 0) View.VISIBLE else View.GONE
            dayunView.findViewById<MyLinearLayout>(R.id.mTypeLayout2).visibility =
                if (index == 0) View.GONE else View.VISIBLE
            mTvDyType.visibility = if (index == 0) View.GONE else View.VISIBLE

            /*接着给大运的控件设置数据*/
            mTvDyYear?.text = item.year
            mTvDyAge?.text = item.age
            // The substring calls need leftStr and rightStr of at least two characters. Shorter
            // values throw StringIndexOutOfBoundsException.
            if (index > 0) {
                mTvXy1.text = item.leftStr.substring(0, 1)
                mTvXy2.text = item.leftStr.substring(1, 2)
                mTvXy3.text = item.rightStr.substring(0, 1)
                mTvXy4.text = item.rightStr.substring(1, 2)
                mTvDyType.text = item.botStr
            }

            // luckyId matches the dyList position, so index 0 highlights the 小运 cell.
            if (index == luckyId) {
                dayunView.isSelected = true
                mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                dayunView.isSelected = false
                mTvXy1.paint.typeface = Typeface.DEFAULT
                mTvXy2.paint.typeface = Typeface.DEFAULT

            }

            // Each listener holds the same dyList and lnList instances that were built in this
            // call.
            dayunView.setOnClickListener(
                DyItemClickListener(
                    index,
                    dayunView,
                    mTvXy1,
                    mTvXy2,
                    this@NewEightCharPlateActivity,
                    dyList,
                    lnList
                )
            )

        }
        //开始写流年和流月
        if (findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).removeAllViews()
        }
        xyValueList.forEachIndexed { index, item ->
            val lyView =
                LayoutInflater.from(this).inflate(R.layout.item_plate_ln, null, false)
            val mTvLnYear =
                lyView.findViewById<MyTextView>(R.id.mTvLnYear)
            val mTvLnXy1 =
                lyView.findViewById<MyTextView>(R.id.mTvLnXy1)
            val mTvLnXy2 =
                lyView.findViewById<MyTextView>(R.id.mTvLnXy2)
            val mTvLn3 =
                lyView.findViewById<MyTextView>(R.id.mTvLn3)
            val mTvLn4 =
                lyView.findViewById<MyTextView>(R.id.mTvLn4)
            val mTvLnType =
                lyView.findViewById<MyTextView>(R.id.mTvLnType)
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).addView(lyView)

            /*接着给流年设置参数*/
            mTvLnYear.text = xyKeyList[index]

            mTvLnXy1.text = item?.gz?.firstChar()
            mTvLnXy2.text = item?.gz?.secondChar()
            mTvLn3.text = item?.sh?.firstChar()
            mTvLn4.text = item?.sh?.secondChar()
            mTvLnType.text = item?.xygz

            val bigParams = LinearLayout.LayoutParams(lyView.layoutParams)
            // The width is fixed at a tenth of the usable width, whatever the number of years.
            bigParams.width = (screenWidth - 38.dp) / 10
            bigParams.height = LinearLayout.LayoutParams.MATCH_PARENT

            lyView.layoutParams = bigParams
            if (yearId == index) {
                lyView.isSelected = true
                mTvLnXy1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvLnXy2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                lyView.isSelected = false
                mTvLnXy1.paint.typeface = Typeface.DEFAULT
                mTvLnXy2.paint.typeface = Typeface.DEFAULT
            }
            // The listener receives the same xyKeyList that is shown, so index maps to the
            // displayed year.
            lyView.setOnClickListener(
                LyItemClickListener(
                    index,
                    lyView,
                    mTvLnXy1,
                    mTvLnXy2,
                    this@NewEightCharPlateActivity,
                    xyKeyList
                )
            )

        }

        if (findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).removeAllViews()
        }
        lnList.forEachIndexed { index, bean ->
            val lyView =
                LayoutInflater.from(this).inflate(R.layout.item_plate_ln2, null, false)
            val mTvStartYear =
                lyView.findViewById<MyTextView>(R.id.mTvStartYear)
            val mTvEndYear =
                lyView.findViewById<MyTextView>(R.id.mTvEndYear)
            val mRvLnView =
                lyView.findViewById<RecyclerView>(R.id.mRvLnView)
            mRvLnView.layoutManager = LinearLayoutManager(this)
            val lnAdapter = LnItemAdapter()
            mRvLnView.adapter = lnAdapter
            lnAdapter.setList(bean.list)
            lnAdapter.setLNItemClickListener(
                LnRowClickListener(
                    index,
                    bean,
                    this@NewEightCharPlateActivity,
                    lnList
                )
            )
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).addView(lyView)

            /*接着给流年设置参数*/
            mTvStartYear.text = bean.startYear
            mTvEndYear.text = bean.endYear

            val bigParams = LinearLayout.LayoutParams(lyView.layoutParams)
            // The 小运 column and every luck-cycle column share the width equally.
            bigParams.width = (screenWidth - 38.dp) / lnList.size
            bigParams.height = LinearLayout.LayoutParams.MATCH_PARENT

            lyView.layoutParams = bigParams
        }

        // When monthId is -1, the month row is built and every day-related view is hidden. Any
        // other value shows the day frame.
        if (monthId == -1) {
            //表示底端的流月都需要展示
            var lyList = arrayListOf<LYItemBean>()
            val lyMaps = mEightPlateBean?.dayunTwo?.lm
            if (lyMaps != null) {
                lyMaps.sortReturnAnyKey().forEach {
                    lyMaps[it] ?: return@forEach
                    lyList.add(lyMaps[it]!!)
                }

                if (findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).childCount > 0) {
                    findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).removeAllViews()
                }

                //接着开始给流月加载数据
                lyList.forEachIndexed { index, item ->
                    val lyView =
                        LayoutInflater.from(this).inflate(R.layout.item_plate_ly, null, false)
                    val mTvLyMonth =
                        lyView.findViewById<MyTextView>(R.id.mTvLyMonth)
                    val mTvLy2 =
                        lyView.findViewById<MyTextView>(R.id.mTvLy2)
                    val mTvLy3 =
                        lyView.findViewById<MyTextView>(R.id.mTvLy3)
                    val mTvLy4 =
                        lyView.findViewById<MyTextView>(R.id.mTvLy4)
                    val mTvLy5 =
                        lyView.findViewById<MyTextView>(R.id.mTvLy5)
                    findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).addView(lyView)

                    /*接着给流月设置参数*/
                    mTvLyMonth.text = item.name
                    mTvLy2.text = item.riqi
                    mTvLy3.text = item?.gz?.substring(0, 1)
                    mTvLy4.text = item?.gz?.substring(1, 2)
                    mTvLy5.text = item.sh

                    val layoutParams = LinearLayout.LayoutParams(lyView.layoutParams)
                    // The width is divided by the month count. The loop runs only when lyList is
                    // non-empty, so the divisor is never zero.
                    layoutParams.width = (screenWidth - 37.dp) / lyList.size
                    lyView.layoutParams = layoutParams
                    lyView.setOnClickListener(
                        LyMonthClickListener(
                            index,
                            lyView,
                            mTvLy3,
                            mTvLy4,
                            this@NewEightCharPlateActivity,
                            lyList
                        )
                    )
                }
            }
            findViewById<View>(R.id.mFlLrView).gone()
            findViewById<MyFrameLayout>(R.id.mFlLrLayout).gone()
            findViewById<View>(R.id.mFlLrView1).gone()
            findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()

        } else {
            findViewById<View>(R.id.mFlLrView).visible()
            findViewById<MyFrameLayout>(R.id.mFlLrLayout).visible()
            // When dayId is -1, the day cells are listed. Otherwise the day shensha block for the
            // chosen day is shown instead.
            if (dayId == -1) {
                findViewById<View>(R.id.mFlLrView1).gone()
                findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()
                //填充流日
                val lyTempList =
                    mEightPlateBean?.dayunTwo?.ld
                if (lyTempList != null) {
                    var lyList = arrayListOf<LYItemBean>()
                    lyTempList.sortReturnAnyKey().forEach {
                        lyTempList[it] ?: return@forEach
                        lyList.add(lyTempList[it]!!)
                    }
                    if (findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).childCount > 0) {
                        findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).removeAllViews()
                    }
                    lyList.forEachIndexed { index, item ->
                        val ldView =
                            LayoutInflater.from(this).inflate(R.layout.item_plate_ld, null, false)
                        val mTvLdDay =
                            ldView.findViewById<MyTextView>(R.id.mTvDyYear)
                        val mTvLdXy1 =
                            ldView.findViewById<MyTextView>(R.id.mTvXy1)
                        val mTvLdXy2 =
                            ldView.findViewById<MyTextView>(R.id.mTvXy2)
                        val mTvLdXy3 =
                            ldView.findViewById<MyTextView>(R.id.mTvXy3)
                        val mTvLdXy4 =
                            ldView.findViewById<MyTextView>(R.id.mTvXy4)

                        findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).addView(ldView)

                        /*接着给流日设置参数*/
                        mTvLdDay.text = item.riqi
                        mTvLdXy1.text = item?.gz?.substring(0, 1)
                        mTvLdXy2.text = item?.gz?.substring(1, 2)
                        mTvLdXy3.text = item?.sh?.substring(0, 1)
                        mTvLdXy4.text = item?.sh?.substring(1, 2)

                        val layoutParams = LinearLayout.LayoutParams(ldView.layoutParams)
                        // Like the year row, day cells take a fixed tenth of the usable width.
                        layoutParams.width = (screenWidth - 37.dp) / 10
                        ldView.layoutParams = layoutParams
                        ldView.setOnClickListener(
                            LrDayClickListener(
                                index,
                                ldView,
                                this@NewEightCharPlateActivity
                            )
                        )


                    }
                }

            } else {
                findViewById<View>(R.id.mFlLrView1).visible()
                findViewById<MyLinearLayout>(R.id.mLlLrssLayout).visible()

                if (mEightPlateBean?.shenshalr != null) {
                    findViewById<MyTextView>(R.id.mTvLrss1).text =
                        "流日神煞：${mEightPlateBean?.shenshalr?.ganzhi}"
                    // Each shensha name is followed by one space, so the text ends with a trailing
                    // space.
                    val ssStr = buildString {
                        mEightPlateBean?.shenshalr?.shensha?.forEach {
                            append("$it ")
                        }

                    }
                    findViewById<MyTextView>(R.id.mTvLrss2).text = ssStr
                }
            }
        }


        if (findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).removeAllViews()
        }

        if (mEightPlateBean?.shensha?.isNotEmpty() == true) {
            val shenshaView = View.inflate(this, R.layout.item_shensha_layout1, null)
            findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(shenshaView)
            val layoutParams = LinearLayout.LayoutParams(shenshaView.layoutParams)
            // One extra slot is reserved for the header view. With 4 shensha columns, each view
            // gets a fifth of the screen width.
            layoutParams.width =
                screenWidth / ((mEightPlateBean?.shensha?.size
                    ?: 7) + 1)
            shenshaView.layoutParams = layoutParams
            mEightPlateBean?.shensha?.forEachIndexed { index, item ->
                val shenshaLayout =
                    View.inflate(this, R.layout.item_shensha_layout, null)
                val mRvLayout1 =
                    shenshaLayout.findViewById<RecyclerView>(R.id.mRvLayout)
                mRvLayout1.layoutManager = LinearLayoutManager(this)
                val adapter = ShenShaListAdapter()
                Log.e("当前排盘神煞到底多少个====", mEightPlateBean?.shensha?.size!!.toString())
                // The large style applies only when there are fewer than 5 columns.
                if (mEightPlateBean?.shensha!!.size < 5) {
                    adapter.setIsBig(true)
                }

                mRvLayout1.adapter = adapter
                adapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                    override fun itemClick(str: String) {
                        showTipLayout(str)
                    }
                })
                adapter.setList(item)
                findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(shenshaLayout)
                val params = LinearLayout.LayoutParams(shenshaLayout.layoutParams)
                params.width = screenWidth / ((mEightPlateBean?.shensha?.size
                    ?: 7) + 1)
                shenshaLayout.layoutParams = params


                // A divider goes after column 1 when the month row is shown, and after column 2
                // otherwise.
                if ((monthId == -1 && index == 1) || (monthId != -1 && index == 2)) {
                    val lineView = View.inflate(this, R.layout.item_shensha_layout2, null)
                    findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(lineView)
                    val lineParams = LinearLayout.LayoutParams(lineView.layoutParams)
                    lineParams.width = 0.8.dp
                    lineParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                    lineParams.bottomMargin = 8.dp
                    lineView.layoutParams = lineParams
                }
            }

        }
        switchCgLayout(0)
        if (findViewById<MyLinearLayout>(R.id.mLlCgLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlCgLayout).removeAllViews()
        }
        /*在这里给财官印比食伤克赋值*/
        createCGView(0)
        createCGView(1)
        createCGView(2)
    }

}
