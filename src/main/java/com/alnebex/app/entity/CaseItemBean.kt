/*
 * Gson-mapped record: the Title and NodeTime JSON keys fill the lowercase properties, and the
 * other keys match field names.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class CaseItemBean {
    @SerializedName("Title") var title: String? = null
    var ppURL: String? = null
    var JsonResult: String? = null
    @SerializedName("NodeTime") var nodeTime: String? = null
}
