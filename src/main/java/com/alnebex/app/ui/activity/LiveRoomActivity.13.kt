package com.alnebex.app.ui.activity

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.BannerImgAdapter
import com.alnebex.app.adapter.LiveAddPicAdapter
import com.alnebex.app.adapter.LiveCaseAdapter
import com.alnebex.app.adapter.LiveTermAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.easeui.modules.chat.EaseEmojiconMenu
import com.alnebex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.alnebex.app.entity.MasterSayServiceBean
import com.alnebex.app.entity.TermInfoBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.LiveRoomChatController
import com.alnebex.app.epoxy.controller.LiveRoomQaListController
import com.alnebex.app.epoxy.controller.PlateControlListController
import com.alnebex.app.ext.getIS_MASTER
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.util.ClickIntervalUtil
import com.alnebex.app.util.UiUtils
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.player.ILiveRoomVideoControllerCallback
import com.alnebex.app.view.player.MyVideoView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList
import java.util.Calendar

class LiveRoomActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener,
    ILiveRoomVideoControllerCallback {

    private var liveTermInfoBean: TermInfoBean? = null
    private var masterService: MasterSayServiceBean? = null
    /**
     * Gate for image downloads: set false while one runs and true again when it ends either way. A
     * call made while it is false only shows the in-progress message.
     */
    private var flag = false
    companion object {
        val TAG = ""
        val REQUEST_CODE_LOCAL = 0
        val REQUEST_CODE_CAMERA = 0
    }
    //下载图片
    private fun downloadImg() {
        // Treated as the image address; null or empty stops here with a message, so the later
        // url!! cannot throw.
        val url: String? = liveTermInfoBean?.videoURL
        if (TextUtils.isEmpty(url)) {
            showShortMsg("暂无高清图片")
            return
        }
        val permArray: ArrayList<String> = ArrayList()
        permArray.add("内存读取及写入权限")
        // The download only starts from the permission dialog's callback.
        showPermissionDialog(
            this, permArray, "保存图片"
        ) { downLoadImage(url!!) }
    }

    //下载图片
    private fun downLoadImage(url: String) {
        if (!flag) {
            showShortMsg("图片正在下载……")
            return
        }
        showLoading2(this)
        // Close the gate before the worker starts, so a second tap cannot start a parallel
        // download.
        flag = false
        // Network and file work runs off the main thread; every view update goes back through
        // runOnUiThread.
        Thread(Runnable {
            // 子线程获取URL
            try {
                UiUtils().downImage(mInstance, "YiWenIM", StringBuilder().apply {
                    append(baseContext.filesDir)
                    append(FileUtils.getFileName(url))
                }.toString(), url)
                runOnUiThread {
                    showShortMsg("图片下载成功")
                    flag = true
                    dismissLoading()
                }
            } catch (e: Exception) {
                // The failure path also reopens the gate and hides the loading view; otherwise
                // later downloads would stay blocked.
                runOnUiThread {
                    showShortMsg("图片下载失败")
                    flag = true
                    dismissLoading()
                }
            }

        }).start()
    }

    override fun fullScreen() {
        findViewById<MyVideoView>(R.id.mVideoLayouts).startFullScreen()
        // Paired with closeFullScreen, which restores portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun closeFullScreen() {
        findViewById<MyVideoView>(R.id.mVideoLayouts).stopFullScreen()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun goChongZhi(cride: String) {
        var intent = Intent(this, ResellerBalanceListActivity::class.java)
        var brgd = TransBean()
        brgd.run {
            aValue = cride
        }
        // The target screen reads the value from TransBean.aValue under the "data" key.
        intent.putExtra("data", brgd)
        ActivityUtils.startActivity(this, intent)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_live_room
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    private fun showHead() {
        val nowHours1: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (getIS_MASTER(this) == false) {
            // Both bounds are inclusive on the hour, so the head shows from 9:00 to 19:59. For
            // example, 19:45 gives hour 19 and shows it; 20:05 gives 20 and does not.
            if (9 <= nowHours1 && 19 >= nowHours1) {
                initHeadAn()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initHeadAn() {
        visible(findViewById<HandScrollLinearLayout>(R.id.ff_call))
        findViewById<HandScrollLinearLayout>(R.id.ff_call)
            .setOnSingleTapUp {
                // The order screen opens only when a service with a UID is loaded; otherwise the
                // tap does nothing.
                if (masterService != null && masterService?.UID != null) {
                    val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
                    intent.putExtra("data", TransBean().apply {
                        aValue = masterService?.UID
                        bValue = masterService?.DPID
                        cValue = ""
                    })
                    ActivityUtils.startActivity(intent)
                }
            }
        // Shrinks to 90% around the view's centre and back, giving a pulse.
        val scaleAnimation = ScaleAnimation(
            1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 800
        // The ValueAnimator constants have the same values as Animation.REVERSE and
        // Animation.INFINITE, so they work on a ScaleAnimation.
        scaleAnimation.repeatMode = ValueAnimator.REVERSE
        scaleAnimation.repeatCount = ValueAnimator.INFINITE
        scaleAnimation.interpolator = AccelerateDecelerateInterpolator()
        findViewById<CircleImageView>(R.id.mIvHead).startAnimation(scaleAnimation)

        // 在启动动画时，通过代码设置动态描边颜色
        val strokeColorStart = ContextCompat.getColor(this, R.color.glow_start)
        val strokeColorEnd = ContextCompat.getColor(this, R.color.glow_end)
        // Converted once here rather than on every animation frame.
        val strokeWidth: Int = UiUtils().dpToPx(this, 1f)
        val colorAnimator =
            ValueAnimator.ofObject(ArgbEvaluator(), strokeColorStart, strokeColorEnd)
        // Same 800 ms reversing cycle as the scale pulse, so the glow colour moves in step with
        // it.
        colorAnimator.duration = 800
        colorAnimator.repeatCount = ValueAnimator.INFINITE
        colorAnimator.repeatMode = ValueAnimator.REVERSE

        colorAnimator.addUpdateListener { animator ->
            val drawable = findViewById<FrameLayout>(R.id.ff_guangquan).background
            // Only a GradientDrawable background can take a stroke; any other background is left
            // unchanged.
            if (drawable is GradientDrawable) {
                val color = animator.animatedValue as Int
                drawable.setStroke(strokeWidth, color)
            }
        }
        colorAnimator.start()
    }
    private val bannerAdapter: BannerImgAdapter by lazy { BannerImgAdapter() }

    private val bookViewModel: BookViewModel by lazy { BookViewModel() }

    private val caseAdapter: LiveCaseAdapter by lazy { LiveCaseAdapter() }

    private val clickIntervalUtil: ClickIntervalUtil by lazy { ClickIntervalUtil() }

    private val emojiconMenu: EaseEmojiconMenu by lazy { EaseEmojiconMenu(this) }

    private val imageUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }

    private val liveControlController by lazy { PlateControlListController() }

    private val masterMsgController by lazy { LiveRoomChatController() }

    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }

    private val mineViewModel: MineViewModel by lazy { MineViewModel() }

    private val payDialog: PayDialog by lazy { PayDialog() }

    private val picAdapter: LiveAddPicAdapter by lazy { LiveAddPicAdapter() }

    private val qaController: LiveRoomQaListController by lazy { LiveRoomQaListController() }

    private val qaViewModel: QAViewModel by lazy { QAViewModel() }

    private val termAdapter: LiveTermAdapter by lazy { LiveTermAdapter() }
}
