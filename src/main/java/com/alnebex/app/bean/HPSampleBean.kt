/*
 * Combines two names, their xing values, a mutable tag list and one Xingxiu object, all nullable.
 */
package com.alnebex.app.bean

data class HPSampleBean(
    var name1: String?,
    var name2: String?,
    var tagList: MutableList<String>?,
    var xing1: String?,
    var xing2: String?,
    var xingxiu: Xingxiu?
)
