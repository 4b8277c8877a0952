/*
 * NestedScrollView that passes each new vertical scroll offset to one listener; setting a new
 * listener replaces the old one.
 */
package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

open class MyScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    private var scrollYListener: ((Int) -> Unit)? = null

    fun setScrollYListener(listener: (Int) -> Unit) {
        scrollYListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // t is the new scroll top in pixels, sent after the base class updates.
        scrollYListener?.invoke(t)
    }
}
