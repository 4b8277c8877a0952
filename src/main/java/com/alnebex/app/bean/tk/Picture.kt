/*
 * Holds one photo URL string as an immutable value object.
 */
package com.alnebex.app.bean.tk

data class Picture(
        val PhotoURL: String
)
