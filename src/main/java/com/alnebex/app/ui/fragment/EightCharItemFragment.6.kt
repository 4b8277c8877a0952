package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.BZGBookListAdapter
import com.alnebex.app.adapter.PlateTipListAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.GBookItemBean
import com.alnebex.app.entity.GanzhiItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_USER_TYPE
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.toCustomInt
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.FiveElementLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import kotlinx.android.synthetic.main.fragment_eightchar_plate.*

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {
    var mEightPlateBean: EightCharPlateBean? = null
    var mPlatePostBean: PlatePostBean? = null
    private var showSzgs = false
    private var luckyId = 1
    private var yearId = -1
    private var monthId = -1
    private var dayId = -1
    private var canClick = false
    private var isOpenLN2 = false
    private val mPlateTipAdapter by lazy { PlateTipListAdapter() }
    private var showTab1 = true
    private var showTab2 = true
    private var cangGanScroll = true
    private var sizhuStr = ""
    private var checkGBookIndex: String? = ""

    override fun attachLayoutRes() = R.layout.fragment_eightchar_plate

    override fun beforeInit() {
        super.beforeInit()
        initView()
    }
    private fun createEightCharPlate(isCurrentTime: Boolean = false) {
        mViewModel?.getEightPlate(isCurrentTime, mPlatePostBean)?.observe(this) {
            when (it) {
                is LoadingState -> {
                    showLoadingView()
                }
                is SuccessState<EightCharPlateBean> -> {
                    hiddenLoadingView()
                    mEightPlateBean = it.value
                    // A loaded plate is always stored, but it is drawn only while the home tab
                    // index is 0. This cast needs MyApp.homeCurrentFragment to be a HomeFragment.
                    if ((MyApp.homeCurrentFragment as HomeFragment).homeTabIndex == 0)
                        showPlate()
                }
                is ErrorState -> {
                    hiddenLoadingView()
                    SToast.showToast(it.msg)
                }
                else -> {}
            }
        }
    }
    private fun showPlate() {
        showTopPlateLayout()
        showBottomPlateLayout()
        showTab1 = SPUtils.getInstance().getBoolean("showTab1", true)
        showTab2 = SPUtils.getInstance().getBoolean("showTab2", true)
        showSzgs = SPUtils.getInstance().getBoolean("showSzgs", false)
        cangGanScroll = SPUtils.getInstance().getBoolean("cangGanScroll", true)
        ivCangGan.isSelected = cangGanScroll
        setshowTab1()
        setShowTab2()
        setShowSzgs()
        setCangGanScroll()
        loadNormal(mCivMasterHead, mEightPlateBean?.chatMaster?.head)
        mTvMasterNameChat.text = "${mEightPlateBean?.chatMaster?.name}老师"
        // Joins the four values with "|", in the order ygz, mgz, dgz, hgz. For example, values A,
        // B, C and D give "A|B|C|D". A null value appears as the text "null".
        sizhuStr = "${mEightPlateBean?.ygz}|${mEightPlateBean?.mgz}|${mEightPlateBean?.dgz}|${mEightPlateBean?.hgz}"
        // An empty mLlZzLayout is hidden so that it takes up no space.
        if (mLlZzLayout.childCount > 0) {
            // LinearLayout 內有子控件
            Log.d("LinearLayout", "有子控件")
        } else {
            // LinearLayout 內無子控件
            mLlZzLayout.gone()
        }
    }
    // Does nothing when the index is already the selected one. Otherwise it moves the selection
    // and bold text to dyView and reloads the plate for the start year of that period. The index
    // must be a valid position in ln2DataList.
    fun setDaYun(index: Int, dyView: View, mTvXy1: MyTextView, mTvXy2: MyTextView, ln2DataList: ArrayList<LNListBean>) {
        if (index == luckyId) {
            return
        }
        mLlDaYunLayout.apply {
            for (i in 0 until childCount) {
                val child: View = getChildAt(i)
                if (child.isSelected) {
                    child.isSelected = false
                    // Every selected child of mLlDaYunLayout must contain views with the ids
                    // mTvXy1 and mTvXy2.
                    child.findViewById<MyTextView>(R.id.mTvXy1).paint.typeface = Typeface.DEFAULT
                    child.findViewById<MyTextView>(R.id.mTvXy2).paint.typeface = Typeface.DEFAULT
                }
            }
        }
        dyView.isSelected = true
        mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
        mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD
        luckyId = index
        // Choosing a new period resets the narrower selections. The year goes to 0, and month and
        // day go to -1 with their request fields cleared, so no stale month or day is sent.
        yearId = 0
        monthId = -1
        dayId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.ylr = ""
        mPlatePostBean?.yly = ln2DataList[index].startYear.toString()
        mPlatePostBean?.tp = index
        createEightCharPlate()
    }
    // Flips showTab1 and saves it, hides all four tab views, and then shows only the ones that the
    // new value and the app flags allow.
    private fun setshowTab1() {
        mLlTabHufa.gone()
        mLlTabShensha.gone()
        mTvTab2.gone()
        mLlTabMaster.gone()
        showTab1 = !showTab1
        mIvSwicth1.isSelected = showTab1
        changeSetting(showTab1)
        SPUtils.getInstance().put("showTab1", showTab1)
        mTvTab1.setBackgroundResource(if (!showTab1) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        mTvTab3.setBackgroundResource(if (!showTab1) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        mTvTab1.setTextColor(Color.parseColor(if (!showTab1) "#6C6C6B" else "#7049f3"))
        mTvTab3.setTextColor(Color.parseColor(if (!showTab1) "#6C6C6B" else "#7049f3"))
        // With tab 1 off, the app flag chooses the protector tab over the shensha tab.
        if (!showTab1) {
            if (MyApp.isShowRenShengJiJiao) {
                mLlTabHufa.visible()
            } else {
                mLlTabShensha.visible()
            }
        } else if (MyApp.isShowRenShengJiJiao && "随缘亭" == MyApp.APP_NAME) {
            mTvTab2.visible()
            mLlTabShensha.visible()
        }
    }

    fun getGBook(index: String) {
        // The index is recorded before the request returns, so a second click on the same item
        // while it loads, or after it fails, does not fetch again.
        checkGBookIndex = index
        mViewModel?.getGBook2(index)?.observe(this) {
            when (it) {
                is LoadingState -> {
                }
                is SuccessState<GBookBean2> -> {
                    mTvGBook1.text = "《${it.value.title}》  ${it.value.subTitle}"
                    // Removes a literal backslash-n before a closing tag and a real newline before
                    // any tag. For example, "text\n</p>" becomes "text</p>".
                    mTvGBook2.text = it.value.content?.replace("\\n</", "</")?.replace("\n<", "<")?.displayHtml()
                    mTvGBook2.movementMethod = ScrollableHtmlTextView.LocalLinkMovementMethod.getInstance()
                }
                is ErrorState -> {
                    SToast.showToast(it.msg)
                }
                else -> {}
            }
        }
    }


    private fun setShowTab2() {
        mTvTab2.gone()
        showTab2 = !showTab2
        mIvSwicth2.isSelected = showTab2
        changeSetting(showTab2)
        SPUtils.getInstance().put("showTab2", showTab2)
        mTvTab2.setBackgroundResource(if (!showTab2) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        mTvTab2.setTextColor(Color.parseColor(if (!showTab2) "#6C6C6B" else "#7049f3"))
        mTvTab2.text = if (!showTab2) "隐藏十神紫微" else "显示十神紫微"
        if (showTab2) {
            // In this branch showTab2 is true, so the label, background and colour depend only on
            // showSzgs.
            mTvTab2.text = if (showTab2 && showSzgs) "隐藏四正四隅" else if (showTab2 && !showSzgs) "显示四正四隅" else if (!showTab2 && showSzgs) "显示十神紫微" else "隐藏四正四隅"
            mTvTab2.setBackgroundResource(if (showTab2 && showSzgs) R.drawable.shape_zw_plate_bottom_set_3_bg else if (showTab2 && !showSzgs) R.drawable.shape_zw_plate_bottom_set_2_bg else if (!showTab2 && showSzgs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
            mTvTab2.setTextColor(Color.parseColor(if (showTab2 && showSzgs) "#7049f3" else if (showTab2 && !showSzgs) "#6C6C6B" else if (!showTab2 && showSzgs) "#7049f3" else "#7049f3"))
        } else {
            mTvTab2.text = if (showTab1 && showSzgs) "隐藏四正四隅" else if (showTab1 && !showSzgs) "显示四正四隅" else if (!showTab1 && showSzgs) "显示十神紫微" else "显示十神紫微"
            mTvTab2.setBackgroundResource(if (!showSzgs) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
            mTvTab2.setTextColor(Color.parseColor(if (!showSzgs) "#6C6C6B" else "#7049f3"))
        }
        // The button stays hidden whenever showTab2 is false.
        if (showTab2) mTvTab2.visible()
    }

    private fun setShowSzgs() {
        changeSetting(showSzgs)
        mTvSzgs.setBackgroundResource(if (!showSzgs) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        mTvSzgs.setTextColor(Color.parseColor(if (!showSzgs) "#6C6C6B" else "#7049f3"))
    }

    // Draws one five-element row, 6 units wide when bol is true and 5 otherwise. A missing origin
    // or end becomes 0, a missing branch becomes -1, and a missing colour becomes grey.
    private fun createWuXingLayout(
        index: Int,
        linearLayout: MyLinearLayout?,
        bean: GanzhiItemBean,
        bol: Boolean,
        dir: Int
    ) {
        val layout: View = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_plate_wuxing, null, false)
        val mLayout = layout.findViewById<FiveElementLayout>(R.id.mLayout)
        mLayout.setLayoutInfo(
            if (bol) 6 else 5,
            bean.origin?.let { toCustomInt(it) } ?: 0,
            bean.end?.let { toCustomInt(it) } ?: 0,
            bean.branch?.let { toCustomInt(it) } ?: -1,
            dir, bean.name ?: "", bean.color ?: "#808080"
        )
        linearLayout?.addView(layout)
        if (index > 0) {
            val tvParams: ViewGroup.LayoutParams = layout.layoutParams
            layout.layoutParams = tvParams.apply {
                (tvParams as LinearLayout.LayoutParams).topMargin = getDp(-8)
            }
        }
    }

    private fun createWuXingLayout2(
        index: Int,
        linearLayout: MyLinearLayout?,
        bean: GanzhiItemBean,
        bol: Boolean,
        dir: Int
    ) {
        val layout: View = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_plate_wuxing, null, false)
        val mLayout = layout.findViewById<FiveElementLayout>(R.id.mLayout)
        // This variant always uses a width of 3 and is otherwise the same as createWuXingLayout.
        mLayout.setLayoutInfo(
            3,
            bean.origin?.let { toCustomInt(it) } ?: 0,
            bean.end?.let { toCustomInt(it) } ?: 0,
            bean.branch?.let { toCustomInt(it) } ?: -1,
            dir, bean.name ?: "", bean.color ?: "#808080"
        )
        linearLayout?.addView(layout)
        if (index > 0) {
            val tvParams: ViewGroup.LayoutParams = layout.layoutParams
            layout.layoutParams = tvParams.apply {
                (tvParams as LinearLayout.LayoutParams).topMargin = getDp(-8)
            }
        }
    }

    // Keeps exactly one of the two layouts visible.
    private fun switchLN2() {
        isOpenLN2 = !isOpenLN2
        if (isOpenLN2) {
            mFFLnLayout1.gone()
            mFFLnLayout2.visible()
        } else {
            mFFLnLayout1.visible()
            mFFLnLayout2.gone()
        }
        mIvSwicth.setImageResource(if (isOpenLN2) R.mipmap.icon_set_select else R.mipmap.icon_set_unselect)
    }

    private fun initView() {
        // User type "1" hides the chat, bottom and related views. mTvCygnLayout is hidden here and
        // is never shown by the other branch.
        if (TextUtils.equals("1", getG_USER_TYPE())) {
            mTvCygnLayout.gone()
            mLlBottomHP.gone()
            mLlBottomChat.gone()
            mTvRsjjLayout.gone()
            mConBottomLayout.gone()
            mtvYS.gone()
        } else {
            mLlBottomHP.visible()
            mLlBottomChat.visible()
            mTvRsjjLayout.visible()
            mConBottomLayout.visible()
            mtvYS.visible()
        }
        mFlTitleMore.visible()
        rvTipList.layoutManager = LinearLayoutManager(mActivity)
        rvTipList.adapter = getPlateTipAdapter()
        updateClickLayout()
        mRvGBookLayout.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        mRvGBookLayout.adapter = getGbbookAdapter()
        getGbbookAdapter().setGBookItemClickListener(object : BZGBookListAdapter.GBookItemClickListener{
            override fun clickGBookItem(bean: GBookItemBean) {
                // Tapping the item that is already loaded does not request it again.
                if (!TextUtils.equals(bean.index, checkGBookIndex)) {
                    getGBook(bean.index)
                }
            }
        })
    }



    private fun updateClickLayout() {
        // canClick starts as false, so these overlays begin hidden.
        mViewLn1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewLy1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewNz1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewNz4.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewNz4Mode2.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewYz1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewYz1Mode2.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewDz1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewDz1Mode2.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewSz1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewSz1Mode2.visibility = if (canClick) View.VISIBLE else View.GONE
    }



    private fun getPlateTipAdapter(): PlateTipListAdapter {
        return mPlateTipAdapter as PlateTipListAdapter
    }
}
