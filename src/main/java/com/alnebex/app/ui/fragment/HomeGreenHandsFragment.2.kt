package com.alnebex.app.ui.fragment

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.dialog.AddIconDialog
import com.alnebex.app.dialog.home.SelectDunJuDialog
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.ext.setG_LAST_PAN_INDEX
import com.alnebex.app.ext.setG_LAST_PAN_NAME
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Tracks the plate shown and each settings tab group; each click listener maps the clicked view to
 * a one-based index, falling back to 1.
 */
class HomeGreenHandsFragment : BaseVmFragment<HomeViewModel>() {
    private var qpStyle = 0
    private val addIconDialog by lazy { AddIconDialog(mActivity) }
    private var checkPanFa = 1
    private var checkFPSetting = 1
    /**
     * Plate indexes run from 1 to 7, and 1 is also where an unmatched click falls back.
     */
    private var mPanIndex = 1
    private var checkSave = true
    private var checkSex = 1
    private var plid = ""
    private var mPanName = ""

    // Switches between the plate types; nothing happens when the current one is clicked again
    private val onPanClickListener = View.OnClickListener { v ->
        val index = when (v) {
            // requireView throws IllegalStateException once the fragment's view is gone, so these
            // listeners only work while the view exists; an unmatched view maps to plate 1.
            requireView().findViewById<MyLinearLayout>(R.id.mLlPan1) -> 1
            requireView().findViewById<MyLinearLayout>(R.id.mLlPan2) -> 2
            requireView().findViewById<MyLinearLayout>(R.id.mLlPan3) -> 3
            requireView().findViewById<MyLinearLayout>(R.id.mLlPan4) -> 4
            requireView().findViewById<MyLinearLayout>(R.id.mLlPan5) -> 5
            requireView().findViewById<MyLinearLayout>(R.id.mLlPan6) -> 6
            requireView().findViewById<MyLinearLayout>(R.id.mLlPan7) -> 7
            else -> 1
        }
        // Equal indexes return early, so clicking the active plate does not re-run
        // switchSavePlate, the saved globals or switchPan.
        if (mPanIndex != index) {
            // mPanIndex is set before switchSavePlate and switchPan run, so both see the new
            // plate, not the old one.
            mPanIndex = index
            switchSavePlate()
            when (index) {
                1 -> mPanName = "四柱盘"
                2 -> mPanName = "紫薇盘"
                3 -> mPanName = "奇门盘"
                4 -> mPanName = "六爻盘"
                5 -> mPanName = "梅花盘"
                6 -> mPanName = "六壬盘"
                7 -> mPanName = "金口诀"
            }
            // The index and name are saved before switchPan; the name is set for every index from
            // 1 to 7, so the two saved values always match.
            setG_LAST_PAN_INDEX(mPanIndex)
            setG_LAST_PAN_NAME(mPanName)
            switchPan(mPanIndex)
        }
    }

    // Indexes below 10 are the liuyao rows, 11 and up are the meihua rows
    private val onLYItemClickListener = View.OnClickListener { v ->
        val index = when (v) {
            // Any view not listed maps to 1, which goes down the liuyao branch.
            requireView().findViewById<MyFrameLayout>(R.id.mFlBo11) -> 1
            requireView().findViewById<MyFrameLayout>(R.id.mFlBo21) -> 2
            requireView().findViewById<MyFrameLayout>(R.id.mFlBo31) -> 3
            requireView().findViewById<MyFrameLayout>(R.id.mFlBo41) -> 4
            requireView().findViewById<MyFrameLayout>(R.id.mFlBo51) -> 5
            requireView().findViewById<MyFrameLayout>(R.id.mFlBo61) -> 6
            requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo1) -> 11
            requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo2) -> 12
            requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo3) -> 13
            requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo4) -> 14
            requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo5) -> 15
            requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo6) -> 16
            else -> 1
        }
        // A row is recorded only when setPreYao returns false, and then its check panel is shown;
        // on true, the panel stays as it was and the last recorded row is kept.
        if (index < 10) {
            if (!setPreYao(index)) {
                requireView().findViewById<MyFrameLayout>(R.id.mFlLYCheckYao).visible()
                currentLYCheckIndex = index
            }
        } else if (!setPreYao(index)) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMHCheckYao).visible()
            currentMHCheckIndex = index
        }
    }

    private val onQPSettingClickListener = View.OnClickListener { v ->
        val index = when (v) {
            requireView().findViewById<MyTextView>(R.id.mTvQPType1) -> 1
            requireView().findViewById<MyTextView>(R.id.mTvQPType2) -> 2
            requireView().findViewById<MyTextView>(R.id.mTvQPType3) -> 3
            else -> 1
        }
        // qpStyle counts from zero while the tab indexes count from one: mTvQPType1 gives 0 and
        // mTvQPType3 gives 2.
        qpStyle = index - 1
        // Slot 0 is the rounded left end for the first tab, 1 the middle tab, 3 the rounded right
        // end for the last tab, and 2 the transparent look for any tab that is not selected.
        val backgrounds = arrayOf(
            R.drawable.shape_yellow_1_round_left_5,
            R.drawable.shape_yellow_1,
            R.drawable.shape_transparent,
            R.drawable.shape_yellow_1_round_right_5
        )
        // Both entries are the same colour, so text colour never changes; only the background
        // marks the selected tab.
        val colors = arrayOf(R.color.black333, R.color.black333)
        requireView().findViewById<MyTextView>(R.id.mTvQPType1).background =
            AppCompatResources.getDrawable(mActivity, if (index == 1) backgrounds[0] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvQPType2).background =
            AppCompatResources.getDrawable(mActivity, if (index == 2) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvQPType3).background =
            AppCompatResources.getDrawable(mActivity, if (index == 3) backgrounds[3] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvQPType1)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 1) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvQPType2)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 2) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvQPType3)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 3) colors[0] else colors[1]))
    }

    private var lbSettingIndex = 1

    private val onLBSettingClickListener = View.OnClickListener { v ->
        val index = when (v) {
            requireView().findViewById<MyTextView>(R.id.mTvLBSetting1) -> 1
            requireView().findViewById<MyTextView>(R.id.mTvLBSetting2) -> 2
            requireView().findViewById<MyTextView>(R.id.mTvLBSetting3) -> 3
            requireView().findViewById<MyTextView>(R.id.mTvLBSetting4) -> 4
            requireView().findViewById<MyTextView>(R.id.mTvLBSetting5) -> 5
            else -> 1
        }
        // Unlike qpStyle, this stays one-based, from 1 to 5.
        lbSettingIndex = index
        // Same slot order as the QP tabs, with tabs 2 to 4 sharing the middle shape.
        val backgrounds = arrayOf(
            R.drawable.shape_green_round_left_5,
            R.drawable.shape_green_1,
            R.drawable.shape_transparent,
            R.drawable.shape_green_round_right_5
        )
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting1).background =
            AppCompatResources.getDrawable(mActivity, if (index == 1) backgrounds[0] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting2).background =
            AppCompatResources.getDrawable(mActivity, if (index == 2) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting3).background =
            AppCompatResources.getDrawable(mActivity, if (index == 3) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting4).background =
            AppCompatResources.getDrawable(mActivity, if (index == 4) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting5).background =
            AppCompatResources.getDrawable(mActivity, if (index == 5) backgrounds[3] else backgrounds[2])
        // The extra setting rows only show on the liuyao plate
        requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent1).visibility =
            if (mPanIndex == 4 && index == 2) View.VISIBLE else View.GONE
        // Tab 2 shows both content 1 and content 2, tab 3 shows content 4, tab 4 shows content 3,
        // and tabs 1 and 5 show none.
        requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent2).visibility =
            if (mPanIndex == 4 && index == 2) View.VISIBLE else View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4).visibility =
            if (mPanIndex == 4 && index == 3) View.VISIBLE else View.GONE
        // Content 3 is looked up as a MyFrameLayout, unlike the ConstraintLayout rows above it.
        requireView().findViewById<MyFrameLayout>(R.id.mLlLBSettingContent3).visibility =
            if (mPanIndex == 4 && index == 4) View.VISIBLE else View.GONE
        val colors = arrayOf(R.color.black333, R.color.black333)
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting1)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 1) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting2)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 2) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting3)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 3) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting4)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 4) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting5)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 5) colors[0] else colors[1]))
    }

    private var mhSettingIndex = 1

    private val onMHSettingClickListener = View.OnClickListener { v ->
        val index = when (v) {
            requireView().findViewById<MyTextView>(R.id.mTvMHSetting1) -> 1
            requireView().findViewById<MyTextView>(R.id.mTvMHSetting2) -> 2
            requireView().findViewById<MyTextView>(R.id.mTvMHSetting3) -> 3
            requireView().findViewById<MyTextView>(R.id.mTvMHSetting4) -> 4
            requireView().findViewById<MyTextView>(R.id.mTvMHSetting5) -> 5
            requireView().findViewById<MyTextView>(R.id.mTvMHSetting6) -> 6
            else -> 1
        }
        // One-based, from 1 to 6, with tabs 2 to 5 using the middle shape below.
        mhSettingIndex = index
        val backgrounds = arrayOf(
            R.drawable.shape_zong_round_left_5,
            R.drawable.shape_zong_1,
            R.drawable.shape_transparent,
            R.drawable.shape_zong_round_right_5
        )
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting1).background =
            AppCompatResources.getDrawable(mActivity, if (index == 1) backgrounds[0] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting2).background =
            AppCompatResources.getDrawable(mActivity, if (index == 2) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting3).background =
            AppCompatResources.getDrawable(mActivity, if (index == 3) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting4).background =
            AppCompatResources.getDrawable(mActivity, if (index == 4) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting5).background =
            AppCompatResources.getDrawable(mActivity, if (index == 5) backgrounds[1] else backgrounds[2])
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting6).background =
            AppCompatResources.getDrawable(mActivity, if (index == 6) backgrounds[3] else backgrounds[2])
        // These rows depend only on the tab, not on mPanIndex: tabs 2, 4, 5 and 6 show contents 1
        // to 4 in turn, while tabs 1 and 3 show none.
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent1).visibility =
            if (index == 2) View.VISIBLE else View.GONE
        // Content 2 is a MyFrameLayout; the other content rows are MyLinearLayout.
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHContent2).visibility =
            if (index == 4) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent3).visibility =
            if (index == 5) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent4).visibility =
            if (index == 6) View.VISIBLE else View.GONE
        val colors = arrayOf(R.color.black333, R.color.black333)
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting1)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 1) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting2)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 2) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting3)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 3) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting4)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 4) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting5)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 5) colors[0] else colors[1]))
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting6)
            .setTextColor(ContextCompat.getColor(mActivity, if (index == 6) colors[0] else colors[1]))
    }

    /**
     * colorList and colorList1 start with the same five hex strings but are separate lists, so
     * changing one leaves the other as it is.
     */
    private val colorList = arrayListOf("#9F9DA7", "#008000", "#FFA500", "#FF0000", "#0000FF")
    private val colorList1 = arrayListOf("#9F9DA7", "#008000", "#FFA500", "#FF0000", "#0000FF")
    private var currentLYCheckIndex = 1
    /**
     * This starts at 11 so it already lies in the meihua range, as currentLYCheckIndex starts at 1
     * in the liuyao range.
     */
    private var currentMHCheckIndex = 11
    private var clickNum = 1
    private val yearList = ArrayList<String>()
    internal var yearStr = ""
    internal var yearOptionsItems: MutableList<String> = ArrayList()
    private var currentTime = ""
    private var currentTimeStr = ""
    private val lyList = ArrayList<String>()
    private var lyOptionsItems: MutableList<String> = ArrayList()
    private val lymhList = ArrayList<String>()
    private var lymhOptionsItems: MutableList<String> = ArrayList()
    private val dfStyleList = ArrayList<String>()
    internal var dfStyleStr = "选定"
    private var dfStyleOptionsItems: MutableList<String> = ArrayList()
    private val dfValueList = ArrayList<String>()
    internal var dfValueStr = "-1"
    internal var dfValueOptionsItems: MutableList<String> = ArrayList()
    private var areaListData = ArrayList<CitysBean>()
    /**
     * These three lists nest one level deeper each, which fits a three-level cascading choice
     * where each list holds the entries under one pick at the level above.
     */
    private var options1Items: MutableList<String> = ArrayList()
    private var options2Items: MutableList<MutableList<String>> = ArrayList()
    private var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()
    internal var addressStr = ""
    private var addressHwStr = ""
    internal var qpAddress = ""
    private var optionsYearItems1: MutableList<String> = ArrayList()
    private var optionsYearItems2: MutableList<String> = ArrayList()
    private var optionsYearItems3: MutableList<String> = ArrayList()
    private var optionsYearItems4: MutableList<String> = ArrayList()
    private var optionsGlMonthItems1: MutableList<String> = ArrayList()
    private var optionsYlMonthItems1: MutableList<String> = ArrayList()
    private var optionsDayItems: MutableList<String> = ArrayList()
    private var optionsTimeItems: MutableList<String> = ArrayList()
    internal var isBirthdayCheck = true
    private var isHwBirthdayCheck = true
    private var mZhouye = 2
    private var mJkjZhouye = 2
    private var checkGRStyle = true
    private var checkHJStyle = true
    private var checkTHStyle = true
    private var checkSCStyle = true
    private var checkDB = true
    private var checkMHDouble = true
    private var checkMHSingle = true
    /**
     * Coroutines launched on this scope run on the main thread, so they can update views directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var isQiMenYangPan = true
    /**
     * Like addIconDialog, this is lazy, so mActivity is read on first use and not when the
     * fragment is built.
     */
    private val dunJuDialog by lazy { SelectDunJuDialog.getInstance(mActivity) }
}
