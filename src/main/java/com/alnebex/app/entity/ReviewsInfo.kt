/*
 * Holds a nullable, replaceable list of tag strings.
 */
package com.alnebex.app.entity

data class ReviewsInfo(
    var tag: List<String>?
)
