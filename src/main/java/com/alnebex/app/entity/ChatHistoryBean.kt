/*
 * Gson model of one history entry. Content is typed Any?, so Gson fills it with whatever JSON
 * shape arrives, such as a string, number, list or map.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class ChatHistoryBean {
    var GroupID: String? = null
    var IsPrimary: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
    var TOUID: String? = null
    @SerializedName("NickName") var nickName: String? = null
    var IsMaster: String? = null
    var Content: Any? = null
    var UID: String? = null
    var DOFID: String? = null
    @SerializedName("ImagesURL") var imagesURL: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    var TSRID: String? = null
    var msg_id: String? = null
    var msg_type: String? = null
    var askID: String? = null
    var askType: String? = null
    var askUserContent: String? = null
    var DOID: String? = null
    var hasRead = true

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Equality is by identity, matched by the inherited hashCode, so two entries with equal fields
     * stay distinct in sets and in list lookups.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    /**
     * The renamed accessors avoid clashing with getContent and setContent, which are generated for
     * Content.
     */
    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: Any?
        get() = Content
        set(value) {
            Content = value
        }
}
