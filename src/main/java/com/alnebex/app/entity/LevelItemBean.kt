/*
 * Immutable pair of level and content strings, with value-based equality and copy.
 */
package com.alnebex.app.entity

data class LevelItemBean(val level:String,val content:String)
