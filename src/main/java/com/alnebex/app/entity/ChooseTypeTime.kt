/*
 * Holds three nullable string collections; only ly is a list of lists.
 */
package com.alnebex.app.entity

class ChooseTypeTime {
    var dy: List<String>? = null
    var ly: List<List<String>>? = null
    var lm: List<String>? = null
}
