package com.alnebex.app.entity

/**
 * The profile shown on the register-completion screen.
 */
class MineBean {
    var nickName: String? = null
    var photoURL: String? = null
    var birthday: String? = null
    var lunarBirthday: String? = null
    var area: String? = null
    var city: String? = null
    var county: String? = null
}
