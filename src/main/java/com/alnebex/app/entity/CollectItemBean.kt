/*
 * Per-item collect state, read from the IsCollect, CollectCount and LookCount keys. counts sits
 * outside the constructor, so data class equality, hashCode and copy ignore it.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

data class CollectItemBean(
    val index: Int,
    @SerializedName("IsCollect") val isCollect: String,
    @SerializedName("CollectCount") val collectCount: String,
    @SerializedName("LookCount") val lookCount: String) {
    var counts: String? = null
}
