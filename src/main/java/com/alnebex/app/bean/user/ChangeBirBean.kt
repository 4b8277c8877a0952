/*
 * Gson model where annotated fields map capitalised JSON keys, and unannotated fields match by
 * their own names.
 */
package com.alnebex.app.bean.user

import com.google.gson.annotations.SerializedName

data class ChangeBirBean(
		@SerializedName("Address") val address: List<String>,
		@SerializedName("Birthday") val birthday: String,
		@SerializedName("IsZhen") val isZhen: Int,
		@SerializedName("Picture") val picture: String,
		@SerializedName("Sex") val sex: Int,
		val Tips: String,
		@SerializedName("TrueName") val trueName: String,
		val VipDate: String,
		@SerializedName("Tips2") val tips2: String,
		@SerializedName("Disabled") val disabled: Int,
		val alert_str: String,
		val keyword_str: String
) {
    /**
     * Tips and tips would both compile to getTips, so this JVM name avoids the clash.
     */
    @get:JvmName("getTipsAlias")
    val tips: String
        get() = Tips
}
