package com.alnebex.app.entity

/**
 * Nullable identity fields plus isSelect, which defaults to false when omitted.
 */
data class IdentityContent(

        var identity: Int?,
        var img: String?,
        var img_hui: String?,
        var msg: String?,
        var name: String?,
        var isSelect: Boolean = false


)
