package com.alnebex.app.entity

/**
 * The card won with a challenge: its kind and the picture shown.
 */
class ResultCardBean {
    var type: String? = null
    var topImg: String? = null
}
