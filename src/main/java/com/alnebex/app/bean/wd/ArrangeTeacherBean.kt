/*
 * Groups a muid with a list of entries; Array here resolves to this package's class, not
 * kotlin.Array.
 */
package com.alnebex.app.bean.wd

data class ArrangeTeacherBean(
    val array: List<Array>,
    val muid: String
)
