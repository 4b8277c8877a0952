/*
 * Renders one selectable title row per bean in the list; tapping a row passes its bean to the
 * callback, stores its id as the selection and rebuilds the rows to show it.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.epoxy.view.YongShenTitleItemView_

class YongShenCanKaoTitleController : BaseTListController<YongShenBean>() {

    /**
     * Must be set through setBlock before any tap, or invoking it throws.
     */
    lateinit var myBlock: (YongShenBean) -> Unit
    fun setBlock(myBlock: (YongShenBean) -> Unit) {
        this.myBlock = myBlock
    }

    /**
     * Holds a bean id, not a list position.
     */
    var selectIndex = 1

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            YongShenTitleItemView_()
                .id("dYSLeftDataView$index")
                .bean(bean)
                .block {
                    myBlock.invoke(it)
                    selectIndex = it.id
                    requestModelBuild()
                }
                .selectId(selectIndex)
                .addTo(this)
        }
    }

}
