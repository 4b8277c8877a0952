/*
 * One page of content entries with total and page counts.
 */
package com.alnebex.app.entity

data class ShaiDanListEntity(
    //总记录数
    var count: Int?,
    //列表
    var list: List<ContentEntity>?,
    //页数
    var pages: Int?
)
