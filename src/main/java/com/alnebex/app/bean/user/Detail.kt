/*
 * Plain holder of five read-only string fields.
 */
package com.alnebex.app.bean.user

data class Detail(
    val UID: String,
    val muid: String,
    val ppjson: String,
    val teacherPic: String,
    val term_id: String
)
