/*
 * Opens the activity's large plate view on long press, using the cell's strings and the current
 * title.
 */
package com.alnebex.app.ui.activity

import android.view.View
import kotlin.jvm.internal.Ref

class PlateItemLongClickListener(
    private val beanList: List<String>,
    private val titleStr: Ref.ObjectRef<Any>,
    private val activity: NewMagicPlateActivity
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        // The title is read at press time, so titleStr.element must hold a String by then.
        activity.showBigPanLayout(beanList, titleStr.element as String)
        // Returning true consumes the press, so no click follows it.
        return true
    }
}
