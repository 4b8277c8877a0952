/*
 * Holds one chapter entry for a multi-item list adapter, combining nullable fields for course data
 * with local view state.
 */
package com.alnebex.app.ui.zdx_course.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The fields chapterFinish ("0"), isSelect, isLastPosition and isLastSection (false) have
 * defaults, so callers may omit them; every other field must be passed, even as null.
 */
data class Chapter(
    var zhangName: String?,
    var zhangTitle: String?,
    var CSID: Int?,
    var Content: String?,
    var IsTui: Int?,
    var IsTest: Int?,
    var Name: String?,
    var PID: Int?,
    var SortValue: Int?,
    var StarNum: Int?,
    var TestTime: Int?,
    var Title: String?,
    var UnitNum: Int?,
    var ZCID: Int?,
    var knowledge: List<ZdxKnowledgeEntity>?,
    var PictureUrl: List<String>?,
    var chapterFinish:String? = "0",
    var isSelect :Boolean = false,
    var isLastPosition: Boolean? = false,
    var isLastSection: Boolean? = false
) : MultiItemEntity {

    /**
     * Returns 2 for every instance, so the adapter shows all chapters with the layout registered
     * under that type.
     */
    override val itemType: Int
        get() = 2

}
