/*
 * Data class pairing a name with its detail text; both are required and mutable.
 */
package com.alnebex.app.bean

data class CardInfo(
    var detail: String,
    var name: String
)
