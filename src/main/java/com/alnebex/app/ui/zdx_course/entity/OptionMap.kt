/*
 * Holds two option lists that Gson maps to the JSON keys "A" and "B".
 */
package com.alnebex.app.ui.zdx_course.entity

import com.google.gson.annotations.SerializedName

data class OptionMap(
    @SerializedName("A") var a: MutableList<Option>? = null,
    var B:MutableList<Option>? = null) {
    /**
     * B already compiles to getB and setB, so this alias needs other JVM names.
     */
    @get:JvmName("getBAlias")
    @set:JvmName("setBAlias")
    var b: MutableList<Option>?
        get() = B
        set(value) {
            B = value
        }
}
