/*
 * Holds six string and six integer fields, keeping their names exactly as written, mixed
 * capitalisation included; data-class equality compares all twelve.
 */
package com.alnebex.app.bean.kecbean

data class GroupInfo(
    val ByName: String,
    val Explanation: String,
    val GCID: Int,
    val GCUID: Int,
    val GroupID: String,
    val IsBuy: Int,
    val People: Int,
    val Price: Int,
    val Subject: String,
    val Summary: String,
    val TermID: String,
    val isGroup: Int
)
