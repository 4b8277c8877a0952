/*
 * Pairs a title, read from JSON key "Title", with an image string.
 */
package com.alnebex.app.bean.baogao

import com.google.gson.annotations.SerializedName

data class Shengxiao(
    @SerializedName("Title") val title: String,
    val img: String
)
