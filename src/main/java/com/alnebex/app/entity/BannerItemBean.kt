package com.alnebex.app.entity

import java.io.Serializable

/**
 * One banner slide: the image (img, or path in the older lists) and the link it opens.
 */
class BannerItemBean : Serializable {
    var img: String? = null
    var path: String? = null
    var url: String? = null
}
