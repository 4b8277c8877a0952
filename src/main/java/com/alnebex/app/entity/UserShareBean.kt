package com.alnebex.app.entity

/**
 * A user's share poster: the path of the image.
 */
class UserShareBean {
    var path: String? = null
}
