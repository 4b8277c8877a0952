/*
 * Holds a token, two user id strings and a channel name, all nullable.
 */
package com.alnebex.app.entity

class AgoraInfoBean {
    var Token: String? = null
    var IntUid: String? = null
    var UID: String? = null
    var ChannelName: String? = null
}
