/*
 * Groups a list of banner items with four text fields, and equality compares all five.
 */
package com.alnebex.app.bean.ai

import com.alnebex.app.entity.BannerItemBean

data class ContentData1(
    val banner: ArrayList<BannerItemBean>,
    val name: String,
    val notice: String,
    val alert: String,
    val finally: String
)
