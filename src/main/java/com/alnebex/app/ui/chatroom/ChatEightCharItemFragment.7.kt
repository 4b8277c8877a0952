package com.alnebex.app.ui.chatroom

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.BZGBookListAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.GBookItemBean
import com.alnebex.app.entity.GanzhiItemBean
import com.alnebex.app.entity.LNListBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.toCustomInt
import com.alnebex.app.ext.visible
import com.alnebex.app.interfaces.FragmentRefreshListener
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.FiveElementLayout
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRecycleView
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

class ChatEightCharItemFragment() : BaseVmFragment<PlateViewModel>() {
    private var gl_birthday = ""
    private var mEightPlateBean: EightCharPlateBean? = null

    var mPlatePostBean: PlatePostBean? = null
    private var canClick = false//能否点击
    private var isOpenLN2 = false//是否开启第二大运

    private var refreshListener: FragmentRefreshListener? = null

    // 当前选中的大运
    var luckyId = 1

    // 当前选中的流年
    var yearId = -1

    // 当前选中的流月
    var monthId = -1

    //当前选中的日柱
    var dayId = -1

    private var isZty = 0

    //日期偏移的天数和时辰数
    private var changeDay = 0
    private var changeHour = 0

    private var showTab1 = true
    private var showTab2 = true
    private var showTab3 = true //是否显示右加
    private var showTab4 = true//是否显示左减
    private var showSzgs = false//神煞轨道
    private var cangGanScroll = true //藏干上下转换


    private var mQYMerry = ""
    private var mQYMoney = ""
    var yearIdStr = ""
    var sizhuStr = ""//四柱字符串


    var currentGyIndex = -1
    private var checkGBookIndex = ""
    /**
     * Switches the selected major luck period. When mPlatePostBean is set, index must be a valid
     * position in ln2DataList.
     */
    fun setDaYun(index: Int, dyView: View, mTvXy1: MyTextView, mTvXy2: MyTextView, ln2DataList: ArrayList<LNListBean>) {

        // Tapping the period that is already selected does nothing, so the plate is not rebuilt.
        if (index == luckyId) return
        val parent =
            requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
        val viewCount = parent.childCount
        // Clears selection and bold text on every period, so only the tapped one stays
        // highlighted.
        for (i in 0 until viewCount) {
            val view = parent.getChildAt(i)
            if (view.isSelected) {
                view.isSelected = false
                view.findViewById<MyTextView>(R.id.mTvXy1).paint.typeface = Typeface.DEFAULT
                view.findViewById<MyTextView>(R.id.mTvXy2).paint.typeface = Typeface.DEFAULT

            }
        }
        dyView.isSelected = true
        mTvXy1.paint.typeface = Typeface.DEFAULT_BOLD
        mTvXy2.paint.typeface = Typeface.DEFAULT_BOLD

        luckyId = index
        // A new period resets the year index to 0 and clears month and day to -1.
        yearId = 0
        monthId = -1
        dayId = -1
        mPlatePostBean?.let {
            it.ylm = ""
            it.ylr = ""
            it.yly = ln2DataList[index].startYear.toString()
            it.tp = index
        }
        // Runs after the post bean is updated, so the rebuild uses the new period's start year and
        // tp.
        createEightCharPlate()
    }


     ////////////////////////////-----盘面功能布局设置---------///////////////////////////////////////////////////////////
    @SuppressLint("SetTextI18n")
    private fun showPlate() {
        showTopPlateLayout()
        showBottomPlateLayout()
        // Saved preferences are read after the top and bottom layouts are built, then applied by
        // the setters below.
        showTab1 = SPUtils.getInstance().getBoolean("showTab1", true)
        showTab2 = SPUtils.getInstance().getBoolean("showTab2", true)
        showSzgs = SPUtils.getInstance().getBoolean("showSzgs", false)
        cangGanScroll =  SPUtils.getInstance().getBoolean("cangGanScroll",  true)
        requireView().findViewById<ImageView>(R.id.ivCangGan).isSelected = cangGanScroll
        setshowTab1()
        setShowTab2()
        setShowSzgs()
        setCangGanScroll()
        requireView().findViewById<CircleImageView>(R.id.mCivMasterHead).loadNormal(mEightPlateBean?.chatMaster?.head)
        requireView().findViewById<MyTextView>(R.id.mTvMasterNameChat).text =  "${mEightPlateBean?.chatMaster?.name}老师"
        // Joins the four pillars with "|". A null pillar appears as the text "null".
        sizhuStr = "${mEightPlateBean?.ygz}|${mEightPlateBean?.mgz}|${mEightPlateBean?.dgz}|${mEightPlateBean?.hgz}"
        val layoutCount = requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).childCount
        // The branch layout is hidden when it has no children.
        if (layoutCount > 0) {
            Log.d("LinearLayout", "有子控件")
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
        }
    }
    private fun setShowSzgs() {
        // changeSetting runs before the button is restyled for the new state.
        changeSetting(showSzgs)
        requireView().findViewById<MyTextView>(R.id.mTvSzgs).setBackgroundResource(
            if (!showSzgs) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg
        )
        requireView().findViewById<MyTextView>(R.id.mTvSzgs).setTextColor(
            Color.parseColor(
                if (!showSzgs) "#6C6C6B" else "#7049f3"
            )
        )

    }

    /**显示五行布局 bol 为 true 时用 6 种布局，否则用 5 种**/
    private fun createWuXingLayout(index: Int, wuxingLayout: MyLinearLayout?, cjd: GanzhiItemBean, bol: Boolean,dir:Int) {
        val wuxingView =
            LayoutInflater.from(context).inflate(R.layout.item_plate_wuxing, null, false)
        val layout = wuxingView.findViewById<FiveElementLayout>(R.id.mLayout)
        layout.setLayoutInfo(
            if (bol) 6 else 5,
            cjd.origin?.toCustomInt() ?: 0,
            cjd.end?.toCustomInt() ?: 0,
            cjd.branch?.toCustomInt() ?: -1,
            dir,
            cjd.name ?: "",
            cjd.color  ?: "#808080"
        )
        wuxingLayout?.addView(wuxingView)
        // Each item after the first overlaps the previous one by 8dp.
        if (index > 0) {//第一个不设置
            val params = wuxingView.layoutParams as LinearLayout.LayoutParams
            params.topMargin = (-8).dp
            wuxingView.layoutParams = params
        }
    }


    /**
     * Same as createWuXingLayout, but always passes 3 layouts.
     */
    private fun createWuXingLayout2(
        index: Int, wuxingLayout: MyLinearLayout?, cjd: GanzhiItemBean, bol: Boolean, dir: Int
    ) {
        val wuxingView =
            LayoutInflater.from(context).inflate(R.layout.item_plate_wuxing, null, false)
        val layout = wuxingView.findViewById<FiveElementLayout>(R.id.mLayout)
        layout.setLayoutInfo(
            3,
            cjd.origin?.toCustomInt() ?: 0,
            cjd.end?.toCustomInt() ?: 0,
            cjd.branch?.toCustomInt() ?: -1,
            dir,
            cjd.name ?: "",
            cjd.color  ?: "#808080"
        )
        wuxingLayout?.addView(wuxingView)
        if (index > 0) {//第一个不设置
            val params = wuxingView.layoutParams as LinearLayout.LayoutParams
            params.topMargin = (-8).dp
            wuxingView.layoutParams = params
        }
    }

    /**大运连接，排盘按钮 **/
    private fun switchLN2() {
        // Exactly one of the two year frames is visible after each toggle.
        isOpenLN2 = !isOpenLN2
        if (isOpenLN2) {
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout1).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout2).visible()
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout1).visible()
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout2).gone()
        }
        requireView().findViewById<MyImageView>(R.id.mIvSwicth)
            .setImageResource(if (isOpenLN2) R.mipmap.icon_set_select else R.mipmap.icon_set_unselect)
    }

    //初始化盘面控件
    private fun initView() {
        requireView().findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).adapter = plateTipAdapter

        updateClickLayout()
        requireView().findViewById<MyRecycleView>(R.id.mRvGBookLayout).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<MyRecycleView>(R.id.mRvGBookLayout).adapter = gbbookAdapter
        gbbookAdapter.setGBookItemClickListener(object: BZGBookListAdapter.GBookItemClickListener{
            override fun clickGBookItem(bean: GBookItemBean) {
                // Tapping the book that is already checked does not reload it.
                if(!TextUtils.equals(bean.index,checkGBookIndex) ){
                   getGBook(bean.index)
                }
            }

        })

    }


    /**根据能否点击显示或隐藏各点击区域 **/
    private fun updateClickLayout() {
        // Every tap zone is shown only when canClick is true.
        requireView().findViewById<View>(R.id.mViewLn1).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewLy1).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewNz1).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewNz4).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewNz4Mode2).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewYz1).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewYz1Mode2).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewDz1).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewDz1Mode2).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewSz1).visibility =
            if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewSz1Mode2).visibility =
            if (canClick) View.VISIBLE else View.GONE
    }


    /**
     * Rebuilds the plate after a day or hour offset and clears every luck, year, month and day
     * selection.
     */
    private fun updateDayPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        yearIdStr = ""
        // Called while luckyId still holds the previous period; luckyId is cleared only
        // afterwards.
        switchGuaYunIndex(currentGyIndex)
        luckyId = -1
        dayId = -1

        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        mPlatePostBean?.ylr = ""


        // At changeDay 0 both flags are true and both buttons use the plain style. With changeDay
        // 2, showTab3 turns false and the plus button gets the purple style.
        showTab4 = 0 <= changeDay
        showTab3 = 0 >= changeDay
        mPlatePostBean?.zty = isZty
        requireView().findViewById<MyTextView>(R.id.mTvDayJia).setBackgroundResource(
            if (showTab3) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg
        )
        requireView().findViewById<MyTextView> (R.id.mTvDayJian).setBackgroundColor(
            if (showTab4) Color.parseColor("#F1F1F1") else  Color.parseColor("#FFDDD2FF")
        )
        requireView().findViewById<MyTextView>(R.id.mTvDayJia).setTextColor(Color.parseColor(if (showTab3) "#6C6C6B" else "#7049f3"))
        requireView().findViewById<MyTextView>(R.id.mTvDayJian).setTextColor(Color.parseColor(if (showTab4) "#6C6C6B" else "#7049f3"))



        // Shifts the birthday by changeDay days and changeHour two-hour units, using Long math.
        // Example: "1990-05-01 12:00" with changeDay 1 and changeHour -1 adds 86,400,000 and
        // subtracts 7,200,000 ms, giving "1990-05-02 10:00".
        mPlatePostBean?.gl_birthday =
            TimeUtils.millis2String(TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24L * 60 * 60 * 1000 + changeHour * 2L * 60 * 60 * 1000, "yyyy-MM-dd HH:mm")
        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)

        // mPlatePostBean must be non-null here; the earlier ?. calls allow null, but this line
        // throws.
        refreshListener?.refresh(this@ChatEightCharItemFragment.mPlatePostBean!!)
    }




}
