/*
 * Display entry whose constructor values are fixed once it is built.
 */
package com.alnebex.app.bean.user

data class Yunshi(
    val content: String,
    val img: String,
    val pagetype: String,
    val title: String,
    val type: String,
    val bgColor:String,
    val smColor:String,
    val answerNum:String,
) {
    /**
     * These body properties start as null and are left out of the generated equals, hashCode,
     * toString and copy.
     */
    var android: String? = null
    var url: String? = null
}
