/*
 * Holds an analysis text, two direction strings and two integer fields as one data-class value.
 */
package com.alnebex.app.bean.baogao

data class Orientation(
    val analysis: String,
    val direction_num: Int,
    val direction_one: String,
    val direction_two: String,
    val direction_two_num: Int
)
