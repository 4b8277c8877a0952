/*
 * Holds a name, URL and tip text as three plain strings.
 */
package com.alnebex.app.bean.tk

data class Top(
        val name: String,
        val url: String,
        val tips: String
)
