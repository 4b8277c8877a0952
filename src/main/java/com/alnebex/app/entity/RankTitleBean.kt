/*
 * Pairs a fixed title with an isCheck flag that can be changed.
 */
package com.alnebex.app.entity

data class RankTitleBean(val content: String, var isCheck: Boolean)
