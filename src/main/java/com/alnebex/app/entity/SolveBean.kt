package com.alnebex.app.entity

/**
 * The solution picture of a master-talk topic.
 */
class SolveBean {
    var url: String? = null
    var type: String? = null
}
