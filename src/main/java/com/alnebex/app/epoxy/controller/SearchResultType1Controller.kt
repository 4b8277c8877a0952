/*
 * Builds one search result row per entry of the inherited list. Each row gets the current keyword,
 * and its tap goes to the callback set through setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.search.SearchItem
import com.alnebex.app.epoxy.view.searchitem.SSYItemView_

class SearchResultType1Controller : BaseTListController<SearchItem>() {

    lateinit var myBlock: ((SearchItem) -> Unit)
    var keyRed: String = ""
    fun setBlock(myBlock: (SearchItem) -> Unit) {
        this.myBlock = myBlock
    }

    fun setKey(keyWords: String) {
        keyRed = keyWords
        // Rebuilding here makes every row pick up the new keyword without replacing the list.
        requestModelBuild()
    }

    override fun buildViews() {
        list.forEachIndexed { index, searchItem ->
            SSYItemView_()
                .id("sSYItemView$index")
                .bean(searchItem)
                .block {
                    myBlock(it)
                }
                .keyWord(keyRed)
                .addTo(this)
        }
    }
}
