package com.alnebex.app.ui.fragment

import com.alnebex.app.R
import com.alnebex.app.adapter.FortuneAdapter
import com.alnebex.app.adapter.NewHomeBannerAdapter
import com.alnebex.app.base.BaseDialog
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.dialog.DownloadImageDialog
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.QianDaoDialog
import com.alnebex.app.dialog.YiZhuPayDialogTupian
import com.alnebex.app.dialog.home.SelectDunJuDialog
import com.alnebex.app.epoxy.controller.HomeIconListController
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import java.util.Timer
import java.util.TimerTask

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    /**
     * 第几天签到
     */
    private val qiandaoDialog by lazy { QianDaoDialog(BaseDialog.Height.AUTO,mContext) }
    /**
     * Built on first access; mActivity must be non-null by then or the !! throws, and reading it
     * also creates qiandaoDialog.
     */
    private val homeIconListController by lazy { HomeIconListController(mActivity!!, qiandaoDialog!!) }
    private val homeBannerAdapter by lazy { NewHomeBannerAdapter(mContext, arrayListOf()) }
    private val plateViewModel by getVmProvider<PlateViewModel>()
    private val mineViewModel by getVmProvider<MineViewModel>()
    private val masterViewModel by getVmProvider<MasterViewModel>()
    private val qaViewModel by getVmProvider<QAViewModel>()
    private val payDialog: PayDialog by lazy { PayDialog(BaseDialog.Height.AUTO) }
    private val imageUploadViewModel by getVmProvider<ImageUploadViewModel>()
    private val yiZhuPayDialog: YiZhuPayDialogTupian by lazy { YiZhuPayDialogTupian() }
    private val downloadImageDialog: DownloadImageDialog by lazy { DownloadImageDialog(BaseDialog.Height.AUTO) }
    /**
     * A java.util.Timer starts its own background thread when constructed, so it is created lazily
     * on first use.
     */
    private val homeTimer by lazy { Timer() }
    private val mFortuneAdapter by lazy { FortuneAdapter(arrayListOf()) }
    private val dunJuDialog by lazy { SelectDunJuDialog(BaseDialog.Height.AUTO) }
    /**
     * run() executes on the Timer's thread, not the main thread.
     */
    private val timerTask by lazy {  object : TimerTask() {
        override fun run() {
            val runnable = Runnable {

            }
            // Work is handed to the UI thread through mContext; when mContext is null this run
            // does nothing.
            mContext?.runOnUiThread(runnable)
        }
    } }
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun fetchData() {

    }

    override fun onShow(show: Boolean) {

    }

}
