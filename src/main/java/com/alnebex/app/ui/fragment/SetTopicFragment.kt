/*
 * Collects a question, or edits one handed over from the question list, and submits it through
 * createQuestion. termId comes from showCheckQUesType or setQuestionBean. qid is set only by
 * setQuestionBean, so its presence turns the submit into an edit. Submit checks its rules in a
 * fixed order and shows only the first failing message. A successful result clears the form and
 * qid, then tells SetTopicActivity to refresh and switch to tag 1.
 */
package com.alnebex.app.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.ReviewItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.ui.activity.SetTopicActivity
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView

/**
 * story：出题页的"出题"标签：选术数、写题目、四个选项、答案和解析后提交。
 * 从"我的题目"点一道题会带着它回到这里修改（提交时带上 qid）。
 */
class SetTopicFragment : BaseVmFragment<QAViewModel>() {

    /**
     * Null until a type is chosen or a question is loaded; submit is refused while null or empty.
     */
    private var termId: String? = null
    /**
     * Non-null only while editing; clear() resets it after a successful submit.
     */
    private var qid: String? = null

    /**
     * Position fixes option order: A is index 0, both when building the JSON list and when filling
     * from a saved one.
     */
    private val optionIds = intArrayOf(R.id.mEtOptionA, R.id.mEtOptionB, R.id.mEtOptionC, R.id.mEtOptionD)

    companion object {
        fun getInstance() = SetTopicFragment()
    }

    override fun createVm(): QAViewModel = QAViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_set_topic

    override fun onCreateV(savedInstanceState: Bundle?) {
        requireView().findViewById<MyTextView>(R.id.mTvType).singleClickListener {
            (mActivity as SetTopicActivity).jumpCheckQuestionType()
        }
        requireView().findViewById<MyTextView>(R.id.mTvSubmit).singleClickListener {
            val content = text(R.id.mEtContent)
            // Only trailing blanks are dropped: ["a","","c",""] becomes ["a","","c"], keeping the
            // gap so C stays at index 2.
            val options = optionIds.map { id -> text(id) }.dropLastWhile { o -> o.isEmpty() }
            when {
                TextUtils.isEmpty(termId) -> ToastUtils.showShort("请选择术数")
                content.isEmpty() -> ToastUtils.showShort("请输入题目内容")
                // ["a","","c"] has two filled options and passes; ["a"] fails.
                options.count { o -> o.isNotEmpty() } < 2 -> ToastUtils.showShort("请至少填写两个选项")
                text(R.id.mEtAnswer).isEmpty() -> ToastUtils.showShort("请输入正确答案")
                else -> {
                    val map = HashMap<String, Any>()
                    // termId is non-empty here, so toString() gives the id itself.
                    map["termid"] = termId.toString()
                    map["content"] = content
                    map["options"] = GsonUtils.toJson(options)
                    // The answer is upper-cased, so "b" is sent as "B".
                    map["answer"] = text(R.id.mEtAnswer).toUpperCase()
                    map["analysis"] = text(R.id.mEtAnalysis)
                    qid?.let { id -> map["qid"] = id }
                    vm?.createQuestion(map)
                }
            }
        }
    }

    /**
     * Trimmed, so a field holding only spaces counts as empty.
     */
    private fun text(id: Int) = requireView().findViewById<MyEditText>(id).text.toString().trim()

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.createQuestionBean?.let {
                ToastUtils.showShort("提交成功，等待审核")
                // clear() also resets qid, so the next submit creates rather than edits; termId
                // and the type label are kept.
                clear()
                (mActivity as SetTopicActivity).setRefresh()
                (mActivity as SetTopicActivity).switchTag(1)
            }
        })
    }

    private fun clear() {
        qid = null
        (optionIds + intArrayOf(R.id.mEtContent, R.id.mEtAnswer, R.id.mEtAnalysis)).forEach { id ->
            requireView().findViewById<MyEditText>(id).setText("")
        }
    }

    /**
     * 选好的术数：aValue 术数 id，bValue 名称
     */
    fun showCheckQUesType(type: TransBean) {
        termId = type.aValue
        requireView().findViewById<MyTextView>(R.id.mTvType).text = type.bValue
    }

    /**
     * 修改我出过的题；Options 是选项的 json 字符串数组。
     */
    fun setQuestionBean(bean: ReviewItemBean) {
        qid = bean.QID
        termId = bean.TermID
        requireView().findViewById<MyTextView>(R.id.mTvType).text = bean.TermName
        requireView().findViewById<MyEditText>(R.id.mEtContent).setText(bean.Content)
        requireView().findViewById<MyEditText>(R.id.mEtAnalysis).setText(bean.Analysis)
        // Options that fail to parse leave options null, so all four fields are emptied instead of
        // throwing.
        val options = try {
            GsonUtils.fromJson<List<String>>(bean.Options, GsonUtils.getListType(String::class.java))
        } catch (e: Exception) {
            null
        }
        // Entries beyond four are ignored and missing ones become empty, e.g. ["a","b"] fills A
        // and B and clears C and D.
        optionIds.forEachIndexed { index, id ->
            requireView().findViewById<MyEditText>(id).setText(options?.getOrNull(index) ?: "")
        }
    }
}
