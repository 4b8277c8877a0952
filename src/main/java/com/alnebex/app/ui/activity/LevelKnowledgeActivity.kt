/*
 * Shows the knowledge cards for one term and level. fetchData reads a TransBean from the "data"
 * extra. If the bean, its aValue or its bValue is missing, it toasts and finishes; otherwise it
 * asks QAViewModel for challenge info. The observer in initObserver keeps only the named cards,
 * selects the first and shows that card's first sub-tag name as text. Tapping card 0 in the left
 * list shows that text again. Any other card lists its sub-tags in a three-column grid, and
 * tapping a grid item opens TermDetailsActivity with that term's id.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.LevelKnowledgeTitleAdapter
import com.alnebex.app.adapter.NewQuestionTypeAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.CardDetailBean
import com.alnebex.app.entity.QuestionChallengeBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.util.OnTermItemClickListener
import java.io.Serializable

class LevelKnowledgeActivity : BaseVmActivity<QAViewModel>() {
    override fun fetchData() {
        super.fetchData()
        // A missing extra gives null, which the check below handles like a missing field.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null || mTransBean?.aValue == null || mTransBean?.bValue == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        // The request is sent only once the ids it needs have passed the check above.
        getQuestionChallengeInfo()
    }

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // substring(4) drops the first four characters of the joined title, e.g. dValue "abcdef"
        // and eValue "g" give "abcdef-g" and then the title "ef-g".
        sTitle("${mTransBean?.dValue}-${mTransBean?.eValue}".substring(4))
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<RecyclerView>(R.id.rv_name_list).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_name_list).adapter = nameAdapter
        findViewById<RecyclerView>(R.id.rv_content_list).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_content_list).adapter = mQuestionTypeAdapter
        mQuestionTypeAdapter.setOnTermItemClickListener(object : OnTermItemClickListener {
            override fun jumpTermDetails(bean: TermItemBean) {
                this@LevelKnowledgeActivity.jumpTermDetails("${bean.TID}")
            }
        })
        // position indexes cardDetails because nameAdapter was given that same list. Every card's
        // select flag is rewritten, so exactly one is marked, and setList redraws the list.
        nameAdapter.setOnItemClickListener { adapter, view, position ->
            cardDetails.forEachIndexed { index, bean ->
                bean.select = index == position
            }
            nameAdapter.setList(cardDetails)
            // Card 0 has no grid. The text view still holds the first sub-tag name that the
            // observer set.
            if (position == 0) {
                findViewById<RecyclerView>(R.id.rv_content_list).visibility = View.GONE
                findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.rv_content_list).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_content).visibility = View.GONE
                // termList is cleared and refilled in place, and then passed to the grid adapter
                // again.
                termList.clear()
                cardDetails[position].subTags?.forEach {
                    val bean = TermItemBean()
                    bean.name = it?.name
                    bean.TID = it?.TID?.toString()
                    // Sub-tags that are null or have no TID give a null TID and are left out, so
                    // every grid item has an id to open.
                    if (bean.TID != null) {
                        termList.add(bean)
                    }
                }
                mQuestionTypeAdapter.setList(termList)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_level_knowledge
    }

    /**
     * Only aValue is filled, under the same "data" key that this screen reads its own input from.
     */
    private fun jumpTermDetails(tid: String) {
        val intent = Intent(this, TermDetailsActivity::class.java)
        val transBean = TransBean()
        transBean.aValue = tid
        intent.putExtra("data", transBean as Serializable)
        ActivityUtils.startActivity(intent)
    }

    /**
     * Holds only the cards with a non-empty name. Its order is the row order in nameAdapter.
     */
    private var cardDetails: MutableList<CardDetailBean> = ArrayList()

    private var termList: MutableList<TermItemBean> = ArrayList()

    override fun initObserver() {
        super.initObserver()
        // A response without questionChallengeBean changes nothing, and the loading view stays up.
        vm?.liveData?.observe(this, Observer {
            if (it != null) {
                it.questionChallengeBean?.let { questionChallengeBean ->
                    hideViewLoadSir()
                    mChangeInfo = questionChallengeBean
                    cardDetails.clear()
                    // Only cards with a non-empty name are listed; the first one starts selected
                    questionChallengeBean.cardDetail?.forEachIndexed { index, bean ->
                        bean.select = cardDetails.isEmpty() && bean.name?.isNotEmpty() == true
                        if (bean.name?.isNotEmpty() == true) {
                            cardDetails.add(bean)
                        }
                    }
                    nameAdapter.setList(cardDetails)
                    // The text is set only when the first card has at least one sub-tag. Otherwise
                    // it keeps its earlier value.
                    if (cardDetails.size > 0 && (cardDetails[0].subTags?.size ?: 0) > 0) {
                        findViewById<TextView>(R.id.tv_content).text =
                            cardDetails[0].subTags?.get(0)?.name
                    }
                    // Each new response resets the view to the text pane, which matches the first
                    // card being selected.
                    findViewById<RecyclerView>(R.id.rv_content_list).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
                }
            }
        })
    }

    private var mChangeInfo: QuestionChallengeBean? = null

    private val nameAdapter: LevelKnowledgeTitleAdapter by lazy {
        LevelKnowledgeTitleAdapter()
    }


    private val mQuestionTypeAdapter: NewQuestionTypeAdapter by lazy {
        NewQuestionTypeAdapter()
    }

    private var mTransBean: TransBean? = null

    private fun getQuestionChallengeInfo() {
        val map = HashMap<String, String>()
        // fetchData has already checked these values, so the text "null" never reaches the
        // request.
        map["termid"] = "${mTransBean?.aValue}"
        map["level"] = "${mTransBean?.bValue}"
        vm?.getQuestionChallengeInfo(map)
    }
}
