/*
 * Every property has a default, so ButtonBean() builds one with null strings and zero Ints.
 */
package com.alnebex.app.ui.zdx_course.entity

data class ButtonBean (
    var bottomTips: String? = null,
    var height: Int? = 0,
    var name: String? = null,
    var picture: String? = null,
    var style: Int? = 0,
    var topTips: String? = null,
    var weight: Int? = 0,
    var popText: String? = null,
)
