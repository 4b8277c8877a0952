/*
 * Open RelativeLayout subclass with no added behavior, as a base to extend.
 */
package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

open class MyRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
