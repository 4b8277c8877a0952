/*
 * Holds a page count, a list of masters and a picture, plus an optional top banner.
 */
package com.alnebex.app.entity

data class MaterListBean(
    val pages: Int,
    val list: List<MasterItemBean>,
    val picture: String
) {
    /** 列表顶部的图片和它打开的链接 */
    var top_picture: BannerItemBean? = null
}
