/*
 * Builds an analysis screen from one HPAnalyseBean: a top header, one row per entry of its list, a
 * score row, a content row, a xingxiu header and one row per xingxiu content item, in that order.
 * setHPAnalyseBean stores the bean and schedules a rebuild, so buildModels always reads the latest
 * bean. setBlock registers the callback that the content row and every xingxiu row run when their
 * block fires. Everything after the header sits in one try block that swallows any exception.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.HPAnalyseBean
import com.alnebex.app.entity.HPAnalyseItemBean
import com.alnebex.app.entity.HPTypeContentBean
import com.alnebex.app.epoxy.view.plate.hPAnalyseItem2View
import com.alnebex.app.epoxy.view.plate.hPAnalyseItem4View
import com.alnebex.app.epoxy.view.plate.hPAnalyseItemView
import com.alnebex.app.epoxy.view.plate.hPAnalyseTopView
import com.alnebex.app.epoxy.view.plate.hPXiXiuCountView
import com.alnebex.app.epoxy.view.plate.hPXiXiuTopView

class HPAnalyseDetailController : AsyncEpoxyController() {
    /**
     * Lateinit, so both call sites check isInitialized first; a block firing before setBlock is
     * ignored.
     */
    lateinit var myBlock: () -> Unit
    private var mHPAnalyseBean: HPAnalyseBean? = null
    fun setBlock(myBlock: () -> Unit) {
        this.myBlock = myBlock
    }

    fun setHPAnalyseBean(bean : HPAnalyseBean) {
        mHPAnalyseBean = bean
        // Storing the bean alone does not refresh the list; requestModelBuild schedules
        // buildModels to run again.
        requestModelBuild()
    }
    override fun buildModels() {
        // Added before the try block, so the header appears even when the bean is null or later
        // sections fail.
        hPAnalyseTopView {
            id("hPAnalyseTopView")
            bean(mHPAnalyseBean)
        }

        // Models are added as they are built, so an exception keeps the rows already added and
        // drops every later section.
        try {
            val analyseList = ArrayList<HPAnalyseItemBean>()
            // Each list entry is read by position 0 to 3 as title, content1, content2 and analyse;
            // an entry with three elements throws at it[3].
            mHPAnalyseBean?.list?.forEach {
                val item = HPAnalyseItemBean().apply {
                    title = it[0]
                    content1 = it[1]
                    content2 = it[2]
                    analyse = it[3]
                }
                analyseList.add(item)
            }
            analyseList.forEachIndexed { index, bean ->
                hPAnalyseItemView {
                    // The id carries the index, so two entries with the same content still get
                    // distinct ids.
                    id("hPAnalyseItemView$index")
                    bean(bean)
                }
            }
            HPTypeContentBean().apply {
                type = 0
                // toString on a null value gives the text "null", for example when info is
                // missing.
                free = mHPAnalyseBean?.info?.isFree.toString()
                content = mHPAnalyseBean?.info?.score.toString()
                hPAnalyseItem2View {
                    id("hPAnalyseItem2ViewScore")
                    // this@apply passes the HPTypeContentBean itself, with type 0 for the score
                    // row.
                    bean(this@apply)
                }
            }
            HPTypeContentBean().apply {
                type = 1
                free = mHPAnalyseBean?.info?.isFree.toString()
                content = mHPAnalyseBean?.info?.content.toString()
                hPAnalyseItem4View {
                    id("hPAnalyseItem4View")
                    bean(mHPAnalyseBean?.info)
                    block {
                        if (::myBlock.isInitialized) {
                            myBlock.invoke()
                        }
                    }
                }
            }
            hPXiXiuTopView {
                id("hPXiXiuTopView")
                bean(mHPAnalyseBean)
            }
            // Yields no rows when info, xingxiu or content is null.
            mHPAnalyseBean?.info?.xingxiu?.content?.forEachIndexed { index, item ->
                hPXiXiuCountView {
                    id("hPXiXiuCountView$index")
                    bean(item)
                    block{
                        if (::myBlock.isInitialized) {
                            myBlock.invoke()
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

}
