/*
 * Immutable value holder pairing a title string with a color string.
 */
package com.alnebex.app.bean.user

data class KeyWordsHYBean(val title:String,val color:String)
