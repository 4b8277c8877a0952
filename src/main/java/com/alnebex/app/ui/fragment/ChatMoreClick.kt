package com.alnebex.app.ui.fragment

import android.view.View
import android.widget.LinearLayout
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyLinearLayout

/**
 * The more button of the chat title: a shown menu list is hidden; otherwise the list opens once
 * its items are built, after the web panel is cleared and hidden.
 */
class ChatMoreClick(private val observer: ChatUiModelObserver) : (View) -> Unit {
    override fun invoke(view: View) {
        val fragment = observer.chatFragment
        val list = fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlRwList)
        if (list.visibility == View.VISIBLE) {
            list.gone()
        } else if (fragment.isInitSeeting) {
            val web = fragment.requireView().findViewById<LinearLayout>(R.id.mllwebc)
            if (web.visibility == View.VISIBLE) {
                web.removeAllViews()
                web.gone()
            }
            list.visible()
        }
    }
}
