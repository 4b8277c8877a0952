// Stand-in for com.view.text's TagTextView: a text view that puts an image tag in front of its text.
package com.view.text.view

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.view.text.config.TagConfig

class TagTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    /** Puts the configured image (if any) before the current text. */
    fun addImageTag(block: TagConfig.() -> Unit) {
        val config = TagConfig().apply(block)
        if (config.imageResource == 0) return
        val image = ContextCompat.getDrawable(context, config.imageResource) ?: return
        val width = if (config.imageWidth > 0) config.imageWidth else image.intrinsicWidth
        val height = if (config.imageHeight > 0) config.imageHeight else image.intrinsicHeight
        val tag = InsetDrawable(image, 0, 0, config.marginRight, 0)
        tag.setBounds(0, 0, width + config.marginRight, height)
        val tagged = SpannableStringBuilder(" ").append(text)
        tagged.setSpan(ImageSpan(tag), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = tagged
    }
}
