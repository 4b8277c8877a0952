/*
 * Holds eight mutable, non-null strings; data class equality compares all eight.
 */
package com.alnebex.app.bean.baogao

data class Comprehensive(

    var baseScore: String,
    var day: String,
    var des: String,
    var relation: String,
    var root: String,
    var title1: String,
    var title2: String,
    var title3: String
)
