/*
 * Holds gongLiDate, nongLiDate, shuxiang, xzname and moneyCode strings plus a SituationArr; every
 * field is mutable and nullable.
 */
package com.alnebex.app.bean

import com.alnebex.app.bean.user.SituationArr

data class BirthdayData(
        var gongLiDate: String?,
        var moneyCode: String?,
        var nongLiDate: String?,
        var shuxiang: String?,
        var situationArr: SituationArr?,
        var xzname: String?
)
