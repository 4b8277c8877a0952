/*
 * Turns each community bean in the inherited list into an item view with an index-based id, and
 * passes item taps to the block registered through setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.CommunityItemBean
import com.alnebex.app.epoxy.view.community.CommunityItemView_

class CommunityListController() : BaseTListController<CommunityItemBean>() {
    /**
     * Assign this through setBlock before any item is tapped, because the tap handler reads it
     * without an isInitialized check.
     */
    lateinit var myBlock: (CommunityItemBean) -> Unit;

    public fun setBlock(block: (CommunityItemBean) -> Unit) {
        myBlock = block;
    }

    override fun buildViews() {
        list.forEachIndexed { index, communityItemBean ->
            CommunityItemView_().id("communityItemView$index").bean(communityItemBean).block { bean ->
                myBlock(bean);
            }.addTo(this)
        }
    }
}
