package com.alnebex.app.ui.activity

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.GanZhiItemSxBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.ZodiacBean
import com.alnebex.app.ext.getDp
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

class ExerciseRoomActivity : BaseVmActivity<PlateViewModel>() {

    private var showSearch = false
    private val mGanZhiList = ArrayList<GanZhiItemSxBean>()
    private val mTGList = ArrayList<GanZhiItemSxBean>()
    private val mDZList = ArrayList<GanZhiItemSxBean>()
    private val mDZ3List = ArrayList<GanZhiItemSxBean>()
    private val mDZ3List2 = ArrayList<GanZhiItemSxBean>()
    private val mDZListXing = ArrayList<GanZhiItemSxBean>()
    private val mDZListSix1 = ArrayList<GanZhiItemSxBean>()
    private val mDZListSix2 = ArrayList<GanZhiItemSxBean>()
    private val mDZListSix3 = ArrayList<GanZhiItemSxBean>()
    internal val mPlatePostBean = PlatePostBean()
    internal val zList = ArrayList<ZodiacBean>()
    internal val dList = ArrayList<ZodiacBean>()

    /**
     * True gives the selected style, with white text on the check background.
     */
    internal fun switchTextColorAndBg(view: MyTextView, bol: Boolean) {
        view.setTextColor(Color.parseColor(if (bol) "#FFFFFF" else "#555555"))
        view.background = resources.getDrawable(
            if (bol) R.drawable.shape_sx_normal_check_bg else R.drawable.shape_sx_normal_normal_bg
        )
    }

    /**
     * Teams 1 to 4 each highlight one button. Any other value leaves all four unhighlighted but is
     * still stored and sent.
     */
    private fun switchTeam(team: Int) {
        mPlatePostBean.kindid = team
        switchTextColorAndBg(findViewById(R.id.mTeam1), team == 1)
        switchTextColorAndBg(findViewById(R.id.mTeam2), team == 2)
        switchTextColorAndBg(findViewById(R.id.mTeam3), team == 3)
        switchTextColorAndBg(findViewById(R.id.mTeam4), team == 4)
        refresh(false)
    }

    /**
     * Only "1" and "2" highlight a button. Other values are still stored.
     */
    private fun switchSex(sex: String) {
        mPlatePostBean.sex = sex
        switchTextColorAndBg(findViewById(R.id.mSexBoy), TextUtils.equals("1", sex))
        switchTextColorAndBg(findViewById(R.id.mSexGirl), TextUtils.equals("2", sex))
        refresh(false)
    }

    private fun switchPage(i: Int) {
        // Picking the current page does nothing. Changing page drops the keywords and empties the
        // search box before reloading.
        if (i != mPlatePostBean.type) {
            mPlatePostBean.type = i
            mPlatePostBean.keywords = ""
            findViewById<MyEditText>(R.id.mEt).setText("")

            findViewById<MyTextView>(R.id.mTvLeftIndex).setTextColor(Color.parseColor(if (i == 1) "#ff7049f3" else "#FF8C8C8C"))
            findViewById<MyTextView>(R.id.mTvLeftIndex).textSize = if (i == 1) 16f else 15f
            findViewById<MyImageView>(R.id.mIvLeftIndex).visibility = if (i == 1) View.VISIBLE else View.INVISIBLE

            findViewById<MyTextView>(R.id.mTvRightIndex).setTextColor(Color.parseColor(if (i == 2) "#ff7049f3" else "#FF8C8C8C"))
            findViewById<MyTextView>(R.id.mTvRightIndex).textSize = if (i == 2) 16f else 15f
            findViewById<MyImageView>(R.id.mIvRightIndex).visibility = if (i == 2) View.VISIBLE else View.INVISIBLE

            findViewById<MyTextView>(R.id.mTvRightIndex3).setTextColor(Color.parseColor(if (i == 3) "#ff7049f3" else "#FF8C8C8C"))
            findViewById<MyTextView>(R.id.mTvRightIndex3).textSize = if (i == 3) 16f else 15f
            findViewById<MyImageView>(R.id.mIvRightIndex3).visibility = if (i == 3) View.VISIBLE else View.INVISIBLE

            findViewById<MyTextView>(R.id.mTvRightIndex4).setTextColor(Color.parseColor(if (i == 4) "#ff7049f3" else "#FF8C8C8C"))
            findViewById<MyTextView>(R.id.mTvRightIndex4).textSize = if (i == 4) 16f else 15f
            findViewById<MyImageView>(R.id.mIvRightIndex4).visibility = if (i == 4) View.VISIBLE else View.INVISIBLE

            // Pages 1 and 2 share the zodiac and day filters and smartRefreshLayout. Page 3 uses
            // smartRefreshLayout1, and page 4 uses smartRefreshLayout2 with mBottomTip2.
            if (mPlatePostBean.type != 3 && mPlatePostBean.type != 4) {
                findViewById<MyLinearLayout>(R.id.mLlCheck).visible()
                if (showSearch) {
                    showSearchBar()
                }
                findViewById<RecyclerView>(R.id.mRvSX).visible()
                findViewById<RecyclerView>(R.id.mRvDay).visible()
                findViewById<MyLinearLayout>(R.id.mBottomTip).visible()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visible()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1).gone()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2).gone()
                findViewById<MyLinearLayout>(R.id.mBottomTip2).gone()
            } else {
                // The search bar is hidden here and shown again below only if showSearch is set.
                findViewById<MyFrameLayout>(R.id.mFlSearch).gone()
                findViewById<MyLinearLayout>(R.id.mLlCheck).gone()
                findViewById<RecyclerView>(R.id.mRvSX).gone()
                findViewById<RecyclerView>(R.id.mRvDay).gone()
                findViewById<MyLinearLayout>(R.id.mBottomTip).gone()
                if (mPlatePostBean.type == 3) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).gone()
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2).gone()
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1).visible()
                    findViewById<MyLinearLayout>(R.id.mBottomTip2).gone()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).gone()
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout1).gone()
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2).visible()
                    findViewById<MyLinearLayout>(R.id.mBottomTip2).visible()
                }
                if (showSearch) {
                    showSearchBar()
                }
            }

            findViewById<MyTextView>(R.id.mSxLeftText).setTextColor(Color.parseColor("#333333"))
            findViewById<MyTextView>(R.id.mSxLeftText).background = resources.getDrawable(
                if (i == 1) R.drawable.shape_sx_check_bg else R.drawable.shape_transparent
            )
            findViewById<MyTextView>(R.id.mSxRightText).setTextColor(Color.parseColor(if (i == 2) "#FFFFFF" else "#ff7049f3"))
            findViewById<MyTextView>(R.id.mSxRightText).background = resources.getDrawable(
                if (i == 2) R.drawable.shape_sx_check_bg else R.drawable.shape_transparent
            )
            refresh(false)
        }
    }

    private fun initView() {
        getZAdapter().setOnItemClickListener(ZAdapterItemClickListener(this))
        findViewById<RecyclerView>(R.id.mRvSX).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.mRvSX).adapter = getZAdapter()
        getZAdapter().setList(zList)

        getDAdapter().setOnItemClickListener(DAdapterItemClickListener(this))
        findViewById<RecyclerView>(R.id.mRvDay).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.mRvDay).adapter = getDAdapter()
        getDAdapter().setList(dList)

        for (bean in mGanZhiList) {
            createFlowLayout1(findViewById<FlexboxLayout>(R.id.mGanZhiLayout), bean, 0)
        }
        for (bean in mTGList) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mTgLayout), bean, 1)
        }
        for (bean in mDZList) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mDzLayout), bean, 1)
        }
        for (bean in mDZ3List) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mDz3Layout), bean, 1)
        }
        for (bean in mDZ3List2) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mDz32Layout), bean, 1)
        }
        for (bean in mDZListXing) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mDzXingLayout), bean, 1)
        }
        for (bean in mDZListSix1) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mDzSixLayout1), bean, 1)
        }
        for (bean in mDZListSix2) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mDzSixLayout2), bean, 1)
        }
        for (bean in mDZListSix3) {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mDzSixLayout3), bean, 1)
        }

        // Group the entries into rows of up to three items
        val rows = ArrayList<List<String>>()
        val length = ssDataList.size
        // Each row starts at an index divisible by 3. For example, 7 entries give rows of 3, 3 and
        // 1.
        ssDataList.forEachIndexed { index, s ->
            if (index % 3 == 0) {
                val row = ArrayList<String>()
                row.add(s)
                if (index + 1 < length) {
                    row.add(ssDataList[index + 1])
                    if (index + 2 < length) {
                        row.add(ssDataList[index + 2])
                    }
                }
                rows.add(row)
            }
        }

        // Clears earlier rows so that running this again does not stack duplicate rows.
        if (findViewById<MyLinearLayout>(R.id.mLlSsLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlSsLayout).removeAllViews()
        }
        for (row in rows) {
            val rowLayout = LinearLayout(this)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            for (s in row) {
                val view = View.inflate(this, R.layout.layout_palte_sx_ss, null)
                val mTvName = view.findViewById<MyTextView>(R.id.mTvName)
                mTvName.text = s
                mTvName.setOnClickListener(SsItemClickListener(s, view, mTvName, rowLayout, this))
                rowLayout.addView(view)
                // The inflated view has no layout params until addView gives it defaults. Building
                // params from it before addView would pass null and throw, so this must stay after
                // addView.
                val params = LinearLayout.LayoutParams(view.layoutParams)
                // Every cell takes a third of the screen width less getDp(80), even in a short
                // last row. For example, a width of 1080 with getDp(80) at 240 gives 280 per cell.
                params.width = (getScreenWidth() - getDp(80)) / 3
                params.height = getDp(30)
                view.layoutParams = params
            }
            findViewById<MyLinearLayout>(R.id.mLlSsLayout).addView(rowLayout)
            // Same ordering rule: rowLayout only gets layout params once it has been added to
            // mLlSsLayout.
            val params = LinearLayout.LayoutParams(rowLayout.layoutParams)
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
            params.height = getDp(30)
            rowLayout.layoutParams = params
        }

        // Keywords are applied only on the search action, and the typed text replaces any selected
        // entries. Returning false leaves the editor's default action handling in place.
        findViewById<MyEditText>(R.id.mEt).setOnEditorActionListener { _, actionId, _ ->
            val keywords = findViewById<MyEditText>(R.id.mEt).text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this)
                mPlatePostBean.keywords = keywords
                refresh(false)
            }
            false
        }

        // When isAuditSwitch is on, the third and fourth ask entries are hidden together with
        // their divider lines.
        if (isAuditSwitch()) {
            findViewById<MyTextView>(R.id.mTvAsk3).gone()
            findViewById<View>(R.id.mLineAsk3).gone()
            findViewById<MyTextView>(R.id.mTvAsk4).gone()
            findViewById<View>(R.id.mLineAsk4).gone()
        }
    }
}

internal class ZAdapterItemClickListener(private val instance: ExerciseRoomActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        instance.apply {
            // The adapter items must be ZodiacBean; any other type throws on this cast.
            mPlatePostBean.worldid = (adapter.data[position] as ZodiacBean).code
            zList.forEach { it.isCheck = false }
            (adapter.data[position] as ZodiacBean).isCheck = true
            getZAdapter().notifyDataSetChanged()
            dList.forEach { it.isCheck = false }
            getDAdapter().notifyDataSetChanged()
            refresh(false)
        }
    }
}

internal class DAdapterItemClickListener(private val instance: ExerciseRoomActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        instance.apply {
            // The zodiac list and the day list share worldid, so choosing in one clears the checks
            // in the other.
            mPlatePostBean.worldid = (adapter.data[position] as ZodiacBean).code
            dList.forEach { it.isCheck = false }
            (adapter.data[position] as ZodiacBean).isCheck = true
            zList.forEach { it.isCheck = false }
            getDAdapter().notifyDataSetChanged()
            getZAdapter().notifyDataSetChanged()
            refresh(false)
        }
    }
}

internal class SsItemClickListener(
    private val text: String,
    private val itemView: View,
    private val nameView: MyTextView,
    private val rowLayout: LinearLayout,
    private val instance: ExerciseRoomActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {

        instance.apply {
            // Picking an entry clears any typed text, because both write to the same keywords
            // field.
            findViewById<MyEditText>(R.id.mEt).text.clear()
            // This is a substring test on the whole joined string, not a test of each entry. The
            // same keywords field also holds whatever was last searched from the edit box.
            if (!mPlatePostBean.keywords.contains(text)) {
                if (mPlatePostBean.keywords.isNotEmpty()) {
                    mPlatePostBean.keywords = mPlatePostBean.keywords + "," + text
                } else {
                    mPlatePostBean.keywords = text
                }
                nameView.setTextColor(Color.parseColor("#ff815BFC"))
                (itemView.layoutParams as LinearLayout.LayoutParams).apply {
                    width = (instance.getScreenWidth() - getDp(80)) / 3
                    height = getDp(30)
                }.let {
                    itemView.layoutParams = it
                }
                itemView.background = itemView.resources.getDrawable(R.drawable.shape_sx_item_bg)
                // The check icon stays visible while any keyword is selected and is hidden only
                // when the keyword list becomes empty.
                findViewById<MyImageView>(R.id.mIvCheckSs).visible()

            } else {
                // Only the text is removed, not its separator; the normalising step below tidies
                // up the commas.
                mPlatePostBean.keywords = mPlatePostBean.keywords.replace(text, "")
                nameView.setTextColor(Color.parseColor("#ff7049f3"))
                itemView.background = itemView.resources.getDrawable(R.drawable.shape_transparent)
            }
            // Removing an entry leaves a doubled or stray comma, so the list is normalised here.
            // For example, removing "b" from "a,b,c" gives "a,,c", which becomes "a,c". The trim
            // catches any comma still left at either end.
            mPlatePostBean.keywords = filterEmptyStr(mPlatePostBean.keywords).trim(',')
            // With nothing left selected, every item in the clicked row is reset to the unselected
            // style, the check icon is hidden and the search box is cleared.
            if (mPlatePostBean.keywords.isEmpty()) {
                //移除所有勾选
                for (i in 0 until rowLayout.childCount) {
                    val child = rowLayout.getChildAt(i)
                    val textView = child.findViewById<MyTextView>(R.id.mTvName)
                    textView.setTextColor(Color.parseColor("#ff7049f3"))
                    child.background = child.resources.getDrawable(R.drawable.shape_transparent)
                    findViewById<MyImageView>(R.id.mIvCheckSs).gone()
                    findViewById<MyEditText>(R.id.mEt).text.clear()
                }
            }
            refresh(false)
        }
    }
}

/**
 * Cleans a comma-joined list by dropping empty entries and all spaces. It splits on the ASCII
 * comma when one is present and otherwise on the full-width comma. The result is always joined
 * with ASCII commas. Empty input gives an empty string.
 */
fun Context.filterEmptyStr(str: String): String {
    var strings = ""
    if (str.isNotEmpty()) {
        var spliter = ","
        if (!str.contains(",")) {
            spliter = "，"
        }
        // List.toString yields "[a, b]", so the brackets are stripped and the ", " separators lose
        // their space. For example "a,,b" splits to [a, , b], filters to [a, b] and returns "a,b".
        // Spaces inside an entry are removed as well.
        strings = str.split(spliter).filter {
            it.isNotEmpty()
        }.toString().removePrefix("[").removeSuffix("]").replace(" ", "")
    }
    return strings
}
