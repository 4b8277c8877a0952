/*
 * Renders the signed-in user's profile tab: onResume asks MineViewModel for member info and the
 * download-app list, and the single LiveData observer registered in initObserver draws whichever
 * parts of the posted model are non-null. Member info fills the header fields, global user values,
 * menu grid, banner, alert marquee and two popups, each throttled by a saved timestamp. System
 * share info is fetched only when the share button is tapped, and its arrival through the same
 * observer opens the share dialog. Pull-to-refresh sends the same two requests as onResume, and
 * the member-info branch of the observer ends the refresh.
 */
package com.alnebex.app.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.MineBannerAdapter
import com.alnebex.app.adapter.NewMineBannerAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.user.DownAppBean
import com.alnebex.app.dialog.DownLoadBookDialog
import com.alnebex.app.dialog.ImageDialog
import com.alnebex.app.dialog.NewShareDialog
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.MenuList
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.user.DownAppController
import com.alnebex.app.epoxy.controller.user.MineIconListController
import com.alnebex.app.ext.G_Credit
import com.alnebex.app.ext.G_NEED_TASK
import com.alnebex.app.ext.G_SEX
import com.alnebex.app.ext.G_UBirthAlert
import com.alnebex.app.ext.G_UMineGGDialog
import com.alnebex.app.ext.G_UPHOTOURL
import com.alnebex.app.ext.G_USERISVIP
import com.alnebex.app.ext.G_USER_TYPE
import com.alnebex.app.ext.G_UTYPE
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.isLogin
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loadNormalNoStyle
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.startEditUserInfoActivity
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.startWxContact
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.ui.activity.AttentionListActivity
import com.alnebex.app.ui.activity.BalanceListActivity
import com.alnebex.app.ui.activity.ChooseIdentityActivity
import com.alnebex.app.ui.activity.FeedbackActivity
import com.alnebex.app.ui.activity.NewMemberDetailsActivity
import com.alnebex.app.ui.activity.ResellerBalanceListActivity
import com.alnebex.app.ui.activity.SettingActivity
import com.alnebex.app.ui.fenxiao.RealizationActivity
import com.alnebex.app.ui.fenxiao.RegisteredDistributionActivity
import com.alnebex.app.view.MyImageView
import kotlinx.android.synthetic.main.fragment_mine.*
import java.util.ArrayList
import java.util.Calendar

/**
 * Profile screen fragment; view-model results come back only through the observer set up in
 * initObserver, not through return values.
 */
class MineFragment : BaseVmFragment<MineViewModel>() {
    /**
     * Cached system info; null means it has not been loaded yet, so a share tap requests it
     * instead of opening the dialog.
     */
    internal var system: SystemInfoBean? = null

    /**
     * URL of the download-grid entry the user last tapped; tv_down_app opens it, and nothing
     * happens until an entry is chosen.
     */
    var downloadUrl: String? = null

    /**
     * Latest member info from the observer; the alert handlers, extracted and showMemberInfo read
     * it with !! and so rely on it being set first.
     */
    internal var mMemberInfoBean: MemberInfoBean? = null

    private val homeBannerAdapter: NewMineBannerAdapter by lazy {
        NewMineBannerAdapter(mActivity)
    }

    internal val userIconListController: MineIconListController by lazy { MineIconListController() }

    internal val downAppController: DownAppController by lazy { DownAppController() }

    /**
     * Kept per fragment instance, so the identity chooser opens at most once even though onResume
     * runs on every return to this tab.
     */
    private var isFirstShowCIDialog = true

    private val downLoadBookDialog: DownLoadBookDialog by lazy {
        DownLoadBookDialog(mActivity)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the figures are fetched again after returning from editing or
        // payment pages; nothing is requested while logged out.
        refreshMemberInfo()
        refreshUserMenu()

        showChooseIdentityDialog()

        //role icon
        if (TextUtils.equals("1", G_USER_TYPE)) {
            mIvShenfen.setImageResource(R.mipmap.img2507021702)
        } else if (TextUtils.equals("2", G_USER_TYPE)) {
            mIvShenfen.setImageResource(R.mipmap.img2507021703)
        } else if (TextUtils.equals("3", G_USER_TYPE)) {
            mIvShenfen.setImageResource(R.mipmap.img2507021704)
        }
    }

    private fun showChooseIdentityDialog() {
        //not audit
        if (isFirstShowCIDialog && TextUtils.equals(G_USER_TYPE, "0") && !isAuditSwitch()) {
            isFirstShowCIDialog = false
            val intent = Intent(mActivity, ChooseIdentityActivity::class.java)
            intent.putExtra("from", "mineFragment")
            ActivityUtils.startActivity(intent)
        }
    }

    fun refreshMemberInfo() {
        if (isLogin()) {
            vm?.getUserInfo()
        }
    }

    fun refreshUserMenu() {
        if (isLogin()) {
            vm?.getDownMenu(hashMapOf())
        }
    }

    override fun initObserver() {
        super.initObserver()

        // A posted model may carry only some sections, so each block below runs only when its part
        // is non-null and leaves the other views as they are.
        vm?.liveData?.observe(this, Observer {
            it?.let { model ->
                //会员信息
                model.memberInfoBean?.let { bean ->
                    //底部客服
                    bean.bottomMenu?.let {
                        mTvKF.text = bean.bottomMenu?.title
                        mFlCustomer.singleClickListener {
                            mActivity.jump2NextPage(bean.bottomMenu?.url)
                        }
                    }
                    // Any exception from the birthday popup, including a repeatDay that is not a
                    // number, is swallowed so the rest of the screen still renders.
                    if (bean.needBirth == 1) {
                        try {
                            showBirthdayAleart(bean)
                        } catch (e: Exception) {
                        }
                    }
                    // Ends the pull-to-refresh spinner, but only when member info arrives; a
                    // response without it leaves the spinner running.
                    mLlMainLayout.finishRefresh()

                    // Stored before extracted and showMemberInfo run, because both read the field
                    // rather than the local bean.
                    mMemberInfoBean = bean

                    val alert = mMemberInfoBean!!.alert
                    if (!alert.isNullOrEmpty()) {
                        ll_alart.visibility = View.VISIBLE
                        tv_alart.text = alert
                        // Marks the TextView selected; if the layout uses marquee ellipsizing, the
                        // text only scrolls while selected.
                        tv_alart.isSelected = true
                        tv_alart.singleClickListener {
                            val url = mMemberInfoBean!!.alertURL
                            if (!url.isNullOrEmpty()) {
                                // Records "ucenter-alert" as the entry point in a shared constant
                                // before navigating; the banner click does the same with
                                // "ucenter-banner".
                                MyConstants.PAY_CHANNEL = "ucenter-alert"
                                mActivity.jump2NextPage(url)
                            }
                        }
                    } else {
                        ll_alart.visibility = View.GONE
                    }

                    //menu
                    val menuList = bean.MenuList
                    if (!menuList.isNullOrEmpty()) {
                        // The menu is copied into a new list, so the controller never holds the
                        // bean's own list.
                        val temp = ArrayList<MenuList>()
                        temp.addAll(menuList)
                        userIconListController.setData(temp)
                        m_user_icon.setControllerAndBuildModels(userIconListController)
                        // Four columns; the controller, layout manager and click block are set
                        // again on every update.
                        m_user_icon.setLayoutManager(StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL))
                        userIconListController.setBlock {
                            // When the login check returns true the tap is dropped; otherwise the
                            // item's url is opened.
                            if (needLoginIISuccessCallback()) {
                                return@setBlock
                            }

                            mActivity.jump2NextPage(it.url)
                        }
                        ll_icon.visibility = View.VISIBLE
                    } else {
                        ll_icon.visibility = View.GONE
                    }

                    // alert
                    if (mMemberInfoBean != null && !mMemberInfoBean?.memberRemind?.img.isNullOrEmpty()) {
                        try {
                            extracted()
                        } catch (e: Exception) {

                        }
                    }

                    showMemberInfo()

                    //banner
                    val banner = bean.banner
                    if (!banner.isNullOrEmpty()) {
                        mBanner.visibility = View.VISIBLE
                        // A new adapter is built on each update, so banner click handlers never
                        // carry over between refreshes.
                        val imageBanner = MineBannerAdapter(mActivity)
                        imageBanner.setData(bean.banner)
                        mBanner.adapter = imageBanner
                        imageBanner.setOnBannerItemClickListener { _, item ->
                            MyConstants.PAY_CHANNEL = "ucenter-banner"
                            mActivity.jump2NextPage(item?.url)
                        }
                        imageBanner.notifyDataSetChanged()
                    } else {
                        mBanner.gone()
                    }
                }

                // Arrives after loadSystemInfo from a share tap: hides the loading view shown
                // there, caches the info, then opens the dialog.
                model.systemInfo?.let {
                    hideLoading2()
                    system = it
                    showShareDialog()
                }

                val userMenuBeans = model.userMenuBeans

                val userDownApp = model.userDownApp
                // A null list leaves the download section unchanged, while an empty list hides it.
                if (userDownApp != null) {
                    if (userDownApp.isNotEmpty()) {
                        mll_download.visible()
                        val temp = ArrayList<DownAppBean>()
                        temp.addAll(userDownApp)
                        downAppController.setData(temp)
                        mer_down_icon.setControllerAndBuildModels(downAppController)
                        // The span count equals the number of apps, so three apps give three
                        // columns in a single row.
                        mer_down_icon.layoutManager = StaggeredGridLayoutManager(userDownApp.size, StaggeredGridLayoutManager.VERTICAL)
                        // Tapping an app shows its info and the download button, stores its
                        // down_url for tv_down_app and marks its id as chosen in the controller.
                        downAppController.setBlock {
                            tv_down_count.visible()
                            tv_down_app.visible()
                            tv_down_count.text = it.info
                            downloadUrl = it.down_url
                            downAppController.setMyChooseId(it.id)
                        }

                    } else {
                        mll_download.gone()
                    }
                }
            }
        })
    }

    /**
     * Shows the birthday dialog at most once per repeatDay days; repeatDay goes through !! and
     * toInt, so a missing or non-numeric value throws and is caught in the observer.
     */
    internal fun showBirthdayAleart(bean: MemberInfoBean) {
        if (bean.birthAlert != null) {
            val birthAlertData = G_UBirthAlert
            if (shouldShowAlert(birthAlertData, bean.birthAlert?.repeatDay!!.toInt())) {
                // The timestamp is saved before the dialog opens, so the popup counts as shown
                // even if the user dismisses it at once.
                G_UBirthAlert = System.currentTimeMillis()

                downLoadBookDialog.show()
                downLoadBookDialog.setData("${bean.birthAlert?.title}", "${bean.birthAlert?.content}")
                downLoadBookDialog.setButton("好的")
                downLoadBookDialog.setButtonCancle("下次再说")
                downLoadBookDialog.setCallback {
                    downLoadBookDialog.dismiss()
                    mActivity.jump2NextPage(bean.birthAlert?.url)
                }
            }
        }
    }

    /**
     * A zero timestamp means never shown and returns true. Otherwise the last time is moved
     * forward by targetInterval calendar days; shown at 10:00 on day 1 with interval 7, it returns
     * true from 10:00 on day 8. An interval of 0 is true at once.
     */
    private fun shouldShowAlert(lastShowTime: Long, targetInterval: Int): Boolean {
        if (lastShowTime == 0L) {
            return true
        }
        val lastShown = Calendar.getInstance()
        lastShown.timeInMillis = lastShowTime
        lastShown.add(Calendar.DATE, targetInterval)
        val now = System.currentTimeMillis()
        return now >= lastShown.timeInMillis
    }

    /**
     * Image popup for memberRemind, throttled by its own timestamp in G_UMineGGDialog, so it is
     * timed apart from the birthday popup.
     */
    internal fun extracted() {
        val showalertDialogTime = G_UMineGGDialog
        mMemberInfoBean!!.memberRemind!!.run {
            if (shouldShowAlert(showalertDialogTime, this.repeatDay!!.toInt())) {
                G_UMineGGDialog = System.currentTimeMillis()
                val alertDialog = ImageDialog(mActivity)
                alertDialog.show()
                mMemberInfoBean!!.memberRemind!!.img?.let {
                    alertDialog.setData(it)
                }
                alertDialog.setCallback {
                    alertDialog.dismiss()
                    mActivity.jump2NextPage(mMemberInfoBean!!.memberRemind!!.url)
                }
            }
        }
    }

    internal fun showShareDialog() {
        // Share data is set after show; any field missing from the cached system info is passed as
        // null.
        val dialog = NewShareDialog.getInstance(mActivity)
        dialog.shareListener {
            // The callback returns early once the host activity is no longer alive.
            if (!ActivityUtils.isActivityAlive(mActivity)) {
                return@shareListener
            }
            ThreadUtils.runOnUiThread {

                when (it) {
                    null, 0 -> {
                        try {
                        } catch (e: Exception) {
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        dialog.show()
        dialog.setShareData(system?.shareTitle, system?.shareDesc, null, system?.shareURL, system?.shareImage)
    }

    /**
     * Copies member fields into global values before filling the views; the string templates store
     * the text "null" for any missing field.
     */
    internal fun showMemberInfo() {
        G_Credit = "${mMemberInfoBean?.credit}"
        //头像
        G_UPHOTOURL = "${mMemberInfoBean?.photoURL}"
        G_USERISVIP = "${mMemberInfoBean?.isVip}"
        mRlHeadLayout?.loadAvatar(mMemberInfoBean?.photoURL)

        if(TextUtils.equals("1",mMemberInfoBean?.isVip)){
            mViewVip2.visible()
        }else{
            mViewVip2.gone()
        }

        //nickName
        nickName?.text = mMemberInfoBean?.nickName
        mTvAccount?.text = "¥${mMemberInfoBean?.balance}"
        // 手机号（字符串）
        user_phone.text = mMemberInfoBean?.cellPhone
        mTvYue?.text = mMemberInfoBean?.credit
        mTvAttention?.text = mMemberInfoBean?.collectNum
        // Defaults when missing: sex "1", needTask "0", utype "1".
        G_SEX = mMemberInfoBean?.sex ?: "1"
        G_NEED_TASK = if (TextUtils.isEmpty(mMemberInfoBean?.needTask)) "0" else "${mMemberInfoBean?.needTask}"

        G_UTYPE = if (TextUtils.isEmpty(mMemberInfoBean?.utype)) "1" else "${mMemberInfoBean?.utype}"


        val resellerBalance = "${mMemberInfoBean?.resellerBalance}"
        // Hides the reward label only for "0", "0.0" or "0.00"; a balance of "0.50" shows
        // "(分销奖励¥0.50)".
        if (TextUtils.equals("0", resellerBalance) || TextUtils.equals("0.0", resellerBalance) || TextUtils.equals("0.00", resellerBalance)) {
            mTvGetMoney.gone()
        } else {
            mTvGetMoney.visible()
            mTvGetMoney.text = "(分销奖励¥${mMemberInfoBean?.resellerBalance})"
        }


        try {
            //绘制图片列表
            mLlPhotoList.removeAllViews()
            if (mMemberInfoBean?.userPhotos != null) {
                for (k in mMemberInfoBean?.userPhotos!!.keys) {
                    val s2 = mMemberInfoBean?.userPhotos?.get(k)
                    if (s2 != null) {
                        val itemView = View.inflate(mActivity, R.layout.layout_item_mine_photo, null)
                        itemView.findViewById<MyImageView>(R.id.mIvPhoto).loadNormalNoStyle(s2)
                        mLlPhotoList.addView(itemView)
                    }
                }
            }

            if (!TextUtils.isEmpty(mMemberInfoBean?.alert)) {
                mLlTip.gone()
                mTvTitle.text = mMemberInfoBean?.alert
                mTvTitle?.singleClickListener {
                    if (TextUtils.isEmpty(mMemberInfoBean?.alertURL)) {
                        return@singleClickListener
                    }
                    // The title opens alertURL in a web view, and only when that URL is non-empty.
                    startWebViewActivity(mActivity, mMemberInfoBean?.alertURL)
                }
            } else {
                mLlTip.gone()
            }
        } catch (e: Exception) {

        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.toolbarLine)?.gone()
        requireView().findViewById<FrameLayout>(R.id.commonBack)?.inVisible()

        sTitle("我的")

        if (isTablet()) {
            // On tablets the banner is fixed at 200 dp high.
            mBanner.layoutParams.height = getDp(200)
        }

        initListener()

        if (TextUtils.equals("1", G_UTYPE)) {
            if (isAuditSwitch()) {
            }
        }

        // With the audit switch on, balance, distribution, icon grid, membership and role views
        // are hidden; the observer can make ll_icon visible again when a menu arrives.
        if (isAuditSwitch()) {
            mLlBalance.gone()
            mLlfxk1.gone()
            mLlfxk2.gone()
            ll_icon.gone()
            ll_hy.gone()
            mIvShenfen.gone()
        } else {
            mLlBalance.visible()
            mLlfxk1.visible()
            mLlfxk2.visible()
            ll_icon.visible()
            ll_hy.visible()
            mIvShenfen.visible()

            mLlBalance.visible()

        }


        // These three entries get click handlers but are then hidden, so they cannot be tapped.
        text.singleClickListener {
            val intent = Intent(mActivity, RegisteredDistributionActivity::class.java)
            ActivityUtils.startActivity(mActivity, intent)
        }
        text.visibility = View.GONE
        text2.singleClickListener {
            mActivity.jump2NextPage("81")
        }
        text2.visibility = View.GONE
        text3.singleClickListener {
            mActivity.jump2NextPage("87")
        }
        text3.visibility = View.GONE
    }

    private fun initListener() {
        //选择身份
        mIvShenfen.singleClickListener {
            mActivity.jump2NextPage("90")
        }

        // Opens the chosen app's download URL with ACTION_VIEW; nothing happens when no entry has
        // been picked.
        tv_down_app.singleClickListener {
            downloadUrl?.let { url ->
                if (url.isNotEmpty()) {
                    val intent2 = Intent("android.intent.action.VIEW", Uri.parse(url))
                    mActivity.startActivity(intent2)
                }
            }
        }

        mRlHeadLayout?.singleClickListener {
            startEditUserInfoActivity()
        }

        mineHead?.singleClickListener {
            startEditUserInfoActivity()
        }

        nickName?.singleClickListener {
            startEditUserInfoActivity()
        }


        user_phone?.singleClickListener {
            startEditUserInfoActivity()
        }

        ll_VIP_NO?.singleClickListener {
            val intent2 = Intent(mActivity, NewMemberDetailsActivity::class.java)

            // Membership details are opened with aValue "0".
            val data2 = TransBean().apply {
                aValue = "0"
            }
            intent2.putExtra("data", data2)

            ActivityUtils.startActivity(mActivity, intent2)
        }

        // Pull-to-refresh repeats the onResume requests; the observer finishes it.
        mLlMainLayout.setOnRefreshListener {
            refreshMemberInfo()
            refreshUserMenu()
        }


        // Only pull-down refresh is used on this screen.
        mLlMainLayout.setEnableLoadMore(false)


        mFlSetting.singleClickListener {
            ActivityUtils.startActivity(SettingActivity::class.java)
        }


        mLlBalance?.singleClickListener {
            ActivityUtils.startActivity(BalanceListActivity::class.java)
        }

        mLlYue?.singleClickListener {
            val intent = Intent(mActivity, ResellerBalanceListActivity::class.java)
            val data = TransBean()
            // Passes the current credit text as aValue; before member info arrives this is "null".
            data.aValue = "${mMemberInfoBean?.credit}"
            intent.putExtra("data", data)

            ActivityUtils.startActivity(mActivity, intent)
        }

        mLlAttention?.singleClickListener {
            ActivityUtils.startActivity(AttentionListActivity::class.java)
        }

        mTvGoShare?.singleClickListener {
            ActivityUtils.startActivity(RealizationActivity::class.java)
        }

        // The first tap loads system info and the observer opens the dialog; later taps use the
        // cached copy.
        mFlShare?.singleClickListener {
            if (system == null) {
                showLoading2()
                vm?.loadSystemInfo()
            } else {
                showShareDialog()
            }
        }

        // The share entry is shown only when the audit switch is on, the opposite of the sections
        // hidden in onCreateV.
        if (isAuditSwitch()) {
            mFlShare.visibility = View.VISIBLE
        } else {
            mFlShare.visibility = View.GONE
        }

        mFlCustomer?.singleClickListener {
            // The observer sets another click handler on this view when bottomMenu is present.
            mActivity.startWxContact()
        }

        mfl_fk?.singleClickListener {

            val intent = Intent(mActivity, FeedbackActivity::class.java)
            val data = TransBean()
            // Feedback is opened with oValue false and an empty aValue.
            data.oValue = false
            data.aValue = ""
            intent.putExtra("data", data)

            ActivityUtils.startActivity(intent)
        }
    }

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun fetchData() {

    }

    /**
     * 刷新banner数据
     */
    fun getBannerData() {
        // Requests banner data from the view model; results go through the LiveData observer,
        // which reads banners only from member info.
        vm?.getBannerData()
    }

    override fun onShow(show: Boolean) {

    }
}
