package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.util.MyTimeUtils
import kotlinx.android.synthetic.main.fragment_home_green_hands.*

class HomeGreenHandsFragment : BaseVmFragment<HomeViewModel>() {

    // 0 goes with the "未分组" label set when the form is reset.
    private var kindid: Int = 0
    var nsBean: MyTimeUtils.NSStringBean? = null

    // 1 农历 ，0 否
    var scIsNong: Int = 0

    // 1 闰月 ，0 否
    var scIsRun: Int = 0

    // Only the value 0 shows the 分盘方式 row, and only on panel 3.
    private var checkPanFa: Int = 0
    private var plid: String = ""
    // lbSettingIndex and mhSettingIndex are not reset by switchPan, so returning to panel 4 or 5
    // shows the same sub-rows as before.
    private var lbSettingIndex: Int = 0
    private var mhSettingIndex: Int = 0
    var addressStr: String = ""

    // Switches the selected panel: clears the form when a record was loaded,
    // then updates tab highlighting and which input sections are shown.
    private fun switchPan(index: Int) {
        try {
            // A non-empty plid means a stored record was loaded, so its fields are reset to the
            // blank form. This check must come before plid is cleared below, or the reset never
            // runs.
            if (!TextUtils.isEmpty(plid)) {
                switchSex(1)
                switchSaveList(false)
                switchUse(false)
                kindid = 0
                mTvNameFZ.text = "未分组"
                mEtName.setText("")
                addressStr = ""
                mTvAddress.text = "点击选取"
                nsBean = null
                mTvBirth.text = "请选择生辰"
                scIsNong = 0
                scIsRun = 0
                mTvBirth.setTextColor(Color.parseColor("#9F9DA7"))
            }
            // plid is always cleared here, so a later switch with no new record loaded leaves the
            // typed-in form untouched. The question text, though, is cleared on every switch.
            plid = ""
            mEtQuestion.setText("")

            // INVISIBLE keeps each marker's space in the layout, so the tab row does not shift
            // when the selection moves.
            mIvPan1.visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
            mIvPan2.visibility = if (index == 2) View.VISIBLE else View.INVISIBLE
            mIvPan3.visibility = if (index == 3) View.VISIBLE else View.INVISIBLE
            mIvPan4.visibility = if (index == 4) View.VISIBLE else View.INVISIBLE
            mIvPan5.visibility = if (index == 5) View.VISIBLE else View.INVISIBLE
            mIvPan6.visibility = if (index == 6) View.VISIBLE else View.INVISIBLE
            mIvPan7.visibility = if (index == 7) View.VISIBLE else View.INVISIBLE


            val selectColor = Color.parseColor("#7049F3")
            val unColor = Color.parseColor("#333333")

            mTvPan1.setTextColor(if (index == 1) selectColor else unColor)
            mTvPan2.setTextColor(if (index == 2) selectColor else unColor)
            mTvPan3.setTextColor(if (index == 3) selectColor else unColor)

            mTvPan4.setTextColor(if (index == 4) selectColor else unColor)
            mTvPan5.setTextColor(if (index == 5) selectColor else unColor)
            mTvPan6.setTextColor(if (index == 6) selectColor else unColor)
            mTvPan7.setTextColor(if (index == 7) selectColor else unColor)

            setQiMenUi(index)

            // Panels 6 and 7 scroll the tab strip 300 px right, and panel 1 or below scrolls back
            // to the start. Panels 2 to 5 keep the current scroll position.
            if (index >= 6) {
                horizontal_scroll_view.smoothScrollTo(300, 0)
            } else if (index <= 1) {
                horizontal_scroll_view.smoothScrollTo(0, 0)
            }
            switchBg(index)

            // Panels 1 and 2 (index below 3) show the birth, address and name inputs. From panel 3
            // up, the time, matter and location rows show instead.
            mLlSC.visibility = if (index < 3) View.VISIBLE else View.GONE
            tv_mLlSC_line.visibility = if (index < 3) View.VISIBLE else View.GONE

            mLlCSDQ.visibility = if (index < 3) View.VISIBLE else View.GONE
            tv_mLlCSDQ_line.visibility = if (index < 3) View.VISIBLE else View.GONE

            mLlName.visibility = if (index < 3) View.VISIBLE else View.GONE
            tv_mLlName_line.visibility = if (index < 3) View.VISIBLE else View.GONE
            mFlPlateSet.visibility = if (index < 3) View.VISIBLE else View.GONE
            // This row shows only on panel 1, and mLlNowZW only on panel 2.
            mLlNowSZ.visibility = if (index == 1) View.VISIBLE else View.GONE
            mLlNowZW.visibility = if (index == 2) View.VISIBLE else View.GONE

            mLlQPSJ.visibility = if (index > 2) View.VISIBLE else View.GONE
            tv_mLlQPSJ_line.visibility = if (index > 2) View.VISIBLE else View.GONE

            mLlThings.visibility = if (index > 2) View.VISIBLE else View.GONE
            tv_mLlThings_line.visibility = if (index > 2) View.VISIBLE else View.GONE

            mLlPF.visibility = if (index == 3) View.VISIBLE else View.GONE

            mLlDQ.visibility = if (index > 2) View.VISIBLE else View.GONE

            // This row is shared by panels 4 and 5. The rows after it split by panel: 4 for LB, 5
            // for MH, 6 and 7 for birth year.
            mViewJ1.visibility = if (index == 4 || index == 5) View.VISIBLE else View.GONE

            mLlLBSetting.visibility = if (index == 4) View.VISIBLE else View.GONE
            tv_mLlLBSetting_line.visibility = if (index == 4) View.VISIBLE else View.GONE

            mLlMHSetting.visibility = if (index == 5) View.VISIBLE else View.GONE
            tv_mLlMHSetting_line.visibility = if (index == 5) View.VISIBLE else View.GONE

            mLlBirthYear.visibility = if (index == 6 || index == 7) View.VISIBLE else View.GONE
            tv_mLlBirthYear_line.visibility =
                if (index == 6 || index == 7) View.VISIBLE else View.GONE

            mLlGR.visibility = if (index == 6 || index == 7) View.VISIBLE else View.GONE
            tv_mLlGR_line.visibility = if (index == 6 || index == 7) View.VISIBLE else View.GONE

            mLlLRType.visibility = if (index == 6) View.VISIBLE else View.GONE
            tv_mLlLRType_line.visibility = if (index == 6) View.VISIBLE else View.GONE

            mLlSCPG.visibility = if (index == 6) View.VISIBLE else View.GONE
            tv_mLlSCPG_line.visibility = if (index == 6) View.VISIBLE else View.GONE

            mLlHJFS.visibility = if (index == 7) View.VISIBLE else View.GONE
            tv_mLlHJFS_line.visibility = if (index == 7) View.VISIBLE else View.GONE
            mLlTH.visibility = if (index == 7) View.VISIBLE else View.GONE
            tv_mLlTH_line.visibility = if (index == 7) View.VISIBLE else View.GONE

            mFlDFFSLayout.visibility = if (index == 7) View.VISIBLE else View.GONE
            tv_mFlDFFSLayout_line.visibility = if (index == 7) View.VISIBLE else View.GONE

            mLlJKJType.visibility = if (index == 7) View.VISIBLE else View.GONE
            tv_mLlJKJType_line.visibility = if (index == 7) View.VISIBLE else View.GONE


            // On panel 4, lbSettingIndex 2 shows contents 1 and 2, 3 shows content 4, and 4 shows
            // content 3. Any other value shows none of them.
            mLlLBSettingContent1.visibility =
                if (index == 4 && lbSettingIndex == 2) View.VISIBLE else View.GONE
            tv_mLlLBSettingContent1_line.visibility =
                if (index == 4 && lbSettingIndex == 2) View.VISIBLE else View.GONE
            mLlLBSettingContent2.visibility =
                if (index == 4 && lbSettingIndex == 2) View.VISIBLE else View.GONE
            tv_mLlLBSettingContent2_line.visibility =
                if (index == 4 && lbSettingIndex == 2) View.VISIBLE else View.GONE
            mLlLBSettingContent4.visibility =
                if (index == 4 && lbSettingIndex == 3) View.VISIBLE else View.GONE

            tv_mLlLBSettingContent4_line.visibility =
                if (index == 4 && lbSettingIndex == 3) View.VISIBLE else View.GONE
            mLlLBSettingContent4.visibility =
                if (index == 4 && lbSettingIndex == 3) View.VISIBLE else View.GONE
            tv_mLlLBSettingContent4_line.visibility =
                if (index == 4 && lbSettingIndex == 3) View.VISIBLE else View.GONE

            mLlLBSettingContent3.visibility =
                if (index == 4 && lbSettingIndex == 4) View.VISIBLE else View.GONE
            tv_mLlLBSettingContent3_line.visibility =
                if (index == 4 && lbSettingIndex == 4) View.VISIBLE else View.GONE

            // 分盘方式
            mLlFPSetting.visibility =
                if (index == 3 && checkPanFa == 0) View.VISIBLE else View.GONE
            // On panel 5, mhSettingIndex 2, 4, 5 and 6 show MH contents 1 to 4 in turn. Any other
            // value shows none.
            mLlMHContent1.visibility =
                if (index == 5 && mhSettingIndex == 2) View.VISIBLE else View.GONE
            tv_mLlMHContent1_line.visibility =
                if (index == 5 && mhSettingIndex == 2) View.VISIBLE else View.GONE

            mLlMHContent2.visibility =
                if (index == 5 && mhSettingIndex == 4) View.VISIBLE else View.GONE
            tv_mLlMHContent2_line.visibility =
                if (index == 5 && mhSettingIndex == 4) View.VISIBLE else View.GONE

            mLlMHContent3.visibility =
                if (index == 5 && mhSettingIndex == 5) View.VISIBLE else View.GONE
            tv_mLlMHContent3_line.visibility =
                if (index == 5 && mhSettingIndex == 5) View.VISIBLE else View.GONE

            mLlMHContent4.visibility =
                if (index == 5 && mhSettingIndex == 6) View.VISIBLE else View.GONE
            tv_mLlMHContent4_line.visibility =
                if (index == 5 && mhSettingIndex == 6) View.VISIBLE else View.GONE


            // Only index -1 picks the birthday background. Every panel from 1 to 7 gets
            // white_bg_round2.
            mLlBirthLayout.setBackgroundResource(
                if (index == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2
            )
            mLlChoseAddress.setBackgroundResource(
                if (index == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2
            )
            mEtName.setBackgroundResource(
                if (index == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2
            )
            mLlNameFZ.setBackgroundResource(
                if (index == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2
            )
        } catch (e: Exception) {


        }
    }

}
