/*
 * Holds a single nullable, mutable ppUrl string that stays null until assigned.
 */
package com.alnebex.app.bean.chatroom

class PicUrlBean {
    var ppUrl: String? = null
}
