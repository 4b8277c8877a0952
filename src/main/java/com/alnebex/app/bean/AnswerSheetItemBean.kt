/*
 * Holds one answer-sheet slot: its sort order and whether it has been answered.
 */
package com.alnebex.app.bean

class AnswerSheetItemBean {

    /**
     *排序
     */
    var orderBy  = 0

    /**
     * 是否已经答题
     */
    var isAnswer  = false

}
