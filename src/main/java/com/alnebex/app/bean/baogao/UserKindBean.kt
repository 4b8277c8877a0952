/*
 * Immutable record of four String fields, plus one mutable body property.
 */
package com.alnebex.app.bean.baogao

data class UserKindBean(
    val PLID: String,
    val name: String,
    val bg: String,
    val bg_click: String
) {
    /**
     * PLID and pLID would both compile to getPLID, so this getter gets another JVM name.
     */
    @get:JvmName("getPLIDAlias")
    val pLID: String
        get() = PLID
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var kindid: String? = null
}
