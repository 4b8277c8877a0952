/*
 * Builds a single header row for a term detail screen from the stored TermInfoBean and the
 * hide-button flag, and forwards its collect and download clicks to the listener. Each setter
 * stores its input and calls requestModelBuild, so the header is rebuilt with the latest values.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.TermInfoBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.epoxy.view.term.TermTopView_

class TermNewDetailController : AsyncEpoxyController() {

    private var mTermInfoBean: TermInfoBean? = null
    var selectIndex = 2

    private val mTermList: MutableList<TermItemBean> = mutableListOf()

    private var hideBtn: Boolean = false

    fun setTermInfo(bean: TermInfoBean?) {
        mTermInfoBean = bean
        requestModelBuild()
    }

    fun setTermInfoAndList(bean: TermInfoBean?, list: List<TermItemBean>?) {
        mTermInfoBean = bean
        if (list?.isNotEmpty() == true) {
            mTermList.addAll(list)
        }
        requestModelBuild()
    }

    /**
     * The header keeps the fixed id termTopView, so each rebuild updates the same row; with no
     * listener set, its clicks do nothing.
     */
    override fun buildModels() {
        TermTopView_().id("termTopView").bean(mTermInfoBean).bol(hideBtn).block {
            listener?.collectTerm()
        }.dBlock {
            listener?.downloadPic(it)
        }.addTo(this)

    }

    private var listener: OnTermClickListener? = null
    fun setOnTermClickListener(listener: OnTermClickListener) {
        this.listener = listener
    }

    fun hideBtn() {
        hideBtn = true
        requestModelBuild()
    }

    interface OnTermClickListener {
        fun collectTerm()
        fun downloadPic(bean: TermInfoBean)
    }
}
