/*
 * Shows a notification banner as a PopupWindow pinned under the status bar. The two public show
 * methods each inflate their own layout and fill in the text. They then hand the view to
 * initPopupWindow, which wires the clicks, records the popup in currentPopup, shows it and
 * schedules any auto-dismiss. Because currentPopup is the single shared slot, each new show first
 * dismisses the banner that came before it.
 */
package com.alnebex.app.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import cn.smssdk.ui.companent.CircleImageView
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.visible

object MyToastUtils {
    /**
     * Holds the only banner tracked at a time, or null when none is showing; setupAutoDismiss
     * compares against it to tell whether its banner is still the current one.
     */
    private var currentPopup: PopupWindow? = null

    /**
     * 显示自定义美观的Toast（样式1）
     * @param context 上下文
     * @param message 通知内容
     * @param autoDismiss 自动消失时间(毫秒)，0表示不自动消失
     * @param onToastClick 点击事件回调
     */
    fun showCustomToast(
        context: Context,
        message: String,
        autoDismiss: Long = 0,
        onToastClick: (() -> Unit)? = null
    ) {
        // 先移除之前的Toast
        removeCurrentToast()

        // 创建自定义布局
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null root, so the window size comes from the PopupWindow arguments: full
        // width, with height wrapped to the content.
        val toastView = inflater.inflate(R.layout.custom_toast, null)

        // 设置通知内容
        val tv_alert = toastView.findViewById<TextView>(R.id.tv_alert)
        tv_alert.text = message

        // 初始化PopupWindow
        initPopupWindow(context, toastView, autoDismiss, onToastClick)
    }

    /**
     * 显示自定义美观的Toast（样式2）
     */
    fun showCustomToastType2(
        context: Context,
        message: String,
        autoDismiss: Long = 0,
        name:String,
        buttonName:String,
        pic:String,
        onToastClick: (() -> Unit)? = null
    ) {
        // 先移除之前的Toast
        removeCurrentToast()

        // 创建自定义布局
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // This layout is shown with style 1, so no close_btn listener is attached to it.
        val toastView = inflater.inflate(R.layout.custom_toast_teacher, null)

        // 设置通知内容
        val tv_alert1 = toastView.findViewById<TextView>(R.id.tv_alert1)
        tv_alert1.text = name

        val tv_alert2 = toastView.findViewById<TextView>(R.id.tv_alert2)
        tv_alert2.text = message

        val tv_alert3 = toastView.findViewById<TextView>(R.id.tv_alert3)
        val ll_Button1 = toastView.findViewById<LinearLayout>(R.id.ll_Button1)
        val iv_icon = toastView.findViewById<CircleImageView>(R.id.iv_icon)
        // An empty pic hides the avatar, while any other value loads it through loadNormal.
        if (pic.isNullOrEmpty()) {
            iv_icon.gone()
        } else {
            iv_icon.visible()
            iv_icon.loadNormal(pic)
        }
        // An empty buttonName clears the button background (resource 0) and leaves tv_alert3 with
        // its layout text.
        if (buttonName.isNullOrEmpty()) {
            ll_Button1.setBackgroundResource(0)
        } else {
            ll_Button1.setBackgroundResource(R.drawable.shape_mytoast_teacher_bg)
            tv_alert3.setText(buttonName)
        }


        // 初始化PopupWindow
        initPopupWindow(context, toastView, autoDismiss, onToastClick, 1)
    }

    /**
     * Style 0 requires the layout to contain R.id.close_btn; any other style skips that lookup.
     */
    private fun initPopupWindow(
        context: Context,
        toastView: View,
        autoDismiss: Long,
        onToastClick: (() -> Unit)?,
        style: Int = 0,
    ) {
        // 创建PopupWindow
        val popupWindow = PopupWindow(
            toastView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        ).apply {
            // Outside touches do not close the banner, and the false focus flag keeps input with
            // the screen behind it, so it stays until the close button, a tap, the timer or the
            // next show.
            isOutsideTouchable = false
            setBackgroundDrawable(null) // 让原布局的背景生效

        }

        // 点击通知关闭（可选）
        if (style == 0) {
            toastView.findViewById<ImageView>(R.id.close_btn).setOnClickListener {
                dismissToast()
            }
        }

        // 点击通知触发回调
        toastView.setOnClickListener {
            // The callback runs before the dismiss, so it can still run while the banner is
            // showing.
            onToastClick?.invoke()
            dismissToast()
        }

        // This must be assigned before showAtTop, which reads currentPopup, and before
        // setupAutoDismiss, which captures it.
        currentPopup = popupWindow
        showAtTop(context, toastView)
        setupAutoDismiss(autoDismiss)
    }

    /**
     * Gravity.TOP with a y offset equal to the status-bar height places the full-width banner
     * directly below the status bar.
     */
    private fun showAtTop(context: Context, anchorView: View) {
        // 获取状态栏高度
        val statusBarHeight = getStatusBarHeight(context)

        // 在顶部显示（考虑状态栏高度）
        currentPopup?.showAtLocation(
            anchorView,
            Gravity.TOP,
            0,
            statusBarHeight
        )
    }


    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the system dimension by name; the id is 0 when the platform does not define it.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        } else {
            // 如果获取不到状态栏高度，使用默认值（约24dp）
            result = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics
            ).toInt()
        }
        return result
    }

    private fun setupAutoDismiss(autoDismiss: Long) {
        // Zero or a negative value schedules nothing, so the banner stays until it is dismissed in
        // another way.
        if (autoDismiss > 0) {
            val popup = currentPopup
            Handler(Looper.getMainLooper()).postDelayed({
                // For example, if A is shown with 3000 ms and B replaces it at 1000 ms, then at
                // 3000 ms currentPopup is B, and A's timer leaves B alone.
                if (currentPopup === popup) {
                    dismissToast()
                }
            }, autoDismiss)
        }
    }

    /**
     * With no current popup, this only clears the field.
     */
    fun dismissToast() {
        currentPopup?.dismiss()
        currentPopup = null
    }

    /**
     * Unlike dismissToast, this calls dismiss only when the popup is still showing.
     */
    private fun removeCurrentToast() {
        currentPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        currentPopup = null
    }
}
