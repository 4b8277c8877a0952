package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * Immutable detail and title text, plus a mutable nullable flag from JSON "IsFree".
 */
data class Content(val detail: String, val title: String, @SerializedName("IsFree") var isFree: String?) {
}
