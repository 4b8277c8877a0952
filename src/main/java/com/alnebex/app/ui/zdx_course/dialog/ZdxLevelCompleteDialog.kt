/*
 * Shows a dialog the width of the screen when a level is completed. It carries texts and a praise
 * percentage from SavePracticeQuestionEntity, and a time formatted by TimeUtils. onCreate inflates
 * the layout and caches the background, close and time views. setData looks up its views on every
 * call instead. The close icon dismisses the dialog and then notifies an optional
 * OnDialogCallBack. Setters that use cached views need onCreate to have run first.
 */
package com.alnebex.app.ui.zdx_course.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.R
import com.alnebex.app.ui.zdx_course.entity.SavePracticeQuestionEntity
import com.alnebex.app.util.TimeUtils

class ZdxLevelCompleteDialog(context: Context) : Dialog(context, R.style.Dialog), View.OnClickListener {
    var USE_CARD_DIALOG = 0
        private set
    val GET_CARD_DIALOG = 1
    val PAY_UNLOCK = 2
    private var tvName: TextView? = null
    private var callBack: OnDialogCallBack? = null
    private var ivCloseDialog: ImageView? = null
    private var llBtn: LinearLayout? = null
    private var btnBackList: Button? = null
    private var btnReplay: Button? = null
    private var ivBg: ImageView? = null
    private var isEvaluation = false
    private var tv_time_des: TextView? = null

    /**
     * The listener is told only about a close through the icon, not about other ways the dialog is
     * dismissed.
     */
    interface OnDialogCallBack {
        fun onCloseDialogClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        val layout = inflater.inflate(R.layout.zdx_level_complete_dialog, null, false)
        setContentView(layout)
        tvName = layout.findViewById(R.id.id_name_text)
        ivBg = layout.findViewById(R.id.iv_bg)
        ivCloseDialog = layout.findViewById(R.id.iv_close_dialog)
        tv_time_des = layout.findViewById(R.id.tv_time_des)

        if (ivCloseDialog != null) {
            ivCloseDialog!!.setOnClickListener(this)
        }
        // 动态固定dialog的宽度
        val lp = window!!.attributes
        if (lp != null) {
            // ScreenUtils supplies the width in pixels, and reassigning the attributes applies it
            // to the window.
            lp.width = ScreenUtils.getScreenWidth()
            window!!.attributes = lp
        }

        setCanceledOnTouchOutside(false)
    }

    fun setDialogBackGround(resId: Int) {
        if (ivBg == null) return
        if (ivBg != null) {
            ivBg!!.setImageResource(resId)
        }
    }

    /**
     * tv_time_des is assigned in onCreate, so calling this before show() hits the non-null
     * assertion.
     */
    fun setTime(time: Int) {
        tv_time_des!!.text = TimeUtils.convertSecondsToMMSS(time)
    }

    /**
     * dismiss runs before the callback, so the callback sees a dialog that is already closing.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.iv_close_dialog) {
            dismiss()
            if (callBack != null) {
                callBack!!.onCloseDialogClick()
            }
        }
    }

    fun setIsShowLLBtn(isShow: Boolean) {
        if (isShow) {
            btnBackList?.visibility = View.VISIBLE
        } else {
            btnBackList?.visibility = View.GONE
            btnReplay?.text = "开心收下"
        }
    }

    /**
     * A null statusArr field sets null text, which a TextView shows as empty. A null
     * praiseProgress turns into the string "null" before "%" is added, while 85 gives "85%".
     */
    fun setData(entity: SavePracticeQuestionEntity) {
        findViewById<TextView>(R.id.tv_card_name).text = entity.statusArr?.name
        findViewById<TextView>(R.id.tv_text_title).text = entity.statusArr?.info
        findViewById<TextView>(R.id.tv_text1).text = entity.statusArr?.focusStatus
        findViewById<TextView>(R.id.tv_pj).text = entity.statusArr?.praiseText
        findViewById<TextView>(R.id.tv_finish).text = entity.statusArr?.praiseProgress?.toString() + "%"
    }

    fun setBackground(resId: Int) {
        if (ivBg != null) {
            ivBg!!.setImageResource(resId)
        }
    }

    fun setDialogCallBack(callBack: OnDialogCallBack?) {
        this.callBack = callBack
    }
}
