/*
 * Adds nothing to MyBaseVideoView; @JvmOverloads just gives it the same three constructor forms.
 */
package com.alnebex.app.view.player

import android.content.Context
import android.util.AttributeSet

class MyVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyBaseVideoView(context, attrs, defStyleAttr)
