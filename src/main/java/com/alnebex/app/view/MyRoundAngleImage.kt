/*
 * Clips the image to a rounded-rectangle outline sized to the view.
 */
package com.alnebex.app.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 圆角图片，圆角半径 ROUND dp
 */
class MyRoundAngleImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyImageView(context, attrs, defStyleAttr) {
    init {
        // The radius in pixels is fixed at construction: 5 dp at density 3 is 15 px.
        val radius = ROUND * resources.displayMetrics.density
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Without clipping, the outline only shapes shadows.
        clipToOutline = true
    }

    companion object {
        private const val ROUND = 5
    }
}
