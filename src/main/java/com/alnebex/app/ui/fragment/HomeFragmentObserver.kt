/*
 * Takes each home UI model the view model emits and writes whichever of its nullable parts are
 * present into the fragment's views, dialogs, Epoxy controllers and banner adapters. The parts are
 * checked one after another in a fixed order, so a single model can update several areas. Taps are
 * handed to small handler objects that are built with this observer. State shared with the
 * fragment (mHomeData, bannerList, homeSZBean, rightTop, mTermList and the cached term check
 * flags) is overwritten, or cleared and refilled, on each matching emission. Nearly every view
 * lookup goes through requireView(), so emissions are expected only while the fragment's view
 * exists.
 */
package com.alnebex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.HomeImgBannerAdapter
import com.alnebex.app.entity.HomeBannerBean
import com.alnebex.app.entity.HomeBannerItemBean
import com.alnebex.app.ext.G_SHOW_PPJL_ZY
import com.alnebex.app.ext.G_STERM_ID
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.G_USER_TYPE
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.loadMyRoundNormal
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.loadTLRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.ui.kechengactivity.PlayKechengActivity
import com.alnebex.app.util.FloatUtlis
import com.alnebex.app.util.UiUtils
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.NoSpaceTextView
import com.alnebex.app.view.banner.Banner
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.Serializable
import kotlin.math.roundToInt

/**
 * Observer of HomeViewModel.HomeUiModel that only writes into the fragment passed in; it keeps no
 * state of its own besides that reference.
 */
class HomeFragmentObserver(private val homeFragment:HomeFragment):Observer<HomeViewModel.HomeUiModel>{
    /**
     * Gives the wrapped fragment module-wide visibility; the handler objects created below receive
     * this observer rather than the fragment itself.
     */
    internal val fragment: HomeFragment get() = homeFragment




    /**
     * A null model does nothing, because every branch reaches its part through uiModel?.
     */
    override fun onChanged(uiModel: HomeViewModel.HomeUiModel?) {
        uiModel?.qiandaoDataBean?.let{
            // The dialog is shown before its data and callback are set; its check-in button signs
            // in, and a successful sign-in fetches the sign-in data again (qiandao below).
            homeFragment.qiandaoDialog.show()
            homeFragment.qiandaoDialog.setData(it)
            homeFragment.qiandaoDialog.setCallback(QianDaoAction(this))
        }


        // Only a true value triggers a reload; false leaves the dialog data as it is.
        uiModel?.qiandao?.let {
            if (it){
                homeFragment.vm?.getQianDaoData()
            }

        }

        // Each wallpaper emission replaces the controller data and installs a new two-column
        // vertical grid manager before models are built.
        uiModel?.wallpaperBean?.let {
            homeFragment.biZhiController.setData(it.list?.toMutableList())
            homeFragment.requireView().findViewById<MyEpoxyRecyclerView>(R.id.myErv_bizhi)
                .setLayoutManager(GridLayoutManager(homeFragment.mActivity,2,GridLayoutManager.VERTICAL,false))
            homeFragment.requireView().findViewById<MyEpoxyRecyclerView>(R.id.myErv_bizhi)
                .setControllerAndBuildModels(homeFragment.biZhiController)
            // The click block is replaced on each emission; a tapped wallpaper opens the download
            // dialog.
            homeFragment.biZhiController.setBlock(HomeWallpaperClickHandler(this))
        }

        // The first three sections each have their own catch, so a failure in the popup, the
        // yunshi cards, the top bar or the menu grid does not stop the later sections. The code
        // from the refresh call onward is not guarded.
        uiModel?.homeDataBean?.let {
            try {
                // The popup needs all of these: audit switch off, user type "2" or "3", the show
                // flag set, a non-empty uid, and the fragment not hidden. It is shown again on
                // every home data emission that meets them, until its image is tapped.
                if (!homeFragment.isAuditSwitch()&&(TextUtils.equals(homeFragment.G_USER_TYPE,"2")||TextUtils.equals(homeFragment.G_USER_TYPE,"3"))){
                    if (homeFragment.G_SHOW_PPJL_ZY){
                        if (!homeFragment.G_UID.isNullOrEmpty()&&!homeFragment.isHidden){
                            // The layout is inflated with no parent, so the size of the window
                            // comes from the PopupWindow arguments rather than from the layout's
                            // root.
                            val contentView=View.inflate(homeFragment.context, R.layout.layout_ppjl_ts,null)
                            // The window is 213 by 39 dp and focusable; tapping outside or the
                            // image dismisses it, and the image also clears the show flag.
                            val popWindow=PopupWindow(contentView,213.dp,39.dp,true)
                            val iv=contentView.findViewById<ImageView>(R.id.iv)
                            iv.singleClickListener(block = PopupCloseClickHandler(popWindow, this@HomeFragmentObserver))
                            popWindow.isOutsideTouchable = true
                            // Anchors the popup under mLlJilu, shifted 180 dp to the right and 2
                            // dp down.
                            popWindow.showAsDropDown(homeFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlJilu), 180.dp, 2.dp)
                        }
                    }
                }

                // An is_new value that is null, empty or anything other than "1" takes the same
                // path: the icon row is shown and llBaogao is hidden.
                if (!it.is_new.isNullOrEmpty()){
                    if (it.is_new=="1"){
                        // With "1" the icon row is hidden. llBaogao is made visible only while the
                        // audit switch is off; with the switch on it keeps whatever visibility it
                        // had before.
                        homeFragment.requireView().findViewById<MyLinearLayout>(R.id.mll_home_icons).gone()
                        if (!homeFragment.isAuditSwitch()){
                            homeFragment.requireView().findViewById<LinearLayout>(R.id.llBaogao).visible()

                            // Each entry fills the card numbered by its type, "1" to "4". Other
                            // types are skipped, and when two entries share a type the later one
                            // overwrites the earlier. Titles are coloured from bgColor and content
                            // from smColor.
                            it.yunshi?.let { list->
                                for (yunshi in list) {
                                    if (yunshi.type=="1"){
                                        homeFragment.requireView().findViewById<ImageView>(R.id.iv1).loadRoundLi(yunshi.img)
                                        // The listener captures this entry, so a later emission
                                        // installs a listener bound to the new entry.
                                        homeFragment.requireView().findViewById<ImageView>(R.id.iv1).singleClickListener {
                                            HomeYunshiJumpOne(yunshi, this@HomeFragmentObserver).invoke(it)
                                        }
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvTitle1).text=yunshi.title
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvCount1).text=yunshi.content
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvTitle1).setTextColor(
                                            UiUtils().parseSafeColor(yunshi.bgColor)
                                        )
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvCount1).setTextColor(
                                            UiUtils().parseSafeColor(yunshi.smColor)
                                        )
                                        // Only the type "1" card also shows answerNum, in the
                                        // smColor colour.
                                        homeFragment.requireView().findViewById<MyTextView>(R.id.mtv_people).text=yunshi.answerNum
                                        homeFragment.requireView().findViewById<MyTextView>(R.id.mtv_people).setTextColor(
                                            UiUtils().parseSafeColor(yunshi.smColor)
                                        )
                                    }else if (yunshi.type=="2"){
                                        homeFragment.requireView().findViewById<ImageView>(R.id.iv2).loadRoundLi(yunshi.img)
                                        homeFragment.requireView().findViewById<ImageView>(R.id.iv2).singleClickListener {
                                            HomeYunshiJumpTwo(yunshi, this@HomeFragmentObserver).invoke(it)
                                        }
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvTitle2).text=yunshi.title
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvCount2).text=yunshi.content
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvTitle2).setTextColor(
                                            UiUtils().parseSafeColor(yunshi.bgColor)
                                        )
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvCount2).setTextColor(
                                            UiUtils().parseSafeColor(yunshi.smColor)
                                        )

                                    }else if (yunshi.type=="3"){
                                        homeFragment.requireView().findViewById<ImageView>(R.id.iv3).loadRoundLi(yunshi.img)
                                        homeFragment.requireView().findViewById<ImageView>(R.id.iv3).singleClickListener {
                                            HomeYunshiJumpThree(yunshi, this@HomeFragmentObserver).invoke(it)
                                        }
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvTitle3).text=yunshi.title
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvCount3).text=yunshi.content
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvTitle3).setTextColor(
                                            UiUtils().parseSafeColor(yunshi.bgColor)
                                        )
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvCount3).setTextColor(
                                            UiUtils().parseSafeColor(yunshi.smColor)
                                        )
                                    }else if (yunshi.type=="4"){
                                        homeFragment.requireView().findViewById<ImageView>(R.id.iv4).loadRoundLi(yunshi.img)
                                        homeFragment.requireView().findViewById<ImageView>(R.id.iv4).singleClickListener {
                                            // The type "4" card routes taps through
                                            // PopupJumpClickHandler, while types 1 to 3 each use
                                            // their own jump class.
                                            PopupJumpClickHandler(yunshi, this@HomeFragmentObserver).invoke(it)
                                        }
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvTitle4).text=yunshi.title
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvCount4).text=yunshi.content
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvTitle4).setTextColor(
                                            UiUtils().parseSafeColor(yunshi.bgColor)
                                        )
                                        homeFragment.requireView().findViewById<TextView>(R.id.tvCount4).setTextColor(
                                            UiUtils().parseSafeColor(yunshi.smColor)
                                        )
                                    }
                                }
                            }
                        }

                    }else{
                        homeFragment.requireView().findViewById<MyLinearLayout>(R.id.mll_home_icons).visible()
                        homeFragment.requireView().findViewById<LinearLayout>(R.id.llBaogao).gone()
                    }
                }else{
                    homeFragment.requireView().findViewById<MyLinearLayout>(R.id.mll_home_icons).visible()
                    homeFragment.requireView().findViewById<LinearLayout>(R.id.llBaogao).gone()
                }
            }catch (e:Exception){

            }
            try {
                // rightTop is stored only when non-empty. When it is empty the add icon is hidden,
                // but the fragment keeps the rightTop value from the previous emission.
                if (!it.rightTop.isNullOrEmpty()){
                    homeFragment.rightTop=it.rightTop!!
                    homeFragment.requireView().findViewById<ImageView>(R.id.iv_home_add).visible()
                }else{
                    homeFragment.requireView().findViewById<ImageView>(R.id.iv_home_add).gone()
                }
                // The search hint changes only for non-empty tips, so an empty value leaves the
                // previous hint in place.
                if (!TextUtils.isEmpty(it.searchTips)){
                    homeFragment.requireView().findViewById<TextView>(R.id.tvSearchHint).text=it.searchTips
                }
            }catch (e:Exception){

            }
            try {
                // The menu grid has five columns. Here the controller builds its models before the
                // layout manager is set, the reverse of the wallpaper order above.
                homeFragment.homeIconListController.setData(it.menu?.toMutableList())
                homeFragment.requireView().findViewById<MyEpoxyRecyclerView>(R.id.m_home_icon)
                    .setControllerAndBuildModels(homeFragment.homeIconListController)
                homeFragment.requireView().findViewById<MyEpoxyRecyclerView>(R.id.m_home_icon)
                    .setLayoutManager(GridLayoutManager(homeFragment.context,5))
                // The block is replaced on each emission and hands the tapped menu item to
                // HomeMenuItemClick.
                homeFragment.homeIconListController.setBlock { menu ->
                    HomeMenuItemClick(this@HomeFragmentObserver).invoke(menu)
                }
            }catch (e:Exception){

            }
            // The pull-to-refresh ends here, after the guarded sections, so it still finishes when
            // one of them has thrown.
            homeFragment.requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)?.finishRefresh()

            // The raw bean is kept on the fragment for later use; the banner branch below copies
            // its banner list before changing it.
            homeFragment.mHomeData = it
            // The numeric fields fall back to an empty string when courseNow or the value is null.
            homeFragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvTemp2).text = it.courseNow?.learnDays?.toString() ?: ""
            homeFragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh2).text = it.courseNow?.tagTotal?.toString() ?: ""
            homeFragment.requireView().findViewById<MyTextView>(R.id.mTvNotice).text=it.notice?.title
            homeFragment.requireView().findViewById<MyTextView>(R.id.mTvCourseName).text=it.courseNow?.title
            homeFragment.requireView().findViewById<MyTextView>(R.id.mTvClass).text=it.courseNow?.subject
            homeFragment.requireView().findViewById<MyTextView>(R.id.mTvClassNum).text=it.courseNow?.taged?.toString() ?: ""
            // When tags is null the text keeps its prefix and suffix with nothing between them.
            homeFragment.requireView().findViewById<MyTextView>(R.id.mTvClassSum).text="/ "+(it.courseNow?.tags ?: "")+"术语"
            homeFragment.requireView().findViewById<MyTextView>(R.id.mTvLastClass).text="还剩"+(it.courseNow?.chapterLeave ?: "")+"节"
            try {
                // scale is a fraction stored as text. For example, "0.456" becomes 45.6, which
                // rounds to 46. Missing or unparseable text gives 0. "NaN" parses but makes
                // roundToInt throw, and the catch then leaves the bar unchanged.
                val scale = it.courseNow?.scale?.toFloatOrNull()?:0.0f
                homeFragment.requireView().findViewById<ProgressBar>(R.id.mPbStudy).progress=
                    (scale*100).roundToInt()
            }catch (e:Exception){

            }
            // The list is emptied first, so rebuilding it on each emission does not pile up
            // duplicate rows.
            if (homeFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlCourseList).childCount>0){
                homeFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlCourseList).removeAllViews()
            }
            it.courseList?.list?.forEach {courseBean ->
                val view = View.inflate(homeFragment.mActivity, R.layout.layout_course_item_tj, null)
                val mIvBook:MyImageView = view.findViewById(R.id.mIvBook)
                val mIvType:MyImageView = view.findViewById(R.id.mIvType)
                val mTvTitle: MyTextView = view.findViewById(R.id.mTvTitle)
                val mTvSum:MyTextView = view.findViewById(R.id.mTvSum)
                val mTvStudyNum:MyTextView = view.findViewById(R.id.mTvStudyNum)
                // Each row's tap is bound to its own course bean.
                view.singleClickListener(block = HomeCourseItemClick(courseBean, this@HomeFragmentObserver))

                // Types "1", "2" and "3" pick the type badge. Any other type leaves the image that
                // the inflated layout supplies.
                if (courseBean.type=="1"){
                    mIvType.setImageResource(R.mipmap.yinpinkc)
                }else if (courseBean.type=="2"){
                    mIvType.setImageResource(R.mipmap.shipinkc)
                }else if (courseBean.type=="3"){
                    mIvType.setImageResource(R.mipmap.tupiankc)
                }
                mIvBook.loadMyRoundNormal(courseBean.photoUrl,15)
                mTvTitle.text=courseBean.title
                mTvSum.text=courseBean.summary
                mTvStudyNum.text=courseBean.buyNum+"人已学"
                homeFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlCourseList).addView(view)
            }
            // The text banner is rebuilt from scratch with at most two items: courseNow as type 0,
            // then talkNow as type 1.
            homeFragment.bannerList.clear()
            it.courseNow?.let { courseBean ->
                val item = HomeBannerItemBean()
                item.type = 0
                item.title = courseBean.title
                item.subject = courseBean.subject
                item.scale = courseBean.scale
                // minNum and maxNum hold progress as a pair: chapters studied and total for the
                // course, current and maximum people for the talk.
                item.minNum = courseBean.taged
                item.maxNum = courseBean.tags
                item.rightContent = "还剩${courseBean.chapterLeave}节"
                homeFragment.bannerList.add(item)
            }
            it.talkNow?.let { courseBean ->
                val item = HomeBannerItemBean()
                item.type = 1
                item.title = courseBean.title
                item.subject = courseBean.subject
                item.scale = courseBean.scale
                item.minNum = courseBean.people
                item.maxNum = courseBean.maxPeople
                item.rightContent = "开始时间：${courseBean.startTime}"
                homeFragment.bannerList.add(item)
            }
            // The adapter is attached, given its click listener, then filled and notified, so the
            // listener is in place before the new items are drawn.
            homeFragment.requireView().findViewById<Banner>(R.id.mBanner)
                .setAdapter(homeFragment.homeBannerAdapter)
            homeFragment.homeBannerAdapter.setOnBannerItemClickListener(HomeBannerClickListener(this))
            homeFragment.homeBannerAdapter.setData(homeFragment.bannerList)
            homeFragment.homeBannerAdapter.notifyDataSetChanged()





            //图片banner
            if (!it.banner.isNullOrEmpty()) {
                homeFragment.requireView().findViewById<MyFrameLayout>(R.id.mFlImgHomeBanner).visible()
                val imgBannerAdapter = HomeImgBannerAdapter(homeFragment.mActivity)
                // This is a copy of the bean's list, so the continue-learning item added below
                // does not end up in mHomeData's banner list.
                val list = it.banner?.toMutableList()
                it.courseNow?.let { courseBean ->
                    if (!TextUtils.isEmpty(courseBean.cid)&&FloatUtlis().parseStringToFloat(courseBean.cid!!)>0.0){
                        val item = HomeBannerBean()
                        item.type = 2
                        item.title = courseBean.title
                        item.subject = courseBean.subject
                        item.scale = courseBean.scale
                        item.minNum = courseBean.taged
                        item.maxNum = courseBean.tags
                        item.rightContent = "还剩${courseBean.chapterLeave}节"
                        (list as MutableList<HomeBannerBean>).add(item)
                    }
                }
                if (list != null) {
                    imgBannerAdapter.setData(list)
                }
                imgBannerAdapter.setOnButtonClickListener(HomeBannerListButtonListener(this))
                homeFragment.requireView().findViewById<Banner>(R.id.mHomeBanner)
                    .setAdapter(imgBannerAdapter)
                // Data is set and notified before the item click listener is attached.
                imgBannerAdapter.notifyDataSetChanged()
                // A tapped banner opens its url as a route.
                imgBannerAdapter.setOnBannerItemClickListener(HomeBannerItemClickHandler(this))
            } else if (it.courseNow != null) {
                // The frame is shown even when cid fails the check and the list stays empty.
                homeFragment.requireView().findViewById<MyFrameLayout>(R.id.mFlImgHomeBanner).visible()
                val imgBannerAdapter = HomeImgBannerAdapter(homeFragment.mActivity)
                val list = mutableListOf<HomeBannerBean>()
                it.courseNow?.let { courseBean ->
                    if (!TextUtils.isEmpty(courseBean.cid)&&FloatUtlis().parseStringToFloat(courseBean.cid!!)>0.0){
                        val item = HomeBannerBean()
                        item.type = 2
                        item.title = courseBean.title
                        item.subject = courseBean.subject
                        item.scale = courseBean.scale
                        item.minNum = courseBean.taged
                        item.maxNum = courseBean.tags
                        item.rightContent = "还剩${courseBean.chapterLeave}节"
                        list.add(item)
                    }
                }



                // This branch uses a different button listener from the one used when banners
                // exist.
                imgBannerAdapter.setData(list.toMutableList() as MutableList<HomeBannerBean?>)
                imgBannerAdapter.setOnButtonClickListener(HomeCourseOnlyBannerButtonListener(this))
                homeFragment.requireView().findViewById<Banner>(R.id.mHomeBanner)
                    .setAdapter(imgBannerAdapter)
                imgBannerAdapter.notifyDataSetChanged()
            } else {
                homeFragment.requireView().findViewById<MyFrameLayout>(R.id.mFlImgHomeBanner).gone()
            }
            // homeSZBean is cached on the fragment. It is requested once when missing, and
            // otherwise the cached value is applied again on each home data emission.
            if (homeFragment.homeSZBean == null) {
                homeFragment.getHomeSZTime()
            } else {
                homeFragment.homeSZBean?.let { homeFragment.setHomeSZBean(it) }
            }



        }
        // The player opens only when the chapter is bought or free; otherwise this emission does
        // nothing. The bean is passed whole under the "data" key.
        uiModel?.courserChapter?.let {
            if (it.isBuy==1||it.isFree==1){
                val intent = Intent(homeFragment.mActivity, PlayKechengActivity::class.java)
                intent.putExtra("data", it as Serializable)
                ActivityUtils.startActivity(intent)
            }
        }


        uiModel?.homeSZBean?.let {
            // Storing the bean before applying it lets the home data branch above reuse it instead
            // of requesting it again.
            homeFragment.homeSZBean = it
            homeFragment.setHomeSZBean(it)
        }


        // G_STERM_ID holds one id or several separated by "|". For example, "3|7" gives ["3",
        // "7"], and every term whose id matches one of them gets check = 1. Terms that do not
        // match keep their existing check value. An empty id marks nothing.
        uiModel?.termList?.let {
            homeFragment.mTermList.clear()
            val sterm=homeFragment.G_STERM_ID
            try {
                if (!TextUtils.isEmpty(sterm)){
                    val checkTermList= mutableListOf<String>()
                    if (sterm.contains("|")){
                        sterm.split("|").forEach {s->
                            checkTermList.add(s)
                        }
                    }else{
                        checkTermList.add(sterm)
                    }
                    it.forEach { bean->
                        checkTermList.forEach {c->
                            if (TextUtils.equals(c,bean.id)){
                                bean.check=1
                            }
                        }
                    }
                }
            }catch (e:Exception){

            }
            // The fragment list is refilled with the same bean objects that were just marked.
            homeFragment.mTermList.addAll(it)


            // These reads must come after addAll, because getCheckTermName works from the refilled
            // mTermList.
            homeFragment.requireView().findViewById<MyTextView>(R.id.mTvFortune).text = homeFragment.getCheckTermName()
            homeFragment.requireView().findViewById<MyTextView>(R.id.mTvTempTerm).text = homeFragment.getCheckTermName()
            homeFragment.mFortuneAdapter.setList(homeFragment.mTermList)
            val layoutParams = LinearLayout.LayoutParams(homeFragment.requireView().findViewById<MyTextView>(R.id.mTvSure).layoutParams)

            // A count divisible by three gives no top margin, and any other count pulls the button
            // up 33 dp. For example, 9 terms gives 0 and 7 terms gives −33 dp. The left margin is
            // fixed at 213 dp.
            layoutParams.topMargin = if (homeFragment.mTermList.size % 3 == 0) 0 else (-33).dp
            layoutParams.leftMargin=213.dp
            homeFragment.requireView().findViewById<MyTextView>(R.id.mTvSure).layoutParams=layoutParams

            // The confirm listener is replaced on every term list emission.
            homeFragment.requireView().findViewById<MyTextView>(R.id.mTvSure).setOnClickListener(TermConfirmClickListener(this))
        }

        uiModel?.eightBirthdayBean?.let {
            // isBirthdayCheck decides which dialog receives the times. Both dialogs are nullable,
            // so the result is dropped if the chosen one does not exist.
            if (homeFragment.isBirthdayCheck){
                homeFragment.nsBirthDialog?.showResultList(it.maytime?.toMutableList())
            }else{
                homeFragment.qpBirthDialog?.showResultList(it.maytime?.toMutableList())
            }

        }




        // A null or empty list leaves the existing rows untouched. Otherwise both columns are
        // cleared and rebuilt.
        uiModel?.termInfoList?.let {
            it.list?.let { list->
                if (!list.isNullOrEmpty()){
                    if (homeFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).childCount>0){
                        homeFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).removeAllViews()
                    }
                    if (homeFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).childCount>0){
                        homeFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).removeAllViews()
                    }
                    list.forEachIndexed { index, bookBean ->

                        val view = View.inflate(homeFragment.mActivity, R.layout.layout_home_term_list, null)
                        val imgView:MyImageView = view.findViewById(R.id.mIvBook)
                        val tvTitle:MyTextView = view.findViewById(R.id.mTvSum)
                        val mtvZan:MyTextView = view.findViewById(R.id.mTvZanNum)

                        imgView.loadTLRound(bookBean?.imageURL)
                        tvTitle.text=bookBean?.name
                        mtvZan.text=bookBean?.viewNum


                        // The ratio defaults to 1, which makes the image as tall as mWidth when
                        // imgSize is missing or malformed.
                        var width = 1.0f

                        try {
                            // imgSize is read as two "|"-separated numbers, the second divided by
                            // the first. For example, "300|450" gives 1.5. A non-numeric part
                            // counts as 1, and a missing second part throws and is caught, leaving
                            // 1.0.
                            val sizeList = bookBean?.imgSize?.split("|")
                            var sizeWidth =  sizeList?.get(0)?.toIntOrNull()?:1
                            width = (sizeList?.get(1)?.toIntOrNull()?:1) * 1.0f / sizeWidth
                        }catch (e: Exception){

                        }
                        //按imgSize的宽高比设置图片高度
                        val layoutParams = imgView.layoutParams as ConstraintLayout.LayoutParams
                        // toInt truncates, so with mWidth 222 and a ratio of 1.5 the height is 333
                        // px.
                        val heightPx= homeFragment.mWidth*width
                        layoutParams.height = heightPx.toInt()
                        imgView.layoutParams = layoutParams
                        view.singleClickListener {
                            // A null bean still gets a row, but tapping it does nothing.
                            bookBean ?: return@singleClickListener
                            TermItemClickHandler(bookBean, this@HomeFragmentObserver).invoke(it)

                        }
                        // Items alternate between the columns: even indices go to mLlBookList1 and
                        // odd ones to mLlBookList2, so 0, 2 and 4 go left.
                        if (index%2==0){
                            homeFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).addView(view)
                        }else{
                            homeFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).addView(view)
                        }



                    }
                }
            }
        }






    }
}
