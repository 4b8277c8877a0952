/*
 * Holds one course entry parsed from JSON, with every value a nullable string, so numbers such as
 * Price or Amount must be parsed by whoever reads them. Fields without @SerializedName are matched
 * by their own field names.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class CourseItemBean {
          var COID: String? = null
          var IsPay: String? = null
          var CollectNum: String? = null //收藏数量
          var CID: String? = null
          @SerializedName("Summary") var summary: String? = null

          var IsTui:  String? = null

          var Status: String? = null
          var MUID: String? = null
          @SerializedName("CourseNum") var courseNum: String? = null
          @SerializedName("LearnTime") var learnTime: String? = null
          @SerializedName("BuyNum") var buyNum: String? = null//购买数量
          var PayStatus: String? = null
          var Price: String? = null
          var AVTime: String? = null
          var Amount: String? = null
          var TermID: String? = null
          var Type: String? = null
          var ByName: String? = null
          @SerializedName("PhotoUrl") var photoUrl: String? = null
          var classState: String? = null
          @SerializedName("CourseVersion") var courseVersion: String? = null
          var CreateTime: String? = null
          @SerializedName("Title") var title: String? = null

    /**
     * Has no backing field, so parsing never sets it; it only reads and writes CID.
     */
    var cid: String?
        get() = CID
        set(value) {
            CID = value
        }

    /**
     * Type already produces the JVM methods getType and setType, so these accessors need other JVM
     * names to avoid a clash.
     */
    @get:JvmName("getTypeAlias")
    @set:JvmName("setTypeAlias")
    var type: String?
        get() = Type
        set(value) {
            Type = value
        }
}
