package com.alnebex.app.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * Being Serializable, it needs QuestionType and QuestionDetail to be serializable too for
 * serialization to succeed.
 */
class PaperTestBean: Serializable,MultiItemEntity {
    var ID =0
    var CreateTime=0
    var UID :String?=null
    var TermID:String?=null
    var TermName:String?=null
    var Price:String?=null
    var BuyNum=0
    var Title:String?=null
    var Score:String?=null
    var IsPay=0
    var IsConfirm=0
    var IsFinish=0
    var Status=0
    var QuestionNum=0
    var AcademRefere:String?=null
    var LearningType:String?=null
    var QuestionInfoArray:Map<String,QuestionType>?=null
    var warmInfo:List<String>?=null
    var examDetail:List<QuestionDetail>?=null
    /**
     * The view type is IsFinish, so different IsFinish values get different item layouts. The
     * default 0 is a type too.
     */
    override fun getItemType(): Int {
        return IsFinish
    }


}
