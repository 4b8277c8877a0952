/*
 * Callbacks from the floating view for a click, the end of a snap to an edge, and removal.
 */
package com.alnebex.app.view.floatingview

interface MagnetViewListener {
    fun onRemove(magnetView: FloatingMagnetView?)

    /** 松手、贴边之后 */
    fun onMoveUp(magnetView: FloatingMagnetView?)

    fun onClick(magnetView: FloatingMagnetView?)
}
