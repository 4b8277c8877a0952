/*
 * Reports a reminder operation's outcome: success, or failure with its exception.
 */
package com.alnebex.app.util

interface ReminderCallback {
    fun onSuccess()
    fun onError(error: Exception)
}
