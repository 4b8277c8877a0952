/*
 * Holds one course item as nullable mutable properties, with lowercase aliases that read and write
 * the same stored values.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class StudyCourseItemBean {
    var CCID: Int? = null
    var CCRID: String? = null
    var Content: String? = null
    var CreateTime: String? = null
    @SerializedName("ImagesURL") var imagesURL: String? = null
    var NickName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    var Thumbnail: String? = null
    var UID: String? = null
    var msg_type: String? = null
    /**
     * Starts at 0, while every other property starts null.
     */
    var readState: Int? = 0
    var type: Int? = null

    /**
     * Without these renamed accessors, getContent and setContent would clash on the JVM with those
     * generated for Content.
     */
    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: String?
        get() = Content
        set(value) {
            Content = value
        }

    /**
     * Has no storage of its own; reads and writes go straight to CCRID.
     */
    var ccrid: String?
        get() = CCRID
        set(value) {
            CCRID = value
        }
}
