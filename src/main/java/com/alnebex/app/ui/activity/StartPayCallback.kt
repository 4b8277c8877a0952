/*
 * When invoked, closes the owner activity's payDialog if present and jumps to a fixed next page.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.ext.jump2NextPage

class StartPayCallback(private val owner: SeriesExaminationOnGoingClickListener) : Function0<Unit> {
    override fun invoke() {
        owner.activity.payDialog?.dismiss()
        owner.activity.jump2NextPage("83&2")
    }
}
