/*
 * Shows a system-type chat message as a single text line, optionally followed by a tappable button
 * label. The row inflates its layout, finds the text view, then builds the text from the message
 * body and string attributes. A tap on the label posts a MessageClickBean on the default EventBus
 * instead of calling a listener directly.
 */
package com.alnebex.app.easeui.widget.chatrow

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.BaseAdapter
import com.alnebex.app.R
import com.alnebex.app.entity.MessageClickBean
import com.alnebex.app.ext.checkStringColor
import com.alnebex.app.ext.checkStringColorReturnInt
import com.alnebex.app.view.ClickableMovementMethod
import com.alnebex.app.view.MyTextView
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import org.greenrobot.eventbus.EventBus

class EaseChatSystemRow : EaseChatRow {
    private lateinit var systemTv: MyTextView

    constructor(context: Context, message: EMMessage?, position: Int, adapter: BaseAdapter?) : super(
        context,
        message,
        position,
        adapter
    )

    /**
     * Delegates with a null message, so every attribute read in onSetUpView falls back to an empty
     * string.
     */
    constructor(context: Context) : this(context, null, 0, null) {}

    /**
     * inflate view
     */
    override fun onInflateView() {
        inflater.inflate(
            R.layout.ease_item_system_type,
            this
        )
    }

    /**
     * find view by id
     */
    override fun onFindViewById() {
        systemTv = findViewById<View>(R.id.system_tv) as MyTextView
    }

    override fun onViewUpdate(msg: EMMessage) {}

    /**
     * setup view
     */
    override fun onSetUpView() {
        // Each attribute defaults to an empty string, and the elvis turns a null message into one
        // too, so later checks only need isEmpty.
        val body = message?.body as EMTextMessageBody?
        val mUrl = message?.getStringAttribute("buttonAction", "")?:""
        val name = message?.getStringAttribute("buttonName", "")?:""
        val color = message?.getStringAttribute("buttonColor", "")?:""
        val msgAct = message?.getStringAttribute("messageAction", "")?:""
        val textColor = message?.getStringAttribute("textColor", "")?:""

        var mStr = ""
        if (body != null&& !TextUtils.isEmpty(body.message)) {
            mStr = body.message
        }
        message?.from

        // A non-empty messageAction wins over everything and blanks the text even when the body
        // has content. If both messageAction and the body are empty, the text is left as it was.
        if (!TextUtils.isEmpty(msgAct)) {
            systemTv.text = ""
        }else if (!TextUtils.isEmpty(mStr)) {
            if (TextUtils.isEmpty(name)){
                systemTv.text = mStr
            }else{
                // the button name is appended to the text and made clickable
                val strLength = mStr.length
                mStr = mStr + name
                // TextView does not route taps to a ClickableSpan unless a movement method is set.
                systemTv.movementMethod = ClickableMovementMethod.getInstance()
                val spStr = SpannableStringBuilder(mStr)
                spStr.setSpan(object : ClickableSpan() {

                    override fun onClick(widget: View) {
                        // The event type is "7" followed by the buttonAction value, e.g. "7" +
                        // "abc" gives "7abc".
                        setEventType("7" + mUrl)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor(checkStringColor(color))
                        // The underline is turned off so the label is set apart by colour alone.
                        ds.isUnderlineText = false
                    }

                }, strLength, mStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                systemTv.text = spStr
            }
        }
        // The colour is applied in every branch, with "#7e7e7e" passed as the fallback.
        systemTv.setTextColor(checkStringColorReturnInt(textColor,"#7e7e7e"))

    }

    /**
     * Wraps the type string and the current message in a MessageClickBean and posts it, leaving
     * any handling to EventBus subscribers.
     */
    private fun setEventType(type: String) {
        val bean = MessageClickBean()
        bean.type = type
        bean.message = message
        EventBus.getDefault().post(bean)
    }

    private fun isMeSend(): Boolean {
        return message?.direct() == EMMessage.Direct.SEND
    }
}
