/*
 * Shows the app's version and an upgrade button whose state follows a server version check. On
 * create, the button starts disabled as up to date. getSystemInfoData then stores the fetched info
 * in sysInfo and enables the button only when the fetched version counts as newer. Tapping the
 * enabled button opens UpdateDialog filled from sysInfo, and its confirm choice opens downloadURL.
 * The go_app_store click reads isPause, which onPause and onResume keep current, before it runs
 * its delayed work.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.dialog.UpdateDialog
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.ext.compareVersions
import com.alnebex.app.ext.getSystemInfoData
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView
import java.util.Calendar
import java.util.Date

class AboutUsActivity : BaseActivity()  {
    /**
     * Null until getSystemInfoData answers; while null, the dialog uses its fallback title and the
     * confirm choice opens nothing.
     */
    var sysInfo : SystemInfoBean? = null
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("关于我们")
        findViewById<TextView>(R.id.version_code).text = "版本号：${AppUtils.getAppVersionName()}"
        findViewById<MyTextView>(R.id.go_app_store).singleClickListener {
            // Huawei devices call goFeedback at once; every other device goes through the 300 ms
            // delayed path.
            if (RomUtils.isHuawei()) {
                goFeedback()
            } else {
                //延迟后仅在界面仍处于前台且存活时执行
                Handler().postDelayed(Runnable {
                    if (!isPause) {
                        if (!ActivityUtils.isActivityAlive(this)) return@Runnable
                        goFeedback()
                    }
                }, 300)
            }
        }

        showVersionControl()
        findViewById<MyTextView>(R.id.tv_shengji).singleClickListener {
            UpdateDialog.getInstance()
                .apply { showInActivity(this@AboutUsActivity) }
                .also {
                    // Set as soon as the dialog is shown, and cleared again by either choice in
                    // setOnClick.
                    MyConstants.IS_SHOW_UPDATE = true
                }
                .enterText("去升级")
                .title((sysInfo?.upgradeMSG ?: "有新版本更新哦~").replace("\\n", "\n"))
                .cancelText("下次吧")
                .also {
                    // A forceUpdateAndroid of "1" hides the cancel button and turns off cancelling
                    // and outside-touch dismissal, leaving only the upgrade choice.
                    if (TextUtils.equals("1", sysInfo?.forceUpdateAndroid)) {
                        it.cancleGone().cancelable(false).cancelableOnTouchOutside(false)
                    }
                }
                .setOnClick {
                    // Choice 0 opens downloadURL in a VIEW intent when the URL is not empty.
                    // Choice 1 only clears the flag.
                    when (it) {
                        0 -> {
                            MyConstants.IS_SHOW_UPDATE = false
                            if (!TextUtils.isEmpty(sysInfo?.downloadURL)) {
                                try{
                                    // If no activity can handle the URL, the exception is caught
                                    // and the dialog choice ends silently.
                                    ActivityUtils.startActivity(Intent("android.intent.action.VIEW",
                                        Uri.parse(sysInfo?.downloadURL)))
                                } catch (e:Exception) {
                                }
                            }
                        }

                        1 -> {
                            MyConstants.IS_SHOW_UPDATE = false
                        }
                    }
                }
        }

        findViewById<MyTextView>(R.id.privacy_statement).singleClickListener {
        }
        val instance = Calendar.getInstance()
        instance.time = Date()
        instance.get(Calendar.YEAR)
    }

    private fun showVersionControl() {
        // This is the default state, so the button stays disabled if the fetch never answers or
        // returns no version.
        findViewById<MyTextView>(R.id.tv_shengji).isEnabled = false
        findViewById<MyTextView>(R.id.tv_shengji).text = "当前为最新版"
        findViewById<MyTextView>(R.id.tv_shengji).setTextColor(Color.parseColor("#ff7c7c7c"))

        // Exceptions thrown while starting the fetch are swallowed, and the default disabled state
        // remains.
        try {
            getSystemInfoData(this@AboutUsActivity) {
                sysInfo = it
                val old = it.version ?: ""
                val curr = AppUtils.getAppVersionName() ?: ""
                // An empty server version leaves the button in its disabled default without
                // comparing anything.
                if (old.isEmpty()) {
                    return@getSystemInfoData
                }

                // Both versions are compared part by part when every part is a number, for example
                // "2.10" against "2.9" offers the upgrade. Otherwise any string difference offers it.
                val cmp = compareVersions(old, curr)
                val needToShowUpdate = if (cmp != null) {
                    cmp > 0
                }  else {
                    old != curr
                }
                if (needToShowUpdate) {
                    findViewById<MyTextView>(R.id.tv_shengji).isEnabled = true
                    findViewById<MyTextView>(R.id.tv_shengji).text = "升级为最新版"
                    findViewById<MyTextView>(R.id.tv_shengji).setTextColor(Color.parseColor("#ff00B0FC"))
                } else {
                    findViewById<MyTextView>(R.id.tv_shengji).isEnabled = false
                    findViewById<MyTextView>(R.id.tv_shengji).text = "当前为最新版"
                    findViewById<MyTextView>(R.id.tv_shengji).setTextColor(Color.parseColor("#ff7c7c7c"))
                }
            }
        } catch (e:Exception) {
        }
    }

    /**
     * Set by onPause and cleared by onResume; the delayed go_app_store callback skips its work
     * while this is true.
     */
    private var isPause = false
    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun fetchData() {

    }

    fun goFeedback() {
    }
}
