package com.alnebex.app.entity

/**
 * A picture with its size in pixels, as text.
 */
class PictureItemBean {
    var url: String? = null
    var width: String? = null
    var height: String? = null
}
