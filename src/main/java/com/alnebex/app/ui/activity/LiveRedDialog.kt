package com.alnebex.app.ui.activity

import android.content.Context
import android.widget.ImageView
import com.alnebex.app.R
import com.lxj.xpopup.core.BasePopupView

/**
 * The red packet popup of the live room, shown once when the first red packet arrives. A tap on
 * it closes it; type is the kind of red packet.
 */
class LiveRedDialog(context: Context, val type: Int) : BasePopupView(context) {
    init {
        addView(ImageView(context).apply {
            setImageResource(R.mipmap.icon_moeny_red)
            setOnClickListener { dismiss() }
        })
    }
}
