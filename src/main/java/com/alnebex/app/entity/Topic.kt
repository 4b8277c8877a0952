/*
 * Holds a page of TopicEntity values; count, list and pages may all be null.
 */
package com.alnebex.app.entity

data class Topic(
    var count: Int?,
    var list: List<TopicEntity>?,
    var pages: Int?
)
