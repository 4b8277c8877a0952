package com.alnebex.app.entity

/**
 * A master's own service: name, price and the lowest price a user may offer, and whether it is picked.
 */
class MasterZdyService {
    var id: String? = null
    var name: String? = null
    var price: String? = null
    var lowPrice: String? = null
    var isSelect: Boolean = false
}
