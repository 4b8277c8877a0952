/*
 * Holds a banner image, a url and a list of items, all passed as non-null constructor parameters.
 */
package com.alnebex.app.entity

class PinTuanHomeListBean(
        var banner_img: String,
        var url: String,
        var list: List<PinTuanHomeItemBean>
)
