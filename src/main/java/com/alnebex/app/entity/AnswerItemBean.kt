/*
 * Serializable holder of a question id and a right value, both nullable.
 */
package com.alnebex.app.entity

import java.io.Serializable

class AnswerItemBean : Serializable {
    var qid: String? = null
    var right: String? = null
}
