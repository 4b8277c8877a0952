package com.alnebex.app.entity

class MasterItemBean {

    var UID: String? = null
    var ByName: String? = null
    var PhotoURL: String? = null
    var IsBusy: String? = null
    var Resume: String? = null
    var Title: MutableList<String?>? = null
    var MScore: String? = null
    var Torder: String? = null
    var Price: String? = null
    var Featured: String? = null
    var FansNum: String? = null
    /**
     * The only non-null field here; starts false.
     */
    var isCheck: Boolean = false
    var Rank: String? = null
    var RankName: String? = null
    var JobYears: String? = null
    var LabelData: MutableList<String?>? = null
    var IsNew: String? = null


}
