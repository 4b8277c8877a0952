package com.alnebex.app.entity

/**
 * One stage of a challenge: its number, whether it is studied (1) and the card it gives.
 */
class NumbersBean {
    var number: Int? = null
    var isStudy: Int? = null
    var card: Card? = null

    class Card {
        var cardName: String? = null
        var summary: String? = null
    }
}
