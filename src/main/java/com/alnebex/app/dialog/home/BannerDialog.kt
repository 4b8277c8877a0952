/*
 * Shows a full-screen, bottom-anchored dialog with a transparent background, a picture carousel, a
 * close icon and one action button. The host must show the dialog before calling setData or
 * setButtonName, because onCreate inflates the layout those methods look up by id. The action
 * button runs the callback set through setPayCallback, and the close icon dismisses the dialog.
 */
package com.alnebex.app.dialog.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.adapter.MineBannerAdapter
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.banner.Banner

class BannerDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_banner)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Clears the window's default decor padding so the MATCH_PARENT size set below reaches the
        // screen edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM) //可设置dialog的位置
        window?.setWindowAnimations(R.style.itemAnim) // 添加动画
        setCanceledOnTouchOutside(true) // 外部点击取消

        val lp = window?.attributes //获取对话框当前的参数值
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT //设置宽度
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT //设置高度
        // Writing the attributes back applies the new size to the window.
        window?.attributes = lp

        initView()
    }

    //弹窗确定按钮回调
    private var payCallback: (() -> Unit)? = null
    //删除回调
    private var deleteCallback: (() -> Unit)? = null


    @SuppressLint("SetTextI18n")
    private fun initView() {
        val ivClose: ImageView = findViewById<View>(R.id.ivClose) as ImageView
        ivClose.singleClickListener {
            dismiss()
        }

        val tv_down_app = findViewById<TextView>(R.id.tv_down_app)
        tv_down_app.singleClickListener {
            // Does nothing when no callback was set; the dialog stays open either way.
            payCallback?.invoke()
        }
    }

    fun setData(
        pics: MutableList<String>?
    ) {
        val adapter = MineBannerAdapter(context)

        // Each picture URL becomes one banner item with an empty link, so a null list gives an
        // empty banner.
        var list = arrayListOf<BannerItemBean>()
        pics?.forEach {
            var model = BannerItemBean().apply {
                img = it
                url = ""
            }
            list.add(model)
        }
        adapter.setData(list)
        val banner: Banner = findViewById<Banner>(R.id.downAppBanner)
        banner.setAdapter(adapter)
    }

    fun setButtonName(title1: String) {
        val tv_down_app = findViewById<TextView>(R.id.tv_down_app)
        tv_down_app.text = title1
    }

    fun setPayCallback(callback: () -> Unit) {
        this.payCallback = callback
    }

    fun setDeleteCallback(callback: () -> Unit) {
        this.deleteCallback = callback
    }

}
