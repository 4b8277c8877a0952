/*
 * Groups question info with two master items; the JSON key FloatMaster fills floatMaster.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class QuestionMasterBean {
    var qinfo: QueInfoBean? = null
    var master: MasterItemBean? = null
    @SerializedName("FloatMaster") var floatMaster: NewMasterItemBean? = null
}
