package com.alnebex.app.bean

/**
 * One search keyword of the history list, and whether its tag is selected.
 */
class SearchHistory {
    var name: String? = null
    var click: Boolean = false
}
