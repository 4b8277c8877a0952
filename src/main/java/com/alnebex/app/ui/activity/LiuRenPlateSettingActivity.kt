/*
 * A settings screen with one toggle. onCreateV reads the "LiuRenTongDaoXian" flag from SPUtils,
 * using false when it is absent, and shows it as a selected or unselected icon. Each tap flips the
 * flag, redraws the icon and saves it at once. Closing the screen shows a toast.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyImageView

class LiuRenPlateSettingActivity : BaseVmActivity<HomeViewModel>() {
    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("设置")
        isShowLine = SPUtils.getInstance().getBoolean("LiuRenTongDaoXian", false)
        setIvRight(isShowLine)
        findViewById<MyImageView>(R.id.mIvRight).setOnClickListener {
            isShowLine = !isShowLine
            setIvRight(isShowLine)
            SPUtils.getInstance().put("LiuRenTongDaoXian", isShowLine)
        }
    }

    /**
     * The starting value true is replaced by the stored flag in onCreateV.
     */
    private var isShowLine = true

    /**
     * Both branches only swap the icon resource. The expression's value is Unit.
     */
    private fun setIvRight(isShow: Boolean) = if (isShow) {
        findViewById<MyImageView>(R.id.mIvRight).setImageResource(R.mipmap.icon_set_select)
    } else {
        findViewById<MyImageView>(R.id.mIvRight).setImageResource(R.mipmap.icon_set_unselect)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_liu_ren_plate_setting
    }

    override fun onDestroy() {
        super.onDestroy()
        // The toast appears on every destroy, whether or not the flag was changed.
        ToastUtils.showShort("排盘设置将在下次生效")
    }
}
