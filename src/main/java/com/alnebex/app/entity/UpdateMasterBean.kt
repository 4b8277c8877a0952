/*
 * A plain mutable record of nullable fields, all null until set; figures such as Price, FansNum,
 * MScore and Rank are kept as strings, not numbers.
 */
package com.alnebex.app.entity

import java.util.ArrayList

class UpdateMasterBean {
    var DPID: String? = null
    var UID: String? = null
    var ByName: String? = null
    var PhotoURL: String? = null
    var FansNum: String? = null
    var Torder: String? = null
    var PriceColor: String? = null
    var Price: String? = null
    var PriceDiff: String? = null
    var Featured: String? = null
    var MasterTag: ArrayList<String>? = null
    var Title: ArrayList<String>? = null
    /**
     * LabelData is a read-only List, unlike the MasterTag and Title ArrayList fields.
     */
    var LabelData: List<String>? = null
    var Rank: String? = null
    var RankName: String? = null
    var MScore: String? = null
    var Resume: String? = null
}
