/*
 * Immutable value holder pairing a title string with a content string.
 */
package com.alnebex.app.bean.user

data class BaseBriefAnalysis(val title:String,val content:String)
