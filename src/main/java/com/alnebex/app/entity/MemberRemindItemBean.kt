package com.alnebex.app.entity

/**
 * The image alert of the mine page: the picture, its link and how many days between showings.
 */
class MemberRemindItemBean {
    var img: String? = null
    var url: String? = null
    var repeatDay: String? = null
}
