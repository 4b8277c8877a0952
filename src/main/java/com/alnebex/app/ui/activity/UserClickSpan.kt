/*
 * Clickable span for the service-agreement link. A tap opens that page in the web view, throttled
 * through ClickIntervalUtil, and the text is drawn in a fixed color with no underline or
 * highlight.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.util.ClickIntervalUtil

class UserClickSpan(
    private val activity: MainActivity,
    private val clickI1: ClickIntervalUtil
) : ClickableSpan() {
    override fun onClick(widget: View) {
        clickI1.intervalExe {
            startWebViewActivity(activity, "https://www.site.example/service.html")
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Calling super first lets the lines below override its link color and underline.
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#FAC095")
        ds.isUnderlineText = false
        ds.bgColor = Color.TRANSPARENT
        ds.linkColor = Color.TRANSPARENT
    }
}
