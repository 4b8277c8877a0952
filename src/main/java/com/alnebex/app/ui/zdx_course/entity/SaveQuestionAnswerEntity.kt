/*
 * Pairs powerNumber, which Gson maps to the key "PowerNumber", with a nested Qinfo.
 */
package com.alnebex.app.ui.zdx_course.entity

import com.google.gson.annotations.SerializedName

data class SaveQuestionAnswerEntity(@SerializedName("PowerNumber") var powerNumber: Int?,var qinfo:Qinfo?)
