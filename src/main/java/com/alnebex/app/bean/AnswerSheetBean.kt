package com.alnebex.app.bean

/**
 * One section of the answer sheet: its title and the numbers of its questions.
 */
class AnswerSheetBean {
    var title: String? = null
    var orderByList: MutableList<AnswerSheetItemBean>? = null
}
