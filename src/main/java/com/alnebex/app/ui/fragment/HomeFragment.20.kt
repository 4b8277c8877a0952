package com.alnebex.app.ui.fragment

import android.graphics.Color
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.HomeViewModel
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseVmFragment<HomeViewModel>() {
    private lateinit var mPanName:String             //当前排盘名称
    private var mPanIndex=1                          //当前排盘ID

    //六爻
    private var lyClick1 = 0                         //设置六爻第一爻
    private var lyClick2 = 0                         //设置六爻第二爻
    private var lyClick3 = 0                         //设置六爻第三爻
    private var lyClick4 = 0                         //设置六爻第四爻
    private var lyClick5 = 0                         //设置六爻第五爻
    private var lyClick6 = 0                         //设置六爻第六爻
    private var lyClick11 = 0                        //设置六爻排盘 第一爻
    private var lyClick21 = 0                        //设置六爻排盘 第二爻
    private var lyClick31 = 0                        //设置六爻排盘 第三爻
    private var lyClick41 = 0                        //设置六爻排盘 第四爻
    private var lyClick51 = 0                        //设置六爻排盘 第五爻
    private var lyClick61 = 0                        //设置六爻排盘 第六爻
    private var lyStr: String = ""                   //六爻
    private var lymhStr: String = ""                 //六爻
    private val lyList = arrayListOf<String>()       //六爻爻组
    private val colorList1 = arrayListOf<String>()   //六爻爻组颜色

    //梅花
    private var mhClick1 = 0                         //设置梅花第一爻
    private var mhClick2 = 0                         //设置梅花第二爻
    private var mhClick3 = 0                         //设置梅花第三爻
    private var mhClick4 = 0                         //设置梅花第四爻
    private var mhClick5 = 0                         //设置梅花第五爻
    private var mhClick6 = 0                         //设置梅花第六爻
    private var mhBoSettingIndex = 0                 //设置爻动
    private var currentLYCheckIndex = 0              //当前取爻位置
    private var currentMHCheckIndex = 0              //当前取爻位置

    private fun startRotation(){
        mIvGua1.startRotate()
        mIvGua2.startRotate()
        mIvGua3.startRotate()
    }

    //前面的爻尚未设置时提示并返回 true
    private fun setPreYao(index: Int):Boolean {
        when (index) {
            2 -> {
                // Checks run from the nearest lower line downward, so the prompt names the closest
                // missing line. For example, index 4 with only 初爻 set reports 三爻, not 二爻.
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            3 -> {
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            4 -> {
                if (lyClick31 == 0) {
                    showShortMsg("请先设置三爻")
                    return true
                }
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            5 -> {
                if (lyClick41 == 0) {
                    showShortMsg("请先设置四爻")
                    return true
                }
                if (lyClick31 == 0) {
                    showShortMsg("请先设置三爻")
                    return true
                }
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            6 -> {
                if (lyClick51 == 0) {
                    showShortMsg("请先设置五爻")
                    return true
                }
                if (lyClick41 == 0) {
                    showShortMsg("请先设置四爻")
                    return true
                }
                if (lyClick31 == 0) {
                    showShortMsg("请先设置三爻")
                    return true
                }
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            12 -> {
                // 梅花 index 1x maps to line x, so 12 needs line 1 set. This matches the 11..16
                // values handled in switchMHYao.
                if (mhClick1 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            13 -> {
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            14 -> {
                if (mhClick3 == 0) {
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            15 -> {
                if (mhClick4 == 0) {
                    showShortMsg("请先设置第四爻")
                    return true
                }
                if (mhClick3 == 0) {
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }

            16 -> {
                if (mhClick5 == 0) {
                    showShortMsg("请先设置第五爻")
                    return true
                }
                if (mhClick4 == 0) {
                    showShortMsg("请先设置第四爻")
                    return true
                }
                if (mhClick3 == 0) {
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
        }

        return false
    }

    //六爻
    private fun hasAllLySet():Boolean{
        // Stops at the first unset line, so only one prompt is shown. Zero means unset for every
        // lyClick, mhClick and mhBoSettingIndex field.
        if (lyClick1==0){
            showShortMsg("请先设置初爻")
            return false
        }
        if (lyClick2==0){
            showShortMsg("请先设置二爻")
            return false
        }
        if (lyClick3==0){
            showShortMsg("请先设置三爻")
            return false
        }
        if (lyClick4==0){
            showShortMsg("请先设置四爻")
            return false
        }
        if (lyClick5==0){
            showShortMsg("请先设置五爻")
            return false
        }
        if (lyClick6==0){
            showShortMsg("请先设置上爻")
            return false
        }
        return true
    }

    //六爻排盘
    private fun hasAllLySet2():Boolean{
        // Checks the 排盘 fields (lyClick11..lyClick61), which switchLYYao writes, rather than
        // lyClick1..lyClick6.
        if (lyClick11==0){
            showShortMsg("请先设置初爻")
            return false
        }
        if (lyClick21==0){
            showShortMsg("请先设置二爻")
            return false
        }
        if (lyClick31==0){
            showShortMsg("请先设置三爻")
            return false
        }
        if (lyClick41==0){
            showShortMsg("请先设置四爻")
            return false
        }
        if (lyClick51==0){
            showShortMsg("请先设置五爻")
            return false
        }
        if (lyClick61==0){
            showShortMsg("请先设置上爻")
            return false
        }
        return true
    }

    //梅花
    private fun hasAllMhSet():Boolean{
        if (mhClick1==0){
            showShortMsg("请先设置初爻")
            return false
        }
        if (mhClick2==0){
            showShortMsg("请先设置第二爻")
            return false
        }
        if (mhClick3==0){
            showShortMsg("请先设置第三爻")
            return false
        }
        if (mhClick4==0){
            showShortMsg("请先设置第四爻")
            return false
        }
        if (mhClick5==0){
            showShortMsg("请先设置第五爻")
            return false
        }
        if (mhClick6==0){
            showShortMsg("请先设置第六爻")
            return false
        }
        // 梅花 also needs 爻动 chosen, not just all six lines.
        if (mhBoSettingIndex==0){
            showShortMsg("请设置爻动")
            return false
        }
        return true
    }

    // type indexes both lyList and colorList1, so it must be valid in both. Color.parseColor
    // throws IllegalArgumentException for an unparseable color string. Storing type 0 leaves that
    // line counted as unset by the zero checks.
    private fun switchLYYao(type: Int){
        lyStr = lyList[type]
        // currentLYCheckIndex is expected to be 1..6. Any other value updates no view or field,
        // but the picker is still hidden.
        when(currentLYCheckIndex) {
            1 -> {
                mTvBo11.text =lyStr
                lyClick11 = type
                mTvBo11.setTextColor(Color.parseColor(colorList1[type]))
            }

            2 -> {
                mTvBo21.text =lyStr
                lyClick21 = type
                mTvBo21.setTextColor(Color.parseColor(colorList1[type]))
            }

            3 -> {
                mTvBo31.text =lyStr
                lyClick31 = type
                mTvBo31.setTextColor(Color.parseColor(colorList1[type]))
            }

            4 -> {
                mTvBo41.text =lyStr
                lyClick41 = type
                mTvBo41.setTextColor(Color.parseColor(colorList1[type]))
            }

            5 -> {
                mTvBo51.text =lyStr
                lyClick51 = type
                mTvBo51.setTextColor(Color.parseColor(colorList1[type]))
            }

            6 -> {
                mTvBo61.text =lyStr
                lyClick61 = type
                mTvBo61.setTextColor(Color.parseColor(colorList1[type]))
            }
        }
        // Runs for every index, so a pick always closes the picker.
        mFlLYCheckYao.gone()
    }

    // Shares lyList and colorList1 with 六爻, so the same index and color rules apply.
    private fun switchMHYao(type: Int){
        lymhStr = lyList[type]
        // currentMHCheckIndex uses 11..16, not 1..6. These are the same values setPreYao expects
        // for 梅花.
        when(currentMHCheckIndex){
            11 -> {
                mTvMHBo1.text =lymhStr
                mhClick1 = type
                mTvMHBo1.setTextColor(Color.parseColor(colorList1[type]))
            }
            12 -> {
                mTvMHBo2.text =lymhStr
                mhClick2 = type
                mTvMHBo2.setTextColor(Color.parseColor(colorList1[type]))
            }
            13 -> {
                mTvMHBo3.text = lymhStr
                mhClick3 = type
                mTvMHBo3.setTextColor(Color.parseColor(colorList1[type]))
            }
            14 -> {
                mTvMHBo4.text = lymhStr
                mhClick4 = type
                mTvMHBo4.setTextColor(Color.parseColor(colorList1[type]))
            }
            15 -> {
                mTvMHBo5.text = lymhStr
                mhClick5 = type
                mTvMHBo5.setTextColor(Color.parseColor(colorList1[type]))
            }
            16 -> {
                mTvMHBo6.text = lymhStr
                mhClick6 = type
                mTvMHBo6.setTextColor(Color.parseColor(colorList1[type]))
            }
        }
        mFlMHCheckYao.gone()
    }

    // index selects the chart: 1 四柱盘 … 7 金口诀.
    fun outSwitchPan(index: Int, bean: TransBean){
        switchPaiPan(true)
        // mPanIndex takes index even when it is outside 1..7.
        mPanIndex = index
        // An index outside 1..7 leaves mPanName as before. If it was never assigned, reading the
        // lateinit property throws UninitializedPropertyAccessException.
        when(index){
            1 -> mPanName = "四柱盘"
            2 -> mPanName = "紫薇盘"
            3 -> mPanName = "奇门盘"
            4 -> mPanName = "六爻盘"
            5 -> mPanName = "梅花盘"
            6 -> mPanName = "六壬盘"
            7 -> mPanName = "金口诀"
        }
        // Called after mPanIndex and mPanName are assigned, so anything it reads from them sees
        // the new chart.
        switchPan(index)
    }
}
