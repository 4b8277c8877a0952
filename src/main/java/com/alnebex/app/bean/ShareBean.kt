package com.alnebex.app.bean

/**
 * The image URLs default to empty so a bean can be built first and filled by copyData; the text
 * list and button name may be null.
 */
data class ShareBean(
    val imgDownUrl: String = "", val imgUpUrl: String = "",
    val text: List<TextEntity>? = null, val shareButtonName: String? = null
) {
    var poster: String? = null
    var link: String? = null
    var share_title: String? = null
    var share_content: String? = null

    /**
     * Takes the share fields of another reply into this bean.
     */
    fun copyData(other: ShareBean) {
        poster = other.poster
        link = other.link
        share_title = other.share_title
        share_content = other.share_content
    }
}
