/*
 * Runs a paged, chat-style review quiz for one course section. fetchData reads a TransBean extra
 * and asks CourseViewModel for page 1. initObserver appends each loaded page to `list` and reveals
 * questions by adding them to `mReviewList`, the list the adapter displays. The adapter's click
 * listener moves `currentIndex` forward, appends feedback rows, and requests the next page once
 * every loaded question has been answered. priGoStudy and priReGoStudy leave for
 * StudyCourseActivity, carrying a new TransBean built from this one.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.ReviewListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_CANCEL
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.entity.AnswerBean
import com.alnebex.app.entity.DReviewBean
import com.alnebex.app.entity.OptionsItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.google.gson.reflect.TypeToken

class ReviewClassActivity : BaseVmActivity<CourseViewModel>() {
    /**
     * Extra passed under "data". aValue and bValue are sent as cid and ccid. A cValue of "-100"
     * switches on the everyDay request and changes the end-of-list handling. Otherwise cValue
     * becomes the next bValue in priGoStudy.
     */
    private var mTransBean: TransBean? = null
    /**
     * Index into `list` of the question most recently shown. It starts at 0 because the first page
     * adds list[0] to the display directly.
     */
    private var currentIndex = 0
    /**
     * Incremented before each request, so the first request sends p=1. The observer compares it
     * with the returned page count.
     */
    private var currentPage = 0

    //默认有下一页
    private var hasNextPage = true

    /**
     * Every question loaded so far across all pages, in load order. Rows are copied from here into
     * mReviewList one at a time.
     */
    val list = ArrayList<DReviewBean>()
    /**
     * Rows actually shown. The whole list is passed to setList after each change; it only grows,
     * except for the rebuild in showAnalysis.
     */
    val mReviewList = arrayListOf<DReviewBean>()
    val mReviewListAdapter by lazy {
        ReviewListAdapter()
    }


    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getReviewList()
    }

    private fun getReviewList() {
        // Incrementing first means currentPage already names the page being loaded when the
        // observer runs.
        currentPage++
        val map: MutableMap<String, String> = hashMapOf()
        map["cid"] = mTransBean?.aValue.toString()
        map["ccid"] = mTransBean?.bValue.toString()
        // Daily-review mode is chosen only when cValue is exactly "-100".
        if (TextUtils.equals("-100",mTransBean?.cValue)){
            map["everyDay"] = "1"
        }
        map["p"] = currentPage.toString()
        vm?.getChapterReview(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.reviewListBean?.let { data ->
                hasNextPage = currentPage < data.pages
                val itemData = data.list
                if (!itemData.isNullOrEmpty()) {
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).visible()
                    itemData.forEachIndexed { index, bean ->
                        val mAnswerList = arrayListOf<AnswerBean>()
                        // Options is a JSON string of options. Any exception while parsing it is
                        // swallowed, leaving mAnswerList with whatever was added before the
                        // failure, and the question is still built.
                        try {
                            val answerType: List<OptionsItemBean?>? = GsonUtils.fromJson(
                                bean?.Options,
                                object : TypeToken<List<OptionsItemBean?>?>() {}.type
                            )
                            answerType?.forEach {
                                // Options with empty text are dropped; right equal to "1" marks an
                                // option as correct.
                                if (!TextUtils.isEmpty(it?.option)) {
                                    mAnswerList.add(
                                        AnswerBean(
                                            it?.option!!, TextUtils.equals("1", it.right)
                                        )
                                    )
                                }
                            }
                        } catch (e: Exception) {
                        }
                        // QID is passed twice; the last argument is the followId that feedback and
                        // analysis rows later match against.
                        val item = DReviewBean(
                            bean?.QID,
                            bean?.content,
                            mAnswerList,
                            1,
                            true,
                            arrayListOf(),
                            bean?.Picture?.toMutableList() ?: arrayListOf(),
                            bean?.Analysis,
                            bean?.QID
                        )
                        // Only the first question of page 1 is shown at once, preceded by a
                        // placeholder row with rType 0. Every other question waits in `list` until
                        // the user answers the one before it.
                        if (currentPage == 1 && index == 0) {
                            mReviewList.add(
                                DReviewBean(
                                    "",
                                    null,
                                    null,
                                    0,
                                    false,
                                    arrayListOf()
                                )
                            )
                            mReviewList.add(item)
                        }
                        list.add(item)
                    }
                    // A later page is only requested from answerRight after the last loaded
                    // question was answered, so the first new question is revealed here. Example:
                    // page 1 fills indices 0–9 with currentIndex 9; page 2 brings the size to 20,
                    // so currentIndex becomes 10.
                    if (currentPage > 1) {
                        if (currentIndex < list.size - 1) {
                            currentIndex++
                            mReviewList.forEach {
                                // Locking every earlier row leaves only the newly added question
                                // answerable.
                                it.canClick = false
                            }
                            mReviewList.add(list[currentIndex])
                            mReviewListAdapter.apply {
                                setList(mReviewList)
                            }
                            findViewById<MyEpoxyRecyclerView>(
                                R.id.recycler_view
                            ).smoothScrollToPosition(mReviewListAdapter.itemCount - 1)

                        }
                    }else{
                        mReviewListAdapter.apply {
                            setList(mReviewList)
                        }
                    }

                } else {
                    // An empty first page hides the list and offers a choice; an empty later page
                    // changes nothing.
                    if (currentPage == 1) {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).gone()
                        val dialog = CommonDialog.instance
                        dialog.showInActivity(this)
                        dialog.cancelText("重新学习本节")
                        dialog.enterText("继续下一节")
                        dialog.cancelable(false)
                        dialog.cancelableOnTouchOutside(
                            false
                        )
                        // The dialog cannot be dismissed without a choice: enter continues to the
                        // next section, cancel restarts this one.
                        dialog.title("暂时没有题目，请选择")
                            .setOnClick { index ->
                                when (index) {
                                    DIALOG_ENTER -> {
                                        priGoStudy()
                                    }
                                    DIALOG_CANCEL -> {
                                        priReGoStudy()
                                    }
                                }
                            }

                    }
                }
            }

        })
    }

    override fun createVm() = CourseViewModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_review_class
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        // iValue 0 selects the daily-review title; any other value, including a null TransBean,
        // selects the after-class title.
        val nowTitle = when (mTransBean?.iValue) {
            0 -> {
                "每日复习"
            }
            else -> {
                "课后复习"
            }
        }
        sTitle(nowTitle)
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(
            this@ReviewClassActivity
        )
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).adapter = mReviewListAdapter
        mReviewListAdapter.setReviewClickListener(object :
            ReviewListAdapter.ReviewClickListener {
            // Only type 2 counts as a finished answer. Any other type just prompts the user to
            // keep choosing. A finished answer appends an rType 2 row with the current question's
            // analysis, then reveals the next question, loads another page, or ends the list.
            override fun answerRight(type: Int, position: Int) {
                if (type == 2) {
                    mReviewList.add(
                        DReviewBean(
                            "",
                            null,
                            null,
                            2,
                            false,
                            arrayListOf(),
                            arrayListOf(),
                            list[currentIndex].analysis,
                            list[currentIndex].QID
                        )
                    )
                    if (currentIndex < list.size - 1) {
                        currentIndex++
                        mReviewList.forEach {
                            it.canClick = false
                        }
                        mReviewList.add(list[currentIndex])
                        mReviewListAdapter.apply {
                            setList(mReviewList)
                        }
                        findViewById<MyEpoxyRecyclerView>(
                            R.id.recycler_view
                        ).smoothScrollToPosition(mReviewListAdapter.itemCount - 1)
                    } else {
                        // The observer will reveal the next question when the page arrives;
                        // nothing is added to the display here.
                        if (hasNextPage) {
                            getReviewList()
                        } else {
                            // The rType 4 closing row is added and earlier rows are locked only
                            // outside daily-review mode. In daily-review mode the list is just
                            // refreshed and scrolled.
                            if (!TextUtils.equals("-100",mTransBean?.cValue)){
                                mReviewList.forEach {
                                    it.canClick = false
                                }
                                mReviewList.add(
                                    DReviewBean(
                                        "",
                                        null,
                                        null,
                                        4,
                                        true,
                                        arrayListOf()
                                    )
                                )
                            }
                            mReviewListAdapter.apply {
                                setList(mReviewList)
                            }
                            findViewById<MyEpoxyRecyclerView>(
                                R.id.recycler_view
                            ).smoothScrollToPosition(mReviewListAdapter.itemCount - 1)
                        }
                    }
                } else {
                    showShortMsg("此题多选，请继续")
                }

            }

            override fun answerError() {
                // At most one rType 3 row is added per question, found by followId. Repeated wrong
                // answers only scroll to the bottom.
                if (mReviewList.none { it.followId == list[currentIndex].QID && it.rType == 3 }) {
                    mReviewList.add(
                        DReviewBean(
                            "",
                            null,
                            null,
                            3,
                            false,
                            arrayListOf(),
                            arrayListOf(),
                            list[currentIndex].analysis,
                            list[currentIndex].QID
                        )
                    )
                    mReviewListAdapter.apply {
                        setList(mReviewList)
                    }
                }
                findViewById<MyEpoxyRecyclerView>(
                    R.id.recycler_view
                ).smoothScrollToPosition(mReviewListAdapter.itemCount - 1)
            }

            override fun reGoStudy() {
                priReGoStudy()
            }

            override fun goStudy() {
                priGoStudy()
            }

            // Rebuilds mReviewList so that an rType 5 row sits directly after the row whose QID
            // equals bean.followId. This happens only if no rType 5 row exists yet for that
            // followId; otherwise the list just scrolls.
            override fun showAnalysis(bean: DReviewBean) {
                val tempList = arrayListOf<DReviewBean>()
                if (mReviewList.none { it.followId == bean.followId && it.rType == 5 }) {
                    mReviewList.forEach {
                        tempList.add(it)
                        if (TextUtils.equals(bean.followId, it.QID)) {
                            tempList.add(
                                DReviewBean(
                                    "",
                                    bean.analysis,
                                    null,
                                    5,
                                    false,
                                    arrayListOf(),
                                    arrayListOf(),
                                    bean.analysis,
                                    bean.followId
                                )
                            )
                        }
                    }
                    mReviewList.clear()
                    mReviewList.addAll(tempList)
                    mReviewListAdapter.apply {
                        setList(mReviewList)
                    }
                }
                findViewById<MyEpoxyRecyclerView>(
                    R.id.recycler_view
                ).smoothScrollToPosition(mReviewListAdapter.itemCount - 1)
            }
        })
    }

    /**
     * Restarts the same section: bValue is kept and cValue is cleared. This activity finishes
     * after launching the study screen.
     */
    fun priReGoStudy() {
        Intent(this@ReviewClassActivity, StudyCourseActivity::class.java).apply {
            val transBean = TransBean().apply {
                aValue = mTransBean?.aValue
                bValue = mTransBean?.bValue
                cValue = ""
            }
            putExtra("data", transBean)
            ActivityUtils.startActivity(this)
            finish()
        }
    }

    /**
     * An empty cValue or "-100" means there is no next section, so only a toast is shown.
     * Otherwise cValue is passed on as the new bValue.
     */
    fun priGoStudy() {
        if (TextUtils.isEmpty(mTransBean?.cValue) || TextUtils.equals("-100",mTransBean?.cValue)) {
            showShortMsg("该课程已学完")
        } else {
            Intent(this@ReviewClassActivity, StudyCourseActivity::class.java).apply {
                val transBean = TransBean().apply {
                    aValue = mTransBean?.aValue
                    bValue = mTransBean?.cValue
                    cValue = ""
                }
                putExtra("data", transBean)
                ActivityUtils.startActivity(this)
                finish()
            }
        }
    }
}
