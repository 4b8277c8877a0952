/*
 * Lists HYInfoBean items, handing every row the same chosen id and the block to run with that
 * row's bean. setMyChooseId rebuilds the rows.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.user.HYInfoBean
import com.alnebex.app.epoxy.view.mine.userHYTitleItemView

class HYTitleListController : BaseTListController<HYInfoBean>() {
    lateinit var myBlock: (HYInfoBean) -> Unit
    /**
     * Starts at 1 until setMyChooseId sets it.
     */
    private var myChooseId = 1
    fun setBlock(myBlock: (HYInfoBean) -> Unit) {
        this.myBlock = myBlock
    }

    fun setMyChooseId(data: Int) {
        this.myChooseId = data
        // Rebuilds so every row receives the new id.
        requestModelBuild()
    }

    override fun buildViews() {
        list.forEachIndexed { index, item ->
            userHYTitleItemView {
                id("userHYTitleItemView$index")
                bean(item)
                block {
                    myBlock?.invoke(it)
                }
                chooseId(myChooseId)
            }
        }
    }

}
