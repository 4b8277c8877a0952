/*
 * Renders each BookItemsBean in the inherited list as a note row and forwards taps to an optional
 * OnNoteItemOperateListener.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.epoxy.view.plate.NoteItemView_

class NoteListController: BaseTListController<BookItemsBean> {

    interface OnNoteItemOperateListener {
        fun clickNoteItem(item: BookItemsBean)
    }

    private var listener: OnNoteItemOperateListener? = null

    constructor() : super()

    override fun buildViews() {
        // Ids come from the position, e.g. noteItemView0, so a row's identity follows its index
        // rather than its item; taps are dropped while no listener is set.
        list.forEachIndexed { index, item ->
            NoteItemView_().id("noteItemView$index").bean(item).block {
                listener?.clickNoteItem(it)
            }.addTo(this)
        }
    }

    fun setOnNoteItemOperateListener(listener: OnNoteItemOperateListener) {
        this.listener = listener
    }
}
