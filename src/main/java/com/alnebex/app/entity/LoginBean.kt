/*
 * Mutable record of a logged-in account with a nested token record. Gson maps cellPhone, userRank
 * and isRegister from capitalized keys, and the other fields use their own names.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class LoginBean {
    var ChatCode: String? = null
    var ActiveOrderType: String? = null
    var im_status: String? = null
    var Service: String? = null
    var Animal: String? = null
    var ActiveOrderNumber: String? = null
    var UID: String? = null
    var NickName: String? = null
    @SerializedName("CellPhone") var cellPhone: String? = null
    /**
     * Utype, Status, TotalCredit, userRank and AddCredit start as "0" instead of null, so a read
     * before any assignment returns "0".
     */
    var Utype: String? = "0"
    var Status: String? = "0"
    var PhotoURL: String? = null
    var App: String? = null
    var TotalCredit: String? = "0"
    var Balance: String? = null
    @SerializedName("UserRank") var userRank: String? = "0"
    var openid: String? = null
    var AddCredit: String? = "0"
    @SerializedName("IsRegister") var isRegister: String? = null
    var TokenInfo: TokenInfoBean? = null
    var Credit: String? = null
    var Source: String? = null
    var userRoleId: String? = null


    class TokenInfoBean {
        var token: String? = null
        var old_token: String? = null
        var refresh_token: String? = null
        /**
         * Both start as "0" rather than null.
         */
        var expires_time: String? = "0"
        var timestamp: String? = "0"
    }
}
