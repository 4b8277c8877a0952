/*
 * Asks a MineViewModel for the given user's quick reply list, and from its callback opens the
 * voice chat screen on the current top activity, passing an info bean built from the result.
 */
package com.alnebex.app.util

import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.ext.createMyAgoraInfoBean
import com.alnebex.app.ext.startVoiceChatActivity
import com.alnebex.app.mvvm.vm.MineViewModel

class KuaiJiePayUtils {

    private val mineViewModel = MineViewModel()

    fun goKuaiJiePay(context: LifecycleOwner, myId: String) {

        mineViewModel.getQuickReplyListMVC(hashMapOf("muid" to myId)) {
            startVoiceChatActivity(
                ActivityUtils.getTopActivity(), myId, true, createMyAgoraInfoBean(it)
            )
        }
    }
}
