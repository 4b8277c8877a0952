/*
 * A landscape, fullscreen feedback screen. fetchData asks the view model for suggestion tags, and
 * the observer stores them in tags and builds the flow layout from them. Tapping a tag flips
 * isCheck on the same ExamTag objects, so submit reads the selection straight from that shared
 * list. submit needs at least one checked tag and non-empty text, then sends the content and the
 * comma-joined tag ids through submitSuggest. A long HTML toast appears when an emitted model
 * reports a successful submit.
 */
package com.alnebex.app.ui.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.ExamTag
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.flow.FlowLayout
import com.alnebex.app.view.flow.TagAdapter
import com.alnebex.app.view.flow.TagFlowLayout
import kotlinx.android.synthetic.main.activity_roast_and_suggestions.*

//吐槽与建议
class RoastAndSuggestionsActivity : BaseVmActivity<QAViewModel>() {
    // Shared by the adapter, the tag click listener and submit; it stays null until the first tag
    // list arrives.
    private var tags: List<ExamTag>? = null
    override fun fetchData() {
        super.fetchData()
        vm?.getSuggestTag()
    }

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        sTitle("吐槽与建议")
        tv_submit.setOnClickListener {
            submit()
        }
        toolbar.setOnClickListener { finish() }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, object : Observer<QAViewModel.QAUiModel> {
            override fun onChanged(model: QAViewModel.QAUiModel) {
                // Each emission that carries a tag list replaces tags and rebuilds the adapter,
                // and selection state lives only on that list's items.
                model.suggestTagBean?.let {
                    this@RoastAndSuggestionsActivity.tags = it
                    setTag()
                }
                // One model can carry both tags and the submit flag, and the toast shows for every
                // emitted model whose flag is true.
                if (model.submitSuggestBean) {
                    ToastUtils.showLong(
                        HtmlCompat.fromHtml(
                            "<h3 style=\"font-size: 16sp;\">反馈成功</h3><p style=\"font-size: 13sp;\">产品正在火速查看您的建议！</p>",
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    )
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_roast_and_suggestions
    }

    override fun setActivityCommonConfig() {
        // Forces landscape and hides the status bar by setting FLAG_FULLSCREEN under its own mask.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    private fun submit() {
        //判断是否选择了标签
        // If tags have not loaded yet, the count is zero, so a tag is still required.
        val checkCount = tags?.count { t ->
            t.isCheck
        } ?: 0
        if (checkCount == 0) {
            ToastUtils.showShort("请选择标签")
            return
        }
        if (et_suggestion.text.isNullOrEmpty()) {
            ToastUtils.showShort("请输入内容")
            return
        }

        val sb = StringBuilder()
        //拼接所有选中的标签id
        tags?.forEach {
            if (it.isCheck) {
                // For example, checked ids 3 and 7 build "3,7," and removeSuffix then gives "3,7".
                sb.append(it.id.toString()).append(",")
            }
        }
        val tagStr = sb.toString().removeSuffix(",")
        val body = mutableMapOf<String, String>()
        // The keys content and TagID are passed unchanged to submitSuggest as the request fields.
        body["content"] = et_suggestion.text.toString()
        body["TagID"] = tagStr
        vm?.submitSuggest(body)
    }

    private fun setTag() {
        val adapter: TagAdapter<ExamTag> = object : TagAdapter<ExamTag>(tags) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                t: ExamTag?
            ): View {
                // Inflating against the flow layout with attachToRoot false applies its layout
                // params without adding the view, and the item layout's root must be a TextView or
                // the cast throws.
                val tv: TextView = LayoutInflater.from(this@RoastAndSuggestionsActivity)
                    .inflate(
                        R.layout.item_anli_select_type, tag_flow_layout,
                        false
                    ) as TextView
                tv.text = t?.name
                return tv
            }
        }
        tag_flow_layout.setJumpXz(true)
        tag_flow_layout.adapter = adapter
        tag_flow_layout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(
                view: View?,
                position: Int,
                parent: FlowLayout?
            ): Boolean {
                // The position indexes tags in the same order the adapter was given, so the
                // toggled item matches the tapped view.
                tags?.get(position)?.let {
                    it.isCheck = !it.isCheck
                }
                return true
            }

        })
    }

}
