/*
 * Handles taps on zList the same way as the dList handler: shows loading, checks only the tapped
 * entry, redraws zAdapter and after 500 ms posts ZListRefreshTask, which sets shengxiao and
 * refreshes.
 */
package com.alnebex.app.ui.activity

import android.os.Handler
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alnebex.app.ext.showLoading2

class ZListItemClickListener(val activity: ExerciseRoomActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.showLoading2()
        for (zListBean in activity.zList) {
            zListBean.check = 0
        }

        // Only the tapped entry stays checked.
        activity.zList[position].check = 1
        activity. zAdapter.setList(activity.zList)

        //延迟500毫秒后刷新
        Handler().postDelayed(ZListRefreshTask(this, position), 500)

    }

}
