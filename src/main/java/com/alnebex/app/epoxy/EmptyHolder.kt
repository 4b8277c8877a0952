/*
 * Epoxy holder that binds nothing, for models that need no view references.
 */
package com.alnebex.app.epoxy

import android.view.View

import com.airbnb.epoxy.EpoxyHolder

class EmptyHolder : EpoxyHolder() {
    override fun bindView(itemView: View) {

    }
}
