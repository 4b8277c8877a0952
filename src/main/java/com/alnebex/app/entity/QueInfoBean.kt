/*
 * Gson fills both nullable properties from the JSON keys Tags and IsCollect; a missing key leaves
 * its property null.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class QueInfoBean {
      @SerializedName("Tags") var tags: List<TagsItemBean>? = null
      @SerializedName("IsCollect") var isCollect: String? = null
}
