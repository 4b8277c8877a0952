package com.alnebex.app.entity

/**
 * isSelect and needName default to false and, unlike the other fields, are never null.
 */
class AskQuestionItemBean {
    var PLID: String?=null
    var UID: String?=null
    var TrueName: String?=null
    var TermID: String?=null
    var TermName: String?=null
    var Question: String?=null
    var CreateTime: String?=null
    var Summary: String?=null
    var JsonResult: JsonResultBean?=null
    var isSelect = false
    var needName = false
    var PZLID: String? = null

}
