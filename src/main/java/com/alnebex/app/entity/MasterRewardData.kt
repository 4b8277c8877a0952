/*
 * Holds a master's name, photo and reward amounts, plus a list of priced entries, each tied to an
 * MUID.
 */
package com.alnebex.app.entity

class MasterRewardData {


    var reward: MutableList<Int>? = null
    var list: MutableList<ListBean>? = null

    var ByName: String? = null
    var PhotoURL: String? = null


    class ListBean {
        var DPID: String? = null
        var DPName: String? = null
        var Price: String? = null
        var MUID: String? = null
    }


}
