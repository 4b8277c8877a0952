/*
 * Shows a bottom-anchored share sheet whose card holds images, up to four text lines and a QR
 * code, and hands a bitmap snapshot of that card to a listener when a share button is tapped. The
 * layout and click handlers are installed in onCreate, which runs during the first show, so
 * setShareData, which looks up views, relies on show having run. The setmWx_ setters only store
 * values, and showWxShare applies them right after show. Each share tap also reports the share
 * through CommonViewModel with the type and search tag set beforehand.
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
import androidx.core.view.drawToBitmap
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.ext.getDp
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

/**
 * The constructor is private, so instances come only from getInstance with the custom_dialog3
 * theme.
 */
open class ShareCommonDialog private constructor(context: Context, themeResId: Int) :
    AlertDialog(context, themeResId) {

    private var shareEntity: ShareBean? = null
    private var shareUrl: String? = null
    var bottomLayout: View? = null

    var isYuanSheng = false

    fun setIsYuanSheng(yuanSheng: Boolean) {
        this.isYuanSheng = yuanSheng
    }

    private val commonViewModel = CommonViewModel()

    private var shareToBottomPicWx: ((Bitmap?, isWx: Boolean?) -> Unit)? = null


    /**
     * Sent as activity_type with every share report; it stays empty unless setType is called
     * before a share tap.
     */
    private var type: String = ""
    private var searchTag: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_share)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Zero decor padding together with the MATCH_PARENT width below lets the layout span the
        // full screen width at the bottom.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp

        initView()
    }


    private fun initView() {
        bottomLayout = findViewById(R.id.bottom_bg)

        // The order is snapshot to the listener, callback 0, report, then close. Closing goes
        // through the listener, so with no listener set the dialog stays open after sharing.
        findViewById<View>(R.id.llWx)?.singleClickListener {
            onDialogCLickListener?.setShareToWx(getBitmap())
            shareCallback?.invoke(0)
            val data = hashMapOf("activity_type" to type)
            // search_tag is added only for a non-empty tag; otherwise the report carries just
            // activity_type.
            if (!searchTag.isNullOrEmpty()) {
                data["search_tag"] = searchTag!!
            }
            // The report's result callback is empty, so its outcome never affects closing.
            commonViewModel.confirmShare(data) {

            }
            onDialogCLickListener?.closeDialog()
        }
        // Same path as the WeChat button, but it calls setShareToPYQ and passes 1 to
        // shareCallback.
        findViewById<View>(R.id.llPyq)?.singleClickListener {
            onDialogCLickListener?.setShareToPYQ(getBitmap())
            shareCallback?.invoke(1)
            val data = hashMapOf("activity_type" to type)
            if (!searchTag.isNullOrEmpty()) {
                data["search_tag"] = searchTag!!
            }
            commonViewModel.confirmShare(data) {

            }
            onDialogCLickListener?.closeDialog()
        }

        findViewById<View>(R.id.ivClose)?.singleClickListener {
            onDialogCLickListener?.closeDialog()
        }
        val tvEarn = findViewById<View>(R.id.tvEarn)
        // With the audit switch on, the earn entry is hidden and gets no click handler.
        if (isAuditSwitch()) {
            tvEarn?.inVisible()
        } else {
            tvEarn?.visible()
            tvEarn?.singleClickListener {
                ActivityUtils.startActivity(RealizationActivity::class.java)
            }
        }

    }

    // Renders the share card content into a bitmap
    private fun getBitmap(): Bitmap {
        // drawToBitmap draws the view at its laid-out size; RGB_565 has no alpha and uses two
        // bytes per pixel, so a 1080×1920 card takes about 4 MB.
        val mBitmap =
            findViewById<MyLinearLayout>(R.id.share_layout_content).drawToBitmap(Bitmap.Config.RGB_565)
        return mBitmap
    }

    /**
     * Images reload only for a non-null bean, while the QR and text are refreshed on every call,
     * so a null bean leaves the text views unchanged and a null url shows the download QR.
     */
    fun setShareData(sharebean: ShareBean? = null, url: String? = null) {
        this.shareUrl = url

        this.shareEntity = sharebean

        if (sharebean != null) {
            findViewById<MyImageView>(R.id.ivShare).loadNormal(shareEntity?.imgUpUrl)
            findViewById<MyImageView>(R.id.ivBg).loadNormal(shareEntity?.imgDownUrl)
        }

        setQrCode()
        setTextData()
    }

    // Fills at most the four content lines; extra entries are ignored
    private fun setTextData() {
        val text = shareEntity?.text
        val array = arrayOf<MyTextView>(
            findViewById(R.id.tvContent1),
            findViewById(R.id.tvContent2),
            findViewById(R.id.tvContent3),
            findViewById(R.id.tvContent4)
        )

        var i = 0
        text?.forEach {
            // A null title writes an empty string, clearing that line instead of keeping earlier
            // text.
            val content = it.title ?: ""
            if (i < 4) {
                array[i]?.text = content
            }
            i++
        }
    }

    private fun setQrCode() {
        if (!shareUrl.isNullOrEmpty()) {
            val dp = 95.getDp()
            val bitmap = QRCodeUtils().createQRImage(shareUrl!!, dp, dp, null)
            // If QR creation returns null, ivQr keeps whatever image it already had.
            if (bitmap != null) {
                findViewById<MyImageView>(R.id.ivQr).setImageBitmap(bitmap)
            }
        } else {
            // Without a URL the QR falls back to the app download code from QRCodeUtils.
            val utils = QRCodeUtils()
            val downAppQR = utils.getDownAppQR(context)
            if (downAppQR != null) {
                findViewById<MyImageView>(R.id.ivQr).setImageBitmap(downAppQR)
            }
        }

    }


    /**
     * On the first call, super.show runs onCreate, so showWxShare finds the views; an exception
     * from super.show is caught and also skips showWxShare.
     */
    override fun show() {
        try {
            super.show()
            showWxShare()
        } catch (e: Exception) {
        }
    }

    /**
     * The report home's share: its callback gets 0 for the WeChat button and 1 for the moments
     * button (the poster is saved), and the card shows the poster, title, text and the link's QR
     * given by the setmWx_ setters.
     */
    private var shareCallback: ((Int) -> Unit)? = null
    private val wxShare = ShareBean()

    fun setShareCallback(callback: (Int) -> Unit) {
        shareCallback = callback
    }

    fun setmWx_xxx(poster: String?) {
        wxShare.poster = poster
    }

    fun setmWx_msg(msg: String?) {
        wxShare.share_content = msg
    }

    fun setmWx_target_url(url: String?) {
        wxShare.link = url
    }

    fun setmWx_title(title: String?) {
        wxShare.share_title = title
    }

    private fun showWxShare() {
        if (wxShare.link == null && wxShare.poster == null) return
        findViewById<MyImageView>(R.id.ivShare).loadNormal(wxShare.poster)
        findViewById<MyTextView>(R.id.tvContent1).text = wxShare.share_title ?: ""
        findViewById<MyTextView>(R.id.tvContent2).text = wxShare.share_content ?: ""
        // Since shareUrl is overwritten, a poster with a null link ends up showing the download
        // QR.
        shareUrl = wxShare.link
        setQrCode()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }
    }

    fun setOnShareDialogCallBack(callBack: OnShareDialogCallBack?) {
        onDialogCLickListener = callBack
    }

    /**
     * This listener receives the snapshots and is the only path by which a share tap or the close
     * icon closes the dialog.
     */
    private var onDialogCLickListener: OnShareDialogCallBack? = null

    interface OnShareDialogCallBack {
        fun setShareToWx(bitmap: Bitmap?)
        fun setShareToPYQ(bitmap: Bitmap?)

        fun closeDialog()
    }


    fun setType(type: String) {
        this.type = type
    }

    fun setSearchTag(searchTag: String?) {
        this.searchTag = searchTag
    }

    companion object {
        const val START = 0
        const val END = 1
        /**
         * Each call builds a new dialog; no instance is reused.
         */
        fun getInstance(context: Context): ShareCommonDialog {
            return ShareCommonDialog(context, R.style.custom_dialog3)
        }
    }


}
