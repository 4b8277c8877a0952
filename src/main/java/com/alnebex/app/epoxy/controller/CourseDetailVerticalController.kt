/*
 * Builds the rows of a course detail page as an Epoxy controller: a header, an optional PinTuan
 * row, a tab menu, and then the rows of the one tab chosen by selectIndex (1 to 7). Each setter
 * stores its data in a field and calls requestModelBuild, and buildModels reads all the fields
 * again on every build. Taps go out through OnMenuItemCheckListener, except chapter taps in tab 1,
 * which go to myBlock. In tab 5 the answer and analysis callbacks rewrite mQuestionList and
 * rebuild, using mQuestionList2, the questions in the order they were received, to find the
 * question after the tapped one.
 */
package com.alnebex.app.epoxy.controller

import android.graphics.Bitmap
import android.text.TextUtils

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.Chapter
import com.alnebex.app.entity.ComListBean
import com.alnebex.app.entity.CourseChartItemBean
import com.alnebex.app.entity.CourseChartNewItemBean
import com.alnebex.app.entity.CourseDetailsBean
import com.alnebex.app.entity.CourseImgBean
import com.alnebex.app.entity.CourseReplyItemBean
import com.alnebex.app.entity.DoubleReviewBean
import com.alnebex.app.entity.EmptyViewBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.MaterListBean
import com.alnebex.app.entity.PinTuanHomeItemBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.view.ScanMoreDataView_
import com.alnebex.app.epoxy.view.kc.CourseChatItemView_
import com.alnebex.app.epoxy.view.kc.CourseDetailsView_
import com.alnebex.app.epoxy.view.kc.CourseMenuNewView_
import com.alnebex.app.epoxy.view.kc.CoursePinTuanView_
import com.alnebex.app.epoxy.view.kc.CourseReplyItemView_
import com.alnebex.app.epoxy.view.kc.CourseReviewItemView_
import com.alnebex.app.epoxy.view.kc.CourseTopNewView_
import com.alnebex.app.epoxy.view.kc.KCChapterView_
import com.alnebex.app.epoxy.view.kc.KCItemView_
import com.alnebex.app.epoxy.view.kc.ScanMoreView_
import com.alnebex.app.epoxy.view.master.EmptyEvaluateView_
import com.alnebex.app.epoxy.view.master.MasterItemView_
import com.alnebex.app.epoxy.view.term.NewTermMoreView_
import com.alnebex.app.ext.showShortMsg

/**
 * The class is open, so it can be subclassed. Because it extends AsyncEpoxyController, buildModels
 * may run off the main thread, which is why the setters assign fresh lists instead of changing
 * lists a build may be reading.
 */
open class CourseDetailVerticalController : AsyncEpoxyController() {
    /**
     * Stays null until setTopDetails runs; the header row is still added with a null bean.
     */
    private var courseDetails: CourseDetailsBean? = null
    private var bitmap: Bitmap? = null
    private var pinTuanBean: PinTuanHomeItemBean? = null
    private var mComListBean: ComListBean? = null
    private var mMasterListBean: MaterListBean? = null
    /**
     * Chapter data for tab 1, replaced as a whole by setCharts.
     */
    private var charts: List<CourseChartNewItemBean>? = null
    /**
     * While this is null, every tap that goes through it is ignored, because each call uses ?.
     */
    private var listener: OnMenuItemCheckListener? = null
    /**
     * Starts at 1, so the chapter tab shows first. The menu row writes it, and a caller may also
     * set it before asking for a rebuild.
     */
    var selectIndex = 1
    private var courseImgList = arrayListOf<CourseImgBean>()
    private var mCourseCharList = arrayListOf<CourseChartItemBean>()
    private var mQuestionList = arrayListOf<DoubleReviewBean>()
    /**
     * Only ever grows, through setQuestionList, and the tab 5 callbacks never rewrite it. It keeps
     * the received order of questions while mQuestionList gains inserted rows.
     */
    private var mQuestionList2 = arrayListOf<DoubleReviewBean>()
    private var mCourseReplyList = arrayListOf<CourseReplyItemBean>()
    private var mTermList = arrayListOf<TermItemBean>()
    /**
     * Set only when a master list with a non-empty picture arrives. A later list without a picture
     * leaves the old image in place.
     */
    private var mMasterImgBean: CourseImgBean? = null
    /**
     * The total handed to the term view. It is stored apart from mTermList's size, and each
     * setTermList call overwrites it.
     */
    var termCount = 0

    /**
     * Must run before any chapter is tapped in tab 1, because that tap calls myBlock.
     */
    fun setBlock(myBlock: (Chapter) -> Unit) {
        this.myBlock = myBlock
    }

    /**
     * Being lateinit, reading it before setBlock throws UninitializedPropertyAccessException.
     */
    lateinit var myBlock: (bean: Chapter) -> Unit

    /**
     * Replaces the chapter data instead of appending to it.
     */
    fun setCharts(data: List<CourseChartNewItemBean>) {
        charts = data
        requestModelBuild()
    }

    fun setTopDetails(bean: CourseDetailsBean) {
        courseDetails = bean
        // A new list means a repeated call replaces the rows instead of adding to them. The
        // description row, type 1, always comes first.
        val imgList = arrayListOf<CourseImgBean>()
        // A null or empty description adds no text row.
        if (!bean.desc.isNullOrEmpty()) {
            imgList.add(CourseImgBean(1, bean.desc))
        }
        // The URL at index 0 is skipped. For example, three URLs and a description give four rows:
        // the text, then the second and third images. The lambda's bean shadows the method
        // parameter.
        bean.imagesUrl.forEachIndexed { index, bean ->
            if (index > 0) {
                imgList.add(CourseImgBean(0, bean))
            }
        }
        courseImgList = imgList
        requestModelBuild()
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        requestModelBuild()
    }


    fun setChartList(list: MutableList<CourseChartItemBean>) {
        // This appends. Nothing in this class clears these lists, so passing the same items twice
        // shows them twice. The same holds for the question and term setters.
        mCourseCharList = ArrayList(mCourseCharList).apply { addAll(list) }
        requestModelBuild()
    }

    fun setMasterList(bean: MaterListBean?) {
        // A null bean makes bean?.picture null, so the check fails and no image row is made.
        if (!bean?.picture.isNullOrEmpty()) {
            // The check above already makes picture non-null here.
            mMasterImgBean = CourseImgBean(0, bean?.picture!!)
        }

        // Stored even when null, which empties the master rows in tab 3.
        mMasterListBean = bean

        requestModelBuild()
    }

    /**
     * Replaces the chat data; a null bean removes the chat rows, but the scan-more row stays.
     */
    fun setChatList(bean: ComListBean?) {
        mComListBean = bean
        requestModelBuild()

    }

    fun setQuestionList(list: MutableList<DoubleReviewBean>) {
        // Both lists receive the same items in the same order, so until a tab 5 callback runs they
        // hold identical rows.
        mQuestionList = ArrayList(mQuestionList).apply { addAll(list) }
        // This list is appended in place instead of being copied.
        mQuestionList2.addAll(list)
        requestModelBuild()

    }

    fun setCommentList(list: MutableList<CourseReplyItemBean>) {
        // Unlike the chart, question and term setters, this replaces the replies instead of
        // appending.
        mCourseReplyList = ArrayList(list)
        requestModelBuild()

    }

    fun setTermList(list: MutableList<TermItemBean>, count: Int) {
        // Appends the terms, so paged calls build up the whole list.
        mTermList = ArrayList(mTermList).apply { addAll(list) }
        termCount = count
        requestModelBuild()

    }

    fun setPinTuanBean(bean: PinTuanHomeItemBean) {
        // The row is shown only if durationTime also passes the check in buildModels.
        pinTuanBean = bean
        requestModelBuild()
    }


    /**
     * @param position 传入的坐标
     * @param list     已点击的坐标List
     * @return 已包含返回 true
     */
    fun includeInt(position: Int, list: MutableList<Int>?): Boolean {
        if (list != null && list.size > 0) {
            val len = list.size
            for (i in 0 until len) {
                if (position == list[i]) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Adds the rows in this order on every build: header, PinTuan row, menu, and then the rows of
     * the current tab. Each id is a fixed string or a prefix plus an index, so ids stay unique
     * within a build.
     */
    override fun buildModels() {

        // Always added, even before any data has been set.
        CourseTopNewView_()
            .id("courseTopNewView")
            .bean(courseDetails)
            .bitmap(bitmap)
            .blockCollect {
                listener?.collectCourse(it)
            }
            .blockPlay {
                listener?.firstPlay()
            }
            .addTo(this)

        // TextUtils.equals treats null safely, so a null durationTime does not equal "0" and the
        // row still shows.
        if (pinTuanBean != null && !TextUtils.equals(pinTuanBean?.durationTime, "0")) {
            CoursePinTuanView_()
                .id("coursePinTuanView")
                .bean(pinTuanBean)
                .onClickPinTuan {
                    listener?.onClickPinTuan(it)
                }
                .addTo(this)
        }

        CourseMenuNewView_()
            .id("courseMenuNewView")
            .selectIndex(selectIndex)
            .block {
                // The index is stored first, so the rebuild that follows draws the newly chosen
                // tab.
                selectIndex = it
                listener?.clickMenuItem(it)
                requestModelBuild()
            }
            .addTo(this)

        // Any selectIndex outside 1 to 7 adds no rows below the menu.
        when (selectIndex) {
            1 -> {
                // A single row holds the whole chapter list, which may still be null.
                KCChapterView_()
                    .id("kCChapterView")
                    .bean(charts)
                    .block {
                        myBlock(it)
                    }
                    .addTo(this)
            }

            2 -> {
                // Each description or image row gets the id courseDetailsView plus its index.
                courseImgList.forEachIndexed { index, bean ->
                    CourseDetailsView_()
                        .id("courseDetailsView$index")
                        .bean(bean)
                        .addTo(this)
                }
                // The chapter list of setChartList, which CourseDetailsActivity fetches for this tab;
                // a tap opens the lesson through clickChartItem.
                mCourseCharList.forEachIndexed { index, bean ->
                    KCItemView_()
                        .id("kcItemView$index")
                        .bean(bean)
                        .block { listener?.clickChartItem(it) }
                        .addTo(this)
                }
            }

            3 -> {
                // Given a fixed id, since there is at most one master image.
                mMasterImgBean?.let {
                    CourseDetailsView_()
                        .id("courseDetailsView-10")
                        .bean(it)
                        .addTo(this)
                }


                // Nothing is added when the bean or its list is null.
                mMasterListBean?.list?.forEachIndexed { index, it ->
                    MasterItemView_()
                        .id("courseMasterView$index")
                        .bean(it)
                        .block { item ->
                            listener?.clickMasterItem(item)
                        }
                        .addTo(this)
                }
            }

            4 -> {
                // Skipped when the chat bean or its list is null.
                mComListBean?.list?.forEachIndexed { index, it ->
                    CourseChatItemView_()
                        .id("courseChatView$index")
                        .bean(it)
                        .addTo(this)
                }

                // Added even when there are no chat items. It is handed the possibly null list
                // together with the course details.
                ScanMoreView_()
                    .id("scanMoreChatView")
                    .bean(courseDetails)
                    .beanList(mComListBean?.list)
                    .goAskBlock {
                        listener?.goAskChat(it)
                    }
                    .scanMoreBlock {
                        listener?.goMoreChat(it)
                    }
                    .addTo(this)
            }

            5 -> {
                // Each question row gets two callbacks that rebuild mQuestionList. Inserted rows
                // shift the indexes, so the same question can get a different id on the next
                // build.
                mQuestionList.forEachIndexed { index, myList ->
                    val reviewItemView = CourseReviewItemView_()
                    reviewItemView
                        .id("courseReviewView$index")
                        .bean(myList)
                        .block {
                            listener?.goMoreQuestion(it)
                        }
                        .blockAnswer { bean: DoubleReviewBean, type: Int?, position: Int ->
                            var index1 = 0
                            mQuestionList2.forEachIndexed { i, it ->
                                if (TextUtils.equals(it?.qid, bean?.qid)) {
                                    index1 = i
                                }

                            }
                            val list = ArrayList<DoubleReviewBean>()
                            // True when the tapped question is the last one received, so there is
                            // no next question to insert before, and the rows are rebuilt around
                            // its position in mQuestionList instead.
                            if (index1 == mQuestionList2.size - 1) {
                                //题目刚刚好是最后一道
                                var index2 = 0
                                // The tapped question's position among the displayed rows, which
                                // may differ from index1 because rows have been inserted.
                                mQuestionList.forEachIndexed { i, it ->
                                    if (TextUtils.equals(it?.qid, bean?.qid)) {
                                        index2 = i
                                    }

                                }
                                mQuestionList.forEachIndexed { index, it ->
                                    if (index < index2) {
                                        list.add(it)
                                    } else if (index == index2) {
                                        val mClickList: MutableList<Int> = it?.clickList?.toMutableList() ?: arrayListOf()
                                        val tempIntList: MutableList<Int> = ArrayList()
                                        for (myI in mClickList) {
                                            tempIntList.add(myI)
                                        }
                                        // The tapped position joins the click list unless type is
                                        // 0 or the position is already present. For example,
                                        // clicks [1] and position 3 give [1, 3].
                                        if (type == null || type != 0) {
                                            if (!includeInt(position, mClickList)) {
                                                tempIntList.add(position)
                                            }
                                        }
                                        val mDoubleReviewBean1: DoubleReviewBean = DoubleReviewBean(
                                            it?.qid,
                                            it?.question,
                                            it?.answerList,
                                            1,
                                            type == null || type != 2,
                                            0,
                                            bean.count,
                                            tempIntList,
                                            it?.picList,
                                            it?.analysis,
                                            it?.qid
                                        )
                                        list.add(mDoubleReviewBean1)
                                    } else {
                                        val mDoubleReviewBean1: DoubleReviewBean = DoubleReviewBean(
                                            "",
                                            it?.question,
                                            null,
                                            it?.rType ?: 3,
                                            false,
                                            0,
                                            bean?.count,
                                            arrayListOf(),
                                            arrayListOf(),
                                            bean?.analysis,
                                            bean?.qid
                                        )
                                        list.add(mDoubleReviewBean1)
                                    }
                                }
                                // For type 2 a row with kind 2 is appended at the end, and for
                                // type 0 a row with kind 3; both pass 1 as the sixth argument.
                                // Type 1 only shows a message.
                                if (type != null && type == 2) {
                                    //多选直接新增
                                    val mDoubleReviewBean1: DoubleReviewBean =
                                        DoubleReviewBean("", null, null, 2, false, 1, bean.count, arrayListOf(), arrayListOf(), bean.analysis, bean.qid)
                                    list.add(mDoubleReviewBean1)

                                } else if (type != null && type == 0) {
                                    //type == 0   未作答
                                    val mDoubleReviewBean1: DoubleReviewBean =
                                        DoubleReviewBean("", null, null, 3, false, 1, bean.count, arrayListOf(), arrayListOf(), bean.analysis, bean.qid)
                                    list.add(mDoubleReviewBean1)
                                } else if (type == 1) {
                                    reviewItemView.showShortMsg("此题多选，请继续")
                                }

                            } else {
                                //题目不是最后一道
                                val tempBean = mQuestionList2[index1 + 1]
                                val tempQid: String? = tempBean?.qid
                                for (i in mQuestionList.indices) {
                                    val oneBeen = mQuestionList[i]
                                    // The extra row goes just before the next question. For
                                    // example, rows [a, b] with a tapped and type 0 become [a
                                    // rebuilt, new kind 3 row, b]. This branch passes 0 as the
                                    // sixth argument.
                                    if (TextUtils.equals(tempQid, oneBeen?.qid)) {
                                        //是下一道题
                                        if (type != null && type == 2) {
                                            //多选直接新增
                                            val mDoubleReviewBean: DoubleReviewBean =
                                                DoubleReviewBean("", null, null, 2, false, 0, bean.count, arrayListOf(), arrayListOf(), bean.analysis, bean.qid)
                                            list.add(mDoubleReviewBean)
                                        } else if (type != null && type == 0) {
                                            //type == 0   未作答
                                            val mDoubleReviewBean: DoubleReviewBean =
                                                DoubleReviewBean("", null, null, 3, false, 0, bean.count, arrayListOf(), arrayListOf(), bean.analysis, bean.qid)
                                            list.add(mDoubleReviewBean)
                                        } else if (type == 1) {
                                            reviewItemView.showShortMsg("此题多选，请继续")
                                        }
                                    }
                                    // The tapped row is rebuilt with its extended click list, and
                                    // every other row, the next question included, is copied as
                                    // is.
                                    if (TextUtils.equals(oneBeen?.qid, bean.qid)) {
                                        val mClickList: MutableList<Int> = oneBeen?.clickList?.toMutableList() ?: arrayListOf()
                                        val tempIntList: MutableList<Int> = ArrayList()
                                        for (myI in mClickList) {
                                            tempIntList.add(myI)
                                        }
                                        if (type == null || type != 0) {
                                            if (!includeInt(position, mClickList)) {
                                                tempIntList.add(position)
                                            }
                                        }

                                        val mDoubleReviewBean: DoubleReviewBean = DoubleReviewBean(
                                            bean.qid,
                                            bean?.question,
                                            bean?.answerList,
                                            1,
                                            type == null || type != 2,
                                            0,
                                            bean?.count,
                                            tempIntList,
                                            bean?.picList,
                                            bean?.analysis,
                                            bean.qid
                                        )
                                        list.add(mDoubleReviewBean)

                                    } else {
                                        list.add(oneBeen)

                                    }

                                }
                            }

                            // The list is replaced with the new one, then a rebuild is requested so
                            // the rows are redrawn.
                            mQuestionList = list
                            requestModelBuild()

                        }
                        .blockAnalysis { bean ->
                            var index1 = 0
                            // Finds the question by the bean's followId instead of its qid. The
                            // index stays 0 if nothing matches.
                            mQuestionList2.forEachIndexed { i, it ->
                                if (TextUtils.equals(it?.qid, bean.followId)) {
                                    index1 = i
                                }

                            }
                            val list = ArrayList<DoubleReviewBean>()
                            // When the followed question is the last one received, the last
                            // displayed row is swapped for two rows.
                            if (index1 == mQuestionList2.size - 1) {
                                //是最后一道题
                                mQuestionList.forEachIndexed { index, it ->
                                    if (index != mQuestionList.size - 1) {
                                        list.add(it)
                                    } else {
                                        //最后一道题  增加两道
                                        val mDoubleReviewBean: DoubleReviewBean =
                                            DoubleReviewBean(
                                                "",
                                                it?.question, null, it?.rType ?: 2,
                                                false, 0, it?.count ?: "", arrayListOf(), arrayListOf(),
                                                mQuestionList2[index1]?.analysis, mQuestionList2[index1]?.qid
                                            )
                                        list.add(mDoubleReviewBean)
                                        // The new kind 5 row carries the followed question's
                                        // analysis as its second argument as well as its tenth,
                                        // and passes 1 as the sixth.
                                        val mDoubleReviewBean2: DoubleReviewBean = DoubleReviewBean(
                                            "",
                                            mQuestionList2[index1]?.analysis, null, 5,
                                            false, 1, mQuestionList2[index1]?.count ?: "", arrayListOf(), arrayListOf(),
                                            mQuestionList2[index1]?.analysis, mQuestionList2[index1]?.qid
                                        )
                                        list.add(mDoubleReviewBean2)

                                    }

                                }
                            } else {
                                //题目不是最后一道
                                val tempBean = mQuestionList2[index1 + 1]
                                val tempQid = tempBean?.qid
                                for (i in mQuestionList.indices) {
                                    val oneBeen = mQuestionList[i]
                                    // A kind 5 row is inserted just before the next question. For
                                    // example, rows [a, b] with followId a become [a, kind 5 row
                                    // for a, b].
                                    if (TextUtils.equals(tempQid, oneBeen?.qid)) {
                                        //是下一道题
                                        //投稿解析需要新增一道题
                                        val mDoubleReviewBean: DoubleReviewBean = DoubleReviewBean(
                                            "",
                                            mQuestionList2[index1]?.analysis, null, 5,
                                            false, 0, mQuestionList2[index1]?.count ?: "", arrayListOf(),
                                            arrayListOf(), mQuestionList2[index1]?.analysis, mQuestionList2[index1]?.qid
                                        )
                                        list.add(mDoubleReviewBean)
                                    }
                                    // Every existing row is kept, in its original order.
                                    list.add(oneBeen)


                                }

                            }
                            mQuestionList = list
                            requestModelBuild()

                        }
                        .addTo(this)
                }
            }


            6 -> {
                // With no replies only the empty-state row is drawn. The return leaves
                // buildModels, which is safe only because this tab comes last.
                if (mCourseReplyList.isEmpty()) {
                    EmptyEvaluateView_()
                        .id("emptyEvaluateView")
                        .bean(EmptyViewBean("暂无评价"))
                        .addTo(this)
                    return
                }

                mCourseReplyList.forEachIndexed { index, itemBean ->
                    CourseReplyItemView_()
                        .id("courseReplyView$index")
                        .bean(itemBean)
                        .block {
                            listener?.replyOther(it)
                        }
                        .addTo(this)
                }

                // The last row of the tab. It carries the label and the course cid, which is null
                // before setTopDetails runs.
                ScanMoreDataView_()
                    .id("scanMoreEvaluateView")
                    .bean(
                        TransBean().also {
                            it.aValue = "查看更多评价"
                            it.bValue = courseDetails?.cid
                        }
                    )
                    .block {
                        listener?.scanMoreEvaluate(it)
                    }
                    .addTo(this)
            }

            7 -> {
                // The term rows are drawn only when at least one term has been set; otherwise the
                // empty-state row uses the same id as in tab 6, which is fine because the two tabs
                // never show in one build.
                if (mTermList.isNotEmpty()) {
                    NewTermMoreView_()
                        .id("newCourseTermMoreView")
                        .list(mTermList)
                        .count(termCount)
                        .block {
                            listener?.goTermDetails(it)
                        }
                        .mblock {
                            listener?.goMoreTerm()
                        }
                        .addTo(this)
                } else {
                    EmptyEvaluateView_()
                        .id("emptyEvaluateView")
                        .bean(EmptyViewBean("暂无术语"))
                        .addTo(this)
                }
            }

        }

    }

    /**
     * The header, menu, tabs 2 to 7 and the PinTuan row all send their taps here. Tab 1 instead
     * uses myBlock.
     */
    interface OnMenuItemCheckListener {
        fun clickMasterItem(bean: MasterItemBean)
        fun clickChartItem(bean: CourseChartItemBean)
        fun clickMenuItem(index: Int)

        fun replyOther(bean: CourseReplyItemBean)
        fun collectCourse(bean: CourseDetailsBean)
        fun firstPlay()
        fun scanMoreEvaluate(bean: TransBean)
        fun goMoreTerm()
        fun goTermDetails(bean: TermItemBean)
        fun goMoreChat(bean: CourseDetailsBean)
        fun goAskChat(bean: CourseDetailsBean)

        /**
         * Has an empty default body, so implementers do not have to override it.
         */
        fun onClickPinTuan(item: PinTuanHomeItemBean) {}
        fun goMoreQuestion(mBean: DoubleReviewBean)

    }

    /**
     * Replaces any earlier listener and does not rebuild. Taps on rows that are already drawn go
     * to the new listener, because the callbacks read this field when they run.
     */
    fun setOnMenuItemCheckListener(listener: OnMenuItemCheckListener) {
        this.listener = listener
    }

}
