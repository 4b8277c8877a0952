/*
 * Clears the match lock so the lists accept clicks again.
 */
package com.alnebex.app.ui.zdx_course

import kotlin.jvm.internal.Ref

class PeiDuiMatchReset(private val matchedSuccess: Ref.BooleanRef) : Runnable{
    override fun run() {
        matchedSuccess.element = false
    }

}
