/*
 * Lets the user enter content with help from a keyword picker, and walks through a six-step help
 * overlay. The keyword button starts KeyWordListActivity with request code 1000. A reply carrying
 * result code 1001 puts its "data" string into mEtContent. mIndex tracks which helpList entry the
 * overlay in mFlHelp shows, and the next button moves that index forward.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_add_book.*

class AddBookActivity : BaseVmActivity<MineViewModel>() {
    private var mIndex: Int = 0
    private val helpList: ArrayList<String> = arrayListOf(
        "第一步，打开抖音app",
        "第二步，点击底部添加（加号）按钮",
        "第三步，点击录制按钮，录制视频",
        "第四步，录制完成后，点击选择音乐添加音乐（选填）",
        "第五步，点击添加文字（选填）",
        "第六步，点击保存至本地相册"
    )
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("添加宝典")
        // The label is made focusable and given focus, including touch-mode focus, when the screen
        // opens.
        mTvFL.isFocusable= true
        mTvFL.isFocusableInTouchMode = true
        mTvFL.requestFocus()
        mTvFL.requestFocusFromTouch()
        mTvAdKey?.singleClickListener {
            ActivityUtils.startActivityForResult(this, KeyWordListActivity::class.java, 1000)
        }

        mTvScanHelp?.singleClickListener {
            mFlHelp.visibility = View.VISIBLE
        }

        mTvNext?.setOnClickListener {
            // mIndex runs from 0 to 5, one value per helpList entry. A tap at 4 shows entry 5. A
            // tap at 5 hides the overlay and resets to entry 0 for the next opening.
            if (mIndex < 5) {
                mIndex ++
                showHelpContent(mIndex)
            }else{
                mIndex = 0
                mFlHelp.visibility = View.GONE
                mTvHelpContent.text = helpList[mIndex]
            }


        }
    }

    private fun showHelpContent(index: Int) {
        mTvHelpContent.text = helpList[index]
    }

    override fun createVm() = MineViewModel()

    override fun getLayoutId() = R.layout.activity_add_book

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 1001) {
           // let runs even on null, so a missing Intent or extra passes null to setText.
           data?.getStringExtra("data").let {
                mEtContent.setText(it)
            }
        }
    }


}
