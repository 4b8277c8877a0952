/*
 * Bottom-anchored full-screen dialog for entering or editing a text record with a three-way choice
 * (jx 0, 1 or 2) and a show toggle. onCreate sets the layout and window, then initView binds the
 * clicks that change jx and isShow. setTitle prepares a blank entry, and setBigEventLog fills the
 * fields from a PPBigEvent. Each change to jx is followed by setButtonImage so the icons match.
 * Confirm validates and hands the values to payCallback, while delete first asks through
 * CommonDialog.
 */
package com.alnebex.app.dialog.pp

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
import com.alnebex.app.entity.PPBigEvent
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView

class PPInputDashiDialog(context: Context): Dialog(context) {
    private var payCallback: ((String, Boolean, Int) -> Unit)? = null
    /**
     * -1 means nothing is chosen, and confirm refuses to proceed while it holds.
     */
    private var jx = -1             // 吉凶
    /**
     * Flipped only by the iv_show_dashi toggle; setTitle does not reset it, so it carries over
     * between uses of one instance.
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
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // With both dimensions set to MATCH_PARENT, a transparent background and BOTTOM gravity,
        // the layout itself decides what area looks filled.
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp

        initView()
    }

    /**
     * Runs once from onCreate, so handlers exist only after the dialog is first created.
     */
    private fun initView() {
        findViewById<ImageView>(R.id.ivClose).singleClickListener {
            this.dismiss()
        }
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
        findViewById<ImageView>(R.id.iv_show_dashi).singleClickListener {
            isShow = !isShow
            if (isShow) {
                findViewById<ImageView>(R.id.iv_show_dashi).setImageResource(R.mipmap.icon11081443)
            } else {
                findViewById<ImageView>(R.id.iv_show_dashi).setImageResource(R.mipmap.icon11081442)
            }
        }

        findViewById<LinearLayout>(R.id.llSure).singleClickListener {
            // Trimmed, so input of only spaces counts as empty and is rejected.
            val dashi = findViewById<MyEditText>(R.id.editDashi).text?.trim()
            if (dashi.isNullOrEmpty()) {
                ToastUtils.showShort("请输入记录内容")
                return@singleClickListener
            }

            if (jx == -1) {
                ToastUtils.showShort("请选择记录吉凶")
                return@singleClickListener
            }
            // This handler does not dismiss the dialog.
            payCallback?.invoke(dashi.toString(), isShow, jx)
        }

        findViewById<TextView>(R.id.tv_delete).singleClickListener {
            // The shared CommonDialog is shown on the top activity first and configured
            // afterwards.
            CommonDialog.getInstance().apply {
                this.showInActivity(ActivityUtils.getTopActivity())
                this.title("是否删除当前这条记录？")
                this.enterText("确定")
                this.cancelText("取消")
                this.setOnClick {
                    // Only DIALOG_ENTER from the confirm dialog runs the delete callback.
                    if (it == DIALOG_ENTER) {
                        deleteCallback?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Resets to a new-entry state by hiding delete and clearing the choice and the text. It calls
     * findViewById, so it must run after the dialog has been created, for example after show().
     */
    fun setTitle(title1: String, title2: String) {
        findViewById<TextView>(R.id.tv_delete).visibility = View.GONE
        jx = -1
        setButtonImage()

        findViewById<TextView>(R.id.tvTitle1).text = title1
        findViewById<TextView>(R.id.tvTitle2).text = title2

        findViewById<MyEditText>(R.id.editDashi).setText("")
    }

    fun setBigEventLog(bean: PPBigEvent) {
        findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE

        findViewById<MyEditText>(R.id.editDashi).setText(bean.text.toString())
        // jixiong maps in reverse order: "3" gives jx 0, "2" gives 1 and "1" gives 2. Any other
        // value leaves jx and the icons as they were.
        when(bean.jixiong) {
            "3" -> {
                jx = 0
                setButtonImage()
            }
            "2" -> {
                jx = 1
                setButtonImage()
            }
            "1" -> {
                jx = 2
                setButtonImage()
            }
        }
    }

    /**
     * The selected index gets ds_fw_xz and the other two get ds_fw_yx, while -1 gives ds_fw_yx to
     * all three. Any other value changes nothing.
     */
    private fun setButtonImage() {
        when(jx) {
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
            -1 -> {
                findViewById<MyImageView>(R.id.mIvJi).setImageResource(R.mipmap.ds_fw_yx)
                findViewById<MyImageView>(R.id.mIvPing).setImageResource(R.mipmap.ds_fw_yx)
                findViewById<MyImageView>(R.id.mIvXiong).setImageResource(R.mipmap.ds_fw_yx)
            }
        }

    }

    /**
     * Receives the trimmed text, isShow and jx in 0..2, and runs only after both confirm checks
     * pass.
     */
    fun setPayCallback(callback: (dashi: String, isShow: Boolean, jx: Int) -> Unit) {
        this.payCallback = callback
    }

    /**
     * Initialized at construction, so the delete handler bound in initView uses whichever callback
     * is set when the confirm dialog is accepted.
     */
    private var deleteCallback: (() -> Unit)? = null
    fun setDeleteCallback(callback: () -> Unit) {
        this.deleteCallback = callback
    }
}
