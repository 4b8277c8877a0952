/*
 * Starts a plate lookup from form data, with loading shown until ShowPPDialogSave finishes saving
 * the result.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.showLoading2

class ShowPPDialog(val fragment: EaseUIChatFragment) : (PlatePostBean) -> kotlin.Unit {
    override fun invoke(value: PlatePostBean) {
        fragment.showLoading2()
        // Numeric usex and zty are sent as strings; the other fields pass through and may be null.
        val map = HashMap<String, String?>()
        map["gl_birthday"] = value.gl_birthday
        map["name"] = value.name
        map["usex"] = value.usex.toString()
        map["pid"] = value.pid
        map["sid"] = value.sid
        map["cid"] = value.cid
        map["zty"] = value.zty.toString()
        // The flag parameter keeps its default value
        fragment.mPlateViewModel.startEightCharPlateMVC(map) { ShowPPDialogSave(this).invoke(it) }
    }

}
