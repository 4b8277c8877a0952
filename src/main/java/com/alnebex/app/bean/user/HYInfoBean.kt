/*
 * Gson-parsed data class for one selectable item with price and extension lists; the JSON key
 * FinishTime is mapped to finishTime.
 */
package com.alnebex.app.bean.user

import com.google.gson.annotations.SerializedName

data class HYInfoBean(
        val extend: List<Extend>,
        val id: Int,
        val title: String,

        val headTitle: String,
        val expireStr: String,
        val buttonName: String,

        val price: List<Price>,
        val bannerImg: String,
        val pic: String,
        @SerializedName("FinishTime") val finishTime: String,
        val balance: String,
        var isSelect: Boolean=false

) {
    /**
     * These are declared in the class body rather than the constructor, so equals, hashCode and
     * copy ignore them.
     */
    var vipAddress: String? = null
    var vipExcerpt: String? = null
    var vipMonth: String? = null
}
