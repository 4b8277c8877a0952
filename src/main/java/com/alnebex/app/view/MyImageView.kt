/*
 * Open AppCompatImageView subclass with no added behavior; DraggableImageButton and
 * MyRoundAngleImage build on it.
 */
package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class MyImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
