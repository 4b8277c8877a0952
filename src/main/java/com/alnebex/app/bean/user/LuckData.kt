/*
 * Data holder that gathers several nested result objects and string colour values.
 */
package com.alnebex.app.bean.user

data class LuckData(
    val area: Area,
    val colour: Colour,
    val industry: String,

    val industrycontentcolour: String,
    val industrybgcolour: String,

    val number: Number,
    val person: Person,
    val wuxingscore: Wuxingscore,
    val wuxingshen: Wuxingshen,
    val yongshen: String,

    val yongshencolour: String,
    val root: String
) {
    /**
     * These are body properties, so equals, hashCode, toString and copy leave them out, and both
     * stay null until assigned.
     */
    var dataList: List<BaseBriefAnalysis>? = null
    var banner: String? = null
}
