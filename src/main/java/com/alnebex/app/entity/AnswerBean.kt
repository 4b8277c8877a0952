/*
 * Immutable answer text paired with a flag, compared by both fields.
 */
package com.alnebex.app.entity

data class AnswerBean (val content:String,val bol:Boolean)
