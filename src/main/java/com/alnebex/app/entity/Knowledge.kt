/*
 * Read-only name and start time start as null; the three mutable Boolean flags start as false.
 */
package com.alnebex.app.entity

import java.io.Serializable

/**
 * 知识点
 */
class Knowledge : Serializable {
    val knowledge_name: String? = null
    val start_time: String? = null

    var isLast: Boolean = false

    var secondIsLast: Boolean = false

    var firstParentIsLast: Boolean = false
}
