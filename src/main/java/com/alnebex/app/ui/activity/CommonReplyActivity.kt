/*
 * Shows one order review and lets a teacher reply when there is no reply yet. fetchData stores the
 * doid from the incoming TransBean and requests the review detail. The observer fills the name,
 * level, content and reply fields and decides whether the reply box is shown. The submit button
 * posts doid and content. A true postMasterReplyUserStatus re-runs fetchData, so the page redraws
 * with the reply.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.IS_MASTER
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView

/**
 * story：查看订单评价详情（TransBean.aValue 是订单 doid）。老师还没回复时可在这里回复用户。
 */
class CommonReplyActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Set in fetchData and reused by the submit click, so a submission uses whatever doid
     * fetchData last stored.
     */
    private var doid = ""

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_common_reply

    override fun needUseSoftInput(): Boolean = true

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("评价详情")
        findViewById<MyTextView>(R.id.mTvSubmit).singleClickListener {
            val content = findViewById<MyEditText>(R.id.mEtReply).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入回复内容")
                return@singleClickListener
            }
            vm?.postMasterReplyUser(hashMapOf("doid" to doid, "content" to content))
        }
    }

    override fun fetchData() {
        super.fetchData()
        doid = (intent.getSerializableExtra("data") as TransBean?)?.aValue ?: ""
        vm?.getCommonOrderReviewReplyDetail(hashMapOf("doid" to doid))
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.commonReplyBean?.let { bean ->
                findViewById<MyTextView>(R.id.mTvName).text = "${bean.ByName ?: ""}  ${bean.CreateTime ?: ""}"
                // Level codes 1 to 4 map to the four labels; any other value, including null,
                // gives an empty label before the tag.
                findViewById<MyTextView>(R.id.mTvLevel).text = when (bean.Level) {
                    "1" -> "不及格"
                    "2" -> "满意"
                    "3" -> "优秀"
                    "4" -> "完美"
                    else -> ""
                } + "  " + (bean.Tag ?: "")
                findViewById<MyTextView>(R.id.mTvContent).text = bean.Content
                findViewById<MyTextView>(R.id.mTvReply).text =
                    if (TextUtils.isEmpty(bean.Reply)) "" else "老师回复：${bean.Reply}"
                // The input and the button show only for a teacher account viewing a review with
                // no reply. After a reply is saved and reloaded, Reply is no longer empty and both
                // are hidden.
                if (IS_MASTER && TextUtils.isEmpty(bean.Reply)) {
                    findViewById<MyEditText>(R.id.mEtReply).visible()
                    findViewById<MyTextView>(R.id.mTvSubmit).visible()
                } else {
                    findViewById<MyEditText>(R.id.mEtReply).gone()
                    findViewById<MyTextView>(R.id.mTvSubmit).gone()
                }
            }
            if (it?.postMasterReplyUserStatus == true) {
                ToastUtils.showShort("回复成功")
                fetchData()
            }
        })
    }
}
