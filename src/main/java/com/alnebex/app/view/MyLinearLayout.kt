/*
 * Open LinearLayout subclass with no added behavior, as a base to extend.
 */
package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class MyLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
