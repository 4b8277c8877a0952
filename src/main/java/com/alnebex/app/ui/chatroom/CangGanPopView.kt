package com.alnebex.app.ui.chatroom

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.alnebex.app.R
import com.alnebex.app.entity.LYItemBean
import com.alnebex.app.view.MyTextView

/**
 * The popup for one tapped hidden stem (藏干) of the chat room's Bazi chart: the stem in its element
 * colour with its ten-god, and the four pillars it belongs to. label names the tapped column.
 */
class CangGanPopView(
    context: Context,
    item: LYItemBean?,
    colorString: String?,
    val label: String,
    sizhuStr: String
) : PopupWindow(View.inflate(context, R.layout.dialog_more_info_plate, null),
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    init {
        isOutsideTouchable = true
        contentView.setBackgroundColor(Color.WHITE)
        contentView.findViewById<MyTextView>(R.id.mTvTitle).apply {
            text = listOfNotNull(item?.gan, item?.shen).joinToString(" ")
            colorString?.let { setTextColor(Color.parseColor(it)) }
        }
        contentView.findViewById<MyTextView>(R.id.mTvContent).text = sizhuStr
    }

    fun showAtCenter(view: View) = showAtLocation(view, Gravity.CENTER, 0, 0)
}
