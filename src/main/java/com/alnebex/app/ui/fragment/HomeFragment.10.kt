package com.alnebex.app.ui.fragment

import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyTextView
import kotlinx.android.synthetic.main.fragment_home.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    private var kindid: Int = 0
    private var mIvPanFa2Click: Boolean = false
    private var mTeamWindow:PopupWindow? = null
    private var isQiMenYangPan:Boolean = false


    private val yearList = ArrayList<String>()
    internal var yearOptionsItems = mutableListOf<String>()
    private lateinit var currentTime: String
    private lateinit var currentTimeStr: String

    private val lyList = ArrayList<String>()
    private val lymhList = ArrayList<String>()

    private val dfStyleList = ArrayList<String>()
    private var dfStyleOptionsItems = mutableListOf<String>()
    private val dfValueList = ArrayList<String>()
    internal var dfValueOptionsItems = mutableListOf<String>()

    private fun init() {

        // The task is first run with no delay and then every 1000 ms, so this scheduling must
        // happen only once per timer and task.
        homeTimer.schedule(timerTask, 0, 1000)

        initInputYear()
        val popupView: View = View.inflate(context, R.layout.layout_team_pop, null)

        // The popup is 85×163 dp and focusable, so it takes key input and the back key can close
        // it.
        mTeamWindow = PopupWindow(popupView, getDp(85), getDp(163), true)

        val mTvTeam1 = popupView.findViewById<MyTextView>(R.id.mTvTeam1)
        val mTvTeam2 = popupView.findViewById<MyTextView>(R.id.mTvTeam2)
        val mTvTeam3 = popupView.findViewById<MyTextView>(R.id.mTvTeam3)
        val mTvTeam4 = popupView.findViewById<MyTextView>(R.id.mTvTeam4)
        val mTvTeam5 = popupView.findViewById<MyTextView>(R.id.mTvTeam5)

        mTvTeam1?.singleClickListener {

            // Both branches show the same group label; only the target view differs.
            if (isAuditSwitch(this@HomeFragment)){
                mTvHwNameFZ.text = "未分组"
            }else {
                mTvNameFZ.text = "未分组"
            }
            // kindid follows the popup order: 0 未分组, 1 客户, 2 亲人, 3 朋友, 4 同事.
            kindid = 0
            if (!(mTeamWindow == null) && mTeamWindow!!.isShowing){
                mTeamWindow!!.dismiss()
            }
        }

        mLlYangPan.singleClickListener {
            isQiMenYangPan = true
            mIvYangPan.setImageResource(R.mipmap.ds_fw_xz)
            mIvYinPan.setImageResource(R.mipmap.ds_fw_yx)
            // INVISIBLE keeps the row's space, so the layout does not shift when switching between
            // yang and yin.
            mLlPanFa3.setVisibility(View.INVISIBLE)
            mLlQPType.setVisibility(View.VISIBLE)
            mtv_zp.text = "转盘"
            mtv_fp.text = "飞盘"
            // The flying-plate settings come back only if mIvPanFa2Click is set. Yin always hides
            // them.
            if (mIvPanFa2Click){
                mLlFPSetting.setVisibility(View.VISIBLE)
            }
            // Switching yang or yin always resets the plate method to 1.
            switchPanFa(1)

        }

        mLlYinPan.singleClickListener {
            isQiMenYangPan = false
            mIvYangPan.setImageResource(R.mipmap.ds_fw_yx)
            mIvYinPan.setImageResource(R.mipmap.ds_fw_xz)
            mLlPanFa3.setVisibility(View.VISIBLE)
            mLlQPType.setVisibility(View.GONE)
            mLlFPSetting.setVisibility(View.GONE)
            mtv_zp.text = "时盘"
            mtv_fp.text = "刻盘"
            switchPanFa(1)
        }

        mTvYangType1.singleClickListener {

            mTvYangType1.background = AppCompatResources.getDrawable(mActivity, R.drawable.shape_yellow_1_round_left_5);
            mTvYinype2.background = AppCompatResources.getDrawable(mActivity, R.drawable.shape_transparent);
            dunJuDialog.show()
            dunJuDialog.setIsYangJu(true)
        }

        mTvYinype2.singleClickListener {
            mTvYangType1.background = AppCompatResources.getDrawable(mActivity, R.drawable.shape_transparent);
            mTvYinype2.background = AppCompatResources.getDrawable(mActivity, R.drawable.shape_yellow_1_round_right_5);
            dunJuDialog.show()
            dunJuDialog.setIsYangJu(false)
        }

        // Writes the chosen 局 into the picked side and restores the default label on the other
        // side.
        dunJuDialog.setCallback { ju, isYangJu ->
            if (isYangJu){
                mTvYangType1.text = ju
                mTvYinype2.text = "阴遁局"
            }else{
                mTvYangType1.text = "阳遁局"
                mTvYinype2.text = ju
            }
        }

        mTvTeam2?.singleClickListener {
            if (isAuditSwitch(this@HomeFragment)){
                mTvHwNameFZ.text = "客户"
            }else {
                mTvNameFZ.text = "客户"
            }
            kindid = 1
            if (!(mTeamWindow == null) && mTeamWindow!!.isShowing){
                mTeamWindow!!.dismiss()
            }
        }

        mTvTeam3?.singleClickListener {
            if (isAuditSwitch(this@HomeFragment)){
                mTvHwNameFZ.text = "亲人"
            }else {
                mTvNameFZ.text = "亲人"
            }
            kindid = 2
            if (!(mTeamWindow == null) && mTeamWindow!!.isShowing){
                mTeamWindow!!.dismiss()
            }
        }

        mTvTeam4?.singleClickListener {
            if (isAuditSwitch(this@HomeFragment)){
                mTvHwNameFZ.text = "朋友"
            }else {
                mTvNameFZ.text = "朋友"
            }
            kindid = 3
            if (!(mTeamWindow == null) && mTeamWindow!!.isShowing){
                mTeamWindow!!.dismiss()
            }
        }

        mTvTeam5?.singleClickListener {
            if (isAuditSwitch(this@HomeFragment)){
                mTvHwNameFZ.text = "同事"
            }else {
                mTvNameFZ.text = "同事"
            }
            kindid = 4
            if (!(mTeamWindow == null) && mTeamWindow!!.isShowing){
                mTeamWindow!!.dismiss()
            }
        }
        // Index 0 is a placeholder, followed by the current year and the 99 years before it (101
        // entries, Y down to Y-99). This list is never cleared, so each init call appends another
        // full set.
        yearList.add("农历年")
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        yearList.add(currentYear.toString())
        for (i in 1..99) {
            yearList.add((currentYear - i).toString())
        }
        for (i in yearList){
            yearOptionsItems.add(i)
        }

        val formatter: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日 HH时mm分")
        val curDate: Date = Date(System.currentTimeMillis()) //获取当前时间
        val localTime: String = formatter.format(curDate)
        currentTime = "公历 $localTime"


        // This is a second, separate clock read, so near a minute boundary currentTimeStr can
        // differ from currentTime.
        val formatter1: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val curDate1: Date = Date(System.currentTimeMillis()) //获取当前时间
        val localTime1: String = formatter1.format(curDate1)
        currentTimeStr = localTime1


        lyList.add("未选择")
        lyList.add("少阳---")
        lyList.add("少阴- -")
        lyList.add("老阳---o")
        lyList.add("老阴- -x")

        // This list has only the first three entries of lyList, with no 老阳 or 老阴 options. Index 0
        // means nothing is chosen.
        lymhList.add("未选择")
        lymhList.add("少阳---")
        lymhList.add("少阴- -")

        dfStyleList.clear()
        dfStyleList.add("选定")
        dfStyleList.add("报数")
        dfStyleList.add("随机")

        for (i in dfStyleList){
            dfStyleOptionsItems.add(i)
        }

        dfValueList.clear()
        // The list starts at 亥, not 子, so index 0 is 亥, index 1 is 子, and so on up to index 11,
        // which is 戌.
        dfValueList.add("亥")
        dfValueList.add("子")
        dfValueList.add("丑")
        dfValueList.add("寅")
        dfValueList.add("卯")
        dfValueList.add("辰")
        dfValueList.add("巳")
        dfValueList.add("午")
        dfValueList.add("未")
        dfValueList.add("申")
        dfValueList.add("酉")
        dfValueList.add("戌")

        for (i in dfValueList){
            dfValueOptionsItems.add(i)
        }
    }

}
