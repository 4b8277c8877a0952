/*
 * A mutable pair of a numeric score and its type name.
 */
package com.alnebex.app.bean

data class QuestionInfoArray(var Score:Double,var typeName:String)
