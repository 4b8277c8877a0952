/*
 * Mutable exam entry for a multi-type adapter list, holding exam metadata as nullable strings plus
 * a parsed question array and card info.
 */
package com.alnebex.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class ExamListBean : MultiItemEntity {
    // Exam entries use item type 2 in the multi-type list
    override val itemType: Int
        get() = 2

    var UID: String? = null
    var QuestionInfo: String? = null
    var Score: String? = null
    var totalScore: String? = null
    var Title: String? = null
    var TermID: String? = null
    var TermName: String? = null
    var StartTime: String? = null
    var EndTime: String? = null
    /**
     * EPTD defaults to 0 and is the only stored field that is not nullable.
     */
    var EPTD = 0
    var QuestionInfoArray: List<QuestionInfoArray>? = null
    var cardInfo: CardInfo? = null

}
