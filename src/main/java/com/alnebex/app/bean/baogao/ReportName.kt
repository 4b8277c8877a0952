package com.alnebex.app.bean.baogao

import com.alnebex.app.entity.HPItemPanBean

/**
 * One report of the fate-report menu, with the person it is for and whether it is bought.
 */
class ReportName {
    var id: String? = null
    var name: String? = null
    var banner: String? = null
    var pic: String? = null
    var is_buy: String? = null
    var is_free: String? = null
    var check: Boolean = false
    var plid: String? = null
    var sex: String? = null
    var birthday: String? = null
    var year: String? = null
    var phone: String? = null
    var surname: String? = null
    var namePhoneUse: String? = null
    var moneyCode: String? = null
    var pan1: HPItemPanBean? = null
    var pan2: HPItemPanBean? = null

    // Button and pay-dialog titles.
    var type_name: String? = null
    var full_name: String? = null
}
