/*
 * Holds one reply record parsed from JSON. cID and cid both read and write the same CID field, and
 * content forwards to Content; none of them has a backing field.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class CourseReplyItemBean {
    var CRID: String? = null
    var Content: String? = null
    @SerializedName("Reply") var reply: String? = null
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("CreateTime") var createTime: String? = null
    var CID: String? = null

    /**
     * Named getCIDAlias on the JVM because CID already produces getCID.
     */
    @get:JvmName("getCIDAlias")
    @set:JvmName("setCIDAlias")
    var cID: String?
        get() = CID
        set(value) {
            CID = value
        }
    var cid: String?
        get() = CID
        set(value) {
            CID = value
        }

    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: String?
        get() = Content
        set(value) {
            Content = value
        }
}
