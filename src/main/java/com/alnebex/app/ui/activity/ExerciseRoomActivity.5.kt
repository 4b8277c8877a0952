package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.HPItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import java.util.ArrayList
import java.util.HashMap

/**
 * Screen that fills pillar and wx text views from wheel pickers, then builds the sizhu string in
 * mPlatePostBean from every pillar not set to "-".
 */
class ExerciseRoomActivity : BaseVmActivity<PlateViewModel>() {
    private var showSearch = false
    internal var checkHPItemBean: HPItemBean? = null
    /**
     * The picker's options1 indexes into these lists, so they must be filled before a picker is
     * shown. An empty list yields "".
     */
    var szOptionsItems: MutableList<String> = ArrayList()
    var wxOptionsItems: MutableList<String> = ArrayList()

    internal val mPlatePostBean = PlatePostBean()

    private fun showSearchBar() {
        Log.e("当前界面是搜索", "sefdsercareadfea")
        // True means the bar is showing now, so this call hides it.
        if (showSearch) {
            val mToolBarSearchLayout = findViewById<MyLinearLayout>(R.id.mToolBarSearchLayout)
            mToolBarSearchLayout.visibility = View.GONE

            val mLlCheck = findViewById<MyLinearLayout>(R.id.mLlCheck)
            mLlCheck.visibility = View.GONE
            val mTemp = findViewById<View>(R.id.mTemp)
            mTemp.visibility = View.GONE
        } else {
            val mToolBarSearchLayout = findViewById<MyLinearLayout>(R.id.mToolBarSearchLayout)
            mToolBarSearchLayout.visibility = View.VISIBLE
            val mLlCheck = findViewById<MyLinearLayout>(R.id.mLlCheck)
            mLlCheck.visibility = View.VISIBLE
            val mTemp = findViewById<View>(R.id.mTemp)
            mTemp.visibility = View.VISIBLE
        }
        // The flag is flipped only after the views change, so the next call reverses this one.
        showSearch = !showSearch
    }

    // 删除盘单记录
    private fun deleteHPItem() {
        val mParams = HashMap<String, String>()
        // With no bean selected, the safe call gives null and toString sends the literal string
        // "null".
        mParams["hpid"] = checkHPItemBean?.getHPID().toString()
        vm?.delHepanLog(mParams)
    }

    private lateinit var wxOptions: OptionsPickerView<String>
    private fun switchWXContent(index: Int) {
        // The picker is rebuilt on each call so its callback captures this index. Index 1 to 5
        // picks mTvWx1 to mTvWx5; any other index updates no view.
        wxOptions = OptionsPickerBuilder(this) { options1: Int, _: Int, _: Int, _: View? ->
            val wx = if (wxOptionsItems.isNotEmpty()) wxOptionsItems[options1] else ""
            when (index) {
                1 -> {
                    val mTvWx1 = findViewById<MyTextView>(R.id.mTvWx1)
                    mTvWx1.text = wx
                    // "-" marks an unset value and gets the second style.
                    switchTextColorAndBg(mTvWx1, !TextUtils.equals(wx, "-"))
                }

                2 -> {
                    val mTvWx2 = findViewById<MyTextView>(R.id.mTvWx2)
                    mTvWx2.text = wx
                    switchTextColorAndBg(mTvWx2, !TextUtils.equals(wx, "-"))
                }

                3 -> {
                    val mTvWx3 = findViewById<MyTextView>(R.id.mTvWx3)
                    mTvWx3.text = wx
                    switchTextColorAndBg(mTvWx3, !TextUtils.equals(wx, "-"))
                }

                4 -> {
                    val mTvWx4 = findViewById<MyTextView>(R.id.mTvWx4)
                    mTvWx4.text = wx
                    switchTextColorAndBg(mTvWx4, !TextUtils.equals(wx, "-"))
                }

                5 -> {
                    val mTvWx5 = findViewById<MyTextView>(R.id.mTvWx5)
                    mTvWx5.text = wx
                    switchTextColorAndBg(mTvWx5, !TextUtils.equals(wx, "-"))
                }
            }
        }
            .setSubmitText("确定")//确认按钮文字
            .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
            .setCancelText("取消")//取消按钮文字
            .setTitleText("")//标题
            .setBgColor(0x01000000)
            .setContentTextSize(16)
            .setLabels("", "", "")
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0)
            .setOutSideCancelable(true)
            .isDialog(false) // 是否显示为对话框样式
            .build<String>()
        // The list is read when setPicker runs, so items added to wxOptionsItems afterwards don't
        // appear in this picker.
        wxOptions.setPicker(wxOptionsItems)
        wxOptions.show()
    }

    private lateinit var szOptions: OptionsPickerView<String>
    private fun switchSZContent(index: Int) {
        szOptions = OptionsPickerBuilder(this) { options1: Int, _: Int, _: Int, _: View? ->
            val sz = (if (szOptionsItems.isNotEmpty()) szOptionsItems[options1] else "")!!
            // Odd indexes are the Gan half and even indexes the Zhi half, in the order year,
            // month, day, hour (1 is year Gan, 8 is hour Zhi).
            when (index) {
                1 -> {
                    val mTvYearZhu1 = findViewById<MyTextView>(R.id.mTvYearZhu1)
                    mTvYearZhu1.text = sz
                    switchTextColorAndBg(mTvYearZhu1, !TextUtils.equals(sz, "-"))
                }

                2 -> {
                    val mTvYearZhu2 = findViewById<MyTextView>(R.id.mTvYearZhu2)
                    mTvYearZhu2.text = sz
                    switchTextColorAndBg(mTvYearZhu2, !TextUtils.equals(sz, "-"))
                }

                3 -> {
                    val mTvMonthZhu1 = findViewById<MyTextView>(R.id.mTvMonthZhu1)
                    mTvMonthZhu1.text = sz
                    switchTextColorAndBg(mTvMonthZhu1, !TextUtils.equals(sz, "-"))
                }

                4 -> {
                    val mTvMonthZhu2 = findViewById<MyTextView>(R.id.mTvMonthZhu2)
                    mTvMonthZhu2.text = sz
                    switchTextColorAndBg(mTvMonthZhu2, !TextUtils.equals(sz, "-"))
                }

                5 -> {
                    val mTvDayZhu1 = findViewById<MyTextView>(R.id.mTvDayZhu1)
                    mTvDayZhu1.text = sz
                    switchTextColorAndBg(mTvDayZhu1, !TextUtils.equals(sz, "-"))
                }

                6 -> {
                    val mTvDayZhu2 = findViewById<MyTextView>(R.id.mTvDayZhu2)
                    mTvDayZhu2.text = sz
                    switchTextColorAndBg(mTvDayZhu2, !TextUtils.equals(sz, "-"))
                }

                7 -> {
                    val mTvHourZhu1 = findViewById<MyTextView>(R.id.mTvHourZhu1)
                    mTvHourZhu1.text = sz
                    switchTextColorAndBg(mTvHourZhu1, !TextUtils.equals(sz, "-"))
                }

                8 -> {
                    val mTvHourZhu2 = findViewById<MyTextView>(R.id.mTvHourZhu2)
                    mTvHourZhu2.text = sz
                    switchTextColorAndBg(mTvHourZhu2, !TextUtils.equals(sz, "-"))
                }
            }

            // Join every pillar that is not "-" into "Key:value|Key:value"
            var sizhu = ""
            val yearGan = findViewById<MyTextView>(R.id.mTvYearZhu1).text.toString()
            if (!TextUtils.equals("-", yearGan)) {
                sizhu = "NianGan:$yearGan"
            }
            val yearZhi = findViewById<MyTextView>(R.id.mTvYearZhu2).text.toString()
            if (!TextUtils.equals("-", yearZhi)) {
                // "|" is added only after an earlier entry, so the string never starts with a
                // separator.
                sizhu += if (TextUtils.isEmpty(sizhu)) "NianZhi:$yearZhi" else "|NianZhi:$yearZhi"
            }
            val monthGan = findViewById<MyTextView>(R.id.mTvMonthZhu1).text.toString()
            if (!TextUtils.equals("-", monthGan)) {
                sizhu += if (TextUtils.isEmpty(sizhu)) "YueGan:$monthGan" else "|YueGan:$monthGan"
            }
            val monthZhi = findViewById<MyTextView>(R.id.mTvMonthZhu2).text.toString()
            if (!TextUtils.equals("-", monthZhi)) {
                sizhu += if (TextUtils.isEmpty(sizhu)) "YueZhi:$monthZhi" else "|YueZhi:$monthZhi"
            }
            val dayGan = findViewById<MyTextView>(R.id.mTvDayZhu1).text.toString()
            if (!TextUtils.equals("-", dayGan)) {
                sizhu += if (TextUtils.isEmpty(sizhu)) "RiGan:$dayGan" else "|RiGan:$dayGan"
            }
            val dayZhi = findViewById<MyTextView>(R.id.mTvDayZhu2).text.toString()
            if (!TextUtils.equals("-", dayZhi)) {
                sizhu += if (TextUtils.isEmpty(sizhu)) "RiZhi:$dayZhi" else "|RiZhi:$dayZhi"
            }
            val hourGan = findViewById<MyTextView>(R.id.mTvHourZhu1).text.toString()
            if (!TextUtils.equals("-", hourGan)) {
                sizhu += if (TextUtils.isEmpty(sizhu)) "ShiGan:$hourGan" else "|ShiGan:$hourGan"
            }
            val hourZhi = findViewById<MyTextView>(R.id.mTvHourZhu2).text.toString()
            if (!TextUtils.equals("-", hourZhi)) {
                sizhu += if (TextUtils.isEmpty(sizhu)) "ShiZhi:$hourZhi" else "|ShiZhi:$hourZhi"
            }
            // Overwrites any earlier sizhu with the string built from the views.
            mPlatePostBean.setSizhu(sizhu)
            refresh(false)
        }
            .setSubmitText("确定")//确认按钮文字
            .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
            .setCancelText("取消")//取消按钮文字
            .setTitleText("")//标题
            .setBgColor(0x01000000)
            .setContentTextSize(16)
            .setLabels("", "", "")
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0)
            .setOutSideCancelable(true)
            .isDialog(false) // 是否显示为对话框样式
            .build<String>()
        // As with wxOptions, the list is read when setPicker runs.
        szOptions.setPicker(this.szOptionsItems)
        szOptions.show()
    }
}
