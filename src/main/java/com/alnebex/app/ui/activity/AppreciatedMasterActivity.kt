/*
 * Shows a summary of appreciation for one master and lets the user choose an amount to give.
 * fetchData reads MASTER_ID from the intent, shows the loading view over content_layout and asks
 * MasterViewModel for the detail. The observer fills in the avatar, name, balance and totals, and
 * hides the loading view. Each preset amount tag and both buttons open ReplacementOrderActivity
 * with the master id. Their click handlers read masterId only when clicked, so they use whatever
 * value fetchData has stored by then.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.setG_BALANCE
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout

/**
 * 打赏老师
 */
class AppreciatedMasterActivity : BaseVmActivity<MasterViewModel>() {

    /**
     * Set only from the MASTER_ID extra in fetchData and stays null if that extra is absent.
     */
    private var masterId: String? = null

    //打赏金额选项（元）
    private val typeList = arrayListOf("10", "50", "100", "500", "1000", "10000")

    override fun createVm(): MasterViewModel = MasterViewModel()

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("赞赏老师")

        // Opens the order screen only when a master id is known, and sends no customPrice flag.
        findViewById<MyTextView>(R.id.bd).singleClickListener {
            if (masterId != null)
                startActivity(Intent().apply {
                    setClass(this@AppreciatedMasterActivity, ReplacementOrderActivity::class.java)
                    putExtra("MASTER_ID", masterId)
                })
        }
        // Sends customPrice true with no Price extra, and does not check masterId first.
        findViewById<MyTextView>(R.id.other).singleClickListener {
            startActivity(Intent().apply {
                setClass(this@AppreciatedMasterActivity, ReplacementOrderActivity::class.java)
                putExtra("MASTER_ID", masterId)
                putExtra("customPrice", true)
            })
        }
        //构建TAG
        typeList.forEach {
            val flexboxLayout = findViewById<FlexboxLayout>(R.id.tag_layout)
            createTag(flexboxLayout, it)
        }
    }

    override fun fetchData() {
        showViewLoadSir(findViewById<ConstraintLayout>(R.id.content_layout))
        // The detail request is sent only when an id is present, with the id under the key muid.
        masterId = intent.getStringExtra("MASTER_ID")
        if (masterId != null) {
            val postMap = mutableMapOf<String, String>().apply {
                put("muid", masterId ?: "")
            }
            vm?.getAppreciatesDetail(postMap)
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // Only a response that carries masterAppreciatedBean updates the views and hides the
            // loading view.
            it.masterAppreciatedBean?.let { bean ->
                hideViewLoadSir()
                //头像
                findViewById<MyImageView>(R.id.avatar).loadAvatar(bean.photoURL?.fullImageUrl())
                //名称
                findViewById<MyTextView>(R.id.name).text = bean.byName
                // A null balance is passed on as an empty string.
                setG_BALANCE(bean.balance ?: "")
                //已打赏人数
                findViewById<MyTextView>(R.id.left).text = "共${bean.admireNum}人打赏"
                //已打赏金额
                findViewById<MyTextView>(R.id.right).text = "打赏金额${bean.admireAmount}"
            }
        })
    }

    /**
     * Adds one amount tag to the flex layout, showing the amount with 元 after it.
     */
    private fun createTag(flexboxLayout: FlexboxLayout, s: String) {
        MyTextView(this@AppreciatedMasterActivity).apply {
            // The view is added before its size is set so the parent gives it
            // FlexboxLayout.LayoutParams; the cast below depends on that.
            flexboxLayout.addView(this)
            text = "${s}元"
            textSize = 16f
            setTextColor(ContextCompat.getColor(this@AppreciatedMasterActivity, R.color.colorPrimary))
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            setBackgroundResource(R.drawable.zs_tag_bg)
            layoutParams = (layoutParams as FlexboxLayout.LayoutParams).run {
                // Splits the screen width less 80 dp into three tags per row. For example, a width
                // of 1080 with 80.getDp() returning 240 gives (1080 - 240) / 3 = 280 per tag.
                width = (getScreenWidth(this@AppreciatedMasterActivity) - 80.getDp()) / 3
                height = 46.getDp()
                layoutParams
            }
            singleClickListener {
                startActivity(Intent().apply {
                    setClass(this@AppreciatedMasterActivity, ReplacementOrderActivity::class.java)
                    putExtra("MASTER_ID", masterId)
                    putExtra("customPrice", true)
                    // Passes the bare amount, for example 50, without the 元 suffix.
                    putExtra("Price", s)
                })
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_appreciated_master
}
