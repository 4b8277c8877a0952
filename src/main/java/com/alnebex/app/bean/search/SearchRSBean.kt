/*
 * Wraps the list of Hot entries carried under the hot key.
 */
package com.alnebex.app.bean.search

data class SearchRSBean(
    val hot: List<Hot>
)
