/*
 * Shows in-app search results for a keyword and lets the user search again from the same screen.
 * fetchData takes the first keyword from the intent's "data" extra, puts it in the search box and
 * calls getSearchData; later searches come from the keyboard's search action or the search button.
 * getSearchData always reads the keyword from the edit text and sends it to SearchViewModel.
 * initObserver rebuilds ll_data from each result: type 1 groups become tag chips in a
 * TagFlowLayout, and types 2 and 3 become Epoxy lists. keyWord is shared by these methods: the
 * section builders pass its current value to the list controllers.
 */
package com.alnebex.app.ui.searchall

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyApplication
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.SearchHistory
import com.alnebex.app.bean.search.SearchDataBean
import com.alnebex.app.bean.search.SearchItem
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.SearchResultType2Controller
import com.alnebex.app.epoxy.controller.SearchResultType3Controller
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.SearchViewModel
import com.alnebex.app.util.MyScreenUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.flow.FlowLayout
import com.alnebex.app.view.flow.TagAdapter
import com.alnebex.app.view.flow.TagFlowLayout

/**
 * 站内搜索结果界面
 */
class SearchInAppDetialActivity : BaseVmActivity<SearchViewModel>() {


    /**
     * Set in fetchData from the intent; only its aValue is used, as the first keyword.
     */
    private var mTransBean: TransBean? = null

    /**
     * The base activity uses this instance as vm, which getSearchData calls and initObserver
     * observes.
     */
    override fun createVm(): SearchViewModel {
        return SearchViewModel()
    }


    /**
     * Overwritten from the trimmed edit text on each search. Sections built afterwards pass the
     * value it holds at build time to setKey.
     */
    var keyWord = ""
    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()

    }

    /**
     * Sets up the search bar: the keyboard action and the search button both start a search, and
     * the close icon finishes the activity.
     */
    private fun initView() {
        findViewById<MyEditText>(R.id.et_search_all).setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (event == null || event.action == KeyEvent.ACTION_DOWN) {


                // The action is handled when no KeyEvent is present (soft keyboard) or it is a
                // key-down, so one key press starts one search.
                if (event?.action != KeyEvent.ACTION_UP) {

                    // Only the search action and IME_NULL start a search. Other actions fall
                    // through to the false return.
                    when (actionId) {
                        EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_NULL -> {
                            KeyboardUtils.hideSoftInput(this)

                            // Trimmed before the length check, so surrounding spaces do not count
                            // toward the limit.
                            keyWord =
                                findViewById<MyEditText>(R.id.et_search_all).text.toString().trim()
                            // The limit is 50 characters after trimming. For example, 51
                            // characters shows the "keyword too long" toast and sends no request.
                            if (keyWord.length > 50) {
                                ToastUtils.showLong("您输入的关键字太长了")
                            } else {
                                getSearchData()
                            }
                        }
                    }
                }
            }
            // Returns false in every case, so the editor never consumes the event.
            false

        }

        // The button repeats the 50-character check. It does not hide the keyboard or set keyWord
        // itself, because getSearchData reads the field.
        findViewById<TextView>(R.id.tv_go_search).singleClickListener {
            if (findViewById<MyEditText>(R.id.et_search_all).text.toString().trim().length > 50) {
                ToastUtils.showLong("您输入的关键字太长了")
            } else {
                getSearchData()
            }
        }
        findViewById<ImageView>(R.id.iv_close).singleClickListener {
            finish()
        }
    }

    /**
     * Loads the stored history before the first search, so the duplicate check in getSearchData
     * already sees earlier keywords.
     */
    override fun fetchData() {
        super.fetchData()
        // Copies each stored keyword into historyItems as a SearchHistory with only its name set.
        if (MyApplication.fixedSizeList.getAll().isNotEmpty()) {
            MyApplication.fixedSizeList.getAll().forEach {
                val searchHistory = SearchHistory()
                searchHistory.name = it
                historyItems.add(searchHistory)
            }

        }
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null || TextUtils.isEmpty(mTransBean?.aValue)) {
            showShortMsg("数据异常")
            finish()
        }
        // Writes a global constant, so any code that reads PAY_CHANNEL after this screen opens
        // sees "app-search-result".
        MyConstants.PAY_CHANNEL = "app-search-result"
        // The value is put into the search box because getSearchData reads only the box, not
        // keyWord.
        keyWord = mTransBean?.aValue.toString()
        findViewById<MyEditText>(R.id.et_search_all).setText(keyWord)
        getSearchData()
    }

    /**
     * Sends a one-entry map with the key "keywords". The result arrives later through liveData and
     * is handled in initObserver.
     */
    private fun getSearchData() {
        val params: HashMap<String, String> = hashMapOf()


        // For example, "  abc " becomes "abc", and that form is also what goes into history.
        keyWord = findViewById<MyEditText>(R.id.et_search_all).text.toString().trim()

        // Empty or whitespace-only input sends no request and adds nothing to history.
        if (!TextUtils.isEmpty(keyWord)) {
            params["keywords"] = keyWord
            // The check compares the keyword with each history entry's name. A keyword equal to
            // an earlier entry is not added again.
            if (historyItems.none { it.name == keyWord }) {
                MyApplication.addData(keyWord)
                historyItems.add(SearchHistory().apply { name = keyWord })
            }
            // If vm is null, the call is skipped and no result arrives.
            vm?.getSearchDataList(params)
        } else {

            showShortMsg { }

        }
    }

    /**
     * This list is filled in fetchData. Keywords added later through MyApplication.addData
     * are appended here as well.
     */
    val historyItems = arrayListOf<SearchHistory>()

    /**
     * Each emission replaces every section in ll_data. Emissions without searchData leave the
     * screen as it is.
     */
    override fun initObserver() {
        super.initObserver()

        vm?.liveData?.observe(this, object : Observer<SearchViewModel.SearchUIModel> {
            override fun onChanged(value: SearchViewModel.SearchUIModel?) {
                value?.let {
                    it.searchData?.let { searchData ->

                        findViewById<LinearLayout>(R.id.ll_data).removeAllViews()

                        // Both a null list and an empty list lead to the no-match message.
                        if (searchData.list?.isNotEmpty() == true) {

                            // Sections are added in the order of the list. A type other than 1, 2
                            // or 3 adds nothing.
                            searchData.list.forEach { data ->

                                if (data.type == 1) {
                                    // An exception while building one section skips only that
                                    // section; the later groups still render.
                                    try {
                                        addSYView(
                                            findViewById<LinearLayout>(R.id.ll_data),
                                            data,
                                            R.layout.fragment_search_data_type1
                                        )

                                    } catch (e: Exception) {

                                    }
                                } else if (data.type == 2) {
                                    // An exception here skips only this type-2 section.
                                    try {
                                        addType2ItemNew(
                                            findViewById<LinearLayout>(R.id.ll_data),
                                            data,
                                            R.layout.fragment_search_data_type2
                                        )

                                    } catch (e: Exception) {

                                    }

                                } else if (data.type == 3) {
                                    // An exception here skips only this type-3 section.
                                    try {
                                        addType3Item(
                                            findViewById<LinearLayout>(R.id.ll_data),
                                            data,
                                            R.layout.fragment_search_data_type3
                                        )

                                    } catch (e: Exception) {

                                    }

                                }
                            }
                        } else {
                            //未匹配到相关内容
                            val textView = MyTextView(this@SearchInAppDetialActivity)
                            // The no-match text is then the only child of ll_data, because the
                            // container was cleared above.
                            textView.text = "未匹配到相关内容"
                            findViewById<LinearLayout>(R.id.ll_data).addView(textView)
                            // The params are read after addView because the container assigns them
                            // on adding. They are then changed to full width with a 150 dp top
                            // margin.
                            textView.layoutParams = (textView.layoutParams as MarginLayoutParams).apply {
                                width =  LinearLayout.LayoutParams.MATCH_PARENT
                                topMargin = 150.getDp()
                            }
                            textView.gravity = Gravity.CENTER
                            // The screen finishes itself 2000 ms after the no-match message
                            // appears.
                            Handler().postDelayed({
                                finish()
                            },2000)

                        }

                    }

                }
            }


        })



    }

    /**
     * This layout must contain et_search_all, tv_go_search, iv_close and ll_data, which the other
     * methods look up.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_search_in_app_detial

    }

    /**
     * Builds a type-3 group as a header with a name and icon, plus a vertical Epoxy list that
     * shows up to three items and can expand to all of them.
     */
    fun addType3Item(
        container: LinearLayout,
        searchDataBean: SearchDataBean?,
        layoutId: Int
    ) {
        if (searchDataBean == null) {
            return
        }
        // Inflated with the container as parent but not attached, so it gets LinearLayout params.
        // It is attached only at the end through addView.
        val view = LayoutInflater.from(this).inflate(layoutId, container, false) as View


        val type2Controller = SearchResultType3Controller()
        val epoxyRecyclerView = view.findViewById<MyEpoxyRecyclerView>(R.id.mer)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
        val ivArrow = view.findViewById<ImageView>(R.id.iv_arrow)
        val llHeight = view.findViewById<LinearLayout>(R.id.ll_height)
        epoxyRecyclerView.setLayoutManager(
            LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
            )
        )
        // The controller is attached before any data is set. Each later setData call rebuilds the
        // list with the new items.
        epoxyRecyclerView.setControllerAndBuildModels(type2Controller)

        // With 5 items, 3 are shown and the arrow is visible. With 3 items, all are shown and the
        // arrow is INVISIBLE, which keeps its space in the layout.
        if (searchDataBean.list.size > 3) {
            type2Controller.setData(searchDataBean.list.subList(0, 3).toMutableList())
            ivArrow.visibility = View.VISIBLE
        } else {
            type2Controller.setData(searchDataBean.list.toMutableList())
            ivArrow.visibility = View.INVISIBLE
        }
        // Tapping an item opens that item's url through jump2NextPage.
        type2Controller.setBlock {
            var url = it.url
            jump2NextPage(url)
        }
        type2Controller.setKey(keyWord)
        // True means the next click expands. For example, with 5 items the first click shows all 5
        // and the up arrow, and the second click goes back to 3.
        var isExpend = true
        ivArrow.singleClickListener {
            if (isExpend) {
                type2Controller.setData(searchDataBean.list.toMutableList())
                ivArrow.setImageResource(R.mipmap.img_arrow_up)
            } else {
                type2Controller.setData(searchDataBean.list.subList(0, 3).toMutableList())
                ivArrow.setImageResource(R.mipmap.icon_arrow_down)
            }
            isExpend = !isExpend
        }


        // The icon is loaded only when it is non-empty. Otherwise the icon view keeps whatever the
        // layout defines.
        tvName.setText(searchDataBean.name)
        if (!TextUtils.isEmpty(searchDataBean.icon)) {
            ivIcon.loadNormal(searchDataBean.icon)
        }



        container.addView(view)

    }

    /**
     * Builds a type-1 group: every SearchItem becomes a tag chip in a TagFlowLayout, and an arrow
     * toggles the height of ll_height.
     */
    fun addSYView(
        container: LinearLayout,
        searchDataBean: SearchDataBean?,
        layoutId: Int
    ) {
        if (searchDataBean == null) {
            return
        }
        val view = LayoutInflater.from(this).inflate(layoutId, container, false) as View


        val epoxyRecyclerView = view.findViewById<TagFlowLayout>(R.id.mer)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
        val ivArrow = view.findViewById<ImageView>(R.id.iv_arrow)
        val llHeight = view.findViewById<LinearLayout>(R.id.ll_height)
        val mTagAdapteraa: TagAdapter<SearchItem> = object : TagAdapter<SearchItem>(searchDataBean.list) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                t: SearchItem?
            ): View {
                // Each chip is inflated against the flow layout but not attached to it. The
                // returned view is what the layout shows at that position.
                val child: View = LayoutInflater.from(this@SearchInAppDetialActivity)
                    .inflate(R.layout.layout_item_search_sy, epoxyRecyclerView, false)


                // The border color and text color are the same random choice from these six. The
                // colors may differ each time a chip view is built.
                val colors = arrayOf("#4F90EA", "#FF6060", "#FCA000", "#7C7C7E", "#BA79FF", "#639A71")

                val mTvType = child.findViewById<AppCompatTextView>(R.id.mTvType)
                val shape: GradientDrawable = GradientDrawable()
                shape.setShape(GradientDrawable.RECTANGLE)
                shape.setColor(Color.WHITE)
                val color = colors.random()
                // The border is 0.5 dp wide and the corner radius is 2 dp, on a white fill.
                shape.setStroke(0.5.getDp(), Color.parseColor(color))
                shape.setCornerRadius(2.getDp().toFloat())
                mTvType.setBackground(shape)
                mTvType.setTextColor(Color.parseColor(color))

                mTvType.setText(t?.title)

                return child
            }
        }
        epoxyRecyclerView.setJumpXz(true)
        epoxyRecyclerView.setAdapter(mTagAdapteraa)

        // 标签超过两行时才显示展开箭头
        epoxyRecyclerView.post {
            // This runs after layout, so the chips have real top and bottom values to count rows
            // from.
            val lines = calculateLineCount(epoxyRecyclerView)
            if (lines <= 2) {
                ivArrow.visibility = View.GONE

            } else {
                ivArrow.visibility = View.VISIBLE
            }
        }
        // position indexes searchDataBean.list, the same list given to the adapter. Returning true
        // consumes the click.
        epoxyRecyclerView.setOnTagClickListener { view, position, parent ->

            val item = searchDataBean.list.get(position)
            val url = item?.url
            jump2NextPage(url)


            true
        }
        // The toggle switches ll_height between wrap_content, which shows all rows, and a fixed
        // 170 dp. It starts with expanding on the first click.
        var isExpend = true
        ivArrow.singleClickListener {
            if (isExpend) {
                llHeight.setLayoutParams(
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                );
                ivArrow.setImageResource(R.mipmap.img_arrow_up)
            } else {
                llHeight.setLayoutParams(
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        MyScreenUtils().dpToInt(resources, 170)
                    )
                );
                ivArrow.setImageResource(R.mipmap.icon_arrow_down)
            }
            isExpend = !isExpend
        }


        tvName.setText(searchDataBean.name)
        if (!TextUtils.isEmpty(searchDataBean.icon)) {
            ivIcon.loadNormal(searchDataBean.icon)
        }



        container.addView(view)

    }

    /**
     * Counts rows by scanning children in order. A child whose top is at or below the current
     * row's bottom starts a new row. For example, with tops 0, 0, 40 and bottoms 30, 30, 70, the
     * result is 2 rows. No children gives 0.
     */
    private fun calculateLineCount(flowLayout: TagFlowLayout): Int {
        var lineCount = 0
        var currentBottom = 0
        val childCount = flowLayout.childCount

        for (i in 0 until childCount) {
            val child = flowLayout.getChildAt(i)
            if (child.top >= currentBottom) {
                lineCount++
                currentBottom = child.bottom
            }
        }

        return lineCount
    }


    /**
     * Builds a type-2 group the same way as addType3Item, but with SearchResultType2Controller
     * rendering the items.
     */
    fun addType2ItemNew(
        container: LinearLayout,
        searchDataBean: SearchDataBean?,
        layoutId: Int
    ) {
        if (searchDataBean == null) {
            return
        }
        val view = LayoutInflater.from(this).inflate(layoutId, container, false) as View


        val type2Controller = SearchResultType2Controller()
        val epoxyRecyclerView = view.findViewById<MyEpoxyRecyclerView>(R.id.mer)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
        val ivArrow = view.findViewById<ImageView>(R.id.iv_arrow)
        val llHeight = view.findViewById<LinearLayout>(R.id.ll_height)
        epoxyRecyclerView.setLayoutManager(
            LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
            )
        )
        epoxyRecyclerView.setControllerAndBuildModels(type2Controller)

        // More than three items shows the first three and a visible arrow. Otherwise all items are
        // shown and the arrow is INVISIBLE.
        if (searchDataBean.list.size > 3) {
            type2Controller.setData(searchDataBean.list.subList(0, 3).toMutableList())
            ivArrow.visibility = View.VISIBLE
        } else {
            type2Controller.setData(searchDataBean.list.toMutableList())
            ivArrow.visibility = View.INVISIBLE
        }
        type2Controller.setBlock {
            var url = it.url
            jump2NextPage(url)
        }
        // The controller gets the keyword value held at the time this section is built.
        type2Controller.setKey(keyWord)
        var isExpend = true
        // Each click flips isExpend, switching between the full list with the up arrow and the
        // first three items with the down arrow.
        ivArrow.singleClickListener {
            if (isExpend) {
                type2Controller.setData(searchDataBean.list.toMutableList())
                ivArrow.setImageResource(R.mipmap.img_arrow_up)
            } else {
                type2Controller.setData(searchDataBean.list.subList(0, 3).toMutableList())
                ivArrow.setImageResource(R.mipmap.icon_arrow_down)
            }
            isExpend = !isExpend
        }


        tvName.setText(searchDataBean.name)
        if (!TextUtils.isEmpty(searchDataBean.icon)) {
            ivIcon.loadNormal(searchDataBean.icon)
        }



        // Sections are attached in call order, so groups appear in the order the observer visits
        // them.
        container.addView(view)

    }


}
