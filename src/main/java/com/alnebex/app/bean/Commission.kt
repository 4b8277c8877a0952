/*
 * Gson-mapped commission entry. Each @SerializedName maps a capitalized JSON key to a camelCase
 * property, while Description, Direct and FID keep their JSON names unchanged.
 */
package com.alnebex.app.bean

import com.google.gson.annotations.SerializedName

data class Commission(
    @SerializedName("Amount") val amount: String,
    @SerializedName("CreateTime") val createTime: String,
    val Description: String,
    val Direct: Int,
    val FID: String,
    @SerializedName("DirectUrl") val directUrl: String)
