/*
 * Gson-mapped asker details, where each capitalised JSON key fills the matching camelCase
 * property.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class AskUserBean {
    @SerializedName("AskName") var askName: String? = null
    @SerializedName("AskContent") var askContent: String? = null
    @SerializedName("AskUserId") var askUserId: String? = null
    @SerializedName("AskAQId") var askAQId: String? = null
    @SerializedName("GroupID") var groupID: String? = null
}
