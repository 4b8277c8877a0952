package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet

/**
 * 优惠券顶部图片
 */
class RatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyImageView(context, attrs, defStyleAttr)
