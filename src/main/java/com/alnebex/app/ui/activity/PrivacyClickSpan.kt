/*
 * Clickable span for the privacy-policy link. A tap opens the policy page in the app's web view,
 * throttled through ClickIntervalUtil, and the text is drawn in a fixed color without underline or
 * highlight.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.util.ClickIntervalUtil

class PrivacyClickSpan(
    private val activity: MainActivity,
    private val clickI2: ClickIntervalUtil
) : ClickableSpan() {

    override fun onClick(widget: View) {
        clickI2.intervalExe {
            startWebViewActivity(activity, "https://www.site.example/private.html")
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // super runs first so the assignments below replace its default link color and underline.
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#FAC095")
        ds.isUnderlineText = false
        ds.bgColor = Color.TRANSPARENT
        ds.linkColor = Color.TRANSPARENT
    }
}
