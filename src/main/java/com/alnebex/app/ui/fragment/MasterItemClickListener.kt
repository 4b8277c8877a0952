/*
 * On a tap on a master row, sets PAY_CHANNEL first, then asks the observer's fragment to start the
 * master screen for the item's uID converted to text.
 */
package com.alnebex.app.ui.fragment

import android.content.Context
import android.view.View

import com.alnebex.app.MyConstants
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.ext.startMasterActivity

class MasterItemClickListener(
    private val item: MasterItemBean?,
    private val masterList: List<MasterItemBean?>,
    private val outer: MasterListObserver
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        MyConstants.PAY_CHANNEL = "app-recomaster"
        outer.fragment.startMasterActivity(
            outer.fragment.mActivity as Context,
            item?.uID.toString()
        )
    }
}
