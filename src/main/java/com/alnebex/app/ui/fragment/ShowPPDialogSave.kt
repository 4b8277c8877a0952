/*
 * Saves a plate result for the current conversation, packing its canshu entries into one JSON
 * string and its profile fields into text, then hides the loading shown by ShowPPDialog.
 */
package com.alnebex.app.ui.fragment

import com.alibaba.fastjson.JSONObject
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.ext.hideLoading2

class ShowPPDialogSave(private val showPPDialog: ShowPPDialog) : (EightCharPlateBean?) -> kotlin.Unit {
    override fun invoke(value: EightCharPlateBean?) {
        val canshu = JSONObject()
        // A null value or canshu leaves the object empty, so ppjson becomes "{}".
        value?.canshu?.forEach { tl ->
            canshu[tl.key] = tl.value
        }
        val map = HashMap<String, String>()
        map["termid"] = "BZ"
        map["ppjson"] = canshu.toString()
        // Null fields are sent as the text "null".
        map["userName"] = value?.name.toString()
        map["userSex"] = value?.sex.toString()
        map["userBirthday"] = value?.glstr.toString()
        map["userLunarBirthday"] = value?.nlstr.toString()
        map["userBirthplace"] = value?.address.toString()
        map["muid"] = showPPDialog.fragment.conversationId
        showPPDialog.fragment.commonViewModel.savePPInfo(map) {
            showPPDialog.fragment.hideLoading2()
        }
    }
}
