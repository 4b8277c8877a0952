package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * isRight is a String, not a Boolean, so compare it as text.
 */
class AnswersData {
    @SerializedName("IsRight") var isRight: String? = null
    var option: String? = null
}
