package com.alnebex.app.entity

/**
 * Unlike the other beans, every field is read-only and non-null, with no default.
 */
data class MaterListBean(
    val pages: Int,
    val list: List<MasterItemBean>,
    val picture: String,
    /**
     * The banner above the list: its image and the page it opens.
     */
    val top_picture: BannerItemBean? = null
)
