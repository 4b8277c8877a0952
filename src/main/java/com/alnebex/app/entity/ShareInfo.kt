/*
 * Holds share text, creation time and two image URL lists, each matched by Gson to a capitalised
 * JSON key.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

data class ShareInfo(
    //配图
    @SerializedName("BigImg") var bigImg: List<String>?,
    //创建时间
    @SerializedName("CreateTime") var createTime: String?,
    //分享内容
    @SerializedName("ShareContent") var shareContent: String?,
    //分享图片
    @SerializedName("ShareImg") var shareImg: List<String>?
)
