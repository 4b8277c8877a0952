package com.alnebex.app.entity

/**
 * IsRight is a String, not a Boolean, so compare it as text.
 */
class AnswersData {
    var IsRight: String? = null
    var option: String? = null
}
