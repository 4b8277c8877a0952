/*
 * Comment page: nullable count, ContentEntity list and page count.
 */
package com.alnebex.app.entity

data class Comment(
        var count: Int?,
        var list: List<ContentEntity>?,
        var pages: Int?
)
