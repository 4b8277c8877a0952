package com.alnebex.app.entity

/**
 * Every field is a nullable String, including counts and Price, so callers must parse numbers and
 * handle null or non-numeric text.
 */
class CourseItemBean {
          var COID: String? = null
          var IsPay: String? = null
          var CollectNum: String? = null //收藏数量
          var CID: String? = null
          var Summary: String? = null

          var IsTui:  String? = null

          var Status: String? = null
          var MUID: String? = null
          var CourseNum: String? = null
          var LearnTime: String? = null
          var BuyNum: String? = null//购买数量
          var PayStatus: String? = null
          var Price: String? = null
          var AVTime: String? = null
          var Amount: String? = null
          var TermID: String? = null
          var Type: String? = null
          var ByName: String? = null
          var PhotoUrl: String? = null
          var classState: String? = null
          var CourseVersion: String? = null
          var CreateTime: String? = null
          var Title: String? = null
}
