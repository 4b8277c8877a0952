/*
 * Mutable, mostly nullable fields for one banner item, mapped by Gson; title, subject and scale
 * read capitalised JSON keys.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class HomeBannerItemBean {



    var CID: String? = null
    /**
     * Non-null Int that stays 0 unless set.
     */
    var type: Int = 0
    /**
     * Gson reads this from the key "Title"; unannotated fields such as CID must match their JSON
     * keys exactly.
     */
    @SerializedName("Title") var title: String? = null

    @SerializedName("Subject") var subject: String? = null
    var ButtonTarget: String? = null
    var Taged : String? = null




    var rightContent: String? = null
    var    nlstr: String? = null //            农历
      var   glstr: String? = null // 农历对应的公历

    var  learnDays : String? = null
    var ChapterLeave : String? = null
     var sizhu : List<String>? = null

    var CCRID : String? = null
    var CCID : String? = null




    @SerializedName("Scale") var scale: String? =  null
    var Tags: String? = null

    var TagTotal: String? = null
    var ButtonText : String? = null


    var maxNum : String? = null
    var minNum : String? = null

}
