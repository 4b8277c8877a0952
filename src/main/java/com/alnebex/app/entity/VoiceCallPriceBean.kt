/*
 * Serializable price entry: Title and Duration map through SerializedName, and price mirrors the
 * Price field.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VoiceCallPriceBean : Serializable {
    @SerializedName("Title") var title: String? = null
    @SerializedName("Duration") var duration: String? = null
    var Price: String? = null

    /**
     * The renamed accessors avoid a JVM clash with getPrice and setPrice.
     */
    @get:JvmName("getPriceAlias")
    @set:JvmName("setPriceAlias")
    var price: String?
        get() = Price
        set(value) {
            Price = value
        }
}
