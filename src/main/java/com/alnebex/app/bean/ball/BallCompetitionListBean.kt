/*
 * Groups one match date's BallSession list with its week and totals.
 */
package com.alnebex.app.bean.ball

/**
 * Only isExpanded is a var, starting at 0.
 */
data class BallCompetitionListBean(
    val listArr: List<BallSession>,
    val match_date: String,
    val total: Int,
    val totalNum: String,
    val week: String,
    var isExpanded: Int =  0
)
