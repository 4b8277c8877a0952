/*
 * Pairs a display name with a URL; both are required and immutable.
 */
package com.alnebex.app.bean

data class MoreData(val name:String,val url:String)
