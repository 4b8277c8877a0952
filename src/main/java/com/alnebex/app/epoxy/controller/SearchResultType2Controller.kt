/*
 * Builds one SDYItemView_ model per item of the inherited list, passing each the stored keyword
 * and a block that forwards its item to myBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.search.SearchItem
import com.alnebex.app.epoxy.view.searchitem.SDYItemView_

class SearchResultType2Controller : BaseTListController<SearchItem>() {

    lateinit var myBlock: (SearchItem) -> Unit

    fun setBlock(myBlock: (SearchItem) -> Unit) {
        this.myBlock = myBlock
    }

    var keyRed = ""

    fun setKey(keyWords: String) {
        keyRed = keyWords
    }

    override fun buildViews() {
        // setKey does not trigger a rebuild, and myBlock is lateinit, so setBlock must run before
        // any row's block fires.
        list.forEachIndexed { index, searchItem ->
            SDYItemView_()
                .id("sDYItemView$index")
                .bean(searchItem)
                .block { myBlock(it) }
                .keyWord(keyRed)
                .addTo(this)

        }
    }
}
