/*
 * Handles taps on the activity's dList: shows loading, checks only the tapped entry, redraws the
 * list and after 500 ms posts DListRefreshTask with that position.
 */
package com.alnebex.app.ui.activity

import android.os.Handler
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alnebex.app.ext.showLoading2

class DListItemClickListener(val activity: ExerciseRoomActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.showLoading2()
        // Resetting all entries first leaves exactly one entry checked.
        for (dListBean in activity.dList) {
            dListBean.check = 0
        }
        activity.dList[position].check = 1
        activity. dAdapter.setList(activity.dList)
        Handler().postDelayed(DListRefreshTask(this, position), 500)
    }
}
