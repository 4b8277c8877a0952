/*
 * Outlines itself as a rounded rectangle and clips itself and its children to it.
 */
package com.alnebex.app.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 圆角为高度一半（两头是半圆）的 ConstraintLayout
 */
class MaxRadiusConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius is read from the current height on each outline request, so a view 40
                // px high gets 20 px rounded ends.
                outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
            }
        }
        clipToOutline = true
    }
}
