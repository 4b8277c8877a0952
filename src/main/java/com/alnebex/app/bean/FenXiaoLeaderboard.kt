/*
 * Holds invite and commission ranking lists, both nullable, plus banner items that default to
 * null.
 */
package com.alnebex.app.bean

import com.alnebex.app.entity.BannerItemBean

data class FenXiaoLeaderboard(
    val banner_img: ArrayList<BannerItemBean>? = null,
    val inviteRanking: List<Leaderboard>?,
    val commissionRanking: List<Leaderboard>?
)
