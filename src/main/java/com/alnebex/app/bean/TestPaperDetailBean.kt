package com.alnebex.app.bean

import com.alnebex.app.entity.OptionsItemBean

/**
 * Every field is mutable and defaults to 0 or null, so an unset value reads like a real zero.
 */
class TestPaperDetailBean {

    var CaseBackground: String? = null
    var QID = 0
    var QuestionType: Int = 0
    var Content: String? = null
    /**
     * Options and both picture lists are null, not empty, when unset.
     */
    var Options: List<OptionsItemBean>? = null
    var CreateTime: Int = 0
    var CID: Int = 0
    var ID: Int = 0
    var Analysis: String? = null
    var ExaminationPaperID: Int = 0
    var answerType: Int = 0
    var TermID: String? = null
    var OrderBy: Int = 0
    var Type: Int = 0
    var CaseType: Int = 0
    var QType: Int = 0
    var SerialNO: Int = 0
    var answerNum: Int = 0
    var CaseUrl: List<String>? = null
    var NewPicture: List<String>? = null
    var Score: String? = null
}
