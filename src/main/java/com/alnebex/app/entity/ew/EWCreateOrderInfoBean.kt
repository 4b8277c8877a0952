/*
 * Order record read and written by Gson, which works on fields: annotated fields use the given
 * key, and the rest keep their own capitalized names. The lower-case alias properties have no
 * backing field, so Gson skips them, and they read and write the capitalized fields directly.
 */
package com.alnebex.app.entity.ew

import com.google.gson.annotations.SerializedName

class EWCreateOrderInfoBean {
    var ID: String? = null
    var guid: String? = null
    var Type: String? = null
    /**
     * The Kotlin name differs from the JSON key RandCode, so the annotation keeps the RandCode
     * key.
     */
    @SerializedName("RandCode") var randCode: String? = null
    var Content: String? = null
    @SerializedName("TermID") var termID: String? = null
    var Pictures: String? = null
    @SerializedName("Sex") var sex: String? = null
    var UID: String? = null
    var MUID: String? = null
    @SerializedName("Birthday") var birthday: String? = null
    var Price: String? = null
    var Kind: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
    var UpdateTime: String? = null
    var Step: String? = null

    /**
     * Without these JvmName renames, getID and setID would be generated for both ID and iD and
     * clash on the JVM; content, type and price below avoid the same clash.
     */
    @get:JvmName("getIDAlias")
    @set:JvmName("setIDAlias")
    var iD: String?
        get() = ID
        set(value) {
            ID = value
        }

    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: String?
        get() = Content
        set(value) {
            Content = value
        }

    @get:JvmName("getTypeAlias")
    @set:JvmName("setTypeAlias")
    var type: String?
        get() = Type
        set(value) {
            Type = value
        }

    @get:JvmName("getPriceAlias")
    @set:JvmName("setPriceAlias")
    var price: String?
        get() = Price
        set(value) {
            Price = value
        }
}
