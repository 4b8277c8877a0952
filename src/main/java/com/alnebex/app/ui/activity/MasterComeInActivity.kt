/*
 * Requests the apply state in fetchData and fills the page from the observer. There the bean is
 * stored in mBean and its SkillTag map is split into parallel name and id lists, and an existing
 * application jumps straight to step four. Otherwise requirement and question text and the clause
 * name are shown. Next checks name, phone and agreement before passing the bean and a new params
 * map to step two.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.CheckBox
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.MasterComeInBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterComeInActivity2
import com.alnebex.app.ext.startMasterComeInActivity4
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView

/**
 * story：大师入驻第 1 步（路由 35）：入驻条件、常见问题、协议，填写姓名和手机号。
 * 已提交过申请（Status 不为空也不是 0）时直接去第 4 步看审核状态。
 */
class MasterComeInActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Null until the observer runs, so a tap before then passes a null URL or bean along.
     */
    private var mBean: MasterComeInBean? = null

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_master_come_in

    override fun needUseSoftInput(): Boolean = true

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("大师入驻")
        findViewById<MyTextView>(R.id.mTvClause).singleClickListener {
            startWebViewActivity(this, mBean?.ClauseUrl?.Url)
        }
        findViewById<MyTextView>(R.id.mTvNext).singleClickListener {
            val name = findViewById<MyEditText>(R.id.mEtName).text.toString().trim()
            val phone = findViewById<MyEditText>(R.id.mEtPhone).text.toString().trim()
            // Checks run in order name, phone, agreement, and only the first failure shows a
            // toast.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入真实姓名")
                return@singleClickListener
            }
            // An empty phone fails this format check too.
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.showShort("输入正确的手机号")
                return@singleClickListener
            }
            if (!findViewById<CheckBox>(R.id.mCbAgree).isChecked) {
                ToastUtils.showShort("请先阅读并同意入驻协议")
                return@singleClickListener
            }
            // The map starts with realname and cellphone; step two adds skilltag and resume.
            startMasterComeInActivity2(this, mBean, hashMapOf("realname" to name, "cellphone" to phone))
        }
    }

    override fun fetchData() {
        super.fetchData()
        vm?.getMasterApply()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.masterApplyState?.let { bean ->
                mBean = bean
                // 只有 SkillTagList/SkillTagTermList 能随 Parcel 传到后面几步
                bean.SkillTag?.let { tags ->
                    bean.SkillTagList = tags.values.toMutableList()
                    // Values and keys of one map iterate in matching order, so index i of both
                    // lists describes the same skill.
                    bean.SkillTagTermList = tags.keys.toMutableList()
                }
                // For example Status "1" goes to step four, while null, "" or "0" stays on this
                // page.
                if (!TextUtils.isEmpty(bean.Status) && bean.Status != "0") {
                    startMasterComeInActivity4(this, bean)
                    finish()
                    return@Observer
                }
                val text = StringBuilder()
                // Each entry adds its title, a newline, its body and a blank line; null parts
                // become empty.
                bean.Requirement?.forEach { item -> text.append(item.Title ?: "").append('\n').append(item.Content ?: "").append("\n\n") }
                bean.Questions?.forEach { item -> text.append(item.Title ?: "").append('\n').append(item.Answer ?: "").append("\n\n") }
                findViewById<MyTextView>(R.id.mTvContent).text = text
                findViewById<MyTextView>(R.id.mTvClause).text = bean.ClauseUrl?.Name
            }
        })
    }
}
