package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * All fields start null, so readers must handle each one being absent.
 */
class ReviewItem {


    @SerializedName("Content") var content: String? = null
    @SerializedName("Reply") var reply: String? = null
    @SerializedName("ReplyBtnText") var replyBtnText: String? = null
}
