/*
 * Pairs a non-null status string with a non-null image string.
 */
package com.alnebex.app.entity

data class StartWithDrawBean(val status: String, val img: String)
