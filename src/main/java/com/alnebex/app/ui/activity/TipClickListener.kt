/*
 * A click handler, written as a (View) -> Unit, that passes the owner bean's idSTR and pagetype as
 * strings to jumpNextPage.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.alnebex.app.ext.jumpNextPage

class TipClickListener(private val owner: ShowTipAction) : (View) -> Unit {
    override fun invoke(it: View) {
        owner.activity.jumpNextPage(
            "${owner.bean.idSTR}",
            "${owner.bean.pagetype}"
        )
    }
}
