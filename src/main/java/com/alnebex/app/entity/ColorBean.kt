package com.alnebex.app.entity

/**
 * The colour of one element of a fortune report.
 */
class ColorBean {
    // Read by the home fortune cards: background colour (hex without '#') and icon url.
    var bgColour: String? = null
    var icon: String? = null
}
