/*
 * Builds one image row per wallpaper, with an id made from its position, and passes a tapped row's
 * wallpaper to the callback once setBlock has stored it.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.Wallpaper
import com.alnebex.app.epoxy.view.imageCommonView

class HomeBiZhiController : BaseTListController<Wallpaper>() {

    lateinit var myBlock: (Wallpaper) -> Unit
    fun setBlock(myBlock: (Wallpaper) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { _index, wallpaper ->
            imageCommonView {
                id("imageCommonView$_index")
                bean(wallpaper)
                block {
                    // This check drops taps made before setBlock instead of throwing on the unset
                    // lateinit property.
                    if (::myBlock.isInitialized) {
                        myBlock.invoke(it)
                    }
                }
            }
        }

    }
}
