/*
 * Groups lists of Banner and Icon values; either list may be null, so callers must check.
 */
package com.alnebex.app.bean.kecbean

data class CourseBannerBean(
    val banner:List<Banner>?,
    val icons:List<Icon>?
)
