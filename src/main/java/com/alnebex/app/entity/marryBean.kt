/*
 * Holds two nullable string codes, both null until assigned.
 */
package com.alnebex.app.entity

class marryBean {
    var marryCode : String? = null
    var moneyCode : String? = null
}
