package com.alnebex.app.entity

/**
 * An alert of the mine page (birthday reminder, bottom menu): title, text, link and how many
 * days between showings.
 */
class BirthAlert {
    var title: String? = null
    var content: String? = null
    var url: String? = null
    var repeatDay: String? = null
}
