/*
 * Shows a three-column grid of terms for the id passed in, loaded with one request, and opens a
 * term's detail screen on tap. fetchData reads the TransBean from the "data" extra, covers the
 * refresh layout with the loading view and asks BookViewModel for tag details. The observer then
 * hides that view and passes the returned list to QuestionTypeAdapter. The lazily created adapter
 * is shared: onCreateV attaches it to the recycler view and the observer fills it.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.QuestionTypeAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.BookViewModel.BookUiModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MoreTermListActivity : BaseVmActivity<BookViewModel>() {

    /**
     * Holds the bean from the launching intent; its aValue is sent as the "tid" request parameter.
     */
    private var mTransBean: TransBean? = null
    private val mQuestionTypeAdapter by lazy {
        QuestionTypeAdapter()
    }

    override fun createVm(): BookViewModel {return BookViewModel()}

    override fun fetchData() {
        super.fetchData()
        val sfl = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        showViewLoadSir(sfl)

        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getTermDetails()
    }

    private fun getTermDetails() {
        val params = HashMap<String, String>()

        params["tid"] = mTransBean?.aValue.toString()
        vm?.getTagDetails(params)
    }

    override fun initObserver() {
        super.initObserver()
        // Updates without termDetailsBean are ignored, and the loading view stays up for them.
        vm?.liveData?.observe(this, object : Observer<BookUiModel?> {
            override fun onChanged(it: BookUiModel?) {
                it?.let {
                    it.termDetailsBean?.let {
                        hideViewLoadSir()
                        // setList replaces the whole grid with this response, since there is no
                        // paging on this screen.
                        mQuestionTypeAdapter.setList(it.list)
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_more_term_list
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("更多术语")

        findViewById<View>(R.id.toolbarLine)?.gone()

        val recyclerView = findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = mQuestionTypeAdapter
        mQuestionTypeAdapter.setOnQueTypeCheckListener(object :
            QuestionTypeAdapter.OnQueTypeCheckListener {
            override fun clickItem(content: TermItemBean) {
                val intent = Intent(
                    this@MoreTermListActivity,
                    TermDetailsActivity::class.java
                )
                // The detail screen gets the tapped term's tid as aValue in a new TransBean, under
                // the same "data" key this screen reads.
                val bean = TransBean()
                bean.aValue = content.tid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        })
    }

}
