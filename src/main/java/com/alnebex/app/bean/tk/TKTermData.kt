/*
 * Term entry whose JSON "Name" key is read into name; the iD and seltct properties read or write
 * the same ID and isSeltct values.
 */
package com.alnebex.app.bean.tk

import com.google.gson.annotations.SerializedName

data class TKTermData(
        val ID: String,
        @SerializedName("Name") val name: String,
        var isSeltct:Boolean = false) {
    /**
     * The getter is renamed because iD's default getter name getID would clash with ID's own
     * getter.
     */
    @get:JvmName("getIDAlias")
    val iD: String
        get() = ID
    /**
     * Kotlin names isSeltct's setter setSeltct, so this setter is renamed to avoid a JVM signature
     * clash.
     */
    @set:JvmName("setSeltctAlias")
    var seltct: Boolean
        get() = isSeltct
        set(value) {
            isSeltct = value
        }
}
