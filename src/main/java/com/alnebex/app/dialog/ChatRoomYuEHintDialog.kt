/*
 * Shows a full-screen hint dialog with a title, centre text, two button labels and an optional
 * countdown, set through the methods or the mirroring properties at the end. init inflates the
 * layout and sizes the window, and onCreate binds both buttons and caches the two text views. The
 * buttons and the end of the countdown each pass one string to callback before dismissing: "ENTER"
 * from btn_xiazai, "CANCEL" from btn_close or from the countdown.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

@Suppress("NAME_SHADOWING")
class ChatRoomYuEHintDialog(context: Context) : Dialog(context), View.OnClickListener{
    /**
     * Cached in onCreate and null before that, so setTop and setCenter calls made earlier change
     * nothing.
     */
    private var mTvTitle: TextView? = null
    private var mTvName: TextView? = null
    var mContext: Context? = null
    init {
        val view = View.inflate(context, R.layout.dialog_chat_room_hint_yu_e, null)
        this.mContext = context
        setContentView(view)
        // The transparent background and zero decor padding let the inflated layout alone decide
        // what is drawn across the window.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.itemAnim)
        window?.run {
            // Both setLayout and the attribute write below make the window fill the screen, since
            // FILL_PARENT has the same value as MATCH_PARENT.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            val lp = attributes
            lp.width = WindowManager.LayoutParams.FILL_PARENT
            lp.height = WindowManager.LayoutParams.FILL_PARENT
            attributes = lp//使生效
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close it, so the user leaves through the buttons
        // or the countdown, and each of these invokes callback.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val closeBtn: MyTextView = findViewById(R.id.btn_close)
        closeBtn.setOnClickListener(this)
        findViewById<MyTextView>(R.id.btn_xiazai).setOnClickListener(this)
        mTvName = findViewById<TextView>(cn.smssdk.gui.R.id.tv_name)
        mTvTitle = findViewById<TextView>(cn.smssdk.gui.R.id.tv_title)
    }
    fun setTop(name: String){
        mTvName?.text = name
    }
    fun setCenter(name:String){
        mTvTitle?.visibility = View.VISIBLE
        mTvTitle?.text = name
    }

    /**
     * Shows time seconds at once as zero-padded hours, minutes and seconds, then counts down once
     * a second on the llCountDown view's queue.
     */
    fun setCountdown(time: Int){
        findViewById<LinearLayout>(R.id.llCountDown).visibility = View.VISIBLE
        // For example, 3725 gives hour 1, min 125/60 = 2 and sec 5, shown as 01 02 05. Hours are
        // not wrapped, so 360000 shows as 100.
        val hour = time / 3600
        val min = time % 3600 / 60
        val sec = time % 60
        findViewById<TextView>(R.id.tv_hour).text = String.format("%02d", hour)
        findViewById<TextView>(R.id.tv_min).text = String.format("%02d", min)
        findViewById<TextView>(R.id.tv_sec).text = String.format("%02d", sec)
        findViewById<LinearLayout>(R.id.llCountDown).postDelayed(object : Runnable{
            // Starts one below time because time is already on screen. With time 3 the ticks show
            // 2, 1 and 0, and at the fourth second the runnable finds -1.
            private var remainingTime = time - 1
            override fun run() {
                  if (remainingTime >= 0){
                      val hour = remainingTime / 3600
                      val min = remainingTime % 3600 / 60
                      val sec = remainingTime % 60
                      findViewById<TextView>(R.id.tv_hour).text = String.format("%02d", hour)
                      findViewById<TextView>(R.id.tv_min).text = String.format("%02d", min)
                      findViewById<TextView>(R.id.tv_sec).text = String.format("%02d", sec)
                      findViewById<LinearLayout>(R.id.llCountDown).postDelayed(this,1000)
                      remainingTime--
                  }else{
                      // Running out counts as a cancel and sends the same string as btn_close.
                      callback?.invoke("CANCEL")
                      dismiss()
                  }
              }
          }, 1000)

    }
    fun setButton(name: String){
        val button: MyTextView = findViewById(R.id.btn_xiazai)
        button.text = name
    }
    fun setButtonCancel(name: String){
        val button: MyTextView = findViewById(R.id.btn_close)
        button.text = name
    }

    fun setCancelButtonGone(){
        val button: MyTextView = findViewById(R.id.btn_close)
        button.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_close ->{
                callback?.invoke("CANCEL")
                dismiss()
            }
            R.id.btn_xiazai ->{

                callback?.invoke("ENTER")
                dismiss()
            }
            else ->{}
        }
    }
    /**
     * Receives "ENTER" or "CANCEL". While it is null, choices are dropped.
     */
    internal var callback: ((String) -> Unit)? = null
    fun setCallback(block: ((String) -> Unit)? = null) {
        this@ChatRoomYuEHintDialog.callback = block
    }

    // The setters above as properties, as the chat room's message listener sets them
    var top: String = ""
        /**
         * Each setter gets its own JVM name because the default name would clash with the
         * same-signature method above. The field keeps the last value for the getter.
         */
        @JvmName("assignTop") set(value) {
            field = value
            setTop(value)
        }
    var center: String = ""
        @JvmName("assignCenter") set(value) {
            field = value
            setCenter(value)
        }
    var button: String = ""
        @JvmName("assignButton") set(value) {
            field = value
            setButton(value)
        }
    var buttonCancel: String = ""
        @JvmName("assignButtonCancel") set(value) {
            field = value
            setButtonCancel(value)
        }
    var countdown: Int = 0
        @JvmName("assignCountdown") set(value) {
            field = value
            setCountdown(value)
        }
}
