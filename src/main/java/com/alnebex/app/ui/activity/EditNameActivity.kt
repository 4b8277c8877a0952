/*
 * Edits either the nickname or the phone number, depending on the "key" extra. A nickname is sent
 * through the view model and returned only when editUserBean comes back. A phone number is checked
 * locally and returned at once. Both paths return the trimmed input under "value" with result code
 * 1000.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.ext.setCustomMaxLength
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView
import org.greenrobot.eventbus.EventBus

class EditNameActivity : BaseVmActivity<MineViewModel>() {
    /**
     * 1 means nickname and 2 means phone; any key other than "phone" leaves it at 1.
     */
    private var mPage = 1

    override fun onCreateV(savedInstanceState: Bundle?) {
        val key = intent.getStringExtra("key")
        if (TextUtils.equals("name", key)) {
            mPage = 1
        } else if (TextUtils.equals("phone", key)) {
            mPage = 2
        }
        findViewById<MyEditText>(R.id.mEtLayout).setText(intent.getStringExtra("value"))
        findViewById<MyEditText>(R.id.mEtLayout).inputType =
            if (mPage == 1) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER
        // Allows at most 8 characters for a nickname and 11 for a phone number.
        findViewById<MyEditText>(R.id.mEtLayout).setCustomMaxLength(if (mPage == 1) 8 else 11)
        sTitle(if (mPage == 1) "修改昵称" else "修改手机号")
        findViewById<MyTextView>(R.id.commonRightTv)?.visible()
        findViewById<MyTextView>(R.id.commonRightTv)?.text = "完成"
        findViewById<MyTextView>(R.id.commonRightTv)?.singleClickListener {
            // Trimmed, so input made only of whitespace counts as empty and is rejected.
            val input = findViewById<MyEditText>(R.id.mEtLayout).text.toString().trim()
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showShort("输入内容不能为空")
                return@singleClickListener
            }
            if (mPage == 2) {
                // Phone input must pass the library's simple mobile-number regex before it is
                // returned.
                if (!RegexUtils.isMobileSimple(input)) {
                    ToastUtils.showShort("输入正确的手机号")
                    return@singleClickListener
                }
            }
            if (mPage == 1) {
                editInfo(input)
            } else {
                intent.putExtra("value", input)
                setResult(1000, intent)
                finish()
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            if (it?.editUserBean != null) {
                // The field is read again when the response arrives, so any edit made after
                // tapping is what gets returned.
                val input = findViewById<MyEditText>(R.id.mEtLayout).text.toString().trim()
                val bean = EventMessageBean()
                // Status "5" tells other subscribers that the user info changed.
                bean.status = "5"
                EventBus.getDefault().post(bean)
                intent.putExtra("value", input)
                setResult(1000, intent)
                finish()
            }
        }
    }

    private fun editInfo(
        word: String
    ) {
        val map = HashMap<String, String>()
        // act "1" with the new text under "val" forms the request sent by editUserInfo.
        map["act"] = "1"
        map["val"] = word
        vm?.editUserInfo(map)
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_name
    }
}
