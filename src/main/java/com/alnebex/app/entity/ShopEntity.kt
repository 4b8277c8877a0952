package com.alnebex.app.entity

/**
 * The product recommended in a consult chat: its title and link.
 */
class ShopEntity {
    var title: String? = null
    var url: String? = null
}
