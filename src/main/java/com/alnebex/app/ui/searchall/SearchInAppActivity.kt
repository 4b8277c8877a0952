/*
 * Runs the in-app search screen. It loads hot recommendations from the view model into an Epoxy
 * list and shows saved search history as tags in a flow layout. Every search path (the keyboard
 * search action, the search button and a history tag tap) ends in goSearchDetail. History is
 * rebuilt from MyApplication.fixedSizeList on every onResume and after the history is cleared. A
 * layout pass then decides whether the expand toggle for the history area is needed.
 */
package com.alnebex.app.ui.searchall

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.MyApplication
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.SearchHistory
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.SearchRSListController
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.gone
import com.alnebex.app.mvvm.vm.SearchViewModel
import com.alnebex.app.util.MyScreenUtils
import com.alnebex.app.util.ViewUtils
import com.alnebex.app.view.flow.FlowLayout
import com.alnebex.app.view.flow.TagAdapter

import kotlinx.android.synthetic.main.activity_search_in_app.*

class SearchInAppActivity : BaseVmActivity<SearchViewModel>() {
    private val controller by lazy { SearchRSListController() }

    // Backs the tag adapter, and the tag click handler looks names up by position, so its order
    // must match what the adapter shows. extracted clears and refills it.
    val historyItems = arrayListOf<SearchHistory>()

    // When true, the next tap on iv_show_more gives fl_history WRAP_CONTENT height. When false,
    // the next tap collapses it back to 30 dp.
    var isExpend = true

    override fun createVm(): SearchViewModel {
        return SearchViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        // Sets the shared MyConstants.PAY_CHANNEL for this screen before the hot list is
        // requested.
        MyConstants.PAY_CHANNEL = "app-search-before"
        getHotData()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Any exception from initView is swallowed. A failure partway through leaves the later
        // listeners unset instead of crashing the screen.
        try {
            initView()
        } catch (e: Exception) {

        }

    }

    private fun getHotData() {
        vm?.getHotList()
    }

    private fun initView() {
        mer_rs.setControllerAndBuildModels(controller)
        // The "search_word" extra becomes the hint. The search handlers use that hint as the query
        // when the field is blank.
        val searchWord = intent.getStringExtra("search_word")
        et_search_all.hint = searchWord
        controller.setBlock {
            jump2NextPage(it.url)
        }
        //搜索
        et_search_all.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { //判断是否是搜索键
                val search = et_search_all.text.toString().trim()
                if (search.isNotEmpty()) {
                    goSearchDetail(search)
                } else {
                    goSearchDetail(et_search_all.hint.toString())
                }
            }
            // Returning false reports the action as unhandled, so the default IME handling still
            // runs after the search starts.
            false
        }
        iv_close.singleClickListener {
            finish()
        }
        tv_search.singleClickListener {
            val search = et_search_all.text.toString().trim()
            if (search.isNotEmpty()) {
                goSearchDetail(search)
            } else {
                goSearchDetail(et_search_all.hint.toString())
            }
        }
        iv_delete.singleClickListener {
            CommonDialog.instance.apply {
                showInActivity(this@SearchInAppActivity)
                title("是否清空搜索记录？")
                cancelText("取消")
                enterText("确定")
                setOnClick {
                    // Only DIALOG_ENTER clears the stored history and redraws the empty tag list.
                    if (it == DIALOG_ENTER) {
                        MyApplication.clearHistory()
                        extracted()
                    }
                }
            }
        }
        iv_show_more.singleClickListener {
            // Each tap flips the height. For example, with isExpend true the height becomes
            // WRAP_CONTENT and the collapse icon is shown, then isExpend becomes false.
            if (isExpend) {
                fl_history.layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                iv_show_more.setImageResource(R.mipmap.shouqidaiyuan)
            } else {
                fl_history.layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MyScreenUtils().dpToInt(resources, 30))
                iv_show_more.setImageResource(R.mipmap.zhankaidaiyuan)
            }
            isExpend = !isExpend
        }
    }

    // Passes the keyword as TransBean.aValue under the "data" extra, which the detail screen
    // receives.
    private fun goSearchDetail(keyWord: String){
        val intent = Intent(this, SearchInAppDetialActivity::class.java)
        val transBean = TransBean()
        transBean.aValue = keyWord
        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(intent)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_in_app
    }

    override fun initObserver() {
        super.initObserver()
        // Only hotData is handled here, and null data is ignored. An empty hot list hides
        // iv_tuijian but leaves the controller's earlier models in place.
        vm?.liveData?.observe(this, Observer {
            it?.let { itNotNull ->
                itNotNull.hotData?.let { itdata ->
                    if (!itdata.hot.isNullOrEmpty()) {
                        controller.setData(itdata.hot.toMutableList())
                        iv_tuijian.visible()
                    } else {
                        iv_tuijian.gone()
                    }
                }
            }
        })
    }

    private fun extracted() {
        historyItems.clear()
        // Shows the stored entries in reverse of their stored order. When nothing is stored,
        // historyItems stays empty and the flow layout gets an empty adapter.
        if (!MyApplication.fixedSizeList.getAll().isNullOrEmpty()) {
            MyApplication.fixedSizeList.getAll().reversed().onEach {
                val searchHistory = SearchHistory()
                searchHistory.name = it
                historyItems.add(searchHistory)
            }
        }

        // A new adapter is built on each call, so clearing or resuming always redraws from the
        // current historyItems.
        val mDataAdapter = object : TagAdapter<SearchHistory>(historyItems) {
            override fun getView(parent: FlowLayout?, position: Int, t: SearchHistory?): View {
                val view =
                    LayoutInflater.from(this@SearchInAppActivity).inflate(R.layout.item_search_history_text, mFlowLayout, false) as TextView
                view.text = t?.name
                return view
            }

        }
        mFlowLayout.setJumpXz(true)
        mFlowLayout.adapter = mDataAdapter
        mFlowLayout.setOnTagClickListener { _, position, _ ->
            val name = historyItems[position].name
            goSearchDetail(name.toString())
            true
        }
        mFlowLayout.visibility = View.VISIBLE
        mFlowLayout.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Layout passes before the flow layout has a size are skipped. The listener
                    // stays registered until a measured pass, then removes itself, so the row
                    // count is taken once per extracted call.
                    if (mFlowLayout.measuredWidth == 0 || mFlowLayout.measuredHeight == 0) return
                    val count = ViewUtils().calculateRowCountNew(mFlowLayout)
                    mFlowLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The toggle appears only when the tags need more than one row. With a single
                    // row there is nothing to expand.
                    if (count > 1) {
                        iv_show_more.visibility = View.VISIBLE
                    } else {
                        iv_show_more.visibility = View.GONE
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here means history changes made while the screen was in the background appear
        // when it returns.
        extracted()
    }
}
