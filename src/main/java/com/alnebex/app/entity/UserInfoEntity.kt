package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality uses both nullable fields, nickName and photoURL.
 */
data class UserInfoEntity(@SerializedName("NickName") var nickName: String?, @SerializedName("PhotoURL") var photoURL: String?)
