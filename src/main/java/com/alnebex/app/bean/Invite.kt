/*
 * One invite record; Gson maps capitalized JSON keys such as CreateTime onto camelCase properties.
 */
package com.alnebex.app.bean

import com.google.gson.annotations.SerializedName

data class Invite(@SerializedName("CreateTime") val createTime: String, @SerializedName("Name") val name: String, @SerializedName("PhotoURL") val photoURL: String, val Source: String)
