/*
 * Builds the rows of a book detail screen as an async Epoxy list: a header row, one row per
 * picture in the book's jsonResult, then a text row for its content. setEBookDetails stores the
 * bean and asks for a rebuild. The header's two callbacks and each picture row's callback are
 * passed on to the blocks given through setScBlock, setXzBlock and setBlock. A callback whose
 * block was never set does nothing.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.BookInfoBean
import com.alnebex.app.entity.PictureItemBean
import com.alnebex.app.epoxy.view.ebook.EBookDetailsPicItemView_
import com.alnebex.app.epoxy.view.ebook.EBookDetailsTopView_
import com.alnebex.app.epoxy.view.ebook.EBookDetailsTxtView_

class EBookDetailController : AsyncEpoxyController() {


    lateinit var sBlock: (BookInfoBean) -> Unit
    lateinit var dBlock: (BookInfoBean) -> Unit
    lateinit var myBlock: (PictureItemBean) -> Unit
    fun setBlock(myBlock: (PictureItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    fun setScBlock(sBlock: (BookInfoBean) -> Unit) {
        this.sBlock = sBlock
    }
    fun setXzBlock(xzblock: (BookInfoBean) -> Unit) {
        this.dBlock = xzblock
    }

    private var bookInfoBean: BookInfoBean? = null
    fun setEBookDetails(bean: BookInfoBean){
        bookInfoBean = bean
        // requestModelBuild schedules buildModels. Until this runs, bookInfoBean is null, so the
        // header and text rows get a null bean.
        requestModelBuild()
    }

    override fun buildModels() {
        // The header and text rows are added on every build, even when no book is set yet.
        EBookDetailsTopView_()
            .id("eBookDetailsTopView")
            .bean(bookInfoBean)
            .block { bean ->
                if(::sBlock.isInitialized) sBlock(bean)
            }
            .downloadBlock { bean ->
                if(::dBlock.isInitialized) dBlock(bean)
            }.addTo(this)

        // An absent or empty picture list adds no picture rows.
        if(bookInfoBean?.jsonResult?.pictures?.isNotEmpty() == true) {
            bookInfoBean?.jsonResult?.pictures?.forEachIndexed { index, bean ->
                EBookDetailsPicItemView_()
                    .id("eBookDetailsPicItemView${index}")
                    .bean(bean)
                    .block { item ->
                        if(::myBlock.isInitialized) myBlock(item)
                    }.addTo(this)
            }
        }

        EBookDetailsTxtView_()
            .id("eBookDetailsTxtView")
            .bean(bookInfoBean?.content)
            .addTo(this)

    }


}
