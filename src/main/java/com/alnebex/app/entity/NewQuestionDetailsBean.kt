/*
 * Groups three nullable QuestionDetailsBean values: pre_question, next_question and detail.
 */
package com.alnebex.app.entity

class NewQuestionDetailsBean {

    var pre_question : QuestionDetailsBean? = null//上一个问答的数据
    var next_question : QuestionDetailsBean? = null
    var detail : QuestionDetailsBean? = null

}
