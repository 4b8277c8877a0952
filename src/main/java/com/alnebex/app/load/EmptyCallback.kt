/*
 * Supplies the LoadSir empty state by inflating load_empty. Its attach, detach and visibility
 * overrides only defer to the behaviour of Callback.
 */
package com.alnebex.app.load

import android.content.Context
import android.view.View

import com.alnebex.app.R
import com.kingja.loadsir.callback.Callback

class EmptyCallback:Callback() {
    override fun getSuccessVisible(): Boolean {
        return super.getSuccessVisible()
    }

    override fun onAttach(context: Context?, view: View?) {
        super.onAttach(context, view)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreateView(): Int {
        return R.layout.load_empty
    }

}
