package com.alnebex.app.entity

/**
 * One term tab of the master-talk page: its icons for the checked and unchecked state.
 */
class DssTermBean {
    var checkImg: Int? = null
    var unCheckImg: Int? = null
    var isCheck: Boolean = false
}
