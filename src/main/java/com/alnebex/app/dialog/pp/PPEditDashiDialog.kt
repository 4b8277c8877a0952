/*
 * A bottom-anchored, full-screen dialog for editing an existing TimeEvent's text, its three-way
 * rating (jixiong) and its hide flag. The caller shows the dialog, then calls setBigEventLog to
 * fill the views and keep the bean, and registers the two callbacks. setBigEventLog looks up views
 * by id, so it needs the content view that onCreate sets, which means the dialog must be shown
 * first. Taps update jx and isShow. Confirm checks the input, writes the edits back into that same
 * bean and passes it to payCallback. Delete asks for confirmation before calling deleteCallback.
 */
package com.alnebex.app.dialog.pp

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
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.dialog.CommonDialog
import com.alnebex.app.dialog.DIALOG_ENTER
import com.alnebex.app.entity.TimeEvent
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView

class PPEditDashiDialog(context: Context) : Dialog(context) {
    /**
     * Gets the same bean object that setBigEventLog stored, already changed in place. It stays
     * null until setPayCallback is called.
     */
    private var payCallback: ((bean: TimeEvent) -> Unit)? = null
    private var deleteCallback: (() -> Unit)? = null
    /**
     * Set only by setBigEventLog. Confirm dereferences it with !!, so setBigEventLog must run
     * before a valid confirm.
     */
    private var ppBigBean: TimeEvent? = null
    /**
     * The selected rating button: 0 is llJi, 1 is llPing, 2 is llXiong. -1 means nothing is
     * chosen, and confirm refuses to save in that state.
     */
    private var jx: Int = -1
    /**
     * true is saved as is_hide "0", false as "1".
     */
    private var isShow = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_dashi)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        // The changed attributes are assigned back to the window so that the full width and height
        // take effect.
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            window?.attributes = this
        }
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivClose).singleClickListener {
            dismiss()
        }

        // Each rating button records its index and then redraws all three icons, so exactly one is
        // highlighted.
        findViewById<LinearLayout>(R.id.llJi).singleClickListener {
            jx = 0
            setButtonImage()
        }

        findViewById<LinearLayout>(R.id.llPing).singleClickListener {
            jx = 1
            setButtonImage()
        }

        findViewById<LinearLayout>(R.id.llXiong).singleClickListener {
            jx = 2
            setButtonImage()
        }

        // Flips the hide flag and swaps the icon. The icon pairing matches the one setBigEventLog
        // uses.
        findViewById<ImageView>(R.id.iv_show_dashi).singleClickListener {
            isShow = !isShow
            if (isShow) {
                findViewById<ImageView>(R.id.iv_show_dashi).setImageResource(R.mipmap.icon11081443)
            } else {
                findViewById<ImageView>(R.id.iv_show_dashi).setImageResource(R.mipmap.icon11081442)
            }
        }

        findViewById<LinearLayout>(R.id.llSure).singleClickListener {
            val value = findViewById<MyEditText>(R.id.editDashi).text?.trim()
            // isNullOrEmpty covers both a null Editable and text that is only whitespace after
            // trimming.
            if (value.isNullOrEmpty()) {
                ToastUtils.showShort("请输入记录内容")
                return@singleClickListener
            } else {
                // The rating is checked only once the text has passed.
                if (jx == -1) {
                    ToastUtils.showShort("请选择记录吉凶")
                    return@singleClickListener
                }
                ppBigBean?.text = value.toString().trim()
                // The index maps to the stored code in reverse order. For example, tapping llPing
                // gives jx 1, which is stored as "2". The else branch cannot be reached because -1
                // has already returned.
                ppBigBean?.jixiong = when (jx) {
                    0 -> "3"
                    1 -> "2"
                    2 -> "1"
                    else -> "3"
                }
                ppBigBean?.is_hide = if (isShow) "0" else "1"
                payCallback?.invoke(ppBigBean!!)
            }
        }

        // Opens a confirmation dialog over the top activity. Only the enter button runs
        // deleteCallback.
        findViewById<TextView>(R.id.tv_delete).singleClickListener {
            //删除
            CommonDialog.getInstance().let {
                it.showInActivity(ActivityUtils.getTopActivity())
                it.title("是否删除当前这条记录？")
                it.enterText("确定")
                it.cancelText("取消")
                it.setOnClick { type ->
                    if (type == DIALOG_ENTER) {
                        deleteCallback?.invoke()
                    }
                }
            }
        }
    }

    /**
     * The chosen icon gets ds_fw_xz and the other two get ds_fw_yx. With jx -1 no branch matches
     * and the images stay as they are.
     */
    private fun setButtonImage() {
        when (jx) {
            0 -> {
                findViewById<MyImageView>(R.id.mIvJi).setImageResource(R.mipmap.ds_fw_xz)
                findViewById<MyImageView>(R.id.mIvPing).setImageResource(R.mipmap.ds_fw_yx)
                findViewById<MyImageView>(R.id.mIvXiong).setImageResource(R.mipmap.ds_fw_yx)
            }

            1 -> {
                findViewById<MyImageView>(R.id.mIvJi).setImageResource(R.mipmap.ds_fw_yx)
                findViewById<MyImageView>(R.id.mIvPing).setImageResource(R.mipmap.ds_fw_xz)
                findViewById<MyImageView>(R.id.mIvXiong).setImageResource(R.mipmap.ds_fw_yx)
            }

            2 -> {
                findViewById<MyImageView>(R.id.mIvJi).setImageResource(R.mipmap.ds_fw_yx)
                findViewById<MyImageView>(R.id.mIvPing).setImageResource(R.mipmap.ds_fw_yx)
                findViewById<MyImageView>(R.id.mIvXiong).setImageResource(R.mipmap.ds_fw_xz)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setBigEventLog(bean: TimeEvent) {
        ppBigBean = bean
        // The delete button is revealed only when an existing record is loaded.
        findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE

        findViewById<MyEditText>(R.id.editDashi).setText(bean.text.toString())
        // This reverses the mapping used on confirm: "1" gives 2, "2" gives 1, "3" gives 0. Any
        // other code leaves jx unchanged, which may be -1.
        when (bean.jixiong) {
            "1" -> {
                jx = 2
                setButtonImage()
            }

            "2" -> {
                jx = 1
                setButtonImage()
            }

            "3" -> {
                jx = 0
                setButtonImage()
            }

            else -> {

            }
        }
        // Any type other than "0", "1" or "2" leaves tvTitle1 with its layout text.
        when (bean.type) {
            "0" -> {
                findViewById<TextView>(R.id.tvTitle1).text = "所选流年: "
            }

            "1" -> {
                findViewById<TextView>(R.id.tvTitle1).text = "所选大运: "
            }

            "2" -> {
                findViewById<TextView>(R.id.tvTitle1).text = "所选流月: "
            }
        }
        findViewById<TextView>(R.id.tvTitle2).text = bean.time
        // Only the exact value "0" counts as shown. Any other value, including null, hides the
        // record.
        if (bean.is_hide == "0") {
            isShow = true
            findViewById<ImageView>(R.id.iv_show_dashi).setImageResource(R.mipmap.icon11081443)
        } else {
            isShow = false
            findViewById<ImageView>(R.id.iv_show_dashi).setImageResource(R.mipmap.icon11081442)
        }
    }

    /**
     * Stored and read only when confirm is tapped, so it can be set before or after the dialog is
     * shown.
     */
    fun setPayCallback(callback: (bean: TimeEvent) -> Unit) {
        payCallback = callback
    }

    fun setDeleteCallback(callback: () -> Unit) {
        deleteCallback = callback
    }
}
