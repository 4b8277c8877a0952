/*
 * Splits term entries into a top list and an other list.
 */
package com.alnebex.app.bean.tk

data class TKTermsBean(
        val otherData: List<TKTermData>,
        val topData: List<TKTermData>
)
