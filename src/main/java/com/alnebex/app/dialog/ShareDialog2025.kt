/*
 * Shows a share card docked at the bottom of the screen and, when a share button is tapped, hands
 * a picture of that card to a callback. The card holds images, up to four text lines plus one
 * extra text line, and a QR code. When the user taps WeChat or Moments, the dialog hides its hint
 * row, captures the card as a bitmap and passes it to the callback. It then reports the share
 * through CommonViewModel and asks the callback to close the dialog. setShareData looks up views,
 * so it must run after onCreate has set the layout. Tapping the public toggle rebuilds the QR code
 * and text lines for the new mode.
 */
package com.alnebex.app.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.alnebex.app.ui.fenxiao.RealizationActivity
import com.alnebex.app.util.QRCodeUtils
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import java.util.HashMap

/**
 * The constructor is private, so getInstance is the only way to build the dialog, and it always
 * uses the custom_dialog3 theme.
 */
open class ShareDialog2025 private constructor(context: Context, themeId: Int) : AlertDialog(context, themeId) {

    companion object {
        const val START = 0
        const val END = 1

        fun getInstance(context: Context): ShareDialog2025 {
            return ShareDialog2025(context, R.style.custom_dialog3)
        }
    }

    /**
     * Each dialog builds its own view model, and it is only used to report confirmed shares.
     */
    private val commonViewModel = CommonViewModel()
    var bottomLayout: View? = null
    /**
     * Sent as activity_type with every share report. It stays empty unless setType is called.
     */
    internal var type = ""
    private var searchTag: String? = null
    fun setIsYuanSheng(yuanSheng: Boolean) {
        isYuanSheng = yuanSheng
    }

    /**
     * Only getBitmap reads this flag, to choose which view to capture.
     */
    var isYuanSheng = false
    private var isPublic = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share_2025)
        // The transparent background, zero decor padding, bottom gravity and MATCH_PARENT width
        // make the dialog a full-width bottom sheet.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置padding为0,dialog显示在屏幕底部
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The width only applies once the changed attributes are assigned back to the window.
        window?.attributes = lp
        initView()
    }

    private fun initView() {
        bottomLayout = findViewById(R.id.bottom_bg)
        findViewById<View>(R.id.wx)?.singleClickListener {
            // The hint row and line are hidden before getBitmap runs, so they are left out of the
            // captured image. They stay hidden until setShareData shows them again.
            setHintIsShow(false)
            onDialogCLickListener?.setShareToWx(getBitmap(), isPublic)
            val map = HashMap<String, String>()
            map["activity_type"] = type
            // search_tag is only added when it is non-empty. With type "a" and searchTag null or
            // empty, the map is just activity_type=a.
            if (searchTag?.isNotEmpty() == true) {
                map["search_tag"] = searchTag!!
            }
            // The result is ignored. The share is reported whether or not the callback actually
            // shared anything.
            commonViewModel.confirmShare(map) {}
            onDialogCLickListener?.closeDialog()

        }
        findViewById<View>(R.id.wxpyq)?.singleClickListener {
            setHintIsShow(false)
            onDialogCLickListener?.setShareToPYQ(getBitmap(), isPublic)
            val map = HashMap<String, String>()
            map["activity_type"] = type
            if (searchTag?.isNotEmpty() == true) {
                map["search_tag"] = searchTag!!
            }
            commonViewModel.confirmShare(map) {}
            onDialogCLickListener?.closeDialog()
        }
        findViewById<View>(R.id.close)?.singleClickListener {
            onDialogCLickListener?.closeDialog()
        }
        // Flips the selected state, swaps the icon to match and copies the state into isPublic. It
        // then rebuilds the QR code and text lines, which both depend on that flag.
        findViewById<MyImageView>(R.id.ivIsPublic).setOnClickListener {
            findViewById<MyImageView>(R.id.ivIsPublic).isSelected = !findViewById<MyImageView>(R.id.ivIsPublic).isSelected
            findViewById<MyImageView>(R.id.ivIsPublic).setImageResource(if (findViewById<MyImageView>(R.id.ivIsPublic).isSelected) R.mipmap.share_select else R.mipmap.share_unselect)
            isPublic = findViewById<MyImageView>(R.id.ivIsPublic).isSelected
            setQrCode()
            setTextData()
        }
        val tvBolg = findViewById<View>(R.id.tvBlog)
        // When isAuditSwitch is true, the blog link is made invisible but still takes up its
        // space. Otherwise it opens RealizationActivity.
        if (isAuditSwitch(this)) {
            tvBolg?.inVisible()
        } else {
            tvBolg?.visible()
            tvBolg?.singleClickListener {
                ActivityUtils.startActivity(RealizationActivity::class.java)
            }
        }
    }

    /**
     * Captures clContent only when isYuanSheng and isPublic are both true. In every other case it
     * captures share_layout_content. RGB_565 keeps no alpha channel.
     */
    private fun getBitmap(): Bitmap {
        var bitmap: Bitmap
        if (isYuanSheng) {
            if (isPublic) {
                bitmap = findViewById<ConstraintLayout>(R.id.clContent).drawToBitmap(config = Bitmap.Config.RGB_565)
            } else {
                bitmap = findViewById<MyLinearLayout>(R.id.share_layout_content).drawToBitmap(config = Bitmap.Config.RGB_565)
            }
        } else {
            bitmap = findViewById<MyLinearLayout>(R.id.share_layout_content).drawToBitmap(config = Bitmap.Config.RGB_565)
        }
        return bitmap
    }


    private fun setHintIsShow(isShow: Boolean) {
        if (isShow) {
            findViewById<MyLinearLayout>(R.id.llContent).visible()
            findViewById<View>(R.id.share_line).visible()
        } else {
            findViewById<MyLinearLayout>(R.id.llContent).gone()
            findViewById<View>(R.id.share_line).gone()
        }
    }

    private var shareEntity: ShareBean? = null
    private var shareUrl: String? = null
    private var shareBitmap: Bitmap? = null
    /**
     * In public mode with a bitmap passed in, ivShare shows that bitmap. Otherwise it loads
     * imgUpUrl. ivBg is only loaded when a bean is given. Afterwards the hint row shows again and
     * the QR code and texts are rebuilt.
     */
    fun setShareData(sharebean: ShareBean? = null, url: String? = null, bitmap: Bitmap? = null) {
        shareUrl = url
        shareEntity = sharebean
        shareBitmap = bitmap
        if (shareEntity != null) {
            if (isPublic) {
                if (bitmap != null) {
                    findViewById<MyImageView>(R.id.ivShare).setImageBitmap(shareBitmap)
                } else {
                    findViewById<MyImageView>(R.id.ivShare).loadNormal(shareEntity?.imgUpUrl)
                }
            } else {
                // 正常
                findViewById<MyImageView>(R.id.ivShare).loadNormal(shareEntity?.imgUpUrl)
            }
            findViewById<MyImageView>(R.id.ivBg).loadNormal(shareEntity?.imgDownUrl)
        } else {
            // 公共
            if (isPublic) {
                if (bitmap != null) {
                    findViewById<MyImageView>(R.id.ivShare).setImageBitmap(shareBitmap)
                } else {
                    findViewById<MyImageView>(R.id.ivShare).loadNormal(shareEntity?.imgUpUrl)
                }
            } else {
                findViewById<MyImageView>(R.id.ivShare).loadNormal(shareEntity?.imgUpUrl)
            }
        }
        setHintIsShow(true)
        setQrCode()
        setTextData()
    }

    private fun setTextData() {
        // ivShare is only reset here when a bitmap was passed, so toggling switches it between the
        // bitmap and imgUpUrl.
        if (shareBitmap != null) {
            if (isPublic) {
                findViewById<MyImageView>(R.id.ivShare).setImageBitmap(shareBitmap)
            } else {
                findViewById<MyImageView>(R.id.ivShare).loadNormal(shareEntity?.imgUpUrl)
            }
        }
        val textList = arrayOf<MyTextView?>(findViewById(R.id.tvContent1), findViewById(R.id.tvContent2), findViewById(R.id.tvContent3), findViewById(R.id.tvContent4))
        var index = 0
        // Public mode shows clickTitle and private mode shows title, with null shown as empty.
        // Entries 1–4 fill tvContent1–4. Each later entry overwrites tvPublicContent, so with six
        // entries the sixth entry remains. With fewer than four entries, the unused views keep
        // their old text.
        shareEntity?.text?.forEach {
            val content = if (isPublic) it.clickTitle ?: "" else it.title ?: ""
            if (index < 4) {
                textList[index]?.text = content
            } else {
                findViewById<MyTextView>(R.id.tvPublicContent).text = content
            }
            index++
        }
    }

    private fun setQrCode() {
        // Without a URL, both modes show the download-app QR code. With a URL, public mode encodes
        // it at 95dp by 95dp, and private mode still shows the download-app code. A null bitmap
        // leaves ivQr unchanged.
        if (shareUrl.isNullOrEmpty()) {
            QRCodeUtils().getDownAppQR(context)?.let { bitmap: Bitmap -> findViewById<MyImageView>(R.id.ivQr).setImageBitmap(bitmap) }

        } else {
            val bitmap = if (isPublic) QRCodeUtils().createQRImage(shareUrl, getDp(95), getDp(95), null) else QRCodeUtils().getDownAppQR(context)
            bitmap?.let { re -> findViewById<MyImageView>(R.id.ivQr).setImageBitmap(re) }
        }
    }

    override fun show() {
        // Any exception from the framework is swallowed, so the caller gets no sign that the
        // dialog failed to show.
        try {
            super.show()
        } catch (_: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Dismiss failures are swallowed too, so the dialog may stay open without an error.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (_: Exception) {
        }
    }


    override fun hide() {
        try {
            super.hide()
        } catch (_: Exception) {
        }
    }

    // 一些对话框控件的点击事件处理接口
    private var onDialogCLickListener: OnShareDialogCallBack? = null

    /**
     * With no callback set, a share tap still hides the hint and reports the share. However,
     * nothing is shared and the dialog is not closed.
     */
    fun setOnShareDialogCallBack(clickListener: OnShareDialogCallBack?) {
        onDialogCLickListener = clickListener
    }

    /**
     * The dialog never dismisses itself on a tap. Closing is left to closeDialog, which both share
     * buttons and the close button call.
     */
    interface OnShareDialogCallBack {
        fun setShareToWx(bitmap: Bitmap?, isPublic: Boolean)
        fun setShareToPYQ(bitmap: Bitmap?, isPublic: Boolean)
        fun closeDialog()
    }

    private var shareToBottomPicWx: ((Bitmap, Boolean) -> Unit)? = null

    fun setType(type: String) {
        this.type = type
    }

    /**
     * Null or empty leaves search_tag out of the share report.
     */
    fun setSearchTag(searchTag: String?) {
        this.searchTag = searchTag
    }
}
