package com.alnebex.app.entity

/**
 * One icon entry of the mine page menu: name, icon and link.
 */
class MenuList {
    var name: String? = null
    var img: String? = null
    var url: String? = null
}
