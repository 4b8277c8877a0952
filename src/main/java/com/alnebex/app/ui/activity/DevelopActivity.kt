/*
 * Developer settings screen: each of three rows passes one fixed API base URL to
 * DebugRetrofitManager.instance.updateBaseUrl and then calls MyApplication.exitMyApp with an empty
 * block, so a URL switch and the exit call always happen together.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import com.alnebex.app.MyApplication
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.exitMyApp
import com.alnebex.app.manager.DebugRetrofitManager
import com.alnebex.app.mvvm.vm.HomeViewModel

/**
 *  开发设置
 */
class DevelopActivity : BaseVmActivity<HomeViewModel>() {

    /**
     * A HomeViewModel is built directly here, though nothing on this screen reads from it.
     */
    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("开发设置")
        findViewById<LinearLayout>(R.id.ll_layout1).setOnClickListener {
            DebugRetrofitManager.instance.updateBaseUrl("https://api.app-one.example/")
            MyApplication.exitMyApp {}
        }
        findViewById<LinearLayout>(R.id.ll_layout2).setOnClickListener {
            DebugRetrofitManager.instance.updateBaseUrl("https://api.app-two.example/index.php/")
            MyApplication.exitMyApp {}
        }
        findViewById<LinearLayout>(R.id.ll_layout3).setOnClickListener {
            // Unlike the other two rows, this address uses plain http rather than https.
            DebugRetrofitManager.instance.updateBaseUrl("http://local.api.app-two.example/")
            MyApplication.exitMyApp {}
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_develop
}
