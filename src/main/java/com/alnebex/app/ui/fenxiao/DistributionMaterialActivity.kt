/*
 * Shows a carousel of distribution share pictures, each overlaid with the user's avatar, nickname
 * and a QR code, and lets the user share the composed banner to WeChat chats or moments. On create
 * it asks the view model for share data, and the observer stores the picture list, fills the tips
 * bar and the link row, then renders the current picture. Side taps and horizontal flings on the
 * banner move currentNo with wraparound, then redraw through showPic. Sharing snapshots the banner
 * view to a bitmap, so whatever is shown at that moment is what gets sent.
 */
package com.alnebex.app.ui.fenxiao

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.SharePic
import com.alnebex.app.ext.G_NICKNAME
import com.alnebex.app.ext.G_UPHOTOURL
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.util.QRCodeUtils
import com.alnebex.app.util.ShareUtils
import com.alnebex.app.util.UiUtils
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

import de.hdodenhof.circleimageview.CircleImageView

class DistributionMaterialActivity : BaseVmActivity<MineViewModel>(){

    /**
     * Null until the view model delivers data; showNext and showPrevious return early while it is
     * null or empty.
     */
    var shareLists: List<SharePic>? = null

    /**
     * Index into shareLists of the picture on screen; nothing resets it when a new list arrives.
     */
    private var currentNo = 0

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("分销客素材")
        // The result arrives asynchronously through liveData, handled in initObserver.
        vm?.getSharePic()

        initListener()
    }

    private fun initListener() {
        findViewById<MyFrameLayout>(R.id.share_wx_friend).singleClickListener {
            // Captures the banner as drawn, overlays included, so the shared image matches the
            // picture currently on screen.
            var viewBitmap = UiUtils().createViewBitmap(findViewById<ConstraintLayout>(R.id.mBanner))
            ShareUtils().shareBitmapToWeChat(this@DistributionMaterialActivity, viewBitmap)
        }
        findViewById<MyFrameLayout>(R.id.share_wx_moment).singleClickListener {
            var viewBitmap = UiUtils().createViewBitmap(findViewById<ConstraintLayout>(R.id.mBanner))
            ShareUtils().shareBitmapToPYQ(this@DistributionMaterialActivity, viewBitmap)
        }

        findViewById<MyTextView>(R.id.cancel_share).singleClickListener {
            finish()
        }
        findViewById<FrameLayout>(R.id.fl_left).singleClickListener {
            showPrevious()
        }
        findViewById<FrameLayout>(R.id.fl_right).singleClickListener {
            showNext()
        }
        val gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // 检测左右滑动操作
                val deltaX = e2.x - e1.x
                // Drags of 100 pixels or less count as no swipe, and returning false leaves the
                // fling unhandled; for example e1.x 300 and e2.x 150 give deltaX -150, so showNext
                // runs.
                if (Math.abs(deltaX) > 100) {
                    if (deltaX > 0) {
                        // 向右滑动，跳转到上一张图片
                        showPrevious()
                    } else {
                        // 向左滑动，跳转到下一张图片
                        showNext()
                    }
                    return true
                }
                return false
            }
        })
        findViewById<ConstraintLayout>(R.id.mBanner).setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                gestureDetector.onTouchEvent(event)
                // Consuming every touch keeps the down, move and up events flowing to the
                // detector, which needs the whole sequence to report a fling.
                return true
            }
        })
    }

    override fun initObserver() {
        super.initObserver()

        vm?.liveData?.observe(this, Observer {
            if (it != null) {
                val fenXiaoShareBean = it.fenXiaoShareBean

                if (fenXiaoShareBean != null) {
                    if (!fenXiaoShareBean.tips.isNullOrEmpty()){
                        findViewById<MyLinearLayout>(R.id.ll_alart).visibility = View.VISIBLE
                        findViewById<MyTextView>(R.id.tv_alart).text = fenXiaoShareBean.tips
                    }else{
                        findViewById<MyLinearLayout>(R.id.ll_alart).visibility = View.GONE
                    }

                    shareLists = fenXiaoShareBean.listPic
                    // showPic indexes the list without checks, so it only runs when at least one
                    // picture exists.
                    if (shareLists != null && shareLists!!.isNotEmpty()) {
                        showPic()
                    }

                    findViewById<MyTextView>(R.id.taijike).text = fenXiaoShareBean.share.name
                    // The listener is replaced on each emission, so it always opens the latest
                    // share url.
                    findViewById<MyLinearLayout>(R.id.look).singleClickListener {
                        jump2NextPage(fenXiaoShareBean.share.url)
                    }
                }
            }
        })
    }

    private fun showNext() {
        // 图片尚未加载时不切换
        if (shareLists.isNullOrEmpty()) return
        // 检测当前图片位置，跳转到下一张图片或者第一张图片
        if (currentNo < shareLists!!.size - 1) {
            currentNo++
        } else {
            // Wraps past the end; with 3 pictures, currentNo 2 becomes 0.
            currentNo = 0
        }
        showPic()
    }

    private fun showPrevious() {
        // 图片尚未加载时不切换
        if (shareLists.isNullOrEmpty()) return
        // 检测当前图片位置，跳转到上一张图片或者最后一张图片
        if (currentNo > 0) {
            currentNo--
        } else {
            // Wraps before the start; with 3 pictures, currentNo 0 becomes 2.
            currentNo = shareLists!!.size - 1
        }
        showPic()
    }

    internal fun showPic() {
        // Expects a non-empty list, which the observer and both navigation methods check before
        // calling.
        var data = shareLists!![currentNo]

        //设置背景
        findViewById<ImageView>(R.id.ivBg).loadNormal(data.pic)
        findViewById<CircleImageView>(R.id.mRlHeadLayout)?.loadAvatar(G_UPHOTOURL)
        findViewById<TextView>(R.id.mTvUserName).text = G_NICKNAME
        //生成地推码
        val qrBitmap = QRCodeUtils().createQRImage(data.pic_url, 82.dp, 82.dp,null)
        findViewById<ImageView>(R.id.ivImage).setImageBitmap(qrBitmap)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_distribution_material
    }
}
