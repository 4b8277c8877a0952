package com.alnebex.app.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_LAST_PAN_INDEX
import com.alnebex.app.ext.getG_LAST_PAN_NAME
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeGreenHandsFragment : BaseVmFragment<HomeViewModel>() {

    private var kindid = 0//分组类型 0=未分组 1客户 2亲人 3朋友 4同事
    private var mPanIndex = 0
    private var mPanName: String? = null
    private var mTeamWindow: PopupWindow? = null
    private var isQiMenYangPan = true

    private lateinit var currentTime: String
    private lateinit var currentTimeStr: String
    private var dfStyleOptionsItems: MutableList<String> = ArrayList()
    private var dfValueOptionsItems: MutableList<String> = ArrayList()
    private var yearOptionsItems: MutableList<String> = ArrayList()
    private val dfStyleList = ArrayList<String>()
    private val dfValueList = ArrayList<String>()
    private val yearList = ArrayList<String>()
    private val lyList = ArrayList<String>()
    private val lymhList = ArrayList<String>()
    private var mIvPanFa2Click = false
    private val scope: CoroutineScope = MainScope()
    /**
     * 初始化排盘设置悬浮窗
     */
    @SuppressLint("SetTextI18n")
    private fun initPPView() {
        initInputYear()
        val mTempView = View.inflate(context, R.layout.layout_team_pop, null)
        // The popup is 85 by 163 dp and focusable.
        mTeamWindow = PopupWindow(mTempView, getDp(85), getDp(163), true)
        val mTvQuanShu = mTempView.findViewById<MyTextView>(R.id.mTvTeam1)
        val mTvRiOu = mTempView.findViewById<MyTextView>(R.id.mTvTeam2)
        val mTvTeam3 = mTempView.findViewById<MyTextView>(R.id.mTvTeam3)
        val mTvTeam4 = mTempView.findViewById<MyTextView>(R.id.mTvTeam4)
        val mTvTeam5 = mTempView.findViewById<MyTextView>(R.id.mTvTeam5)
        // The five popup entries set kindid 0 to 4, matching the grouping codes on kindid.
        mTvQuanShu?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).setText("未分组")
            kindid = 0
            // The popup is dismissed only while it is showing.
            mTeamWindow?.takeIf { it.isShowing }?.dismiss()
        }


        requireView().findViewById<MyLinearLayout>(R.id.mLlYangPan).singleClickListener {
            isQiMenYangPan = true
            requireView().findViewById<MyImageView>(R.id.mIvYangPan).setImageResource(R.mipmap.ds_fw_xz)
            requireView().findViewById<MyImageView>(R.id.mIvYinPan).setImageResource(R.mipmap.ds_fw_yx)
            requireView().findViewById<MyLinearLayout>(R.id.mLlPanFa3).setVisibility(View.INVISIBLE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlQPType).setVisibility(View.VISIBLE)
            requireView().findViewById<MyTextView>(R.id.mtv_zp).setText("转盘")
            requireView().findViewById<MyTextView>(R.id.mtv_fp).setText("飞盘")

            // Yang pan shows the FP settings again only if mIvPanFa2Click is set; Yin pan always
            // hides them.
            if (mIvPanFa2Click) requireView().findViewById<MyLinearLayout>(R.id.mLlFPSetting).setVisibility(View.VISIBLE)

            // Both pan types relabel the two method buttons and reset the method to 1, so a method
            // chosen under the other type never carries over.
            switchPanFa(1)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlYinPan).singleClickListener {
            isQiMenYangPan = false
            requireView().findViewById<MyImageView>(R.id.mIvYangPan).setImageResource(R.mipmap.ds_fw_yx)
            requireView().findViewById<MyImageView>(R.id.mIvYinPan).setImageResource(R.mipmap.ds_fw_xz)
            requireView().findViewById<MyLinearLayout>(R.id.mLlPanFa3).setVisibility(View.VISIBLE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlQPType).setVisibility(View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlFPSetting).setVisibility(View.GONE)
            requireView().findViewById<MyTextView>(R.id.mtv_zp).setText("时盘")
            requireView().findViewById<MyTextView>(R.id.mtv_fp).setText("刻盘")
            switchPanFa(1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvYangType1).singleClickListener {
            // The two dun buttons toggle which half gets the highlighted background before the
            // dialog opens for that half.
            requireView().findViewById<MyTextView>(R.id.mTvYangType1).setBackground(AppCompatResources.getDrawable(mActivity!!, R.drawable.shape_yellow_1_round_left_5))
            requireView().findViewById<MyTextView>(R.id.mTvYinype2).setBackground(AppCompatResources.getDrawable(mActivity!!, R.drawable.shape_transparent))
            dunJuDialog.show()
            dunJuDialog.setIsYangJu(true)
        }

        requireView().findViewById<MyTextView>(R.id.mTvYinype2).singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvYangType1).setBackground(AppCompatResources.getDrawable(mActivity!!, R.drawable.shape_transparent))
            requireView().findViewById<MyTextView>(R.id.mTvYinype2).setBackground(AppCompatResources.getDrawable(mActivity!!, R.drawable.shape_yellow_1_round_right_5))
            dunJuDialog.show()
            dunJuDialog.setIsYangJu(false)
        }
        // The chosen bureau goes into the half matching isYangJu, and the other half goes back to
        // its default label, so at most one side shows a chosen bureau.
        dunJuDialog.setCallback { bureauName, isYangJu ->
            if (isYangJu) {
                requireView().findViewById<MyTextView>(R.id.mTvYangType1).setText(bureauName)
                requireView().findViewById<MyTextView>(R.id.mTvYinype2).setText("阴遁局")
            } else {
                requireView().findViewById<MyTextView>(R.id.mTvYangType1).setText("阳遁局")
                requireView().findViewById<MyTextView>(R.id.mTvYinype2).setText(bureauName)
            }
        }
        mTvRiOu?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).setText("客户")
            kindid = 1
            mTeamWindow?.takeIf { it.isShowing }?.dismiss()
        }
        mTvTeam3?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).setText("亲人")
            kindid = 2
            mTeamWindow?.takeIf { it.isShowing }?.dismiss()
        }
        mTvTeam4?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).setText("朋友")
            kindid = 3
            mTeamWindow?.takeIf { it.isShowing }?.dismiss()
        }
        mTvTeam5?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).setText("同事")
            kindid = 4
            mTeamWindow?.takeIf { it.isShowing }?.dismiss()
        }
        //初始化
        yearList.add("农历年")
        // Index 0 is the "农历年" placeholder, index 1 the current year, then the 99 years before it,
        // giving 101 entries.
        val year = Calendar.getInstance()[Calendar.YEAR]
        yearList.add(year.toString())
        for (i in 1..99) {
            yearList.add((year - i).toString())
        }
        for (item in yearList) {
            yearOptionsItems.add(item)
        }

        // The display text and the machine-readable string come from two separate clock reads.
        currentTime = "公历 " + SimpleDateFormat("yyyy年MM月dd日 HH时mm分").format(System.currentTimeMillis())
        currentTimeStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())
        lyList.add("未选择")
        lyList.add("少阳---")
        lyList.add("少阴- -")
        lyList.add("老阳---o")
        lyList.add("老阴- -x")


        // lymhList repeats the first three entries of lyList; index 0 is the "未选择" placeholder in
        // both.
        lymhList.add("未选择")
        lymhList.add("少阳---")
        lymhList.add("少阴- -")

        // dfStyleList and dfValueList are cleared before filling, but the matching options lists
        // are not cleared here.
        dfStyleList.clear()
        dfStyleList.add("选定")
        dfStyleList.add("报数")
        dfStyleList.add("随机")
        for (item in dfStyleList) {
            dfStyleOptionsItems.add(item)
        }

        dfValueList.clear()
        // The list begins with 亥, so 子 sits at index 1 and 戌 at index 11.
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
        for (item in dfValueList) {
            dfValueOptionsItems.add(item)
        }

        requireView().findViewById<MyTextView>(R.id.mTvQPTime).setText(currentTime)

        mPanIndex = getG_LAST_PAN_INDEX()
        mPanName = getG_LAST_PAN_NAME()
        // MainScope runs this on the main thread, so switchPan can touch views; it restores the
        // last used pan half a second after the setup above.
        scope.launch {
            delay(500)
            switchPan(mPanIndex)
        }

        // The DFZ style starts as a chooser with the text input hidden.
        requireView().findViewById<MyLinearLayout>(R.id.mLlDFZStyle).visible()
        requireView().findViewById<MyEditText>(R.id.mEtDFZStyle).gone()
    }
    
}
