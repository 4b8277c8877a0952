/*
 * Holds nullable tag strings; Gson fills name from the JSON key "Name".
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class SubTagsBean {
    @SerializedName("Name") var name: String? = null
    var TID: String? = null
    var TwoCate: String? = null
}
