package com.alnebex.app.entity

/**
 * Both image lists may be null, which is not the same as empty; CreateTime stays an unparsed
 * string.
 */
data class ShareInfo(
    //配图
    var BigImg: List<String>?,
    //创建时间
    var CreateTime: String?,
    //分享内容
    var ShareContent: String?,
    //分享图片
    var ShareImg: List<String>?
)
