package com.alnebex.app.entity

import java.io.Serializable

/**
 * The id the server gives a saved plate (PZLID); pzlid and pZLID read the same value.
 */
class PzlidBean : Serializable {
    var PZLID: String? = null

    var pzlid: String?
        get() = PZLID
        set(value) {
            PZLID = value
        }

    @get:JvmName("getPZLIDAlias")
    @set:JvmName("setPZLIDAlias")
    var pZLID: String?
        get() = PZLID
        set(value) {
            PZLID = value
        }
}
