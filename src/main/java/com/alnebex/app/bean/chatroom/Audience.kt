/*
 * Holds an audience member's avatar and uid, both nullable and mutable.
 */
package com.alnebex.app.bean.chatroom

data class Audience(var avatar: String?, var uid: String?)
