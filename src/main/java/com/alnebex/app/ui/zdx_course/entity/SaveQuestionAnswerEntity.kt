package com.alnebex.app.ui.zdx_course.entity

/**
 * PowerNumber and qinfo have no defaults, and either may be null when read.
 */
data class SaveQuestionAnswerEntity(var PowerNumber:Int?
    ,var qinfo:Qinfo?)
