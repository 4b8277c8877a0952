/*
 * Shows a full-width dialog with a title and a list of icon labels, and marks one label as the
 * day's choice. getInstance builds the dialog with its style, and onCreate sets the content and
 * wires the two image buttons. setData must run after the dialog is shown, because it looks up
 * views that exist only once the content is set. The image button either invokes
 * startInputCallback and dismisses, or only shows a toast when getG_ALARM_DAY matches today's
 * date.
 */
package com.alnebex.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.bean.ChooseThemeBean
import com.alnebex.app.ext.getG_ALARM_DAY
import com.alnebex.app.ext.getG_DAY_COUNT
import com.alnebex.app.ext.singleClickListener
import java.text.SimpleDateFormat

/**
 * The private constructor makes getInstance the only way to build one, always with custom_dialog3.
 */
class ChooseThemeDialog private constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    companion object{
        fun getInstance(context: Context): ChooseThemeDialog {
            return ChooseThemeDialog(context, R.style.custom_dialog3)

        }
    }


    private var startInputCallback: ((String) -> Unit)? = null
    fun setStartInputCallback(block: ((String) -> Unit)? = null) {
        this@ChooseThemeDialog.startInputCallback = block
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_theme)
        window?.let {
            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
            it.setBackgroundDrawable(colorDrawable)
            it.decorView.setPadding(0, 0, 0, 0)//消除边距
            it.setWindowAnimations(R.style.itemAnim)
        }
        // An outside tap dismisses the dialog without invoking startInputCallback.
        setCanceledOnTouchOutside(true)
        window?.attributes?.let { lp ->
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            window?.attributes = lp
        }

        initView()

    }

    var mChooseIndex = 0
    @SuppressLint("SimpleDateFormat")
    fun initView(){

        val mImgBtn = findViewById<ImageView>(R.id.imgBtn)
        mImgBtn.singleClickListener {
            // Today's date as yyyy-MM-dd is compared as text, so the stored value matches only if
            // it uses the same pattern.
            val curTime = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
            val day = getG_ALARM_DAY(this@ChooseThemeDialog)
            if (TextUtils.equals(day, curTime)) {
                ToastUtils.showShort("明天再来")
                return@singleClickListener
            }
            this@ChooseThemeDialog.startInputCallback?.invoke("")
            dismiss()
        }
        val mImgClose = findViewById<ImageView>(R.id.img_close)
        mImgClose.singleClickListener {
            dismiss()
        }

    }

    fun setData(data: ChooseThemeBean){
        // This is set before setList so the first bind reads it. A count of 10 gives 3, which
        // marks the fourth item.
        mChooseIndex = getG_DAY_COUNT(this) % 7
        findViewById<TextView>(R.id.tv_title).text = data.desc
        val adapter = ChooseAdapter()
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        adapter.setList(data.iconList)

    }

    inner class ChooseAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.dialog_choose_item){
        override fun convert(holder: BaseViewHolder, item: String) {
            // The position comes from the item's value in the adapter's data, not from the holder.
            val index = getItemPosition(item)
            if (index == mChooseIndex){
                holder.setImageResource(R.id.iv_icon, R.mipmap.choose_xz)
            }else{
                holder.setImageResource(R.id.iv_icon, R.mipmap.choose_wxz)
            }
            holder.setText(cn.smssdk.gui.R.id.tv_name, item)
        }

    }
}
