/*
 * Groups birthday data, a head image URL, wuxingscore entries and needJump; all fields nullable.
 */
package com.alnebex.app.bean

data class AuditHomeBean(
        var birthdayData: BirthdayData?,
        var headImgUrl: String?,
        var wuxingscore: List<Wuxingscore>?,
        var needJump: Int?
)
