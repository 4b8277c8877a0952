/*
 * Holds per-button visibility flags. Each is a nullable string rather than a Boolean, so callers
 * must compare its text.
 */
package com.alnebex.app.entity

class ButtonStatus {
    var isShowReviewReply: String? = null
    var isShowPay: String? = null
    var isShowShare: String? = null
    var isShowViewChat: String? = null
    var isShowChat: String? = null
    var isShowDelete: String? = null
    var isShowCancel: String? = null
    var isShowReport: String? = null
    var isShowHistoryChat: String? = null
    var isShowReivew: String? = null
}
