/*
 * Settings screen that sends taps to other screens or web pages and lets master accounts toggle
 * online order taking and do-not-disturb through MineViewModel. fetchData asks for master
 * settings, and the observer in initObserver shows the master block and draws both switches from
 * the reply. A toggle tap posts the opposite status. When editUserSuccess is reported, settings
 * are fetched again, so the switches change only after the server answers. Sharing loads system
 * info on the first tap, caches it in system and then opens the share dialog.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.NewShareDialog
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.exitMyApp
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.G_USER_TYPE
import com.alnebex.app.ext.IS_MASTER
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * 设置
 */
class SettingActivity : BaseVmActivity<MineViewModel>() {

    // Null until the first share tap calls loadSystemInfo; once set, later share taps open the
    // dialog without a request.
    private var system: SystemInfoBean? = null
    // Local copies of the server's IsOrder and IsBusy flags; the click handlers read them to
    // choose the status to send.
    private var switchOnLine = true
    private var switchYY = true

    // Stores the flag and redraws icon, colour and label; only the observer calls this, so the
    // switch mirrors the last server reply.
    private fun switchOrder(bol: Boolean) {
        switchOnLine = bol
        mIvOnline.setImageResource(if (switchOnLine) R.mipmap.icon_open_switch else R.mipmap.ios7_switch_off)
        mTvOnline.setTextColor(Color.parseColor(if (switchOnLine) "#7049f3" else "#666666"))
        mTvOnline.text = if (switchOnLine) "已开启" else "已关闭"
    }

    private fun switchBusy(bol: Boolean) {
        switchYY = bol
        mIvYY.setImageResource(if (switchYY) R.mipmap.icon_open_switch else R.mipmap.ios7_switch_off)
        mTvYY.setTextColor(Color.parseColor(if (switchYY) "#7049f3" else "#666666"))
        mTvYY.text = if (switchYY) "已开启" else "已关闭"
    }


    override fun onCreateV(savedInstanceState: Bundle?) {

        sTitle("设置")
        toolbarLine?.gone()

        // In audit mode the feedback and identity rows are hidden, and the identity label is left
        // unfilled.
        if (isAuditSwitch()) {
            mFlFeedBack.gone()
            mFlSwitchId.gone()
        } else {
            mFlFeedBack.visible()
            mFlSwitchId.visible()
            setIdentityName()
        }

        //用户反馈
        mFlFeedBack?.singleClickListener {
            ActivityUtils.startActivity(Intent(this, CoCheckTypeActivity::class.java).apply {
                putExtra("data", TransBean().apply {
                    aValue = "1"
                    bValue = "1"
                })
            })
        }
        mFlDev.gone()
        mFlDev.singleClickListener {
            ActivityUtils.startActivity(DevelopActivity::class.java)
        }
        //切换身份
        mFlSwitchId?.singleClickListener {
            //跳转至身份选择页面
            ActivityUtils.startActivityForResult(this, Intent(this, ChooseIdentityActivity::class.java).apply {
                putExtra("from", "setting")
            }, 40001)
            finish()
        }
        //关于我们
        mFlAboutUs?.singleClickListener {
            ActivityUtils.startActivity(AboutUsActivity::class.java)
        }

        //在线接单
        mLlOnline?.setOnClickListener {
            val map = hashMapOf<String, String>()
            map["act"] = "IsOrder"
            // Sends the inverse of the current state, so on sends "0" and off sends "1"; the
            // switch is not redrawn here but after the reloaded settings arrive.
            map["status"] = if (switchOnLine) "0" else "1"
            vm?.postMasterSet(map)
        }
        //勿扰模式
        mLlYY?.setOnClickListener {
            val map = hashMapOf<String, String>()
            map["act"] = "IsBusy"
            // Same inversion as the order toggle, applied to the do-not-disturb flag.
            map["status"] = if (switchYY) "0" else "1"
            vm?.postMasterSet(map)
        }

        //退出登录
        mLogOut?.singleClickListener {
            mLlOutLayout?.visible()
        }
        mLlOutLayout?.singleClickListener {
            mLlOutLayout?.gone()
        }
        mTvCancel?.singleClickListener {
            mLlOutLayout?.gone()
        }
        mTvSure?.singleClickListener {
            exitMyApp()
        }
        //用户协议
        mFlYhxy?.singleClickListener {
            startWebViewActivity(this, "https://www.app-site.example/service.html")
        }
        //隐私政策
        mFlYszc?.singleClickListener {
            startWebViewActivity(this, "https://www.app-site.example/private.html")
        }
        //注销账号
        mFlZxzh?.singleClickListener {
            ActivityUtils.startActivity(CancelAccountActivity::class.java)
        }
        //分享
        mFlShare?.singleClickListener {
            // On the first tap a spinner shows and info is requested; the observer hides the
            // spinner and opens the dialog when systemInfo arrives.
            if (system == null) {
                showLoading2()
                vm?.loadSystemInfo()
            } else showShareDialog()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 40001 is the request code passed when opening the identity chooser.
        if (requestCode == 40001) {
            setIdentityName()
        }
    }

    // Maps user type "1", "2" and "3" to their labels; any other value, including an unset one,
    // shows the fallback label.
    private fun setIdentityName() {
        mTvIdentityName.text = when (G_USER_TYPE) {
            "1" -> "普通用户"
            "2" -> "命理初学者"
            "3" -> "命理从业者"
            else -> "未选择"
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.getLiveData()?.observe(this, Observer { t ->
            t.systemInfo?.let {
                hideLoading2()
                system = it
                showShareDialog()
            }
            // "1" means on for each flag, and any other value means off; receiving the bean also
            // reveals the master-only block.
            t?.masterSetBean?.let {
                mLlMasterLayout.visible()
                switchOrder(it.IsOrder == "1")
                switchBusy(it.IsBusy == "1")
            }
            // Refetches master settings so both switches redraw from the server's stored values.
            if (t?.editUserSuccess == true) {
                vm?.getMasterSet()
            }
        })
    }

    private fun showShareDialog() {
        val dialog = NewShareDialog.getInstance(this)
        dialog.shareListener {
            // The callback may run after the screen has closed, so it returns early in that case
            // and otherwise runs its work on the main thread.
            if (!ActivityUtils.isActivityAlive(this@SettingActivity)) return@shareListener
            runOnUiThread {
                when (it) {
                    0 -> {
                    }
                    else -> {
                    }
                }
            }
        }
        dialog.show()
        // Share fields come from the cached system info and are null when it is missing; the third
        // argument is always null.
        dialog.setShareData(system?.shareTitle, system?.shareDesc, null, system?.shareURL, system?.shareImage)
    }

    override fun createVm(): MineViewModel? = MineViewModel()

    override fun fetchData() {
        super.fetchData()
        // Only master accounts request these settings, and their reply drives the switch block in
        // initObserver.
        if (IS_MASTER) vm?.getMasterSet()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }
}
