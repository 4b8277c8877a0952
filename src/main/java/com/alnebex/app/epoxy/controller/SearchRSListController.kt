/*
 * Builds one hot-search row per entry of the inherited list. Rows are numbered from 1, and a row's
 * tap goes to the callback set through setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.search.Hot
import com.alnebex.app.epoxy.view.searchitem.SRSItemView_

class SearchRSListController : BaseTListController<Hot>() {
    lateinit var myBlock: (Hot) -> Unit

    fun setBlock(myBlock: (Hot) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, hot ->
            SRSItemView_()
                .id("sRSItemView$index")
                .bean(hot)
                .index(index + 1)
                .block {
                    // setBlock must be called before any tap, because this unguarded lateinit read
                    // throws when it is unset.
                    myBlock(it)
                }
                .addTo(this)
        }
    }
}
