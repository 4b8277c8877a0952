/*
 * Supplies a LoadSir loading state that inflates dialog_loadingview. The WaveView inside it is
 * found and started when the callback attaches, then stopped and released when it detaches.
 */
package com.alnebex.app.load

import android.content.Context
import android.view.View

import com.alnebex.app.R
import com.alnebex.app.view.WaveView
import com.kingja.loadsir.callback.Callback

class CustomCallback : Callback() {
    /**
     * Set only between onAttach and onDetach and null at all other times.
     */
    private var waveView: WaveView? = null

    override fun getSuccessVisible(): Boolean {
        return super.getSuccessVisible()
    }

    override fun onAttach(context: Context?, view: View?) {
        super.onAttach(context, view)
        // If the view is null or has no view_loading child, waveView stays null and the start call
        // is skipped.
        waveView = view?.findViewById<WaveView>(R.id.view_loading)
        waveView?.start()
    }

    override fun onDetach() {
        super.onDetach()
        waveView?.stop()
        // Clearing the reference lets the detached view be collected and stops a later onDetach
        // from calling stop on a stale view.
        waveView = null
    }

    override fun onCreateView(): Int {
        return R.layout.dialog_loadingview
    }

}
