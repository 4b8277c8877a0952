package com.alnebex.app.bean.wd

/**
 * Every field, including OrderCount and Price, is a String; parse before doing arithmetic.
 */
data class WDItem(
    val IconURL: String,
    val IsFeature: String,
    val OrderCount: String,
    val Price: String,
    val Resume: String,
    val SubID: String,
    val SubName: String,
    val BackColor: String,
    val Target: String
)
