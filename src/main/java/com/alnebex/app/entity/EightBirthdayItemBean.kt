package com.alnebex.app.entity

/**
 * One solar date that matches the four pillars entered (gl0, "yyyy-MM-dd HH:mm"), and whether
 * the user has picked it.
 */
class EightBirthdayItemBean {
    var gl0: String? = null
    var isCheck: Boolean = false
}
