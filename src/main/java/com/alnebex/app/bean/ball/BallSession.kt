/*
 * Holds one match record: teams, scores, times, status and report fields as plain immutable
 * values.
 */
package com.alnebex.app.bean.ball

/**
 * Every property is non-null, and all but report_status are strings, so scores and times stay
 * text.
 */
data class BallSession(
    val ahead_result: String,
    val away_log: String,
    val away_score: String,
    val away_team: String,
    val home_log: String,
    val home_score: String,
    val home_team: String,
    val id: String,
    val match_time: String,
    val match_type_des: String,
    val muid: String,
    val report_status: Int,
    val report_title: String,
    val start_time: String,
    val status: String,
    val status_msg: String,
    val teach_pic: String,
    val isRight: String,
    val type: String,
    val analysisRate: String,
    val analysisUrl: String
)
