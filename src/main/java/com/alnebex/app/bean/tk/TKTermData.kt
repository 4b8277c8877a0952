package com.alnebex.app.bean.tk

/**
 * isSeltct is mutable yet part of equals/hashCode, so toggling it breaks set or map lookups.
 */
data class TKTermData(
        val ID: String,
        val Name: String,
        var isSeltct:Boolean = false)
