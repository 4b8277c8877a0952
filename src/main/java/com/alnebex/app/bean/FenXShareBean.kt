/*
 * Groups SharePic images with a tips string and a MoreData share payload.
 */
package com.alnebex.app.bean

data class FenXShareBean(val listPic: List<SharePic>, val tips: String, val share: MoreData)
