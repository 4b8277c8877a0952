/*
 * Builds the list for a term detail screen: a header, a tab menu, then content chosen by
 * selectIndex (topics for 1, reviews for 2, a more-terms block for 3). Setters store data and call
 * requestModelBuild, and buildModels reads that state back, copying the topic and review lists
 * under their locks because AsyncEpoxyController can build models off the main thread. View
 * actions go to an optional OnTermClickListener, and a menu tap also changes selectIndex and
 * triggers a rebuild.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.ReviewItemBean
import com.alnebex.app.entity.TermInfoBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.epoxy.view.master.QuestionItemView_
import com.alnebex.app.epoxy.view.qa.QAItemView_
import com.alnebex.app.epoxy.view.term.NewTermMenuView_
import com.alnebex.app.epoxy.view.term.NewTermTopView_
import com.alnebex.app.epoxy.view.term.TermMoreView_

class NewTermDetailController: AsyncEpoxyController {

    interface OnTermClickListener {
        fun collectTerm()
        fun downloadPic(item: TermInfoBean)
        fun clickMenuItem(position: Int)
        fun goTopicDetails(item: TopicItemBean)
        fun goQuestionDetails(item: ReviewItemBean)
        fun goMoreTerm()
        fun goTermDetails(item: TermItemBean)
        fun goMasterDetails(item: MasterItemBean)
    }

    private var mTermInfoBean: TermInfoBean? = null
    private var mTermList: List<TermItemBean>? = null
    /**
     * Defaults to 2, so reviews show until the menu or setTermInfoAndList changes it; any value
     * other than 1 to 3 leaves only the header and menu.
     */
    var selectIndex: Int = 2
    private var listener: OnTermClickListener? = null
    private val mReviewList: MutableList<ReviewItemBean> = ArrayList()
    private val mTopicList: MutableList<TopicItemBean> = ArrayList()

    constructor():super(){}

    fun setTermInfo(item: TermInfoBean?) {
        mTermInfoBean = item
        this.requestModelBuild()
    }

    /**
     * A null or empty list keeps the previous mTermList, so the more-terms block never goes blank
     * from an empty reply; bol true resets the tab to reviews.
     */
    fun setTermInfoAndList(infoBean: TermInfoBean?,list: List<TermItemBean>?,bol:Boolean) {
        mTermInfoBean = infoBean
        if (list?.isNotEmpty() == true){
            mTermList=list
        }
        if(bol)selectIndex=2
        this.requestModelBuild()
    }

    fun setTopicList(list: List<TopicItemBean>) {
        // The list is swapped under its own lock so the copy taken in buildModels never sees it
        // half cleared or half filled.
        synchronized(mTopicList) {
            mTopicList.clear()
            mTopicList.addAll(list)
        }
        this.requestModelBuild()
    }

    fun setReviewList(list: List<ReviewItemBean>){
        synchronized(mReviewList) {
            mReviewList.clear()
            mReviewList.addAll(list)
        }
        this.requestModelBuild()
    }

    override fun buildModels() {
        // Fixed ids keep the header and menu as the same models across rebuilds, so Epoxy updates
        // them in place.
        NewTermTopView_().id("termTopView")
            .bean(mTermInfoBean)
            .block{
                listener?.collectTerm()
            }.dBlock {
                listener?.downloadPic(it)
            }.addTo(this)
        NewTermMenuView_(). id("termMenuView")
            .selectIndex(selectIndex)
            .block {
                // The new index is stored before the listener runs, so the listener sees the new
                // tab, and the rebuild then swaps the content section.
                selectIndex = it
                listener?.clickMenuItem(selectIndex)
                requestModelBuild()
            }.addTo(this)
        when(selectIndex){
            1 -> {
                // Only the copy is taken under the lock; iterating it outside keeps setters from
                // blocking during the build, and ids follow position, e.g. topicItemView0.
                synchronized(mTopicList) { mTopicList.toList() }.forEachIndexed { index, item ->
                    QAItemView_().id("topicItemView$index")
                        .bean(item)
                        .block {
                            listener?.goTopicDetails(it)
                        }.addTo(this@NewTermDetailController)
                }
            }
            2 -> {
                synchronized(mReviewList) { mReviewList.toList() }.forEachIndexed { index, item ->
                    QuestionItemView_()
                        .id("reviewItemView$index")
                        .bean(item)
                        .block {
                            listener?.goQuestionDetails(it)
                        }.addTo(this@NewTermDetailController)
                }
            }
            3 -> {
                // mTermList stays null until a non-empty list arrives through setTermInfoAndList.
                TermMoreView_().id("termMoreView")
                    .list(mTermList).type(1).block {
                        listener?.goTermDetails(it)
                    }.mblock {
                        listener?.goMoreTerm()
                    }.addTo(this)
            }
        }
    }

    fun setOnTermClickListener(listener: OnTermClickListener) {
        this.listener = listener
    }
}
