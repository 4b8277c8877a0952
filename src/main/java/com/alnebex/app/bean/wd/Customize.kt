package com.alnebex.app.bean.wd

/**
 * OrderCount and IsFeature are strings. Parse them before numeric or boolean use.
 */
data class Customize(
    val IconURL: String,
    val IsFeature: String,
    val OrderCount: String,
    val Resume: String,
    val SubName: String,
    val url: String
)
