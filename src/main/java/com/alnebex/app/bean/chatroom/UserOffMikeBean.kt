/*
 * Holds one read-only field, useData, which starts as null.
 */
package com.alnebex.app.bean.chatroom

class UserOffMikeBean {//用户下麦


    val useData:String?=null

}
