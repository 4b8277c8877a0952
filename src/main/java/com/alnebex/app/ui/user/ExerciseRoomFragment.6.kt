package com.alnebex.app.ui.user

import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.GanZhiItemSxBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.ZodiacBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_SHOW_TS_DAS
import com.alnebex.app.ext.getG_SHOW_TS_DAS2
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ExerciseRoomFragment : BaseVmFragment<PlateViewModel>() {

    private var showSearch = false

    private fun switchTextColorAndBg(
        textView: MyTextView,
        isChecked: Boolean
    ) {
        textView.setTextColor(Color.parseColor(if (isChecked) "#FFFFFF" else "#555555"))
        textView.background = resources.getDrawable(
            if (isChecked) {
                R.drawable.shape_sx_normal_check_bg
            } else {
                R.drawable.shape_sx_normal_normal_bg

            }
        )
    }


    /**
     * Stores the team as kindid. Only 1 to 4 mark a tab as checked, so any other value leaves all
     * four unchecked but is still sent on refresh.
     */
    private fun switchTeam(team: Int) {
        mPlatePostBean.kindid = team
        switchTextColorAndBg(requireView().findViewById<MyTextView>(R.id.mTeam1), team == 1)
        switchTextColorAndBg(requireView().findViewById<MyTextView>(R.id.mTeam2), team == 2)
        switchTextColorAndBg(requireView().findViewById<MyTextView>(R.id.mTeam3), team == 3)
        switchTextColorAndBg(requireView().findViewById<MyTextView>(R.id.mTeam4), team == 4)
        refresh(false)
    }

    /**
     * Sex is a string code: "1" checks the boy tab and "2" the girl tab. Any other value unchecks
     * both.
     */
    private fun switchSex(sex: String) {
        mPlatePostBean.sex = sex
        switchTextColorAndBg(requireView().findViewById<MyTextView>(R.id.mSexBoy), sex == "1")
        switchTextColorAndBg(requireView().findViewById<MyTextView>(R.id.mSexGirl), sex == "2")
        refresh(false)
    }

    private fun switchPage(type: Int) {
        // Tapping the tab that is already active does nothing. It keeps the typed keyword and
        // skips the reload.
        if (type == mPlatePostBean.type) {
            return
        }
        mPlatePostBean.type = type
        // Each page starts with an empty search. The stored keyword and the edit box are cleared
        // together so they stay in step.
        mPlatePostBean.keywords = ""
        requireView().findViewById<MyEditText>(R.id.mEt).setText("")


        requireView().findViewById<MyTextView>(R.id.mTvLeftIndex).setTextColor(
            android.graphics.Color.parseColor(if (type == 1) "#ff7049f3" else "#FF8C8C8C")
        )
        requireView().findViewById<MyTextView>(R.id.mTvLeftIndex).textSize =
            (if (type == 1) 16f else 15f)
        requireView().findViewById<MyImageView>(R.id.mIvLeftIndex).visibility =
            if (type == 1) View.VISIBLE else View.INVISIBLE


        requireView().findViewById<MyTextView>(R.id.mTvRightIndex).setTextColor(
            android.graphics.Color.parseColor(if (type == 2) "#ff7049f3" else "#FF8C8C8C")
        )
        requireView().findViewById<MyTextView>(R.id.mTvRightIndex).textSize =
            (if (type == 2) 16f else 15f)
        requireView().findViewById<MyImageView>(R.id.mIvRightIndex).visibility =
            if (type == 2) View.VISIBLE else View.INVISIBLE


        requireView().findViewById<MyTextView>(R.id.mTvRightIndex3).setTextColor(
            android.graphics.Color.parseColor(if (type == 3) "#ff7049f3" else "#FF8C8C8C")
        )
        requireView().findViewById<MyTextView>(R.id.mTvRightIndex3).textSize =
            (if (type == 3) 16f else 15f)
        requireView().findViewById<MyImageView>(R.id.mIvRightIndex3).visibility =
            if (type == 3) View.VISIBLE else View.INVISIBLE


        requireView().findViewById<MyTextView>(R.id.mTvRightIndex4).setTextColor(
            android.graphics.Color.parseColor(if (type == 4) "#ff7049f3" else "#FF8C8C8C")
        )
        requireView().findViewById<MyTextView>(R.id.mTvRightIndex4).textSize =
            (if (type == 4) 16f else 15f)
        requireView().findViewById<MyImageView>(R.id.mIvRightIndex4).visibility =
            if (type == 4) View.VISIBLE else View.INVISIBLE


        // Pages 3 and 4 hide all the filters (search box, check row, both pickers and the first
        // tip). Each of them shows its own refresh layout instead.
        if (mPlatePostBean.type == 3 || mPlatePostBean.type == 4) {
            gone(requireView().findViewById<MyFrameLayout>(R.id.mFlSearch))
            gone(requireView().findViewById<MyLinearLayout>(R.id.mLlCheck))
            gone(requireView().findViewById<RecyclerView>(R.id.mRvSX))
            gone(requireView().findViewById<RecyclerView>(R.id.mRvDay))
            gone(requireView().findViewById<MyLinearLayout>(R.id.mBottomTip))

            if (mPlatePostBean.type == 3) {

                gone(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
                gone(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2))
                visible(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1))

                gone(requireView().findViewById<MyLinearLayout>(R.id.mBottomTip2))
            } else {
                gone(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
                gone(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1))
                visible(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2))

                // On page 4, mBottomTip2 appears only when getG_SHOW_TS_DAS2() is true.
                if (getG_SHOW_TS_DAS2()) {
                    visible(requireView().findViewById<MyLinearLayout>(R.id.mBottomTip2))
                }
            }

            // mFlSearch is hidden above before this check. showSearchBar therefore always runs
            // after that hiding.
            if (showSearch) {
                showSearchBar()
            }
        } else {
            visible(requireView().findViewById<MyLinearLayout>(R.id.mLlCheck))
            if (showSearch) {
                showSearchBar()
            }
            visible(requireView().findViewById<RecyclerView>(R.id.mRvSX))
            visible(requireView().findViewById<RecyclerView>(R.id.mRvDay))
            // On pages 1 and 2, mBottomTip is shown only when getG_SHOW_TS_DAS() is true.
            if (getG_SHOW_TS_DAS()) {
                visible(requireView().findViewById<MyLinearLayout>(R.id.mBottomTip))
            }

            visible(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
            gone(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1))
            gone(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2))
            gone(requireView().findViewById<MyLinearLayout>(R.id.mBottomTip2))
        }
        requireView().findViewById<MyTextView>(R.id.mSxLeftText)
            .setTextColor(Color.parseColor("#333333"))
        // The left and right labels only get the checked background for pages 1 and 2. On pages 3
        // and 4 both are transparent.
        requireView().findViewById<MyTextView>(R.id.mSxLeftText).background = resources.getDrawable(
            if (type == 1) {
                R.drawable.shape_sx_check_bg
            } else {
                R.drawable.shape_transparent
            }
        )
        requireView().findViewById<MyTextView>(R.id.mSxRightText).setTextColor(
            Color.parseColor(if (type == 2) "#FFFFFF" else "#ff7049f3")
        )
        requireView().findViewById<MyTextView>(R.id.mSxRightText).background = resources.getDrawable(
            if (type == 2) {
                R.drawable.shape_sx_check_bg
            } else {
                R.drawable.shape_transparent
            }
        )

        refresh(false)
    }

    private val mGanZhiList = ArrayList<GanZhiItemSxBean>()

    private val mTGList: ArrayList<GanZhiItemSxBean> = arrayListOf()
    private val mDZList: ArrayList<GanZhiItemSxBean> = arrayListOf()

    private val mDZ3List = arrayListOf<GanZhiItemSxBean>()
    private val mDZ3List2 = arrayListOf<GanZhiItemSxBean>()
    private val mDZListXing = arrayListOf<GanZhiItemSxBean>()

    private val mDZListSix1 = arrayListOf<GanZhiItemSxBean>()
    private val mDZListSix2 = arrayListOf<GanZhiItemSxBean>()
    private val mDZListSix3 = arrayListOf<GanZhiItemSxBean>()

    private val mPlatePostBean = PlatePostBean()


    private val zList = arrayListOf<ZodiacBean>()
    private val dList = arrayListOf<ZodiacBean>()


    private fun initView() {

        // Checks only the tapped item and unchecks all the others. The adapter is then given the
        // list again so it can redraw.
        zAdapter.setOnItemClickListener { adapter, view, position ->
            zList.forEachIndexed { index, bean ->
                bean.isCheck = index == position
            }
            zAdapter.setList(zList)
            // begin is built by joining strings, not by adding numbers. Position 0 gives "11", and
            // position 9 gives "110".
            mPlatePostBean.begin = "1${position + 1}"
            refresh(false)
        }

        requireView().findViewById<RecyclerView>(R.id.mRvSX).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.mRvSX).adapter = zAdapter
        zAdapter.setList(zList)

        dAdapter.setOnItemClickListener { adapter, view, position1 ->
            mPlatePostBean.begin = "1${position1 + 1}"
            refresh(false)
        }

        requireView().findViewById<RecyclerView>(R.id.mRvDay).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.mRvDay).adapter = dAdapter

        dAdapter.setList(dList)

        mGanZhiList.forEach {
            createFlowLayout1(requireView().findViewById<FlexboxLayout>(R.id.mGanZhiLayout), it, 0)
        }

        mTGList.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mTgLayout), it, 1)
        }

        mDZList.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mDzLayout), it, 1)
        }

        mDZ3List.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mDz3Layout), it, 1)
        }

        mDZ3List2.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mDz32Layout), it, 1)
        }

        mDZListXing.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mDzXingLayout), it, 1)
        }

        mDZListSix1.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mDzSixLayout1), it, 1)
        }
        mDZListSix2.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mDzSixLayout2), it, 1)
        }
        mDZListSix3.forEach {
            createFlowLayout(requireView().findViewById<FlexboxLayout>(R.id.mDzSixLayout3), it, 1)
        }

        // Split ssDataList into rows of up to three labels
        val result = ArrayList<List<String>>()
        // Groups ssDataList into rows of three. For example, seven labels give rows of 3, 3 and 1,
        // and an empty list gives no rows.
        ssDataList.forEachIndexed { index, s ->
            if (index % 3 == 0) {
                val innerList = ArrayList<String>()
                innerList.add(s)
                if (index + 1 < ssDataList.size) {
                    innerList.add(ssDataList[index + 1])
                    if (index + 2 < ssDataList.size) {
                        innerList.add(ssDataList[index + 2])
                    }
                }
                result.add(innerList)
            }
        }

        val mLlSsLayout = requireView().findViewById<MyLinearLayout>(R.id.mLlSsLayout)
        // Old rows are removed first, so running this again does not stack a second copy of the
        // rows.
        if (mLlSsLayout.childCount > 0) {
            mLlSsLayout.removeAllViews()
        }
        result.forEach {
            val linearLayout = LinearLayout(mActivity)
            linearLayout.orientation = LinearLayout.HORIZONTAL
            it.forEach {


                val inflate = View.inflate(mActivity, R.layout.layout_palte_sx_ss, null)
                val nameText = inflate.findViewById<MyTextView>(R.id.mTvName)
                nameText.text = it

                nameText.setOnClickListener {
                    // The selected state lives on the inflated cell only. It is not written to
                    // mPlatePostBean and does not trigger a refresh.
                    inflate.isSelected = !inflate.isSelected
                    switchTextColorAndBg(nameText, inflate.isSelected)
                }
                // The cell is inflated with no parent, so it has no layout params yet. addView
                // must come first so that the copy below has params to copy from.
                linearLayout.addView(inflate)

                val layoutParams =
                    LinearLayout.LayoutParams(inflate.layoutParams)
                // Each cell is a third of the screen width minus 80dp. For example, a 1080px
                // screen at density 3 gives (1080 − 240) / 3 = 280px.
                layoutParams.width =
                    ((getScreenWidth(this) - getDp(80)) / 3)
                layoutParams.height = getDp(30)
                inflate.layoutParams = layoutParams
            }

            mLlSsLayout.addView(linearLayout)
            // The row params are copied after addView for the same reason as the cells.
            val layoutParams =
                LinearLayout.LayoutParams(linearLayout.layoutParams)
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = getDp(30)
            linearLayout.layoutParams = layoutParams
        }

        requireView().findViewById<MyEditText>(R.id.mEt).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                val keyword = requireView().findViewById<MyEditText>(R.id.mEt).text.toString().trim()
                // Only the IME search action applies the trimmed keyword. Returning false lets the
                // default editor handling still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(mActivity)
                    mPlatePostBean.keywords = keyword
                    refresh(false)
                }
                return false
            }
        })

        // When the audit switch is on, the third and fourth tabs and their divider lines are
        // hidden.
        if (isAuditSwitch()) {
            gone(requireView().findViewById<MyTextView>(R.id.mTvAsk3))
            gone(requireView().findViewById<View>(R.id.mLineAsk3))

            gone(requireView().findViewById<MyTextView>(R.id.mTvAsk4))
            gone(requireView().findViewById<View>(R.id.mLineAsk4))
        }
    }
}
