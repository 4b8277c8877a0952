/*
 * Turns a master's profile data into an Epoxy model list: a header and a tab menu come first, then
 * one section chosen by selectIndex. Each setter stores its data and calls requestModelBuild, and
 * AsyncEpoxyController then runs buildModels again to rebuild the whole list from the current
 * fields. Most list setters append to what is already held, so repeated calls add up. Taps are
 * passed to OnMasterClickListener, but the menu tap also changes selectIndex itself and triggers a
 * rebuild.
 */
package com.alnebex.app.epoxy.controller

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.CourseImgBean
import com.alnebex.app.entity.EmptyViewBean
import com.alnebex.app.entity.EvaluateItemBean
import com.alnebex.app.entity.MasterInfoBean
import com.alnebex.app.entity.MasterServiceItemBean
import com.alnebex.app.entity.ReviewItemBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.view.CommonBlackTitleView_
import com.alnebex.app.epoxy.view.ScanMoreDataView_
import com.alnebex.app.epoxy.view.kc.CourseItemDetailsView_
import com.alnebex.app.epoxy.view.master.EmptyEvaluateView_
import com.alnebex.app.epoxy.view.master.MasterBookView_
import com.alnebex.app.epoxy.view.master.MasterEvaluateItemView_
import com.alnebex.app.epoxy.view.master.MasterMenuView_
import com.alnebex.app.epoxy.view.master.MasterProductView_
import com.alnebex.app.epoxy.view.master.MasterTopView_
import com.alnebex.app.epoxy.view.qa.QAItemView_

class MasterDetailController : AsyncEpoxyController() {

    // 1 = products and evaluations, 3 = books, 4 = topics
    var selectIndex = 1
    /**
     * Stays null until one of the info setters is called; the header then gets null, and each
     * "more" link's bValue is null.
     */
    private var mMasterInfoBean: MasterInfoBean? = null
    // Models are built on a background thread, so the lists it reads are replaced by new copies,
    // never changed in place.
    private var mMasterServiceList = listOf<MasterServiceItemBean>()
    private var mMasterEvaluateList = listOf<EvaluateItemBean>()
    private val mMasterReviewList = arrayListOf<ReviewItemBean>()
    private var mTopicList = listOf<TopicItemBean>()
    private var mBookList = listOf<BookItemsBean>()

    private var listener: OnMasterClickListener? = null

    /**
     * Returns the same value as reading selectIndex directly.
     */
    fun getCurrentSelect(): Int = selectIndex

    /**
     * Puts the page back on section 1 and rebuilds the list.
     */
    fun reSetSelect() {
        selectIndex = 1
        requestModelBuild()
    }

    fun setMasterInfoBean(bean: MasterInfoBean?) {
        this.mMasterInfoBean = bean
        requestModelBuild()
    }

    /**
     * Replaces the info bean but appends the services; it does not reset them. Calling it twice
     * with two services each leaves four in the list.
     */
    fun setMasterInfoAndService(bean: MasterInfoBean?, list: List<MasterServiceItemBean>) {
        this.mMasterInfoBean = bean
        mMasterServiceList = mMasterServiceList + list
        requestModelBuild()
    }

    /**
     * Replaces the services rather than appending, unlike setMasterInfoAndService.
     */
    fun setServiceList(list: List<MasterServiceItemBean>) {
        mMasterServiceList = list.toList()
        requestModelBuild()
    }

    /**
     * Appends, so two pages of 10 evaluations give 20 rows; no method here clears the list.
     */
    fun setEvaluateList(list: List<EvaluateItemBean>) {
        mMasterEvaluateList = mMasterEvaluateList + list
        requestModelBuild()
    }

    fun setReviewList(list: List<ReviewItemBean>) {
        mMasterReviewList.addAll(list)
        requestModelBuild()
    }

    fun setTopicList(list: List<TopicItemBean>) {
        mTopicList = mTopicList + list
        requestModelBuild()
    }

    fun setBookList(list: List<BookItemsBean>) {
        mBookList = mBookList + list
        requestModelBuild()
    }

    /**
     * Runs again in full after every requestModelBuild. Any selectIndex other than 1, 3 or 4 shows
     * only the header and the menu.
     */
    override fun buildModels() {
        MasterTopView_().id("mastersTopView")
            .bean(mMasterInfoBean)
            .attentionMaster {
                listener?.clickAttention(it)
            }
            .addTo(this)

        // The menu view is given the current selection so it can highlight it. Its callback writes
        // the new index before rebuilding, so the next build shows that section.
        MasterMenuView_().id("mastersMenuView")
            .selectIndex(selectIndex)
            .block {
                selectIndex = it
                listener?.clickMenuItem(it)
                requestModelBuild()
            }
            .addTo(this)


        when (selectIndex) {
            1 -> {

                // TextUtils.isEmpty treats null as empty, so the row is skipped when there is no
                // info bean or no summary. This also means it!! only runs on a non-null summary.
                mMasterInfoBean?.summary.let {
                    if (!TextUtils.isEmpty(it))
                        CourseItemDetailsView_()
                            .id("mastersProductTopView")
                            .bean(CourseImgBean(1, it!!))
                            .addTo(this)
                }

                // Ids are built from the position, so three services give mastersProductView0 to
                // mastersProductView2. A row keeps its id across rebuilds as long as its position
                // does not change.
                mMasterServiceList.forEachIndexed { i, bean ->
                    MasterProductView_()
                        .id("mastersProductView$i")
                        .bean(bean)
                        .block {
                            listener?.updateServiceItem(it)
                        }
                        .addTo(this)
                }
                CommonBlackTitleView_().id("studyTitleView1")
                    .showRight(View.VISIBLE)
                    .strTitle("用户评价")
                    .addTo(this)

                // With no evaluations, a placeholder is shown in place of the rows, and the "more"
                // link is left out.
                if (mMasterEvaluateList.isEmpty()) {
                    EmptyEvaluateView_()
                        .id("emptyEvaluateView")
                        .bean(EmptyViewBean("暂无评价"))
                        .addTo(this)

                } else {
                    mMasterEvaluateList.forEachIndexed { i, bean ->
                        MasterEvaluateItemView_().id("masterEvaluateView$i")
                            .bean(bean)
                            .addTo(this)
                    }
                    // Each "more" link passes a TransBean to the listener: aValue holds the text
                    // shown and bValue holds the master's uID.
                    ScanMoreDataView_().id("scanMoreEvaluateView")
                        .bean(
                            TransBean().apply {
                                aValue = "查看更多评价"
                                bValue = mMasterInfoBean?.uID
                            }
                        )
                        .block {
                            listener?.scanMoreEvaluate(it)
                        }
                        .addTo(this)
                }
            }

            3 -> {
                // An empty book list leaves the section blank below the menu. All the books go
                // into one view rather than one row per book.
                if (mBookList.isNotEmpty()) {
                    MasterBookView_().id("masterBookView")
                        .bean(mBookList)
                        .block {
                            listener?.clickNewsItem(it)
                        }
                        .addTo(this)
                    ScanMoreDataView_().id("scanMoreBookView")
                        .bean(
                            TransBean().apply {
                                aValue = "查看更多宝典"
                                bValue = mMasterInfoBean?.uID
                            }
                        )
                        .block {
                            listener?.scanMoreBook(it)
                        }
                        .addTo(this)
                }


            }

            4 -> {
                mTopicList.forEachIndexed { i, bean ->
                    QAItemView_().id("topicView$i")
                        .bean(bean)
                        .block {
                            listener?.jumpQADetails(it)
                        }
                        .addTo(this)
                }
                // The "more" link only appears when at least one topic row was added above it.
                if (mTopicList.isNotEmpty()) {
                    ScanMoreDataView_().id("scanMoreTopicView")
                        .bean(
                            TransBean().apply {
                                aValue = "查看更多问答"
                                bValue = mMasterInfoBean?.uID
                            }
                        )
                        .block {
                            listener?.scanMoreTopic(it)
                        }
                        .addTo(this)

                }

            }
        }


    }

    /**
     * Replaces any earlier listener. Until one is set, every tap is ignored because each call uses
     * ?.
     */
    fun setOnMasterClickListener(listener: OnMasterClickListener) {
        this.listener = listener
    }

    /**
     * Callbacks for the page's taps; buildModels calls all of them except scanMoreQuestion and
     * jumpQuestionDetails.
     */
    interface OnMasterClickListener {
        fun scanMoreQuestion(bean: TransBean)
        fun scanMoreEvaluate(bean: TransBean)
        fun clickMenuItem(index: Int)
        fun updateServiceItem(bean: MasterServiceItemBean)
        fun jumpQuestionDetails(bean: ReviewItemBean)
        fun jumpQADetails(bean: TopicItemBean)
        fun scanMoreTopic(bean: TransBean)
        fun scanMoreBook(bean: TransBean)
        fun clickNewsItem(bean: BookItemsBean)
        fun clickAttention(isFans: String)
    }
}
