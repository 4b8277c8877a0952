/*
 * Creates or edits one quick reply. onCreateV reads the TransBean once and pre-fills the text in
 * edit mode. It sends the content, plus the id when editing, to editQuickReply. Any non-null
 * editQuick result closes the page.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView

/**
 * story：新建或修改一条快捷回复。TransBean：aValue "0" 新建，"1" 修改（bValue 回复 id，cValue 原内容）。
 */
class EditQuickReplyActivity : BaseVmActivity<MineViewModel>() {

    private var mTransBean: TransBean? = null

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_edit_quick_reply

    override fun needUseSoftInput(): Boolean = true

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Only aValue "1" means edit; "0", any other value or a missing extra all behave as add.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        val isEdit = mTransBean?.aValue == "1"
        sTitle(if (isEdit) "修改快捷回复" else "添加快捷回复")
        if (isEdit) findViewById<MyEditText>(R.id.mEtContent).setText(mTransBean?.cValue)
        findViewById<MyTextView>(R.id.mTvSave).singleClickListener {
            val content = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
            // The content is trimmed, so input made only of whitespace is rejected before any
            // request.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("输入内容不能为空")
                return@singleClickListener
            }
            val map = HashMap<String, String>()
            map["content"] = content
            // In add mode no id key is sent at all.
            if (isEdit) map["id"] = mTransBean?.bValue.toString()
            vm?.editQuickReply(map)
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // Any non-null editQuick counts as success; its contents are not checked.
            if (it?.editQuick != null) {
                ToastUtils.showShort("保存成功")
                finish()
            }
        })
    }
}
