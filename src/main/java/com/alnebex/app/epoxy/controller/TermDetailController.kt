/*
 * Drives an Epoxy list for a term detail screen: a header row, an optional master row, a tab menu,
 * and below the menu the content of the selected tab. Callers feed data through the setters, and
 * each setter stores or appends its input and then calls requestModelBuild, after which
 * buildModels turns the current state into models. The list setters append, so repeated calls add
 * to the lists rather than replace them. Clicks are forwarded to the listener registered with
 * setOnTermClickListener, and a tab click also changes selectIndex and triggers a rebuild.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.ReviewItemBean
import com.alnebex.app.entity.TermInfoBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.epoxy.view.master.MasterBookView_
import com.alnebex.app.epoxy.view.master.MasterItemView_
import com.alnebex.app.epoxy.view.master.QuestionItemView_
import com.alnebex.app.epoxy.view.qa.QAItemView_
import com.alnebex.app.epoxy.view.term.TermMenuView_
import com.alnebex.app.epoxy.view.term.TermMoreView_
import com.alnebex.app.epoxy.view.term.TermTopView_

class TermDetailController : AsyncEpoxyController() {

    private var mTermInfoBean: TermInfoBean? = null
    /**
     * Selected tab: 1 shows topics, 2 reviews, 3 books and 4 more terms, so starting at 2 shows
     * reviews first; any other value shows no tab content.
     */
    var selectIndex = 2

    private var mReviewList: MutableList<ReviewItemBean> = mutableListOf()
    private val mTermList: MutableList<TermItemBean> = mutableListOf()
    private var mTopicList: MutableList<TopicItemBean> = mutableListOf()
    private val mBookList: MutableList<BookItemsBean> = mutableListOf()

    private var hideBtn: Boolean = false

    fun setTermInfo(bean: TermInfoBean?) {
        mTermInfoBean = bean
        requestModelBuild()
    }

    fun setTermInfoAndList(bean: TermInfoBean?, list: List<TermItemBean>?) {
        mTermInfoBean = bean
        // A null or empty list leaves mTermList unchanged, while the info is still replaced.
        if (list?.isNotEmpty() == true) {
            mTermList.addAll(list)
        }
        requestModelBuild()
    }

    fun setTermList(list: List<TermItemBean>) {
        mTermList.addAll(list)
        requestModelBuild()
    }

    fun setTopicList(list: List<TopicItemBean>) {
        // Builds a new list and swaps the reference, so a model build already iterating the old
        // list sees it unchanged.
        mTopicList = ArrayList(mTopicList).apply { addAll(list) }
        requestModelBuild()
    }

    fun setBookList(list: List<BookItemsBean>) {
        mBookList.addAll(list)
        requestModelBuild()
    }

    fun setReviewList(list: List<ReviewItemBean>) {
        mReviewList = ArrayList(mReviewList).apply { addAll(list) }
        requestModelBuild()
    }

    override fun buildModels() {
        TermTopView_().id("termTopView").bean(mTermInfoBean).bol(hideBtn).block {
            listener?.collectTerm()
        }.dBlock {
            listener?.downloadPic(it)
        }.dBHYlock {
            listener?.buyVip(it)
        }.addTo(this)
        // The master row appears only when the info carries a master.
        if (mTermInfoBean?.master != null) {
            MasterItemView_().id("masterItemBean").bean(mTermInfoBean?.master).block {
                listener?.goMasterDetails(it)
            }.addTo(this)
        }
        TermMenuView_().id("termMenuView").selectIndex(selectIndex).block {
            selectIndex = it
            listener?.clickMenuItem(it)
            // Rebuilds so the content below the menu switches to the newly selected tab.
            requestModelBuild()
        }.addTo(this)
        // Content below the menu depends on the selected tab
        when (selectIndex) {
            1 -> {
                // Ids carry the position, so the first topic is topicItemView0, which keeps each
                // row distinct across rebuilds.
                mTopicList.forEachIndexed { i, item ->
                    QAItemView_().id("topicItemView$i")
                        .bean(item)
                        .block { bean -> listener?.goTopicDetails(bean) }
                        .addTo(this)
                }
            }
            2 -> {
                mReviewList.forEachIndexed { i, item ->
                    QuestionItemView_().id("reviewItemView$i")
                        .bean(item)
                        .block { bean -> listener?.goQuestionDetails(bean) }
                        .addTo(this)
                }
            }
            3 -> {
                // All books go into a single row, which is left out when there are none.
                if (mBookList.isNotEmpty()) {
                    MasterBookView_().id("termBookView").bean(mBookList).addTo(this)
                }
            }
            4 -> {
                TermMoreView_().id("termMoreView").list(mTermList).type(1).block {
                    listener?.goTermDetails(it)
                }.mblock {
                    listener?.goMoreTerm()
                }.addTo(this)
            }
        }

    }

    /**
     * Calls go through ?., so clicks made before a listener is set are ignored.
     */
    private var listener: OnTermClickListener? = null
    fun setOnTermClickListener(listener: OnTermClickListener) {
        this.listener = listener
    }

    /**
     * This is one-way, since nothing here sets hideBtn back to false.
     */
    fun hideBtn() {
        hideBtn = true
        requestModelBuild()
    }

    interface OnTermClickListener {
        fun collectTerm()
        fun downloadPic(bean: TermInfoBean)
        fun buyVip(bean: TermInfoBean)
        fun clickMenuItem(index: Int)
        fun goTopicDetails(bean: TopicItemBean)
        fun goTermDetails(bean: TermItemBean)
        fun goMoreTerm()
        fun goMasterDetails(bean: MasterItemBean)
        fun goQuestionDetails(bean: ReviewItemBean)
    }
}
