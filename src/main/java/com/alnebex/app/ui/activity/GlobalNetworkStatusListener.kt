/*
 * Each connect or disconnect posts a NetworkStatusChangeBean on the default EventBus, then sets
 * the global flag in MyConstants; disconnects also toast a lost-connection message.
 */
package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.NetworkUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.entity.NetworkStatusChangeBean
import com.alnebex.app.ext.showShortMsg
import org.greenrobot.eventbus.EventBus

class GlobalNetworkStatusListener : NetworkUtils.OnNetworkStatusChangedListener {
    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        val msg = NetworkStatusChangeBean()
        msg.connected = true
        EventBus.getDefault()?.post(msg)
        // Set after posting, so subscribers run on the posting thread still read the previous
        // flag.
        MyConstants.NETWORK_IS_CONNECTED = true
    }

    override fun onDisconnected() {
        showShortMsg("网络链接已断开")
        val msg = NetworkStatusChangeBean()
        msg.connected = false
        EventBus.getDefault()?.post(msg)
        MyConstants.NETWORK_IS_CONNECTED = false
    }
}
