/*
 * Lets the user pick an identity from a three-column grid and saves it through LoginViewModel. The
 * "from" extra decides the mode: "setting" and "mineFragment" edit an existing identity, and any
 * other value continues a registration flow. getIdentity fills the grid, a tap stores the chosen
 * identity in chooseType, and the next button sends it with saveIdentity. One liveData observer
 * handles both replies: identityEntity fills the list, and saveIdentityEntity stores the type and
 * then finishes the screen or opens CompleteRegisterActivity.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.IdentityContent
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.ChooseIdentityAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.IdentityEntity
import com.alnebex.app.entity.LoginBean
import com.alnebex.app.entity.LoginSuccessBean
import com.alnebex.app.ext.getG_USER_TYPE
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.setG_USER_TYPE
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.LoginViewModel
import kotlinx.android.synthetic.main.activity_choose_identity.*
import org.greenrobot.eventbus.EventBus

class ChooseIdentityActivity : BaseVmActivity<LoginViewModel>() {

    private val headerAdapter: ChooseIdentityAdapter by lazy {
        ChooseIdentityAdapter()
    }
    /**
     * Holds the identity value of the chosen item, not its grid position; 0 means nothing is
     * chosen yet.
     */
    private var chooseType = 0
    private var mIdentityEntity: IdentityEntity? = null
    private var fromPage = ""


    override fun createVm(): LoginViewModel {
        return LoginViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        fromPage = intent.getStringExtra("from").orEmpty()
        // Runs before any view setup, so leftover verification and login screens are finished in
        // every mode.
        closeUpActivity()

        if (fromPage == "setting" || fromPage =="mineFragment"){
            commonTvLeftTitle.gone()
            commonTvRightTitle.gone()
            commonLine1.gone()
            commonLine2.gone()
            commonTvCenterTitle.text="修改我的身份"
            commonTvCenterTitle.setTextColor(Color.parseColor("#333333"))
            tv_tips.gone()
        }else{
            commonTvLeftTitle.isSelected = true
            commonTvRightTitle.text = "获取奖励"
            tv_tips.visible()

            commonBack.singleClickListener {
                ActivityUtils.startActivity(MainActivity::class.java)
                finish()
            }
        }
        // Only the mineFragment mode sets this listener, so there the back button just shows the
        // hint instead of leaving.
        if (fromPage=="mineFragment"){
            commonBack.singleClickListener {
                showToastHint()
            }
        }

        rv_identity.layoutManager = GridLayoutManager(
            this@ChooseIdentityActivity,
            3,
            GridLayoutManager.VERTICAL,
            false
        )

        rv_identity.adapter = headerAdapter
        // A stored type that is empty or not numeric becomes 0, which preselects nothing.
        // Otherwise it is read as 1-based, so a stored "2" highlights position 1.
        val g_user_type = getG_USER_TYPE().toIntOrNull() ?: 0
        if (g_user_type > 0) {
            headerAdapter.setSelectPosition(g_user_type - 1)
            chooseType = g_user_type
        }


        headerAdapter.setOnItemClickListener { adapter, view, position ->
            chooseType = mIdentityEntity?.content?.get(position)?.identity ?: 0
            headerAdapter.setSelectPosition(position)
        }

        btn_next.singleClickListener {
            // Blocks saving until an identity is chosen, either by a tap or by a stored
            // preselection.
            if (chooseType==0){
                showToastHint()
            }else{
                val hashMap = hashMapOf<String, String>()
                hashMap["identity"] = chooseType.toString()
                getVm()?.saveIdentity(hashMap)

            }
        }


        getVm()?.getIdentity()
    }

    // Finishes the login/verification screens still on the back stack
    private fun closeUpActivity() {
        ActivityUtils.getActivityList()?.forEach {
            if (it is VerifyCodeActivity || it is LoginRegisterActivity)
                ActivityUtils.finishActivity(it)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Both the load reply and the save reply arrive here, so each part runs only when its own
        // field is non-null.
        getVm()?.liveData?.observe(this, Observer {
            it?.run {
                identityEntity?.run {
                    mIdentityEntity = this
                    tv_title.text = title ?: "请选择相对适合你的身份"
                    headerAdapter.setNewInstance(content as MutableList<IdentityContent>?)
                }
                saveIdentityEntity?.let {

                    // Storing the type here is what lets the next opening of this screen preselect
                    // position chooseType minus 1.
                    setG_USER_TYPE(chooseType.toString())
                    // Posted as sticky, so subscribers that register later still receive the
                    // login-success event.
                    EventBus.getDefault().postSticky(LoginSuccessBean(LoginBean()))
                    if (fromPage == "setting" || fromPage =="mineFragment") {
                        ToastUtils.showShort("修改身份成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        val intent =
                            Intent(this@ChooseIdentityActivity, CompleteRegisterActivity::class.java)
                        intent.putExtra("chooseUserType", chooseType)
                        ActivityUtils.startActivity(intent)
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_identity
    }

    override fun onBackPressed() {
        // In mineFragment mode the system back press never leaves; it only repeats the hint.
        if (fromPage =="mineFragment"){
            showToastHint()
        }else{
            // MainActivity is started before the default back handling finishes this screen, so
            // the user lands on it.
            ActivityUtils.startActivity(MainActivity::class.java)
            super.onBackPressed()
        }
    }

    private fun showToastHint() {
        ToastUtils.showShort("请选择身份")
    }
}
