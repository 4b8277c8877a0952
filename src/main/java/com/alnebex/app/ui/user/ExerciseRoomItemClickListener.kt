/*
 * Handles a tap on the fragment's list by making the tapped entry the only checked one, then runs
 * RiganDelayRunnable 500 ms later with the tapped position.
 */
package com.alnebex.app.ui.user

import android.os.Handler
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alnebex.app.ext.showLoading2

internal class ExerciseRoomItemClickListener(internal val fragment: ExerciseRoomFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.showLoading2()
        // Clearing every flag first means exactly one entry, at position, ends with isCheck 1.
        for (i in fragment.dList.indices) {
            fragment.dList[i].isCheck = 0
        }
        fragment.dList[position].isCheck = 1
        fragment.dAdapter.setList(fragment.dList)
        Handler().postDelayed(RiganDelayRunnable(this, position), 500)
    }
}
