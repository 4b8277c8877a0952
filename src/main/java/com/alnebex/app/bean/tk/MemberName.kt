/*
 * Pairs an image string with a url string, both reassignable after construction.
 */
package com.alnebex.app.bean.tk

data class MemberName(
    var img:String,
    var url:String
)
