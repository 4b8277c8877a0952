/*
 * Builds one UserRankingView model per Leaderboard entry in the inherited list, giving each a
 * position-based id.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.Leaderboard
import com.alnebex.app.epoxy.view.distribution.UserRankingView_

class UserRankingLeftController : BaseTListController<Leaderboard>() {
    lateinit var myBlock: (Leaderboard,Int) -> Unit

    fun setBlock(myBlock: (Leaderboard,Int) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, item ->
            (UserRankingView_()).id("userRankingView$index").bean(item).addTo(this)
        }
    }
}
