package com.alnebex.app.entity

/**
 * One stem or branch relation drawn under the pillars: from (origin) and to (end) column,
 * the branch column for a three-way relation, its name and colour.
 */
class GanzhiItemBean {
    var origin: String? = null
    var end: String? = null
    var branch: String? = null
    var name: String? = null
    var color: String? = null
}
