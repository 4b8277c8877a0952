/*
 * Builds an optional customize entry at the top, followed by one YiwenYidaItemView model per
 * WDItem in the inherited list. Taps go to zidingyiBlock and myBlock respectively. setZidingyiData
 * stores the Customize bean and requests a rebuild so the top entry appears.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.wd.Customize
import com.alnebex.app.bean.wd.WDItem
import com.alnebex.app.epoxy.view.yiwenyida.YiwenYidaItemView_
import com.alnebex.app.epoxy.view.yiwenyida.YiwenYidaZidingyiItemView_

class YiwenYidaListController:BaseTListController<WDItem>() {
    private var zidingyi:Customize?=null
    lateinit var myBlock: (WDItem) -> Unit
    fun setBlock(
        myBlock: (WDItem) -> Unit
        ) {
        this.myBlock = myBlock
    }
    lateinit var zidingyiBlock: (Customize) -> Unit
    fun setzidingyiBlock(
        myBlock: (Customize) -> Unit
    ) {
        this.zidingyiBlock = myBlock
    }

    fun setZidingyiData(bean:Customize){
        this.zidingyi=bean
       requestModelBuild() //更新数据
    }

    override fun buildViews() {
        // Until setZidingyiData has been called there is no top entry, only the list items.
        zidingyi?.let {
            (YiwenYidaZidingyiItemView_()).id("yiwenYidaZidingyiItemView").bean(it).block {
                // Both callbacks are lateinit, so each must be set before its view is tapped.
                zidingyiBlock(it)
            }.addTo(this)
        }
        list.forEachIndexed { index, item ->
            (YiwenYidaItemView_()).id("yiwenYidaItemView$index").bean(item).block {
                myBlock(it)
            }.addTo(this)
        }
    }
}
