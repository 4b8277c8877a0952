/*
 * Holds three message counters for system, consultation and support chats, each starting at 0.
 */
package com.alnebex.app.entity

class MessageTopBean {
    //系统消息数量
    var systemCount = 0
    //咨询消息数量
    var yhCount = 0
    //客服消息数量
     var kfCount = 0
     override fun equals(other: Any?): Boolean {
         return false
     }
}
