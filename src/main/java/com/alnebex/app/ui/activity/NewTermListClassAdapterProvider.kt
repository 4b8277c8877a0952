/*
 * Creates a new NewTermClassListAdapter on each call, serving as a zero-argument factory.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.NewTermClassListAdapter

object NewTermListClassAdapterProvider : Function0<NewTermClassListAdapter> {
    override fun invoke(): NewTermClassListAdapter {
        return  NewTermClassListAdapter()
    }
}
