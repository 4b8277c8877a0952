/*
 * Carries a score and a type name, both optional strings that default to null.
 */
package com.alnebex.app.bean

class CommitAnswerBean  ( var Score:String? = null, var typeName:String? = null)
