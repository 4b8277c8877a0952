/*
 * Turns network connectivity changes into EventBus events while an observed lifecycle is resumed.
 * It registers its listener in onResume and unregisters it in onPause. The listener posts a new
 * Connect or DisConnect object to the default bus, so subscribers must take those classes as their
 * event types.
 */
package com.alnebex.app.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.NetworkUtils

import org.greenrobot.eventbus.EventBus

/**
 * 网络状态管理
 */
@Deprecated(message = "已废弃")
class NetworkStateManager private constructor() : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The check stops repeated onResume calls from registering the same listener twice.
        if (!NetworkUtils.isRegisteredNetworkStatusChangedListener(onNetworkStatusChangedListener)) {
            NetworkUtils.registerNetworkStatusChangedListener(onNetworkStatusChangedListener)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        NetworkUtils.unregisterNetworkStatusChangedListener(onNetworkStatusChangedListener)
    }

    /**
     * This field is declared after the overrides but is set during construction, so it exists
     * before any lifecycle callback runs.
     */
    private val onNetworkStatusChangedListener: NetworkUtils.OnNetworkStatusChangedListener =
        object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() {
                EventBus.getDefault().post(DisConnect())
            }

            override fun onConnected(networkType: NetworkUtils.NetworkType) {
                EventBus.getDefault().post(Connect())
            }
        }

    class DisConnect()

    class Connect()

    companion object {
        /**
         * A single eagerly created instance. If it observes several lifecycles they share one
         * listener, and any onPause unregisters it for all of them.
         */
        val instance = NetworkStateManager()
    }
}
