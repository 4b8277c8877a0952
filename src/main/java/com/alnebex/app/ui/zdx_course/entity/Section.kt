/*
 * Holds one course section's data for a multi-type list adapter, with a fixed item type of 1.
 */
package com.alnebex.app.ui.zdx_course.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Section(
        var CSID: Int?,
        var IsTest: Int?,
        var Name: String?,
        var SortValue: Int?,
        var StarNum: Int?,
        var TestTime: Int?,
        var Title: String?,
        var chapter: List<Chapter>?,
        var isLastPosition: Boolean? = false
) : MultiItemEntity {
    /**
     * Every instance returns 1, and the adapter uses this value to pick a layout.
     */
    override val itemType: Int
        get() = 1
}
