/*
 * Shows the distribution home screen for the current user. Each onResume asks MineViewModel for
 * the home data, and the observer in initObserver either opens registration or passes the result
 * to initData. initData fills the header, the dropdown menu and both record controllers. updateUI
 * then switches between the invitation tab and the revenue tab. userResellerBean, commissions and
 * invites hold the latest response and are read later by click handlers and updateUI, so those
 * handlers do nothing useful before the first response arrives.
 */
package com.alnebex.app.ui.fenxiao

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.Commission
import com.alnebex.app.bean.FenXiaoHomeBean
import com.alnebex.app.bean.Invite
import com.alnebex.app.dialog.ImageButtonDialog
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.InvitationRecordController
import com.alnebex.app.epoxy.controller.RevenueRecordController
import com.alnebex.app.ext.getG_AVATAR
import com.alnebex.app.ext.getG_NICKNAME
import com.alnebex.app.ext.getG_USERISVIP
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.util.ClipboardUtils
import com.alnebex.app.view.MyTextView
import com.alnebex.app.R
import kotlinx.android.synthetic.main.activity_realization.*
import java.io.Serializable

class RealizationActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Latest home response, null until the first one arrives; tv_copy reads the invite code from
     * it.
     */
    private var userResellerBean: FenXiaoHomeBean? = null
    /**
     * The listInfo lists from the latest response; updateUI uses them to decide whether llMore is
     * shown.
     */
    private var commissions: List<Commission>? = null
    private var invites: List<Invite>? = null
    private val invitationRecordController by lazy { InvitationRecordController() }
    private val revenueRecordController by lazy { RevenueRecordController() }
    var isInitSeeting = true

    //0 我的邀请 1 邀请收益
    var sharetype = 0

    var isInit = false

    init {
        isInit = true
    }

    /**
     * Lazy, so getColor runs on first use after the activity has a context, not during
     * construction; this is the selected tab's text color and the next one is the unselected
     * color.
     */
    private val themeTextColor by lazy { ContextCompat.getColor(this, R.color.theme_text_color) }
    private val black333Color by lazy { ContextCompat.getColor(this, R.color.color_5D5D5D) }

    override fun createVm(): MineViewModel = MineViewModel()

    /**
     * Any exception from initView is caught and dropped, so setup stops at the failing step while
     * the screen still opens.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            initView()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Runs from onResume, so data reloads whenever the screen returns to the foreground; the
     * result arrives through the observer in initObserver.
     */
    private fun loadData() {
        vm?.getDistributionHome()
    }

    private fun initView() {
        mRlHeadLayout?.loadAvatar(getG_AVATAR())
        tv_name.text = getG_NICKNAME()
        ivZhiyin.singleClickListener {
            ivZhiyin.gone()
        }
        dbPaihang.singleClickListener {
            ActivityUtils.startActivity(this, RealizationLeaderboardActivity::class.java)
        }
        // The VIP badge shows only when the stored flag is exactly "1".
        if (TextUtils.equals("1", getG_USERISVIP())) {
            mViewVip2.visible()
        } else {
            mViewVip2.gone()
        }
        ll_yz.singleClickListener {
            jump2NextPage("43")
        }
        iv_close.singleClickListener {
            finish()
        }
        // The code is copied only once data has loaded and source is non-null, but
        // jump2NextPage("92") runs either way.
        tv_copy.singleClickListener {
            userResellerBean?.let {
                it.data?.source?.let { it1 -> ClipboardUtils.copyTextToClipboard(this, it1) }
            }
            jump2NextPage("92")
        }
        tv_shouyi.paintFlags = tv_shouyi.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Toggles the dropdown that initSettingLayout fills from moreData.
        mFlTitleMore.singleClickListener {
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
            } else {
                if (isInitSeeting) {
                    isInitSeeting = false
                }
                mLlRwList.visible()
            }
        }
        ll_make_yz.singleClickListener {
            updateUI(1)
        }
        // 我的下属
        ll_make_my.singleClickListener {
            updateUI(0)
        }
        // The more page receives "0" for invitations or "1" for revenue, matching the tab
        // currently shown.
        llMore.singleClickListener {
            val intent = Intent(this, RealizationMoreActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = sharetype.toString()
            intent.putExtra("data", transBean as Serializable)
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * Sets the column titles, tab highlight and controller for the chosen tab; llMore shows only
     * when the loaded list is non-empty and shorter than the server count, e.g. 10 items of count
     * 25 shows it, 25 of 25 hides it. Before any data, the bean is null and llMore is hidden.
     */
    private fun updateUI(shareType: Int) {
        this.sharetype = shareType
        when (shareType) {
            // 我的下属
            0 -> {
                tvCN1.text = "用户"
                tvCN2.text = "注册时间"
                iv_make_my?.visible()
                iv_make_yz?.inVisible()
                tv_make_my.setTextColor(themeTextColor)
                tv_make_yz.setTextColor(black333Color)
                mRecycler_view.setControllerAndBuildModels(invitationRecordController)
                if ((userResellerBean?.data?.inviteList == null)) {
                    llMore.gone()
                } else if (!invites.isNullOrEmpty() && userResellerBean?.data?.inviteList?.listInfo!!.size < userResellerBean!!.data!!.inviteList!!.count!!) {
                    llMore.visibility = View.VISIBLE
                } else {
                    llMore.visibility = View.GONE
                }
            }
            // 邀请收益
            1 -> {
                tvCN1.text = "时间"
                tvCN2.text = "   收益金额"
                iv_make_yz?.visible()
                iv_make_my?.inVisible()
                tv_make_yz.setTextColor(themeTextColor)
                tv_make_my.setTextColor(black333Color)
                mRecycler_view.setControllerAndBuildModels(revenueRecordController)
                if ((userResellerBean?.data?.commissionList == null)) {
                    llMore.gone()
                } else if (!commissions.isNullOrEmpty() && userResellerBean?.data?.commissionList?.listInfo!!.size < userResellerBean!!.data!!.commissionList!!.count!!) {
                    llMore.visibility = View.VISIBLE
                } else {
                    llMore.visibility = View.GONE
                }
            }
            else -> {
            }
        }
    }

    private fun initSettingLayout(bean: FenXiaoHomeBean) {
        // Cleared first because each onResume reload calls this again, and without it the items
        // would pile up.
        mLlRwList.removeAllViews()
        if (bean.data?.moreData.isNullOrEmpty()) return
        bean.data?.moreData?.forEachIndexed { index, item ->
            if (!TextUtils.isEmpty(item?.name)) {
                val itemView = View.inflate(this, R.layout.layout_plate_setting_item, null)
                val mTvItem = itemView.findViewById<MyTextView>(R.id.mTvItem)
                val mViewItem = itemView.findViewById<View>(R.id.mViewItem)
                // The divider is hidden for the item at the last index of moreData.
                if (index == bean.data?.moreData!!.size - 1) {
                    mViewItem.gone()
                } else {
                    mViewItem.visible()
                }
                mTvItem.text = item?.name
                // Closes the menu before navigating so it is not left open on return.
                itemView.singleClickListener {
                    mLlRwList?.gone()
                    jump2NextPage(item?.url)
                }
                mLlRwList.addView(itemView)
            }
        }
    }

    override fun fetchData() {
        super.fetchData()
        try {
            // Only when started with the "isFirst" extra: shows the dialog and, once its callback
            // fires, reveals the guide image, which hides itself on tap.
            if (intent.hasExtra("isFirst")) {
                val dialog = ImageButtonDialog(this)
                dialog.show()
                dialog.setType(3)
                dialog.setCallback { clickType ->
                    dialog.dismiss()
                    ivZhiyin.visibility = View.VISIBLE

                    ivZhiyin.singleClickListener {
                        ivZhiyin?.gone()
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.let { model ->
                model.fenXiaoHomeBean?.let { bean ->
                    if (bean.status == 0) {
                        // 注册分销商
                        ActivityUtils.startActivity(RegisteredDistributionActivity::class.java)
                        finish()
                    } else {
                        initData(bean)
                    }
                }
            }
        })
    }

    private fun initData(bean: FenXiaoHomeBean) {
        // Stored before anything else so the click handlers and updateUI see the new data.
        userResellerBean = bean
        initSettingLayout(bean)
        tv_level.text = bean.data?.levelName
        tv_code.text = bean.data?.source
        tv_lq.text = bean.data?.inviteNumber
        tv_tx.text = bean.data?.totalAmount
        tv_yz.text = bean.data?.balance
        // The senior link is hidden unless level is "0", though its text and click are still set.
        if (!(bean.data?.level == "0")) {
            tv_shouyi?.gone()
        }
        tv_shouyi?.text = bean.data?.senior?.name
        tv_shouyi?.singleClickListener {
            jump2NextPage(bean.data?.senior?.url)
        }
        // With no tips the alert bar is hidden; otherwise tapping it opens tips_url.
        if (bean.data?.tips.isNullOrEmpty()) {
            ll_alart.gone()
        } else {
            tv_alart.text = bean.data?.tips
            ll_alart.requestFocus()
            ll_alart.singleClickListener {
                jump2NextPage(bean.data?.tips_url)
            }
        }
        // Visibility changes only when is_ranking is non-empty: "1" shows the ranking button,
        // other values hide it, and null or empty leaves it as it was.
        if (!(bean.data?.is_ranking.isNullOrEmpty())) {
            if (bean.data?.is_ranking == "1") {
                dbPaihang.visibility = View.VISIBLE
            } else {
                dbPaihang.visibility = View.GONE
            }
        }
        commissions = bean.data?.commissionList?.listInfo
        invites = bean.data?.inviteList?.listInfo
        // Controllers receive mutable copies; a null list leaves the controller's previous data in
        // place.
        commissions?.let {
            revenueRecordController.setData(it.toMutableList())
        }
        invites?.let {
            invitationRecordController.setData(it.toMutableList())
        }
        // Reapplies the current tab so the user's selection survives each onResume refresh; on
        // first load this is tab 0.
        updateUI(sharetype)
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun getLayoutId(): Int = R.layout.activity_realization
}
