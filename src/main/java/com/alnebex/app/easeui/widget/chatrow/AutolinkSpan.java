/*
 * Shows a link that, on a click, clears the view's long-click tag and skips opening the URL if
 * that tag is set, and opens the URL normally otherwise.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.text.style.URLSpan;
import android.view.View;

import com.alnebex.app.R;

/**
 * A custom span that overrides the behavior of URLSpan
 */
public class AutolinkSpan extends URLSpan {

    public AutolinkSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        if (widget.getTag(R.id.action_chat_long_click) != null) {
            widget.setTag(R.id.action_chat_long_click, null);
        } else {
            super.onClick(widget);
        }
    }

}
