/*
 * Handles a click by offering the fragment's rightTop items in its add-icon dialog and routing the
 * chosen item: a pagetype containing "http" opens in a web view, and any other pagetype goes to
 * MainActivity.goPage with the item's idSTR. Nothing happens when rightTop is null or empty.
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ui.activity.MainActivity

internal class AddIconClickListener(
    private val fragment: HomeFragment
) : (View) -> Unit {
    override operator fun invoke(view: View) {
        fragment.rightTop?.let {
            if (it.isNotEmpty()) {
                fragment.addIconDialog.show()
                fragment.addIconDialog.setData(it)
                fragment.addIconDialog.setCallback { item ->
                    fragment.addIconDialog.dismiss()
                    fragment.run {
                        // When needLoginIISuccessCallback returns true, the selection is dropped,
                        // and the dialog has already been dismissed.
                        if (needLoginIISuccessCallback()) return@setCallback
                        val page = item?.pagetype
                        if (page != null && page.contains("http")) {
                            startWebViewActivity(mActivity, page)
                        } else {
                            (activity as MainActivity).goPage(page!!, item!!.idSTR, null)
                        }
                    }
                }
            }
        }
    }
}
