/*
 * Builds one invitation record row per invite, each with an id made from the row's position in the
 * list.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.Invite
import com.alnebex.app.epoxy.view.distribution.invitationRecordView

class InvitationRecordController : BaseTListController<Invite>() {

    lateinit var myBlock: (Invite, Int) -> Unit

    fun setBlock(myBlock: (Invite, Int) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { _index, invite ->
            invitationRecordView {
                id("invitationRecordView$_index")
                bean(invite)
            }
        }

    }
}
