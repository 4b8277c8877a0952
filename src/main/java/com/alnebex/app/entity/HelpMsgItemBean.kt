/*
 * Holds two nullable strings, Name and Speel, both null until set.
 */
package com.alnebex.app.entity

class HelpMsgItemBean {

    var Name: String? = null

    var Speel: String? = null

}
