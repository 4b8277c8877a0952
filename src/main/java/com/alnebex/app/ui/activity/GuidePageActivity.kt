/*
 * Runs the launch agreement screen. On a first open it clears stored preferences, shows the first
 * agreement panel and stores the channel read from app metadata; otherwise it hides both panels.
 * Accepting clears the first-open flag, runs the phone-number and privacy setup, opens the main
 * screen and finishes this one. Declining swaps to the second panel, which can go back or exit.
 * The agreement text holds two links that open web pages, each with its own click throttle.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.alnebex.app.MyApplication
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.ext.*
import com.alnebex.app.util.ClickIntervalUtil
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView

class GuidePageActivity : BaseActivity() {
    /**
     * Read once on first access, so setIS_FIRST_OPEN(false) in the accept handler does not change
     * this value while the activity lives; it only affects the next launch.
     */
    val isFirstOpen: Boolean by lazy {
        getIS_FIRST_OPEN()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initViews()
    }

    override fun fetchData() {
        preUserPhoneNum()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guide_page
    }

    private fun initViews() {
        if (isFirstOpen) {
            // Runs before setG_CHANNEL below, so the channel stored on a first open is written
            // after the clear.
            clearAllSp()
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).visible()
            try {
                // Any exception from reading the metadata is swallowed, leaving the channel unset.
                val channel = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
                setG_CHANNEL(channel)
            } catch (e: Exception) {

            }
        } else {
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
            findViewById<MyFrameLayout>(R.id.agreement_layout_2).gone()
        }
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            showViewLoadSir(findViewById<MyFrameLayout>(R.id.agreement_layout_1))
            // Written before the setup calls, so the flag is cleared even if they throw.
            setIS_FIRST_OPEN(false)
            // Errors from either setup call are swallowed so the panels still hide and the main
            // screen still starts.
            try {
                preUserPhoneNum()
                (application as MyApplication).initPrivacyAgreement()
            } catch (e: Exception) {

            }
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
            findViewById<MyFrameLayout>(R.id.agreement_layout_2).gone()
            startMain()
            // Ends the loading state shown on the first panel at the start of this handler.
            hideViewLoadSir()
            try {
                // The false argument finishes without a transition animation; exceptions are
                // ignored.
                ActivityUtils.finishActivity(this, false)
            } catch (e: Exception) {

            }
        }

        // Declining replaces the first panel with the second; try_read below switches back, and
        // exit_app finishes the activity.
        findViewById<MyTextView>(R.id.disagree).singleClickListener {
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).gone()
            findViewById<MyFrameLayout>(R.id.agreement_layout_2).visible()
        }

        findViewById<MyTextView>(R.id.try_read).singleClickListener {
            findViewById<MyFrameLayout>(R.id.agreement_layout_1).visible()
            findViewById<MyFrameLayout>(R.id.agreement_layout_2).gone()
        }

        findViewById<MyTextView>(R.id.exit_app).singleClickListener {
            ActivityUtils.finishActivity(this)
        }
        val mSpannableString =
            SpannableStringBuilder("请充分阅读并理解《用户协议》和《隐私政策》")
        // Each link gets its own throttle set to 3000, so a tap on one link is not gated by a
        // recent tap on the other.
        val click1 = ClickIntervalUtil()
        val click2 = ClickIntervalUtil()
        click1.intervalTime = 3000
        click2.intervalTime = 3000
        val serviceClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                click1.intervalExe {
                    startWebViewActivity(this@GuidePageActivity, "https://app.example/service.html")
                }
            }

            // Draws the link text in #00A2FF with no underline and a transparent background.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#00A2FF")
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT
            }
        }
        val privacyClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                click2.intervalExe {
                    startWebViewActivity(this@GuidePageActivity, "https://app.example/private.html")
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#00A2FF")
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
                ds.linkColor = Color.TRANSPARENT
            }
        }
        // Ranges cover 《用户协议》 and 《隐私政策》 in the text above
        mSpannableString.setSpan(serviceClickableSpan, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Span ends are exclusive: 8 to 14 covers the six characters 《用户协议》, and 15 to 21 covers
        // 《隐私政策》, with 21 being the full text length, so any change to the text needs new indices.
        mSpannableString.setSpan(privacyClickableSpan, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<MyTextView>(R.id.agreement_top_tv).setText(mSpannableString)
        // Without LinkMovementMethod the ClickableSpan onClick handlers would not receive taps.
        findViewById<MyTextView>(R.id.agreement_top_tv).movementMethod =
            LinkMovementMethod.getInstance()
    }

    fun startMain() {
        startMainActivity(this)
    }
}
