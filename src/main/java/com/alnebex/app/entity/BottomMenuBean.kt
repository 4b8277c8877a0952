/*
 * Holds a nullable background color string and list of menus.
 */
package com.alnebex.app.entity

class BottomMenuBean {
    var bgColor: String? = null
    var menus: List<Menu>? = null

}
