/*
 * Holds three nullable strings. The lowercase read-only properties return the capitalized fields,
 * and their JVM getters are renamed so that the byName and photoURL getters do not collide with
 * those of ByName and PhotoURL.
 */
package com.alnebex.app.entity

class FloatMasterBean {
    var UID: String? = null
    var ByName: String? = null
    var PhotoURL: String? = null
    @get:JvmName("getUidAlias") val uid: String? get() = UID
    @get:JvmName("getByNameAlias") val byName: String? get() = ByName
    @get:JvmName("getPhotoURLAlias") val photoURL: String? get() = PhotoURL
}
