package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * Home screen fragment with seven selectable panels. Each panel shows its own set of form rows,
 * and the form state below is shared by all panels.
 */
class HomeFragment : BaseVmFragment<HomeViewModel>() {
    private var kindid = 0
    internal var nsBean: MyTimeUtils.NSStringBean? = null
    internal var scIsNong: Int = 0
    internal var scIsRun: Int = 0
    internal var addressStr: String? = null
    private var checkPanFa: Int = 0
    /**
     * A non-empty value makes the next switchPan call reset the form, and switchPan then clears
     * it.
     */
    private var plid: String = ""
    /**
     * switchPan reads this to pick which sub-setting rows to show on panel 5, but never changes
     * it.
     */
    private var mhSettingIndex: Int = 0
    /**
     * switchPan reads this to pick which sub-setting rows to show on panel 4, but never changes
     * it.
     */
    private var lbSettingIndex: Int = 0

    // Selects the panel at the given index: clears any prefilled info and updates the
    // visibility, colors and backgrounds of the panel views.
    private fun switchPan(panIndex: Int) {
        // requireView() throws IllegalStateException when the fragment has no view. The catch
        // below swallows that and any other exception, so an early failure leaves the remaining
        // views as they were.
        try {
            // The form is reset only when plid is set, and plid is cleared below. So the reset
            // runs once after a record was loaded, not on every panel switch. This check must stay
            // ahead of that clearing.
            if (!TextUtils.isEmpty(plid)) {
                switchSex(1)
                switchSaveList(false)
                switchUse(false)
                // Each field goes back to its default together with its label, so the stored value
                // and the shown text stay in step.
                kindid = 0
                requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = "未分组"
                requireView().findViewById<MyEditText>(R.id.mEtName).setText("")
                addressStr = ""
                requireView().findViewById<MyTextView>(R.id.mTvAddress).text = "点击选取"
                nsBean = null
                requireView().findViewById<MyTextView>(R.id.mTvBirth).text = "请选择生辰"
                scIsNong = 0   // 阳历
                scIsRun = 0
                // The birth label goes back to the placeholder gray along with its placeholder
                // text.
                requireView().findViewById<MyTextView>(R.id.mTvBirth)
                    .setTextColor(Color.parseColor("#9F9DA7"))
            }

            // This is cleared whether or not the reset ran, so switching panels again never
            // repeats the reset.
            plid = ""
            requireView().findViewById<MyEditText>(R.id.mEtQuestion).setText("")
            // Valid indices are 1 to 7. Any other value hides every indicator and leaves every
            // label in the unselected color.
            requireView().findViewById<MyImageView>(R.id.mIvPan1).setVisibility(if ((panIndex == 1)) View.VISIBLE else View.INVISIBLE)
            requireView().findViewById<MyImageView>(R.id.mIvPan2).setVisibility(if ((panIndex == 2)) View.VISIBLE else View.INVISIBLE)
            requireView().findViewById<MyImageView>(R.id.mIvPan3).setVisibility(if ((panIndex == 3)) View.VISIBLE else View.INVISIBLE)
            requireView().findViewById<MyImageView>(R.id.mIvPan4).setVisibility(if ((panIndex == 4)) View.VISIBLE else View.INVISIBLE)
            requireView().findViewById<MyImageView>(R.id.mIvPan5).setVisibility(if ((panIndex == 5)) View.VISIBLE else View.INVISIBLE)
            requireView().findViewById<MyImageView>(R.id.mIvPan6).setVisibility(if ((panIndex == 6)) View.VISIBLE else View.INVISIBLE)
            requireView().findViewById<MyImageView>(R.id.mIvPan7).setVisibility(if ((panIndex == 7)) View.VISIBLE else View.INVISIBLE)
            // The selected panel's label gets the accent color, and all others get the default
            // dark color.
            requireView().findViewById<MyTextView>(R.id.mTvPan1)
                .setTextColor(
                    if (panIndex == 1) Color.parseColor("#7049F3") else Color.parseColor(
                        "#333333"
                    )
                )
            requireView().findViewById<MyTextView>(R.id.mTvPan2)
                .setTextColor(
                    if (panIndex == 2) Color.parseColor("#7049F3") else Color.parseColor(
                        "#333333"
                    )
                )
            requireView().findViewById<MyTextView>(R.id.mTvPan3)
                .setTextColor(
                    if (panIndex == 3) Color.parseColor("#7049F3") else Color.parseColor(
                        "#333333"
                    )
                )
            requireView().findViewById<MyTextView>(R.id.mTvPan4)
                .setTextColor(
                    if (panIndex == 4) Color.parseColor("#7049F3") else Color.parseColor(
                        "#333333"
                    )
                )
            requireView().findViewById<MyTextView>(R.id.mTvPan5)
                .setTextColor(
                    if (panIndex == 5) Color.parseColor("#7049F3") else Color.parseColor(
                        "#333333"
                    )
                )
            requireView().findViewById<MyTextView>(R.id.mTvPan6)
                .setTextColor(
                    if (panIndex == 6) Color.parseColor("#7049F3") else Color.parseColor(
                        "#333333"
                    )
                )
            requireView().findViewById<MyTextView>(R.id.mTvPan7)
                .setTextColor(
                    if (panIndex == 7) Color.parseColor("#7049F3") else Color.parseColor(
                        "#333333"
                    )
                )

            setQiMenUi(panIndex)

            // Panels 6 and 7 scroll the tab strip right and panels 1 or lower scroll it back to
            // the start. Panels 2 to 5 keep the current scroll position.
            if (panIndex >= 6) {
                requireView().findViewById<HorizontalScrollView>(R.id.horizontal_scroll_view)
                    .smoothScrollTo(300, 0)
            } else if (panIndex <= 1) {
                requireView().findViewById<HorizontalScrollView>(R.id.horizontal_scroll_view)
                    .smoothScrollTo(0, 0)
            }
            switchBg(panIndex)
            // Every visibility is set on each call, so the result depends only on panIndex and the
            // setting indices, not on which panel was shown before. Panels below 3 show the shared
            // record rows (calendar, place, name, plate settings).
            requireView().findViewById<MyLinearLayout>(R.id.mLlSC).visibility =
                if (panIndex < 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlSC_line).visibility =
                if (panIndex < 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlCSDQ).visibility =
                if (panIndex < 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlCSDQ_line).visibility =
                if (panIndex < 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlName).visibility =
                if (panIndex < 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlName_line).visibility =
                if (panIndex < 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mFlPlateSet).visibility =
                if (panIndex < 3) (View.VISIBLE) else (View.GONE)
            // Of these two rows, panel 1 shows only the first and panel 2 only the second.
            requireView().findViewById<MyLinearLayout>(R.id.mLlNowSZ).visibility =
                if (panIndex == 1) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlNowZW).visibility =
                if (panIndex == 2) (View.VISIBLE) else (View.GONE)
            // Panels 3 to 7 share the start time, matter and question rows in place of the record
            // rows.
            requireView().findViewById<MyLinearLayout>(R.id.mLlQPSJ).visibility =   // 起盘时间
                if (panIndex > 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlQPSJ_line).visibility =   // 起盘时间
                if (panIndex > 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlThings).visibility =   // 预测事项
                if (panIndex > 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlThings_line).visibility =   // 预测事项
                if (panIndex > 2) (View.VISIBLE) else (View.GONE)
            // This row appears only on panel 3.
            requireView().findViewById<MyLinearLayout>(R.id.mLlPF).visibility =
                if (panIndex == 3) (View.VISIBLE) else (View.GONE)  // 排法
            requireView().findViewById<MyFrameLayout>(R.id.mLlDQ).visibility =
                if (panIndex > 2) (View.VISIBLE) else (View.GONE)
            // This view is shared by panels 4 and 5.
            requireView().findViewById<View>(R.id.mViewJ1).visibility =
                if (panIndex == 4 || panIndex == 5) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlLBSetting).visibility =
                if (panIndex == 4) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlLBSetting_line).visibility =
                if (panIndex == 4) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlMHSetting).visibility =
                if (panIndex == 5) (View.VISIBLE) else (View.GONE)  // 梅花
            requireView().findViewById<TextView>(R.id.tv_mLlMHSetting_line).visibility =
                if (panIndex == 5) (View.VISIBLE) else (View.GONE)  // 梅花
            requireView().findViewById<MyLinearLayout>(R.id.mLlBirthYear).visibility =   // 出生年
                if (panIndex == 6 || panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlBirthYear_line).visibility =   // 出生年
                if (panIndex == 6 || panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlGR).visibility =
                if (panIndex == 6 || panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlGR_line).visibility =
                if (panIndex == 6 || panIndex == 7) (View.VISIBLE) else (View.GONE)

            // Panel 6 alone has these two rows. The block after it holds rows that only panel 7
            // has.
            requireView().findViewById<MyLinearLayout>(R.id.mLlLRType).visibility =
                if (panIndex == 6) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlLRType_line).visibility =
                if (panIndex == 6) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlSCPG).visibility =
                if (panIndex == 6) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlSCPG_line).visibility =
                if (panIndex == 6) (View.VISIBLE) else (View.GONE)

            requireView().findViewById<MyLinearLayout>(R.id.mLlHJFS).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlHJFS_line).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlTH).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlTH_line).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyFrameLayout>(R.id.mFlDFFSLayout).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mFlDFFSLayout_line).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlJKJType).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlJKJType_line).visibility =
                if (panIndex == 7) (View.VISIBLE) else (View.GONE)

            // Panel 4 sub-rows follow lbSettingIndex. A value of 2 shows content 1 and 2, 3 shows
            // content 4, and 4 shows content 3. Any other value shows none of them.
            requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent1).visibility =
                if (panIndex == 4 && lbSettingIndex == 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlLBSettingContent1_line).visibility =
                if (panIndex == 4 && lbSettingIndex == 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent2).visibility =
                if (panIndex == 4 && lbSettingIndex == 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlLBSettingContent2_line).visibility =
                if (panIndex == 4 && lbSettingIndex == 2) (View.VISIBLE) else (View.GONE)

            requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4).visibility =
                if (panIndex == 4 && lbSettingIndex == 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlLBSettingContent4_line).visibility =
                if (panIndex == 4 && lbSettingIndex == 3) (View.VISIBLE) else (View.GONE)

            requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4).visibility =
                if (panIndex == 4 && lbSettingIndex == 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlLBSettingContent4_line).visibility =
                if (panIndex == 4 && lbSettingIndex == 3) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyFrameLayout>(R.id.mLlLBSettingContent3).visibility =
                if (panIndex == 4 && lbSettingIndex == 4) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlLBSettingContent3_line).visibility =
                if (panIndex == 4 && lbSettingIndex == 4) (View.VISIBLE) else (View.GONE)


            // On panel 3 these settings appear only while checkPanFa is 0.
            requireView().findViewById<MyLinearLayout>(R.id.mLlFPSetting).visibility =
                if (panIndex == 3 && checkPanFa == 0) (View.VISIBLE) else (View.GONE)

            // Panel 5 sub-rows follow mhSettingIndex. Values 2, 4, 5 and 6 each show exactly one
            // content block, and any other value shows none.
            requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent1).visibility =
                if (panIndex == 5 && mhSettingIndex == 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlMHContent1_line).visibility =
                if (panIndex == 5 && mhSettingIndex == 2) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyFrameLayout>(R.id.mLlMHContent2).visibility =
                if (panIndex == 5 && mhSettingIndex == 4) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlMHContent2_line).visibility =
                if (panIndex == 5 && mhSettingIndex == 4) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent3).visibility =
                if (panIndex == 5 && mhSettingIndex == 5) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlMHContent3_line).visibility =
                if (panIndex == 5 && mhSettingIndex == 5) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent4).visibility =
                if (panIndex == 5 && mhSettingIndex == 6) (View.VISIBLE) else (View.GONE)
            requireView().findViewById<TextView>(R.id.tv_mLlMHContent4_line).visibility =
                if (panIndex == 5 && mhSettingIndex == 6) (View.VISIBLE) else (View.GONE)
            // An index of -1 gives these four inputs the birthday background. Every other index,
            // including 1 to 7, gives the white rounded one.
            requireView().findViewById<MyLinearLayout>(R.id.mLlBirthLayout)
                .setBackground(resources.getDrawable(if ((panIndex == -1)) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
            requireView().findViewById<MyLinearLayout>(R.id.mLlChoseAddress)
                .setBackground(resources.getDrawable(if ((panIndex == -1)) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
            requireView().findViewById<MyEditText>(R.id.mEtName)
                .setBackground(resources.getDrawable(if ((panIndex == -1)) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
            requireView().findViewById<MyLinearLayout>(R.id.mLlNameFZ)
                .setBackground(resources.getDrawable(if ((panIndex == -1)) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
        } catch (ex: Exception) {
        }
    }
}
