/*
 * Pairs a nullable title with nullable detail text as a data class.
 */
package com.alnebex.app.bean

data class Content(var detail: String?, var title: String?)
