/*
 * Shows one birth chart: a date and pillar header, up to four chart slots along the top, a
 * horizontal strip of report tabs, and one child page per report. Loads go through getData, which
 * sends plid to PlateViewModel; replies arrive through a PlateObserver on vm.liveData. A tab tap
 * runs muAdapter.myBlock, which marks the tab, switches the child page through showPage and
 * refushFragment (index against oldIndex), stores currentReport and updates the action button in
 * showButton. The action button saves an unsaved chart or goes to processData for ordering or for
 * delegation to the child page. EventBus payment and login events trigger a reload.
 */
package com.alnebex.app.ui.baogao.zhu

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.baogao.BaoGaoButtonNewAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.bean.baogao.ReportName
import com.alnebex.app.bean.baogao.XinbanYunshiBean
import com.alnebex.app.bean.user.SituationArr
import com.alnebex.app.bean.user.YearCloumn
import com.alnebex.app.dialog.ConfirmZheBGOrderDialog
import com.alnebex.app.dialog.ConfirmZheFreeBGOrderDialog
import com.alnebex.app.dialog.DeleteFateDialog
import com.alnebex.app.dialog.ImageVipDialog
import com.alnebex.app.dialog.PayDialogBaogao
import com.alnebex.app.dialog.ShareCommonDialog
import com.alnebex.app.entity.LoginSuccessBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.getG_SHOW_FATEZHIYIN
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.jumpTo
import com.alnebex.app.ext.loadImage2
import com.alnebex.app.ext.loadImageAsBackground
import com.alnebex.app.ext.setG_HPBAOGAO_BUY
import com.alnebex.app.ext.setG_SHOW_FATEZHIYIN
import com.alnebex.app.ext.shareToWx
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.MarriageCompatibilityAnalysisFragment
import com.alnebex.app.ui.baogao.NameAnalysisFragment
import com.alnebex.app.ui.baogao.PhonePowerFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import java.net.URLEncoder

/**
 * 八字核心界面
 */
class NewFateHomeFragment2 : BaseVmFragment<PlateViewModel>() {
    internal var birthdayData: String? = null
    /**
     * Tab that is selected now. The tab callback and banner clicks set it. processData,
     * createOrderAll, getShareData and paySuccess read it to decide what to order, share or
     * reload.
     */
    var currentReport: ReportName? = null
    /**
     * Chart id that getData sends, as an empty string when null. Top slot taps set it from
     * userKind, and a login event or deleting the shown chart clears it.
     */
    var plid: String? = null
    /**
     * Position in arrayFragment of the page to show. showPage derives it from mList, and
     * refushFragment compares it with oldIndex.
     */
    var index: Int = 0
    internal val muAdapter by lazy {
        BaoGaoButtonNewAdapter()
    }
    /**
     * getPayMsg reads price, channel and chosen coupon from this dialog, and paySuccess dismisses
     * it.
     */
    internal val paydialog by lazy { PayDialogBaogao.getInstance(mActivity) }
    /**
     * Child pages, addressed by the same position that showPage finds in mList, so both lists must
     * be in the same order.
     */
    val arrayFragment = ArrayList<Fragment>()
    /**
     * -1 means no child page has been shown yet, so refushFragment has nothing to hide on the
     * first switch.
     */
    internal var oldIndex = -1
    /**
     * Separate from vm and used only for share and payment requests.
     */
    private val commonViewModel = CommonViewModel()

    internal val imgVipDialog by lazy { ImageVipDialog(mActivity) }
    private val commonSDialog by lazy { ShareCommonDialog.getInstance(mActivity) }
    /**
     * Latest loaded chart data, null until the first load. The action button ignores taps while it
     * is null, and the top slot handlers read userKind from it.
     */
    var xinbanYunshiBean: XinbanYunshiBean? = null
    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The three lists hold the four top slots in the same order, so setUserKind can reach the
        // frame, the unselected name and the selected name of slot i with one index.
        visibilityStates = mutableListOf(
            requireView().findViewById<FrameLayout>(R.id.flTop1),
            requireView().findViewById<FrameLayout>(R.id.flTop2),
            requireView().findViewById<FrameLayout>(R.id.flTop3),
            requireView().findViewById<FrameLayout>(R.id.flTop4)
        )
        tvTopNLists = mutableListOf(
            requireView().findViewById<TextView>(R.id.tvTop1N),
            requireView().findViewById<TextView>(R.id.tvTop2N),
            requireView().findViewById<TextView>(R.id.tvTop3N),
            requireView().findViewById<TextView>(R.id.tvTop4N)
        )
        tvTopCLists = mutableListOf(
            requireView().findViewById<TextView>(R.id.tvTop1C),
            requireView().findViewById<TextView>(R.id.tvTop2C),
            requireView().findViewById<TextView>(R.id.tvTop3C),
            requireView().findViewById<TextView>(R.id.tvTop4C)
        )
        // greenrobot EventBus throws if the same subscriber registers twice, so the check keeps
        // this safe to run again on a new view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The same key is used below when counting shares.
        appInstance()?.payPageSign = "BUY_BAOGAO"
        // Report tabs scroll sideways and are driven by muAdapter.
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.nsvAllBaogao)
            .setLayoutManager(LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.nsvAllBaogao).setAdapter(muAdapter);

        // Pads the app bar top by the status bar height so its content starts below the bar.
        // Returning insets unchanged still passes them on.
        ViewCompat.setOnApplyWindowInsetsListener(
            requireView().findViewById<AppBarLayout>(R.id.appBarBaogao)
        ) { v, insets ->
            val statusBarInsetHeight =
                insets.getInsets(WindowInsetsCompat.Type.statusBars()).top//状态栏高度
            v.setPadding(0, statusBarInsetHeight, 0, 0)
            insets
        }
        // Asks for a new inset dispatch so the padding applies even if insets were delivered
        // before the listener existed.
        ViewCompat.requestApplyInsets(requireView().findViewById<AppBarLayout>(R.id.appBarBaogao))

        // Runs on a tab tap and from showPageById. It checks only the entry whose id equals the
        // tapped one, redraws the strip and switches the page, then records the report and
        // rebuilds the button. showPage uses only the id passed in, so its running before
        // currentReport changes does not matter.
        muAdapter.myBlock = { bean ->
            muAdapter.getList()?.forEach {
                it?.check = it?.id == bean.id
            }
            muAdapter.notifyDataSetChanged()
            showPage(bean.id.toString())
            currentReport = bean
            showButton(bean)

        }

        // Pull to refresh reloads with the current plid.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            getData()
        }
        // Hides the hint image and stores false, so setUserKind no longer shows it on later loads.
        requireView().findViewById<ImageView>(R.id.ivDeleteImg).singleClickListener {
            requireView().findViewById<ImageView>(R.id.ivDeleteImg).visibility = View.GONE
            setG_SHOW_FATEZHIYIN(false)
        }
        // A head without plid means the chart is not saved yet, so the first press saves it.
        // Otherwise the press orders the report or hands it to the child page.
        requireView().findViewById<LinearLayout>(R.id.llSureButton).singleClickListener {
            if (xinbanYunshiBean == null)
                return@singleClickListener
            if (xinbanYunshiBean?.head?.plid == null || xinbanYunshiBean?.head?.plid.isNullOrEmpty()) {
                savePlate()
            } else {
                processData()
            }
        }
        requireView().findViewById<ImageView>(R.id.ivAddDA).singleClickListener {
            //跳转输入基础信息界面
            jumpTo(mActivity, PlateInputActivity::class.java, false)
        }
        // The share callback is set before the data arrives. getShareData copies into the same
        // shareData object, so the callback later sees the filled poster and link.
        requireView().findViewById<ImageView>(R.id.tvFenXiang2).singleClickListener {
            val shareData = ShareBean()
            commonSDialog.setShareCallback {
                when (it) {
                    // Option 0 loads the poster, keeps its bitmap on the app object, counts the
                    // share and passes the link to shareToWx. The trailing block shows the loading
                    // indicator.
                    0 -> {
                        app.setShareSDK(shareData)
                        loadImage2(
                            requireContext(), shareData.poster, imgUrl = {
                                app.setShareBitmap(it)//存在BitMap中
                                app.setShareSDKSuccessAddNum("BUY_BAOGAO")
                                shareToWx(requireContext(), shareData.link)
                            }) {
                            showLoading2()
                        }
                    }

                    // Option 1 saves the loaded poster to the album and reports the share through
                    // commonViewModel.
                    1 -> {
                        app.setShareSDK(shareData)
                        loadImage2(
                            requireContext(), shareData.poster, imgUrl = {
                                saveBitmapToFile(it)
                                commonViewModel?.shareAdd("BUY_BAOGAO")
                            }) {
                            showLoading2()
                        }
                    }
                }
            }
            // getShareData calls back only when currentReport is set, so with no report selected
            // the dialog never opens.
            getShareData {
                shareData.copyData(it)

                shareData?.let {
                    commonSDialog.setmWx_xxx(it.poster)
                    commonSDialog.setmWx_msg(it.share_content)
                    commonSDialog.setmWx_target_url(it.link)
                    commonSDialog.setmWx_title(it.share_title)
                }
                commonSDialog.show()
            }
        }
        initTopListener()
    }

    /**
     * The three slot lists are filled in onCreateV, and setUserKind dereferences them with !!, so
     * it must not run before onCreateV.
     */
    private var tvTopNLists: List<TextView>? = null
    private var tvTopCLists: List<TextView>? = null
    private var visibilityStates: List<FrameLayout>? = null

    /**
     * Tapping slot N reloads the chart at userKind[N-1]. With no data loaded, plid becomes null,
     * which getData sends as empty.
     */
    private fun initTopListener() {
        //初始化top 按钮点击事件
        requireView().findViewById<TextView>(R.id.tvTop1N).singleClickListener {
            plid = xinbanYunshiBean?.userKind?.get(0)?.pLID
            getData()
        }
        requireView().findViewById<TextView>(R.id.tvTop2N).singleClickListener {
            plid = xinbanYunshiBean?.userKind?.get(1)?.pLID
            getData()
        }
        requireView().findViewById<TextView>(R.id.tvTop3N).singleClickListener {
            plid = xinbanYunshiBean?.userKind?.get(2)?.pLID
            getData()
        }
        requireView().findViewById<TextView>(R.id.tvTop4N).singleClickListener {
            plid = xinbanYunshiBean?.userKind?.get(3)?.pLID
            getData()
        }

        //设置长按事件
        requireView().findViewById<TextView>(R.id.tvTop2N).setOnLongClickListener {
            requireView().findViewById<TextView>(R.id.tvTop2N).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivTop2D).visibility = View.VISIBLE
            true
        }
        requireView().findViewById<TextView>(R.id.tvTop3N).setOnLongClickListener {
            requireView().findViewById<TextView>(R.id.tvTop3N).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivTop3D).visibility = View.VISIBLE
            true
        }
        requireView().findViewById<TextView>(R.id.tvTop4N).setOnLongClickListener {
            requireView().findViewById<TextView>(R.id.tvTop4N).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivTop4D).visibility = View.VISIBLE
            true
        }
        // Slot 2's delete icon is handled by a listener object that is given this fragment.
        requireView().findViewById<ImageView>(R.id.ivTop2D).singleClickListener(block = Top2DeleteClickListener(this))
        // If slot 3's name is showing again, a tap on its icon only scrolls the page down and
        // deletes nothing.
        requireView().findViewById<ImageView>(R.id.ivTop3D).singleClickListener {
            if (requireView().findViewById<TextView>(R.id.tvTop3N).visibility == View.VISIBLE) {
                slideParent()
                return@singleClickListener
            }
            // Throws if no data is loaded or userKind has fewer than three entries.
            val userKindBean = xinbanYunshiBean?.userKind?.get(2)!!
            val deleteFateDialog = DeleteFateDialog(mActivity!!)
            // The dialog text names the chart from userKindBean.
            deleteFateDialog.setTvContent("确定删除“" + userKindBean.name.toString() + "”的命盘？")
            deleteFateDialog.show()
            deleteFateDialog.setCallback {
                val hashMap5 = HashMap<String, String>()
                hashMap5["plid"] = userKindBean.pLID.toString()
                // Deleting the chart that is shown clears plid, so the reload afterwards sends an
                // empty id.
                vm?.delPlate(hashMap5, {
                    if (xinbanYunshiBean?.head?.plid == userKindBean.pLID) {
                        plid = ""
                    }
                    // The slot restored is picked by the deleted chart's kindid, not by the icon
                    // tapped: "1" resets slot 2, "2" slot 3 and "3" slot 4. Other values reset
                    // none.
                    when (userKindBean.kindid) {
                        "1" -> {
                            requireView().findViewById<TextView>(R.id.tvTop2N).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.ivTop2D).visibility = View.GONE
                        }

                        "2" -> {
                            requireView().findViewById<TextView>(R.id.tvTop3N).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.ivTop3D).visibility = View.GONE
                        }

                        "3" -> {
                            requireView().findViewById<TextView>(R.id.tvTop4N).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.ivTop4D).visibility = View.GONE
                        }
                    }
                    // Reloads only from the delete success callback.
                    getData()
                })
            }
        }
        requireView().findViewById<ImageView>(R.id.ivTop4D).singleClickListener(block = Top4DeleteClickListener(this))


    }

    /**
     * Loading is shown before the request and hidden only in the success callback. activityType is
     * the report id as text, for example "HP".
     */
    fun getShareData(callback: (ShareBean) -> Unit) {
        val hashMap = HashMap<String, String>()
        // The request is keyed by the current report id. Without a report, nothing is requested
        // and the callback never runs.
        if (currentReport != null) {
            showLoading2()
            hashMap["activityType"] = currentReport?.id.toString()
            commonViewModel?.getShareBaogaoDetails(hashMap) {
                hideLoading2()
                callback(it)
            }
        }
    }

    /**
     * Saves the loaded birth data as the user's own chart (isme "1", termid "BZ"), using sex and
     * Gregorian date from the current head. Nothing here waits for the result; it comes back
     * through vm.
     */
    private fun savePlate() {
        var hashMap = HashMap<String, String?>()
        hashMap["termid"] = "BZ"
        hashMap["name"] = "我自己"
        hashMap["usex"] = xinbanYunshiBean?.head?.birthdayData?.sex
        hashMap["gl_birthday"] = xinbanYunshiBean?.head?.birthdayData?.gongLiDate
        hashMap["channel"] = MyConstants.PAY_CHANNEL
        hashMap["isme"] = "1"
        vm?.saveBZPlateResult(hashMap)
    }

    /**
     * Resets the button to the default background with its lock icon first, because only a bought
     * HP changes them. Base and JR always hide the button. FN, LN, BG, HL and YL hide it once
     * bought. An id not listed keeps the previous visibility and text.
     */
    private fun showButton(it: ReportName) {
        requireView().findViewById<LinearLayout>(R.id.llSureButton)
            .setBackgroundResource(R.drawable.shape_btn_round25)
        requireView().findViewById<ImageView>(R.id.ivSuo).visibility = View.VISIBLE
        when (it.id) {
            "Base" -> {
                requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility = View.GONE
            }

            "YL" -> {
                if (it.is_buy == "1") {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btnSureButton).text = "解锁当前报告"
                }
           }
            //姓名
            "XM" -> {
                // XM offers another name only when bought with a surname present. Bought without a
                // surname, or not bought, it offers the current report.
                if (it.is_buy == "1" && !it.surname.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btnSureButton).text = "解锁其他姓名报告"
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btnSureButton).text = "解锁当前报告"
                }
            }
            //手机
            "SZ" -> {
                // SZ offers another phone only when bought with a phone present. In every other
                // case it offers the current report.
                if (it.is_buy == "1") {
                    if (it.phone.isNullOrEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.btnSureButton).text = "解锁当前报告"
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.btnSureButton).text =
                            "解锁其他手机号报告"
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btnSureButton).text = "解锁当前报告"
                }

            }

            "FN" -> {
                if (it.is_buy == "1") {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btnSureButton).text = "解锁当前报告"
                }

            }

            "LN" -> {
                if (it.is_buy == "1") {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btnSureButton).text = "解锁当前报告"
                }

            }

            "BG" -> {
                if (it.is_buy == "1") {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btnSureButton).text = "解锁当前报告"
                }

            }

            "HL" -> {
                if (it.is_buy == "1") {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btnSureButton).text = "解锁当前报告"
                }
            }

            "JR" -> {
                requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility = View.GONE
            }

            "HP" -> {
                // A bought HP keeps the button as a view action with a yellow background and no
                // lock. processData then passes the press to the HP child page.
                if (it.is_buy == "1") {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.llSureButton)
                        .setBackgroundResource(R.drawable.shape_yellow1_round25)
                    requireView().findViewById<ImageView>(R.id.ivSuo).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.btnSureButton).text = "查看报告"
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llSureButton).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btnSureButton).text = "解锁当前报告"
                }
            }
        }
    }

    /**
     * Report list that showPage uses to turn an id into a position. Its order must match
     * arrayFragment.
     */
    var mList: List<ReportName?>? = null

    /**
     * Every reload goes through here. The reply reaches the fragment only through the observer set
     * in initObserver.
     */
    fun getData() {
        val hashMap = HashMap<String, String>()
        hashMap["plid"] = plid ?: ""
        vm?.getBaseYunShi(hashMap)
    }

    /**
     * Saves the given chart id and name, then reloads on success.
     */
    fun savePan(pid: String?, name: String?) {
        val hashMap = HashMap<String, String?>()
        hashMap["plid"] = pid
        hashMap["name"] = name
        vm?.saveLogJson(hashMap, {
            getData()
        })
    }

    fun setButtonText(text: String) {
        requireView().findViewById<TextView>(R.id.btnSureButton).text = text
    }

    /**
     * Waits 1000 ms, then scrolls the page 2700 px down. Both values are fixed and not taken from
     * the layout.
     */
    fun slideParent() {
        requireView().findViewById<NestedScrollView>(R.id.nsvNewFateHome).postDelayed({
            requireView().findViewById<NestedScrollView>(R.id.nsvNewFateHome).smoothScrollBy(0, 2700)
        }, 1000L)
    }

    /**
     * indexOfFirst gives -1 for an unknown id, and ?: 0 covers only a null mList. With -1 the list
     * access in refushFragment throws, is caught there, and the shown page stays.
     */
    private fun showPage(s: String) {
        index = mList?.indexOfFirst {
            it?.id == s
        } ?: 0
        refushFragment()
    }

    /**
     * The fragment itself is the lifecycle owner, so updates arrive only while it is at least
     * started.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, PlateObserver(this))
    }

    /**
     * Orders type "AL" for the current report's plid. With no report the plid text becomes "null".
     */
    fun createOrderAll() {
        val hashMap = HashMap<String, String>()
        hashMap["type"] = "AL"
        hashMap["plid"] = currentReport?.plid.toString()
        vm?.createBaogaoOrder(hashMap)
    }

    /**
     * FN, BG, HL, YL and LN stop if already bought. Free ones open a confirm dialog and then place
     * a free order. The others place a paid order at once. SZ, XM and HP pass the press to the
     * child page at index only when that page has the expected type. Other ids do nothing.
     */
    fun processData() {
        currentReport ?: return
        when (currentReport?.id) {
            "FN", "BG", "HL", "YL", "LN" -> {
                if (currentReport?.is_buy == "1") {
                    return
                }
                if (currentReport?.is_free == "1") {
                    val confirmFreeBGOrderDialog = ConfirmZheFreeBGOrderDialog(this@NewFateHomeFragment2.mActivity)
                    confirmFreeBGOrderDialog.show()
                    confirmFreeBGOrderDialog.setCallback {
                        val hashMap2 = HashMap<String, String>()
                        hashMap2["type"] = currentReport?.id.toString()
                        hashMap2["plid"] = currentReport?.plid.toString()
                        vm?.createBaogaoFreeOrder(hashMap2)
                    }
                } else {
                    val hashMap3 = HashMap<String, String>()
                    hashMap3["type"] = currentReport?.id.toString()
                    hashMap3["plid"] = currentReport?.plid.toString()
                    vm?.createBaogaoOrder(hashMap3)
                }
            }

            "SZ" -> if (currentReport?.id == "SZ") {
                if (arrayFragment?.get(index) is PhonePowerFragment) {
                    (arrayFragment?.get(index) as PhonePowerFragment).clickButton(currentReport!!)
                }
            }

            "XM" -> if (currentReport?.id == "XM") {
                if (arrayFragment?.get(index) is NameAnalysisFragment) {
                    (arrayFragment?.get(index) as NameAnalysisFragment).clickButton(currentReport!!)
                }
            }

            "HP" -> if (currentReport?.id == "HP") {
                if (arrayFragment?.get(index) is MarriageCompatibilityAnalysisFragment) {
                    (arrayFragment?.get(index) as MarriageCompatibilityAnalysisFragment).clickButton(
                        currentReport!!
                    )
                }
            }
        }
    }

    /**
     * A page is added once, tagged with its index as text, and only shown after that. The previous
     * page is hidden in both cases. Example: index 2, oldIndex 0, page 2 not added, so page 0 is
     * hidden, page 2 is added as "2" and oldIndex becomes 2.
     */
    private fun refushFragment() {
        try {
            if (index == oldIndex) {
                return;
            }
            if (!arrayFragment!![index].isAdded && childFragmentManager.findFragmentByTag(index.toString()) == null) {
                if (oldIndex != -1) {
                    FragmentUtils.hide(arrayFragment.get(oldIndex))
                }
                FragmentUtils.add(
                    childFragmentManager,
                    arrayFragment.get(index),
                    R.id.main_FragmentContainer,
                    index.toString()
                )
            } else {
                if (oldIndex != -1) {
                    FragmentUtils.hide(arrayFragment.get(oldIndex))
                }
                FragmentUtils.show(arrayFragment.get(index))
            }
            // Set only after the switch succeeds, so a thrown exception leaves oldIndex unchanged
            // for the next try.
            oldIndex = index;
        } catch (e: Exception) {

        }

    }

    /**
     * 设置数据
     * @param bean
     */
    fun initView(bean: XinbanYunshiBean) {
        with(bean) {
            // A non-empty horn shows the bottom bar with that text and gives the text focus. An
            // empty or null horn hides the bar.
            if (!this.horn.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.llBottom).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvTip).text = this.horn
                requireView().findViewById<TextView>(R.id.tvTip).requestFocus()
            } else {
                requireView().findViewById<LinearLayout>(R.id.llBottom).visibility = View.GONE
            }
        }
        val birthdayData = bean.head?.birthdayData
        requireView().findViewById<TextView>(R.id.tvyangli).text = birthdayData?.gongLiDate
        requireView().findViewById<TextView>(R.id.tvyinli).text =
            "农历：" + birthdayData?.nongLiDate.toString()
        requireView().findViewById<TextView>(R.id.tvxingbie).text = birthdayData?.sexStr
        // Color.parseColor throws on a null or malformed string, so every colour field used here
        // must be a valid colour.
        requireView().findViewById<TextView>(R.id.tvxingbie)
            .setTextColor(Color.parseColor(birthdayData?.sexColour))
        var situationArr: SituationArr? = birthdayData?.situationArr
        // Fills year, month, day and hour pillars. Each !! throws if its column is missing.
        setupTimeColumn(
            requireView().findViewById<TextView>(R.id.tvN3),
            requireView().findViewById<TextView>(R.id.tvN4),
            situationArr?.yearCloumn!!
        )

        setupTimeColumn(
            requireView().findViewById<TextView>(R.id.tvY3),
            requireView().findViewById<TextView>(R.id.tvY4),
            situationArr?.monthCloumn!!
        )
        setupTimeColumn(
            requireView().findViewById<TextView>(R.id.tvD3),
            requireView().findViewById<TextView>(R.id.tvD4),
            situationArr?.dayCloumn!!
        )
        setupTimeColumn(
            requireView().findViewById<TextView>(R.id.tvT3),
            requireView().findViewById<TextView>(R.id.tvT4),
            situationArr?.hourCloumn!!
        )
        // bannerData must hold at least two entries; get(0) and get(1) throw otherwise.
        val cf = bean.bannerData.get(0)
        requireView().findViewById<ConstraintLayout>(R.id.clCF).loadImageAsBackground(cf.bg_img)
        requireView().findViewById<TextView>(R.id.tvCF1).setText(cf.bigTitle)
        requireView().findViewById<TextView>(R.id.tvCF2).setText(cf.title + "  >")
        requireView().findViewById<TextView>(R.id.tvCF1).setTextColor(Color.parseColor(cf.bigColor))
        requireView().findViewById<TextView>(R.id.tvCF2).setTextColor(Color.parseColor(cf.color))
        // isJump "1" opens the banner URL. Otherwise the tab whose id equals cf.type is checked
        // and made current, then scrolled to and shown. If none matches, index stays 0 and
        // currentReport keeps its previous value.
        requireView().findViewById<ConstraintLayout>(R.id.clCF).setOnClickListener {
            if (cf.isJump == "1") {
                mActivity.jump2NextPage(cf.url)
            } else {
                var index = 0
                muAdapter.getList()?.forEachIndexed { i, reportName ->
                    reportName?.check = reportName?.id == cf.type
                    if (reportName?.id == cf.type) {
                        currentReport = reportName
                        index = i
                    }
                }
                muAdapter.notifyDataSetChanged()
                requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.nsvAllBaogao)
                    .smoothScrollToPosition(index)
                showPage(cf.type.toString())
                showButton(currentReport!!)
            }
        }
        // The second banner works like the first, with its own entry.
        val hy = bean.bannerData.get(1)
        requireView().findViewById<ConstraintLayout>(R.id.clHY).loadImageAsBackground(hy.bg_img)
        requireView().findViewById<TextView>(R.id.tvHY1).setText(hy.bigTitle)
        requireView().findViewById<TextView>(R.id.tvHY2).setText(hy.title + "  >")
        requireView().findViewById<TextView>(R.id.tvHY1).setTextColor(Color.parseColor(hy.bigColor))
        requireView().findViewById<TextView>(R.id.tvHY2).setTextColor(Color.parseColor(hy.color))
        requireView().findViewById<ConstraintLayout>(R.id.clHY).setOnClickListener {
            if (hy.isJump == "1") {
                mActivity.jump2NextPage(hy.url)
            } else {
                var index = 0
                muAdapter.getList()?.forEachIndexed { i, reportName ->
                    reportName?.check = reportName?.id == hy.type
                    if (reportName?.id == hy.type) {
                        currentReport = reportName
                        index = i
                    }
                }
                muAdapter.notifyDataSetChanged()
                requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.nsvAllBaogao)
                    .smoothScrollToPosition(index)
                showPage(hy.type.toString())
                showButton(currentReport!!)
            }
        }
    }

    /**
     * All four pillars use YearCloumn, so the month, day and hour columns share the year column's
     * fields and colours.
     */
    private fun setupTimeColumn(
        dayView: TextView,
        landView: TextView,
        column: YearCloumn,
    ) {
        dayView.text = column.day
        landView.text = column.land
        dayView.setTextColor(Color.parseColor(column.dayColour))
        landView.setTextColor(Color.parseColor(column.landColour))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if registered, matching the guarded register in onCreateV.
        if (EventBus.getDefault().isRegistered(this))
        // 切记 取消广播的注册 避免导致内存泄漏
            EventBus.getDefault().unregister(this)
    }

    /**
     * 获取支付信息
     * @param orderId
     */
    fun getPayMsg(orderId: String?) {
        // amount is the dialog's price times 100, sent as text. Example: "19.9" times 100 gives
        // 1990.0. A missing price is sent as 0.
        try {
            var hashMap = HashMap<String, String>()
            hashMap.put("order_no", orderId.toString())
            val bigDecimal = BigDecimal(paydialog?.getFormerPayPrice()?.toString() ?: "0")
            hashMap.put("amount", bigDecimal.multiply(BigDecimal.valueOf(100)).toString())
            hashMap.put("channel", paydialog?.getChannel() ?: "")
            // The coupon id goes in only when a coupon is chosen.
            if (paydialog?.getChooseCoupon() != null) {
                hashMap.put("sbmid", paydialog?.getChooseCoupon()?.sbmid.toString())
            }
            commonViewModel.getPayMsgMVC(
                hashMap,
                mSuccess = {
                    try {
                        // A failure while paying shows a message and re-enables the dialog. A
                        // failure while building the request only shows the message.
                        paydialog?.pay(it!!)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                        paydialog?.setCanClick()
                    }

                }
            )
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * Delivered on the main thread. After the message is done, it dismisses the pay dialog, stores
     * the HP bought flag when HP is current, and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        showShortMsg(
            "支付成功",
            this@NewFateHomeFragment2.mActivity,
            callBack = {
                paydialog?.dismiss()
                if (currentReport?.id == "HP") {
                    setG_HPBAOGAO_BUY(true)
                }
                getData()
            }
        )
    }

    /**
     * Removes every child fragment the child manager holds, both added and hidden pages.
     */
    fun clearAllFragments() {
        val f = childFragmentManager.fragments
        if (!f.isNullOrEmpty()) {
            for (i in f) {
                FragmentUtils.remove(i)
            }
        }
    }

    /**
     * Builds a query string by appending parameters. Only name and area are URL-encoded. The rest
     * use toString, so a null field is sent as "null". ifrun is added only when datetype is 1.
     */
    fun getFirstPlate(mPlatePostBean: PlatePostBean?) {
        var string =
            "https://api.fortune-app.example/index.php/Paipan/Bazi/index?gl_birthday=" + mPlatePostBean?.gl_birthday.toString()
        string += "&name=" + URLEncoder.encode(mPlatePostBean?.name.toString(), "UTF-8")  // 名字
        string += "&usex=" + mPlatePostBean?.usex.toString()  // 性别
        string += "&datetype=" + mPlatePostBean?.datetype.toString()  // 日期类型
        string += if (mPlatePostBean?.datetype == 1) {
            ("&ifrun=" + mPlatePostBean?.ifrun.toString())
        } else {
            ""
        }
        string += "&zty=" + mPlatePostBean?.zty.toString()
        string += "&area=" + URLEncoder.encode(mPlatePostBean?.area.toString(), "UTF-8")
        string += "&pid=" + mPlatePostBean?.pid.toString()
        string += "&sid=" + mPlatePostBean?.sid.toString()
        string += "&cid=" + mPlatePostBean?.cid.toString()
        string += "&kindid=" + mPlatePostBean?.kindid.toString()
        string += "&plid=" + mPlatePostBean?.plid.toString()  // 命盘id
        string += "&mode=1"  // 模式
        string += "&save=1"  // 保存
        string += "&glshengri=" + mPlatePostBean?.glshengri.toString()
        val hashMap = HashMap<String, String>()
        var categoryList = ""
        // Turns stored settings JSON into posted pairs. Only items with show "1" are sent. A name
        // that occurs once is sent with value "1"; a repeated name sends each shown item's own
        // value. Example: a(show 1), b(value x, show 1), b(value y, show 0) gives a:"1", b:"x".
        // With no stored settings, set is empty.
        if (!getG_EC_SET().isNullOrEmpty()) {
            var dataList = ArrayList<SaveSettingItemBean>()
            dataList = GsonUtils.fromJson(
                getG_EC_SET(),
                object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type
            )
            val resultList = ArrayList<SaveSettingItemPostBean>()
            if (dataList.isNotEmpty()) {
                for (item in dataList) {
                    // 统计同名设置项的数量
                    var addNum = 0
                    // Counts same-name items by scanning the whole list for each item, so each
                    // item is counted against itself too and addNum is at least 1.
                    for (itemRepeat in dataList) {
                        if (item.name == itemRepeat.name)
                            addNum++
                    }
                    if (addNum == 1) {
                        if (item.show == "1") {
                            val saveBean = SaveSettingItemPostBean()
                            saveBean.name = item.name
                            saveBean.value = "1"
                            resultList.add(saveBean)
                        }
                    } else if (addNum > 1) {
                        if (item.show == "1") {
                            val saveBean = SaveSettingItemPostBean()
                            saveBean.name = item.name
                            saveBean.value = item.value
                            resultList.add(saveBean)
                        }
                    }
                }
            }
            categoryList = GsonUtils.toJson(resultList)
        }

        hashMap["set"] = categoryList
        vm?.startSimpleEightCharPlateAndSet(string, hashMap)
    }

    /**
     * map is used only for its side effect: every adapter item and currentReport get the new plid.
     * The mapped list is dropped.
     */
    fun refushPid(pid: String) {
        muAdapter.getList()?.map {
            it?.plid = pid
            it
        }
        currentReport?.plid = pid
    }

    /**
     * After login the previous chart id is dropped and data is reloaded for an empty plid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(loginSuccessBean: LoginSuccessBean) {
        plid = ""
        getData()
    }

    /**
     * Reloads on every resume, but only when a uid is stored.
     */
    override fun onResume() {
        super.onResume()
        if (!getG_UID().isNullOrEmpty()) {
            getData()
        }
    }

    fun setUserKind(bean: XinbanYunshiBean) {
        // The hint image is shown only when its flag is set and there are more than two charts.
        // This method never hides it.
        if (getG_SHOW_FATEZHIYIN() && bean.userKind.size > 2) {
            requireView().findViewById<ImageView>(R.id.ivDeleteImg).visibility = View.VISIBLE
        }
        requireView().findViewById<ImageView>(R.id.ivTop2D).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivTop3D).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivTop4D).visibility = View.GONE


        // Slot i is shown when i < size and size <= 4, so more than four charts hide every slot.
        // The add icon shows for 1 to 3 charts. Example: size 3 shows slots 1 to 3 and the add
        // icon and hides slot 4. size!! throws if userKind is null.
        val size = bean?.userKind?.size

        visibilityStates?.indices?.forEach {
            visibilityStates!![it].visibility = if (it < size!!) {
                if (size <= 4) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
        }
        requireView().findViewById<ImageView>(R.id.ivAddDA).visibility =
            if (1 <= size!! && 3 >= size) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Fills at most four slots. The chart equal to head.plid shows its selected view with
        // bg_click; the others show the name view with bg.
        bean?.userKind?.take(tvTopNLists!!.size)?.forEachIndexed { index, userKindBean ->
            tvTopNLists!![index].text = userKindBean.name
            tvTopCLists!![index].text = userKindBean.name
            if (bean.head?.plid == userKindBean.pLID) {
                tvTopCLists!![index].visibility = View.VISIBLE
                tvTopNLists!![index].visibility = View.GONE
                tvTopCLists!![index].loadImageAsBackground(userKindBean.bg_click)
            } else {
                tvTopCLists!![index].visibility = View.GONE
                tvTopNLists!![index].visibility = View.VISIBLE
                tvTopNLists!![index].loadImageAsBackground(userKindBean.bg)
            }
        }
    }

    /**
     * A type with no matching tab falls back to position 0. The tab callback then runs as if that
     * tab were tapped, and get(index)!! throws on an empty or null list.
     */
    fun showPageById(type: String) {
        Log.e("showPageById","type:"+type)
        var index = 0
        muAdapter.getList()?.forEachIndexed { i, reportName ->
            if (reportName?.id==type)
                index = i
        }
        muAdapter.myBlock?.invoke(muAdapter.getList()?.get(index)!!)

        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.nsvAllBaogao)
            ?.smoothScrollToPosition(index)

    }

    /**
     * Reads appInstance on each access rather than caching it.
     */
    private val app get() = appInstance()

    // 海报存进相册（朋友圈分享用）
    private fun saveBitmapToFile(bitmap: Bitmap) {
        if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null) {
            showShortMsg("保存成功")
        }
    }

    override fun fetchData() {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_fate_home2
    }

    override fun onShow(show: Boolean) {}

}
