/*
 * Wraps text as a Spannable with no spans, since emoji characters display without conversion.
 */
package com.alnebex.app.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * 表情文本. 表情都是 Unicode 表情字符(见 EaseEmojiconMenu), 文本里的表情原样显示
 */
public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // Null becomes an empty Spannable rather than an error.
        return new SpannableString(text == null ? "" : text);
    }
}
