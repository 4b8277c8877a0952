/*
 * Shows a fixed set of keyword labels in a three-column grid and returns the chosen ones to the
 * caller. onCreateV fills mTypeList, gives it to KeywordAdapter and listens for item clicks, after
 * which the list's bol flags are checked to show or hide the confirm button. Confirming joins the
 * selected contents with commas and returns them in the "data" extra with result code 1001, then
 * closes.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alnebex.app.R
import com.alnebex.app.adapter.KeywordAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.KeywordBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyTextView

class KeyWordListActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Item list given to the adapter; the confirm button reads the bol flag on these objects to
     * find the selection.
     */
    private val mTypeList: ArrayList<KeywordBean> = arrayListOf()
    private val mKeywordAdapter: KeywordAdapter by lazy {
        KeywordAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_keyword_list
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("关键词")

        // Must run before setList below, or the adapter would receive an empty list.
        initData()

        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager =
            GridLayoutManager(this, 3)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).adapter = mKeywordAdapter
        mKeywordAdapter.setList(mTypeList)
        mKeywordAdapter.setOnKeywordCheckListener(object :
            KeywordAdapter.OnKeywordCheckListener {
            override fun clickItem(item: KeywordBean) {
                // The confirm button is visible only while at least one item is selected.
                val hasSelectItem = hasSelectItem()
                findViewById<MyTextView>(R.id.mTvSure).setVisibility(if (hasSelectItem) View.VISIBLE else View.GONE)
            }

        })

        findViewById<MyTextView>(R.id.mTvSure).singleClickListener {
            // Builds the comma list in mTypeList order, e.g. selected items with contents A and C
            // give "A,C"; the first match is added without a leading comma.
            var result: String = ""
            mTypeList.filter { it.bol }.forEach {
                if (result == "") result += it.content
                else result += ("," + it.content)
            }
            val intent = Intent()
            intent.putExtra("data", result)
            setResult(1001, intent)
            finish()
        }
    }

    private fun hasSelectItem(): Boolean {
        return mTypeList.any { it.bol }
    }

    /**
     * Every entry starts unselected, and this order fixes both the grid order and the order of the
     * returned string.
     */
    private fun initData() {
        mTypeList.add(KeywordBean("公共术语", false))
        mTypeList.add(KeywordBean("风水堪舆", false))
        mTypeList.add(KeywordBean("公共术语", false))
        mTypeList.add(KeywordBean("手相面相", false))
        mTypeList.add(KeywordBean("数字能量", false))
        mTypeList.add(KeywordBean("紫微斗数", false))
        mTypeList.add(KeywordBean("梅花易数", false))
        mTypeList.add(KeywordBean("奇门遁甲", false))
        mTypeList.add(KeywordBean("六爻", false))
        mTypeList.add(KeywordBean("六壬", false))
        mTypeList.add(KeywordBean("易经", false))
        mTypeList.add(KeywordBean("占星", false))
        mTypeList.add(KeywordBean("塔罗", false))
        mTypeList.add(KeywordBean("大六壬", false))
        mTypeList.add(KeywordBean("七政四余", false))
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

}
