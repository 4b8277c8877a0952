/*
 * Makes the tapped zodiac row the only checked entry and shows the loading indicator. After 500 ms
 * it writes that row's content into mPlatePostBean.shengxiao and reloads, and position 0 stores an
 * empty string instead.
 */
package com.alnebex.app.ui.user

import android.os.Handler
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alnebex.app.ext.showLoading2

/**
 * 生肖监听类
 */
@Suppress("RemoveRedundantCallsOfConversionMethods")
internal class ShengxiaoItemClick(private val exerciseRoomFragment: ExerciseRoomFragment):
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        exerciseRoomFragment.showLoading2()
        for (zb in exerciseRoomFragment.zList) {
            zb.check = 0
        }
        exerciseRoomFragment.zList[position].check = 1
        exerciseRoomFragment.zAdapter.setList(exerciseRoomFragment.zList)
        // Handler() uses the calling thread's looper, and the delayed task reads zList again, so
        // it sees the list as it stands 500 ms later.
        Handler().postDelayed(
            {
                exerciseRoomFragment.mPlatePostBean.shengxiao =
                    if (position == 0) "" else exerciseRoomFragment.zList[position].content
                exerciseRoomFragment.refresh(false)
            }, 500
        )
    }

}
