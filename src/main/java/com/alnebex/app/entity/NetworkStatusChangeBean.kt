/*
 * Holds one connectivity flag, shared by isConnected and connected.
 */
package com.alnebex.app.entity

class NetworkStatusChangeBean {

    /**判断是否有网*/
    var isConnected = true
    /**
     * Renamed because both properties otherwise compile to setConnected(boolean).
     */
    @set:JvmName("setConnectedAlias")
    var connected: Boolean
        get() = isConnected
        set(value) {
            isConnected = value
        }
}
