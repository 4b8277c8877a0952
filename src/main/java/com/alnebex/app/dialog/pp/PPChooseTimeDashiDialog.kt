/*
 * Collects one time-tagged record in a full-screen bottom dialog and passes it out as a TimeEvent.
 * setDyData must run first. It stores the ChooseTypeTime source, builds three linked picker lists
 * and creates pvOptions, whose selection callback writes the wheel indices into chooseDy, chooseLy
 * and chooseLm. The llJi, llPing and llXiong rows set jx, and the iv_show_dashi icon flips isShow.
 * The llSure row checks the text, jx and chooseDy, maps the indices back onto the source lists,
 * and hands the result to payCallback. clearCatch resets the form so the same dialog can be
 * reused.
 */
package com.alnebex.app.dialog.pp

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.entity.ChooseTypeTime
import com.alnebex.app.entity.TimeEvent
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

class PPChooseTimeDashiDialog(context: Context) : Dialog(context) {
    /**
     * Receives each TimeEvent that passes validation. The dialog stays open after the call.
     */
    private var payCallback: ((TimeEvent) -> Unit)? = null

    private var deleteCallback: (() -> Unit)? = null

    /**
     * Picker level one holds one label per dy entry, with the same indices as dy.
     */
    var options1Items: MutableList<String> = java.util.ArrayList()
    /**
     * Level two holds one list per ly entry. Index 0 is a placeholder, so wheel index k maps to
     * ly[i][k - 1].
     */
    var options2Items: MutableList<List<String>> = java.util.ArrayList()
    /**
     * Level three runs parallel to level two. For each dy index there is a placeholder-only list
     * at 0, then one month list per year, each starting with its own placeholder.
     */
    var options3Items: MutableList<List<List<String>>> = java.util.ArrayList()
    private var chooseTypeTimeRoot: ChooseTypeTime? = null
    private var addressStr = ""
    /**
     * Built only in setDyData, so clicking mIvAddPlate before setDyData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pvOptions: OptionsPickerView<String>
    /**
     * -1 means no row is picked. 0, 1 and 2 match llJi, llPing and llXiong.
     */
    private var jx = -1
    private var isShow = true
    /**
     * These stay -1 until the picker is confirmed. A value of 0 in chooseLy or chooseLm means the
     * placeholder row was picked.
     */
    private var chooseDy = -1
    private var chooseLy = -1
    private var chooseLm = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_choose_dashi)
        // The transparent background and zero decor padding let the layout itself fill the window,
        // which is set to MATCH_PARENT in both directions below.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        // Every findViewById in initView needs the layout inflated by setContentView, so this call
        // must come after it.
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivClose).singleClickListener {
            this@PPChooseTimeDashiDialog.dismiss()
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
                findViewById<ImageView>(R.id.iv_show_dashi)
                    .setImageResource(R.mipmap.icon11081443)
            } else {
                findViewById<ImageView>(R.id.iv_show_dashi)
                    .setImageResource(R.mipmap.icon11081442)
            }
        }
        findViewById<MyTextView>(R.id.mIvAddPlate).singleClickListener {
            pvOptions.show()
        }
        findViewById<LinearLayout>(R.id.llSure).singleClickListener {
            val message = findViewById<MyEditText>(R.id.editDashi)
            // The checks run in order: text, then jx, then time. The first failure shows a toast
            // and returns, so no TimeEvent is built.
            if (message.text?.trim().isNullOrEmpty()) {
                ToastUtils.showShort("请输入记录内容")
                return@singleClickListener
            }
            if (jx == -1) {
                ToastUtils.showShort("请选择记录吉凶")
                return@singleClickListener
            }
            if (chooseDy == -1) {
                ToastUtils.showShort("请选择记录时间")
                return@singleClickListener
            }
            val timeEvent = TimeEvent()
            // A level-two placeholder stores the bare dy value with type "1". A year with a month
            // placeholder gives type "0". A year and month give type "2". The !! calls throw
            // NullPointerException if the source or its lists are null.
            if (chooseLy == 0) {
                timeEvent.time = chooseTypeTimeRoot?.dy?.get(chooseDy)!!
                timeEvent.type = "1"
            } else if (chooseLm == 0) {
                timeEvent.time = chooseTypeTimeRoot?.ly?.get(chooseDy)?.get(chooseLy - 1)!!
                timeEvent.type = "0"
            } else {
                timeEvent.type = "2"
                var strLm: String = chooseTypeTimeRoot?.lm?.get(chooseLm - 1)!!
                val strLy: String = chooseTypeTimeRoot?.ly?.get(chooseDy)?.get(chooseLy - 1)!!
                // The month is padded to two digits before it is joined to the year. For example,
                // year "2024" and month "3" become "03", giving time "202403".
                if (strLm.length == 1) {
                    strLm = "0$strLm"
                }
                timeEvent.time = strLy + strLm
            }
            timeEvent.text = (message.text?.trim()).toString()
            // The order is reversed: jx 0, 1 and 2 become "3", "2" and "1". Any other value would
            // leave jixiong unset, but the check above rules out -1.
            when (jx) {
                0 -> {
                    timeEvent.jixiong = "3"
                }
                1 -> {
                    timeEvent.jixiong = "2"
                }
                2 -> {
                    timeEvent.jixiong = "1"
                }
            }
            // isShow is sent inverted, so a hidden record carries "1".
            timeEvent.is_hide = if (!isShow) "1" else "0"
            payCallback?.invoke(timeEvent)
        }
        findViewById<TextView>(R.id.tv_delete).singleClickListener {
            deleteCallback?.invoke()
        }
    }

    /**
     * The chosen row gets ds_fw_xz and the other two get ds_fw_yx. jx -1 falls to else, which
     * clears all three.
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
            else -> {
                findViewById<MyImageView>(R.id.mIvJi).setImageResource(R.mipmap.ds_fw_yx)
                findViewById<MyImageView>(R.id.mIvPing).setImageResource(R.mipmap.ds_fw_yx)
                findViewById<MyImageView>(R.id.mIvXiong).setImageResource(R.mipmap.ds_fw_yx)
            }
        }
    }

    fun setPayCallback(callback: (timeEvent: TimeEvent) -> Unit) {
        this@PPChooseTimeDashiDialog.payCallback = callback
    }

    @SuppressLint("SetTextI18n")
    fun setDyData(chooseTypeTime: ChooseTypeTime) {
        chooseTypeTimeRoot = chooseTypeTime
        options1Items.clear()
        options2Items.clear()
        options3Items.clear()
        // Resetting here stops stale indices from a previous dataset indexing the new lists.
        chooseDy = -1
        chooseLy = -1
        chooseLm = -1
        // The first dy entry is shown as is. Each later entry gets the "大运" suffix.
        chooseTypeTime.dy?.forEachIndexed { index, it ->
            if (index == 0)
                options1Items.add(it)
            else
                options1Items.add(it + "大运")
        }
        chooseTypeTime.ly?.forEach {
            val ly1: MutableList<String> = mutableListOf()
            ly1.add("未选择")
            it.forEach { ly ->
                ly1.add(ly + "年")
            }
            options2Items.add(ly1)
            // The leading placeholder-only list matches the level-two placeholder, so both levels
            // share the same index for each year.
            val op3: MutableList<MutableList<String>> = java.util.ArrayList()
            op3.add(mutableListOf("未选择"))
            it.forEach {
                val lm1: MutableList<String> = mutableListOf()
                lm1.add("未选择")
                chooseTypeTime.lm?.forEach { lm ->
                    lm1.add(lm + "月")
                }
                op3.add(lm1)
            }
            options3Items.add(op3)
        }
        val pvOptions = OptionsPickerBuilder(context,
            { options1, option2, options3, _ ->
                chooseDy = options1
                chooseLy = option2
                chooseLm = options3
                // The label follows the same three cases as the confirm handler. option2 - 1 and
                // options3 - 1 skip the placeholder rows.
                if (option2 == 0) {
                    findViewById<MyTextView>(R.id.mIvAddPlate).text = options1Items.get(options1)
                } else if (options3 == 0) {
                    findViewById<MyTextView>(R.id.mIvAddPlate).text = chooseTypeTimeRoot?.ly!!.get(options1).get(option2 - 1) + "年"
                } else {
                    val str1 = "${chooseTypeTimeRoot?.ly!!.get(options1).get(option2 - 1)}年${chooseTypeTimeRoot?.lm!!.get(options3 - 1)}月"
                    findViewById<MyTextView>(R.id.mIvAddPlate).text = str1
                }
            })
            .setSubmitText("确定")//确定按钮文字
            .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
            .setCancelText("清空")//取消按钮文字
            .setCancelColor(Color.parseColor("#F75757"))//取消按钮颜色
            .addOnCancelClickListener {
            }
            .setTitleText("")//标题
            .setBgColor(0x01000000)
            .setContentTextSize(14)//滚轮文字大小
            .setLabels("", "", "")
            .setCyclic(false, false, false)//循环与否
            .setSelectOptions(0, 0, 0)  //设置默认选中项
            .setOutSideCancelable(true)//点击外部dismiss default true
            .isDialog(true)//是否显示为对话框样式
            .showGravity(Gravity.BOTTOM)
            .build<String>()
        this.pvOptions = pvOptions
        // The linked picker reads options2Items and options3Items by level-one index, so ly needs
        // at least as many entries as dy.
        pvOptions.setPicker(options1Items, options2Items, options3Items)
    }

    /**
     * Clears the time choice, jx, the text and the mIvAddPlate label. isShow, the picker data and
     * the wheel positions are kept.
     */
    fun clearCatch() {
        chooseDy = -1
        chooseLy = -1
        chooseLm = -1
        jx = -1
        setButtonImage()
        findViewById<MyEditText>(R.id.editDashi).setText("")
        findViewById<MyTextView>(R.id.mIvAddPlate).text = "+"
    }
}
