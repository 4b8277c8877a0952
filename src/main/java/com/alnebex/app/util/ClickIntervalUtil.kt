/*
 * Throttles a block so it runs at most once per intervalTime milliseconds, counted from the last
 * run that actually executed.
 */
package com.alnebex.app.util

class ClickIntervalUtil {

    var lastRefreshTime: Long = 0
    var intervalTime: Int = 3000

    fun intervalExe(block: (() -> Unit)? = null) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastRefreshTime > this.intervalTime) {
            block?.let { it() }
            lastRefreshTime = currentTimeMillis
        }
    }

}
