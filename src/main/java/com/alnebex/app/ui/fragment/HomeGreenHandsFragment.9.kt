package com.alnebex.app.ui.fragment

import android.graphics.Color
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.ext.gone
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView

class HomeGreenHandsFragment : BaseVmFragment<HomeViewModel>() {

    /**
     * This list is indexed in step with colorList1.
     */
    private val lyList: ArrayList<String> = arrayListOf()
    private val colorList1: ArrayList<String> = arrayListOf()
    /**
     * These hold the label from the most recent choice.
     */
    private var lyStr: String = ""
    private var lymhStr: String = ""
    private var areaListData: ArrayList<CitysBean> = ArrayList()

    /**
     * Builds the three picker levels as parallel lists. For any province index i, options2Items[i]
     * holds its city names, and options3Items[i][c] holds the areas of city c. A null city list
     * gives an empty entry, so the indices stay aligned with options1Items.
     */
    private fun initAreaBean() {
        for (i in areaListData.indices) {
            options1Items.add(areaListData[i].name ?: "")
        }
        for (i in areaListData.indices) {

            val cityList: ArrayList<String> = ArrayList()
            val provinceAreaList: ArrayList<List<String>> = ArrayList()

            for (c in 0 until (areaListData[i].city?.size ?: 0)) {
                val cityName: String = areaListData[i].city?.get(c)?.name ?: ""
                cityList.add(cityName)
                val cityAreaList: List<String> =
                    areaListData[i].city?.get(c)?.area ?: arrayListOf()
                // Each area list is added as a copy, and a null list becomes empty.
                provinceAreaList.add(cityAreaList.toMutableList())
            }
            options2Items.add(cityList)
            options3Items.add(provinceAreaList)
        }
    }

    private var options1Items =
        mutableListOf<String>()
    private var options2Items = mutableListOf<List<String>>()
    private var options3Items =
        mutableListOf<List<List<String>>>()
    private var optionsYearItems1 = mutableListOf<String>()
    private var optionsYearItems2 = mutableListOf<String>()
    private var optionsYearItems3 = mutableListOf<String>()
    private var optionsYearItems4 = mutableListOf<String>()
    private var optionsGlMonthItems1 = mutableListOf<String>()
    private var optionsYlMonthItems1 = mutableListOf<String>()
    private var optionsDayItems = mutableListOf<String>()
    private var optionsTimeItems = mutableListOf<String>()
    /**
     * Appends without clearing, so calling it twice duplicates every entry.
     */
    private fun initInputYear() {
        // The first year wheel offers only 1 or 2, and each of the other three offers 0 to 9.
        // Together they spell years 1000 to 2999.
        optionsYearItems1.add("1")
        optionsYearItems1.add("2")
        for (i in 0..9) {
            optionsYearItems2.add(i.toString())
            optionsYearItems3.add(i.toString())
            optionsYearItems4.add(i.toString())
        }
        // Twelve entries, and index i is month i + 1.
        optionsYlMonthItems1.add("正月")
        optionsYlMonthItems1.add("二月")
        optionsYlMonthItems1.add("三月")
        optionsYlMonthItems1.add("四月")
        optionsYlMonthItems1.add("五月")
        optionsYlMonthItems1.add("六月")
        optionsYlMonthItems1.add("七月")
        optionsYlMonthItems1.add("八月")
        optionsYlMonthItems1.add("九月")
        optionsYlMonthItems1.add("十月")
        optionsYlMonthItems1.add("冬月")
        optionsYlMonthItems1.add("腊月")

        optionsGlMonthItems1.add("01月")
        optionsGlMonthItems1.add("02月")
        optionsGlMonthItems1.add("03月")
        optionsGlMonthItems1.add("04月")
        optionsGlMonthItems1.add("05月")
        optionsGlMonthItems1.add("06月")
        optionsGlMonthItems1.add("07月")
        optionsGlMonthItems1.add("08月")
        optionsGlMonthItems1.add("09月")
        optionsGlMonthItems1.add("10月")
        optionsGlMonthItems1.add("11月")
        optionsGlMonthItems1.add("12月")

        // Twelve two-hour slots, in order from the first.
        optionsTimeItems.add("00~01子时")
        optionsTimeItems.add("01~03丑时")
        optionsTimeItems.add("03~05寅时")
        optionsTimeItems.add("05~07卯时")
        optionsTimeItems.add("07~09辰时")
        optionsTimeItems.add("09~11巳时")
        optionsTimeItems.add("11~13午时")
        optionsTimeItems.add("13~15未时")
        optionsTimeItems.add("15~17申时")
        optionsTimeItems.add("17~19酉时")
        optionsTimeItems.add("19~21戌时")
        optionsTimeItems.add("21~23亥时")
    }

    /**
     * Month is 1-based, so 2 means February. The list is rebuilt from scratch on every call.
     */
    private fun initDayList(year: Int, month: Int, type: Int) {
        optionsDayItems.clear()
        if (type == 0) {
            optionsDayItems.add("01日")
            optionsDayItems.add("02日")
            optionsDayItems.add("03日")
            optionsDayItems.add("04日")
            optionsDayItems.add("05日")
            optionsDayItems.add("06日")
            optionsDayItems.add("07日")
            optionsDayItems.add("08日")
            optionsDayItems.add("09日")
            optionsDayItems.add("10日")
            optionsDayItems.add("11日")
            optionsDayItems.add("12日")
            optionsDayItems.add("13日")
            optionsDayItems.add("14日")
            optionsDayItems.add("15日")
            optionsDayItems.add("16日")
            optionsDayItems.add("17日")
            optionsDayItems.add("18日")
            optionsDayItems.add("19日")
            optionsDayItems.add("20日")
            optionsDayItems.add("21日")
            optionsDayItems.add("22日")
            optionsDayItems.add("23日")
            optionsDayItems.add("24日")
            optionsDayItems.add("25日")
            optionsDayItems.add("26日")
            optionsDayItems.add("27日")
            optionsDayItems.add("28日")
            if (month == 2) {
                // Any year divisible by 4 gets day 29. For example, year 2000 gives 29 entries,
                // and year 2001 gives 28.
                if (year % 4 == 0) {
                    optionsDayItems.add("29日")
                }
            } else {
                optionsDayItems.add("29日")
                optionsDayItems.add("30日")
                // These months get 31 entries. The other non-February months get 30.
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    optionsDayItems.add("31日")
                }
            }
        } else {
            // Any non-zero type gives the same 30 lunar day labels, whatever the year and month.
            optionsDayItems.add("初一")
            optionsDayItems.add("初二")
            optionsDayItems.add("初三")
            optionsDayItems.add("初四")
            optionsDayItems.add("初五")
            optionsDayItems.add("初六")
            optionsDayItems.add("初七")
            optionsDayItems.add("初八")
            optionsDayItems.add("初九")
            optionsDayItems.add("初十")
            optionsDayItems.add("十一")
            optionsDayItems.add("十二")
            optionsDayItems.add("十三")
            optionsDayItems.add("十四")
            optionsDayItems.add("十五")
            optionsDayItems.add("十六")
            optionsDayItems.add("十七")
            optionsDayItems.add("十八")
            optionsDayItems.add("十九")
            optionsDayItems.add("二十")
            optionsDayItems.add("廿一")
            optionsDayItems.add("廿二")
            optionsDayItems.add("廿三")
            optionsDayItems.add("廿四")
            optionsDayItems.add("廿五")
            optionsDayItems.add("廿六")
            optionsDayItems.add("廿七")
            optionsDayItems.add("廿八")
            optionsDayItems.add("廿九")
            optionsDayItems.add("三十")
        }
    }
    /**
     * These hold the index last chosen for each row, so a row's label and colour can be looked up
     * again in lyList and colorList1.
     */
    private var lyClick11 = 0
    private var lyClick21 = 0
    private var lyClick31 = 0
    private var lyClick41 = 0
    private var lyClick51 = 0
    private var lyClick61 = 0
    /**
     * This holds which row the picker is editing, and it must be set before switchLYYao runs.
     */
    private var currentLYCheckIndex: Int = 0

    /**
     * Called after a row is chosen. Type indexes both lyList and colorList1, so the two lists must
     * be the same length and in the same order, and every colorList1 entry must be a colour string
     * that Color.parseColor accepts, or it throws. The view!! calls throw if the fragment has no
     * view.
     */
    private fun switchLYYao(type: Int) {
        lyStr = lyList[type]
        // Only rows 1 to 6 are updated. Any other value, including the initial 0, changes no text,
        // but the picker panel is still hidden.
        when (currentLYCheckIndex) {
            1 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo11).text = lyStr
                lyClick11 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo11)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            2 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo21).text = lyStr
                lyClick21 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo21)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            3 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo31).text = lyStr
                lyClick31 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo31)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            4 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo41).text = lyStr
                lyClick41 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo41)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            5 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo51).text = lyStr
                lyClick51 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo51)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            6 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo61).text = lyStr
                lyClick61 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo61)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
        }
        view!!.findViewById<MyFrameLayout>(R.id.mFlLYCheckYao).gone()
    }
    private var mhClick1 = 0
    private var mhClick2 = 0
    private var mhClick3 = 0
    private var mhClick4 = 0
    private var mhClick5 = 0
    private var mhClick6 = 0
    private var currentMHCheckIndex: Int = 0

    /**
     * Works like switchMHYao's sibling switchLYYao and reads labels from the same lyList. The row
     * keys here are 11 to 16, not 1 to 6.
     */
    private fun switchMHYao(type: Int) {
        lymhStr = lyList[type]
        when (currentMHCheckIndex) {
            11 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo1).text = lymhStr
                mhClick1 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo1)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            12 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo2).text = lymhStr
                mhClick2 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo2)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            13 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo3).text = lymhStr
                mhClick3 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo3)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            14 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo4).text = lymhStr
                mhClick4 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo4)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            15 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo5).text = lymhStr
                mhClick5 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo5)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
            16 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo6).text = lymhStr
                mhClick6 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo6)
                    .setTextColor(Color.parseColor(colorList1[type]))
            }
        }
        view!!.findViewById<MyFrameLayout>(R.id.mFlMHCheckYao).gone()
    }

}
