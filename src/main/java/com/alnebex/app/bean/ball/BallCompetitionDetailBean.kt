/*
 * Holds one match's details as plain values: teams, logos and scores, dates and times, status, a
 * titled report of ReportContent items, and the teach_name, teach_pic, teach_job and teach_desc
 * profile.
 */
package com.alnebex.app.bean.ball

/**
 * Every property is a val with no default, so all values, including report_content, must be given
 * at construction; copy() gives a changed instance.
 */
data class BallCompetitionDetailBean(
    val ahead_result: String,
    val analysisRate: String,
    val away_log: String,
    val away_score: String,
    val away_team: String,
    val create_time: String,
    val home_log: String,
    val home_score: String,
    val home_team: String,
    val id: Int,
    val isBuy: Int,
    val isFreeOrder: Int,
    val isRight: Int,
    val is_right: Int,
    val match_date: String,
    val match_time: String,
    val match_type: String,
    val match_type_des: String,
    val muid: String,
    val report_content: List<ReportContent>,
    val report_title: String,
    val start_time: String,
    val status: Int,
    val teach_desc: String,
    val teach_job: String,
    val teach_name: String,
    val teach_pic: String,
    val type: Int,
    val week: String,
    val status_msg: String,
    val teach_id: String,
    val forecast_results: String,
)
