/*
 * Shows a transparent-backed dialog at 80% of screen width that the back key and outside taps
 * cannot close, with a text body and two buttons that share one onClick. The first button just
 * closes it. The second opens NewMemberDetailsActivity with a TransBean, finishes the top activity
 * and closes. The layout is set during construction, so setData can fill the text at any time
 * after that.
 */
package com.alnebex.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.R
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.NewMemberDetailsActivity

class WuwanDialog(context: Context) : Dialog(context), View.OnClickListener {

    var mContext: Context? = context

    init {
        val view = View.inflate(context, R.layout.dialog_wu_wan, null)
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val x = ScreenUtils.getScreenWidth()
        // Width is 80% of the screen width truncated to an int; for example, 1080 px gives 864.
        window?.attributes?.width = (x * 0.8).toInt()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside taps are disabled, so only the two buttons close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.id_item_text_btn_01).setOnClickListener(this)
        findViewById<TextView>(R.id.id_item_text_btn_02).setOnClickListener(this)
    }

    fun setData(content: String) {
        val mTxtYzContent = findViewById<TextView>(R.id.tv_content)
        mTxtYzContent.text = content
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.id_item_text_btn_01 -> dismiss()
            R.id.id_item_text_btn_02 -> {
                val intent = Intent(mContext, NewMemberDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "10"
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
                // Finishes whichever activity ActivityUtils reports as top at this point, then
                // closes the dialog.
                ActivityUtils.finishActivity(ActivityUtils.getTopActivity(), true)
                dismiss()
            }
        }
    }
}
