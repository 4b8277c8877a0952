/*
 * Builds the Epoxy list for a question-bank screen: a top view from the bank's config, a center
 * view for the current term, then one row per level in the bank's list. Each setter stores its
 * bean and calls requestModelBuild, so buildModels reruns with whatever both fields hold at that
 * moment. A field that is still null gives its view a null bean, and a null bank adds no rows.
 * Clicks from every view go to the optional listener.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.QuesBankBean
import com.alnebex.app.entity.QuesLevelBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.epoxy.view.qa.QaBankCenterView_
import com.alnebex.app.epoxy.view.qa.QaBankItemView_
import com.alnebex.app.epoxy.view.qa.QaBankTopView_

class QuesBankDetailsController() : AsyncEpoxyController() {
    private var mQuesBankBean: QuesBankBean? = null
    private var mTermBean: TermItemBean? = null

    fun setQuesBankBeanToView(bean: QuesBankBean) {
        this.mQuesBankBean = bean
        requestModelBuild()
    }

    fun setTermBeanToView(bean: TermItemBean) {
        this.mTermBean = bean
        requestModelBuild()
    }

    override fun buildModels() {

        QaBankTopView_()
            .id("qaTopView")
            .bean(mQuesBankBean?.config)
            .blockItem {
                listener?.clickTopItem(it)
            }
            .block {
                listener?.clickBannerItem(it)
            }
            .addTo(this)

        QaBankCenterView_()
            .id("qaCenterView")
            .bean(mTermBean)
            .block {
                listener?.switchTerm()
            }
            .addTo(this)


        // Ids come from the position, as in "qaItemView0" and "qaItemView1", so a row at the same
        // position keeps its id across rebuilds even if its level changes.
        mQuesBankBean?.list?.forEachIndexed { index, quesLevelBean ->
            QaBankItemView_()
                .id("qaItemView$index")
                .bean(quesLevelBean)
                .block {
                    listener?.clickItemBean(it)
                }
                .addTo(this)
        }

    }


    interface OnQaBankClickListener {
        fun clickTopItem(index: Int)
        fun clickBannerItem(bean: BannerItemBean)
        fun switchTerm()
        fun clickItemBean(bean: QuesLevelBean)
    }

    /**
     * The click lambdas read this field only when a click happens, so a listener set after the
     * first build still receives clicks, and with none set clicks are dropped.
     */
    private var listener: OnQaBankClickListener? = null

    fun setOnQaBankClickListener(listener: OnQaBankClickListener) {
        this.listener = listener
    }
}
