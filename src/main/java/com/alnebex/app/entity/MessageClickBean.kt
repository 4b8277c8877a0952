/*
 * Records a click on a chat message; type stays "-1" until it is assigned.
 */
package com.alnebex.app.entity

import com.hyphenate.chat.EMMessage

class MessageClickBean {
    //1：点击仙人  2：点击官方
    var type = "-1"
    var message: EMMessage? = null
}
