/*
 * Shows each ShareResellerItemBean as a BianXianItemView_ when makeM is 1 and as a BianYZItemView_
 * otherwise, with ids from the position, and forwards item clicks to the callback set by setBlock.
 * setMakeM requests no rebuild, so a new mode applies at the next build, for example after
 * setData.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.ShareResellerItemBean
import com.alnebex.app.epoxy.view.mine.BianXianItemView_
import com.alnebex.app.epoxy.view.mine.BianYZItemView_

class BianxianController : BaseTListController<ShareResellerItemBean>() {

    lateinit var myBlock: (it: ShareResellerItemBean) -> Unit
    fun setBlock(myBlock: (it: ShareResellerItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    /**
     * Defaults to 1; any other value, such as 0 or 2, selects the BianYZItemView_ layout for every
     * item.
     */
    private var makeM: Int = 1
    fun setMakeM(data: Int) {
        makeM = data
    }

    override fun buildViews() {
        list.forEachIndexed { index, item ->
            if (makeM == 1) {
                add(
                    BianXianItemView_().id("bianXianItemView" + index)
                        .bean(item)
                        .block {
                            // The click callback is optional; skip it until one has been set
                            if (::myBlock.isInitialized) {
                                myBlock.invoke(it)
                            }
                        }
                )
            } else {
                add(
                    BianYZItemView_().id("bianYZItemView" + index)
                        .bean(item)
                        .block {
                            if (::myBlock.isInitialized) {
                                myBlock.invoke(it)
                            }
                        }
                )
            }
        }
    }
}
