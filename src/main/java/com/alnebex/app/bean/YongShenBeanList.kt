/*
 * Pairs a Name with spell, which is read from JSON key "Spell".
 */
package com.alnebex.app.bean

import com.google.gson.annotations.SerializedName

data class YongShenBeanList(
    val Name: String,
    @SerializedName("Spell") val spell: String)
