package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * photoURL, byName and UID start null, and nothing requires them to be set together.
 */
class NewMasterItemBean {
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("ByName") var byName: String? = null
    var UID: String? = null
}
