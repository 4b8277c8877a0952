/*
 * Shows a splash screen, finishes at once if the activity was brought back to the front, and
 * otherwise opens MainActivity after a fixed 1.5 second delay. Meanwhile fetchData stores the
 * install channel from the app metadata and asks MineViewModel for system info. initObserver
 * copies that system info into shared global settings and a database record. The move to
 * MainActivity runs on its own timer and does not wait for this response.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.alnebex.app.HMSPushHelper
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.db.HXUser
import com.alnebex.app.db.db.save
import com.alnebex.app.ext.EM_C_ID
import com.alnebex.app.ext.G_AD
import com.alnebex.app.ext.G_CHANNEL
import com.alnebex.app.ext.G_CP_URL
import com.alnebex.app.ext.G_KF_ID
import com.alnebex.app.ext.G_KF_URL
import com.alnebex.app.ext.G_KF_URL_TITLE
import com.alnebex.app.ext.G_NEED_TASK
import com.alnebex.app.ext.G_OPEN
import com.alnebex.app.ext.preUserPhoneNum
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.MineViewModel.MineUiModel

class AuditSplashActivity : BaseVmActivity<MineViewModel?>() {

    override fun beforeLoadContentView() {
        // 已有实例被带到前台时直接关闭
        val isTaskRoot =
            intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this activity finishes instead
        // of showing the splash a second time.
        if (isTaskRoot) {
            finish()
            return
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        HMSPushHelper.getInstance().getHMSToken(this)

        initView()
    }
    override fun fetchData() {
        super.fetchData()

        G_CHANNEL = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
        getVm()?.loadSystemInfo()// 获取系统信息
        preUserPhoneNum()

    }

    private fun initView() {
        // The delay is fixed at 1500 ms whether or not the system info has arrived, so
        // MainActivity can start before the globals below are set.
        Handler().postDelayed({
            startActivity(Intent(this@AuditSplashActivity, MainActivity::class.java))
            finish()
        }, 1500)
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, object : Observer<MineUiModel?> {
            override fun onChanged(model: MineUiModel?) {
                val systemInfoBean = model?.systemInfo
                if (systemInfoBean != null) {

                    //1.判断审核版本--隐藏元素
                    G_OPEN = if (TextUtils.equals("0", systemInfoBean.open)) "0" else "1"
                    //2.判断是否有任务
                    G_NEED_TASK =
                        if (!TextUtils.isEmpty(systemInfoBean.needTask)) systemInfoBean.needTask.toString() + "" else "0"
                    //3.系统信息缓存
                    G_KF_ID = systemInfoBean.wxqyID?.toString() ?: ""
                    // A null field is stored as an empty string, not the text "null".
                    EM_C_ID = systemInfoBean.service?.toString() ?: ""
                    G_KF_URL = systemInfoBean.wxkfURL?.toString() ?: ""
                    // The title is only replaced when a service URL is present; otherwise
                    // G_KF_URL_TITLE keeps whatever value it already had.
                    if (systemInfoBean.wxkfURL != null) {
                        G_KF_URL_TITLE = systemInfoBean.wxkfTitle?.toString() ?: ""
                    }
                    G_CP_URL = systemInfoBean.ppURL?.toString() ?: ""

                    //系统信息存入数据库
                    try {
                        // Saves the whole system info as JSON in an HXUser record with the fixed
                        // uid "systeminfobean". A failed save is ignored, and G_AD is still set
                        // afterwards.
                        val temp = HXUser()
                        temp.uid = "systeminfobean"
                        temp.name = GsonUtils.toJson(systemInfoBean)
                        temp.avatar = ""
                        temp.save()
                    } catch (e: Exception) {
                    }
                    // G_AD becomes an empty string when there is no home advert or its path is
                    // empty, and the advert's JSON otherwise.
                    G_AD =
                        if (systemInfoBean.homeAdvert == null || TextUtils.isEmpty(systemInfoBean.homeAdvert?.path)) "" else GsonUtils.toJson(
                            systemInfoBean.homeAdvert
                        )
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_audit_splash
    }
}
