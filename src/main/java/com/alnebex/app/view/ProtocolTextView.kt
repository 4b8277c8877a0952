package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet

/**
 * 登录页的用户协议和隐私政策文字
 */
class ProtocolTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyTextView(context, attrs, defStyleAttr)
