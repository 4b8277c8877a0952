/*
 * Wraps a mutable list of BannerItemBean entries in a single value.
 */
package com.alnebex.app.bean.ai

import com.alnebex.app.entity.BannerItemBean

data class AnswersData1(
    val answerDatas: ArrayList<BannerItemBean>
)
