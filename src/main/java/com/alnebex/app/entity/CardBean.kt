/*
 * Plain mutable holder: CardID and NumberID default to 0, and the text fields default to null.
 */
package com.alnebex.app.entity

class CardBean {
    var CardID = 0
    var CardName: String? = null
    var NumberID = 0
    var summary: String? = null
}
