package com.alnebex.app.bean

/**
 * The reply to a code check before an SMS is sent.
 */
class SMSCodeBean {
    var status: String? = null
}
