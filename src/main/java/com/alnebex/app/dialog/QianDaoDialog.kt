/*
 * Presents a full-screen dialog that the back key and outside taps can't close, filled from a
 * QiandaoBean. It shows up to five rows, each with a name, a credit and a marker image for signed
 * rows, plus an action button and two colored titles. The constructor sets the content and window
 * style, onCreate wires the clicks and caches the action button, and setData fills the views.
 * Tapping the parent view dismisses the dialog, while tapping the button only runs the callback
 * from setCallback and leaves dismissal to the caller.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.bean.QiandaoBean
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView

class QianDaoDialog (context: Context) : Dialog(context), View.OnClickListener {
    var mContext: Context? = null
    private var mIvEnter: MyTextView?=null
    private var callback: (() -> Unit)? = null

    init {
        val view = View.inflate(context, R.layout.dialog_qian_dao, null)
        this.mContext = context
        setContentView(view)
        if (window != null) {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (window != null) {
            window!!.decorView.setPadding(0, 0, 0, 0)
        }
        if (window != null) {
            window!!.setGravity(Gravity.CENTER)
        }
        if (window != null) {
            window!!.setWindowAnimations(R.style.itemAnim)
        }
        // Both setLayout and the attributes get MATCH_PARENT, so the window fills the screen in
        // width and height.
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = lp
        }
    }

    fun setData(bean: QiandaoBean) {

        // The three arrays are index-aligned: position i holds the name, credit and marker views
        // of row i+1.
        val textviews = arrayOf<TextView>(findViewById(R.id.tv_name1),findViewById(R.id.tv_name2),findViewById(R.id.tv_name3),findViewById(R.id.tv_name4),findViewById(R.id.tv_name5))
        val textviews2 = arrayOf<TextView>(findViewById(R.id.tv_yizhu1),findViewById(R.id.tv_yizhu2),findViewById(R.id.tv_yizhu3),findViewById(R.id.tv_yizhu4),findViewById(R.id.tv_yizhu5))
        val imageviews = arrayOf<ImageView>(findViewById(R.id.iv_qindao1),findViewById(R.id.iv_qindao2),findViewById(R.id.iv_qindao3),findViewById(R.id.iv_qindao4),findViewById(R.id.iv_qindao5))

        bean.list?.let {
            // take(5) keeps the index within the five-view arrays. With fewer items, the remaining
            // rows keep whatever text and visibility they had before, and a null list leaves all
            // rows untouched.
            it.take(5).map { item ->
                Triple(item.name, item.credit, item.sign == 1)
            }.forEachIndexed { index, (itemName, itemCredit, isSigned) ->
                textviews[index].text = itemName
                textviews2[index].text = itemCredit
                if (isSigned){
                    imageviews[index].visibility = View.VISIBLE
                }else{
                    imageviews[index].visibility = View.GONE
                }

            }
        }

        // mIvEnter is only assigned in onCreate, so these updates reach the button only when
        // setData runs after the dialog has been shown; before that the safe calls do nothing.
        if (bean.isSign == 1){
            mIvEnter?.let { it.isEnabled = false } //禁止重复签到
            mIvEnter?.let { it.text = "今日已签到" }
        }else {
            mIvEnter?.let { it.isEnabled = true }
            mIvEnter?.let { it.text = "立即签到" }
        }
        // Reads info[0] and info[1], so info needs at least two entries. Each color must be a
        // string Color.parseColor accepts, such as "#FF0000", or the call throws.
        findViewById<TextView>(R.id.tv_title1).text = bean.info[0].title
        findViewById<TextView>(R.id.tv_title1).setTextColor(Color.parseColor(bean.info[0].color))
        findViewById<TextView>(R.id.tv_title2).text = bean.info[1].title
        findViewById<TextView>(R.id.tv_title2).setTextColor(Color.parseColor(bean.info[1].color))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        var parent: MyFrameLayout = findViewById(R.id.parent)
        parent.setOnClickListener(this)
        findViewById<MyTextView>(R.id.btn_qd).setOnClickListener(this)
        mIvEnter = findViewById<MyTextView>(R.id.btn_qd)

    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.parent -> dismiss()
            R.id.btn_qd -> {
                // The dialog stays open here, and with no callback set the tap does nothing.
                callback?.invoke()
            }
        }
    }

    fun setCallback(block: (() -> Unit)? = null) {
        callback = block
    }

}
