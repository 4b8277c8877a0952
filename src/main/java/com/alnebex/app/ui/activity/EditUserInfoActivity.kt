/*
 * Shows the nickname and phone from the global G_NICKNAME and G_USER_PHONE values and opens a
 * separate editor for each field. The nickname label is refreshed from getUserInfo and from
 * EditNameActivity's result. The phone label is refreshed from G_USER_PHONE on every resume. The
 * password row only opens its editor.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.G_NICKNAME
import com.alnebex.app.ext.G_USER_PHONE
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyTextView

/**
 * story：个人资料（路由 48）：昵称、手机号、密码，各进各自的修改页。
 * 昵称页以 resultCode 1000 把新值放在 "value" 里返回。
 */
class EditUserInfoActivity : BaseVmActivity<MineViewModel>() {

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_edit_user_info

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("个人资料")
        findViewById<MyTextView>(R.id.mTvName).text = G_NICKNAME
        findViewById<MyTextView>(R.id.mTvPhone).text = G_USER_PHONE
        findViewById<MyTextView>(R.id.mTvName).singleClickListener {
            val intent = Intent(this, EditNameActivity::class.java)
            intent.putExtra("key", "name")
            // The current label text is passed so the editor opens with the nickname on screen;
            // request code 1000 matches the check in onActivityResult.
            intent.putExtra("value", findViewById<MyTextView>(R.id.mTvName).text.toString())
            ActivityUtils.startActivityForResult(this, intent, 1000)
        }
        findViewById<MyTextView>(R.id.mTvPhone).singleClickListener {
            ActivityUtils.startActivity(EditPhoneActivity::class.java)
        }
        findViewById<MyTextView>(R.id.mTvPassword).singleClickListener {
            ActivityUtils.startActivity(EditPassWordActivity::class.java)
        }
    }

    override fun fetchData() {
        super.fetchData()
        vm?.getUserInfo()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // The server nickname overwrites the label but leaves G_NICKNAME unchanged.
            it?.memberInfoBean?.let { bean ->
                findViewById<MyTextView>(R.id.mTvName).text = bean.nickName
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // 修改手机号后回到这里时显示新号码
        findViewById<MyTextView>(R.id.mTvPhone)?.text = G_USER_PHONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must be 1000. A back press from the editor returns a different result code
        // and changes nothing.
        if (requestCode == 1000 && resultCode == 1000) {
            val name = data?.getStringExtra("value") ?: return
            // The global value is updated as well as the label, so later reads of G_NICKNAME get
            // the new name.
            G_NICKNAME = name
            findViewById<MyTextView>(R.id.mTvName).text = name
        }
    }
}
