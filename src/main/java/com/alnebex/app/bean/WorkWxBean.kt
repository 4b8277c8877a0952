/*
 * Immutable record of an id, type, url, two titles and btn_name.
 */
package com.alnebex.app.bean

data class WorkWxBean (val id: String, val type:String,val url:String,val title1:String,val title2:String,val btn_name:String)
