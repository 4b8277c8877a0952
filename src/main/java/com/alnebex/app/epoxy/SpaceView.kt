/*
 * Solid-color spacer view that Epoxy turns into a model with color and height props. Width fills
 * the parent, and height comes from setViewHeight.
 */
package com.alnebex.app.epoxy

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.Px
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

/**
 * 纯色占位分隔视图
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SpaceView @JvmOverloads constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0

    ): View(context, attrs, defStyleAttr) {

    @ModelProp
    fun setColor(color: String) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a bad
        // value fails when the model binds.
        setBackgroundColor(Color.parseColor(color))
    }

    @ModelProp
    fun setColor(@ColorInt color: Int) {
        setBackgroundColor(color)
    }

    @ModelProp
    fun setViewHeight(@Px height: Int) {
        // Replaces any existing layout params with new ones: MATCH_PARENT width and the given
        // pixel height.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }
}
