/*
 * Declares a pair of argument-free callbacks, onHideNsvAllBaogao and onShowNsvAllBaogao.
 */
package com.alnebex.app.interfaces

interface ScrollListener {
    fun onHideNsvAllBaogao()
    fun onShowNsvAllBaogao()
}
