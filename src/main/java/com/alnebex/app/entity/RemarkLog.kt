/*
 * Groups three nullable PPBigEvent values, one per remark field.
 */
package com.alnebex.app.entity

class RemarkLog {
    var dy_remark: PPBigEvent? = null
    var lym_remark: PPBigEvent? = null
    var yly_remark: PPBigEvent? = null
}
