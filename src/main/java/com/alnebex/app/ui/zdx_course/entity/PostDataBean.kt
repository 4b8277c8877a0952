/*
 * Holds one optional birthday string, left null unless a caller sets it.
 */
package com.alnebex.app.ui.zdx_course.entity

data class PostDataBean(
    var birthday: String? = null
)
