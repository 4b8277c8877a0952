/*
 * Wrapper data class whose only content is a single Detail object.
 */
package com.alnebex.app.bean.user

data class IMTalkBean(
    val detail: Detail
)
