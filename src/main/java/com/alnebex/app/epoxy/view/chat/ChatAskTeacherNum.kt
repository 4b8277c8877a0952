/*
 * Renders a chat row where the user enters three numbers and sends them back through block. bind
 * loads the avatar from chatBean, prefills the three EditTexts from bean.randCode, and attaches
 * one shared TextWatcher that recolors the confirm button once all three fields have text. The
 * holder stores that watcher so the next bind can detach it first. On confirm, each field must
 * parse as an integer of at most 99 before block is called with the joined values and action 4.
 */
package com.alnebex.app.epoxy.view.chat

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.R
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.bean.chat.UserChatLists
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.layout_chat_receive_q_num)
abstract class ChatAskTeacherNum : EpoxyModelWithHolder<ChatAskTeacherNum.Holder>() {

    @EpoxyAttribute
    lateinit var bean: UserChatLists

    @EpoxyAttribute
    lateinit var chatBean: ChatWDHistoryBean

    @EpoxyAttribute
    lateinit var block: (verifyBean: UserChatLists, action: Int) -> Unit

    override fun bind(holder: Holder) {
        // Nothing is bound unless bean was set, but chatBean is read without such a check, so it
        // must be set whenever bean is.
        if (::bean.isInitialized) {
            chatBean.masterInfo.run {
                // The safe calls mean a null masterInfo or photoURL just skips loading the avatar.
                if (chatBean.masterInfo?.photoURL != null) {
                    holder.mIvHead.loadRound(chatBean.masterInfo?.photoURL)
                }
            }
            holder.mIvHead.singleClickListener {
                // The tap opens the master screen only when user_info.MUID is neither null nor
                // empty.
                var muid = chatBean.user_info.MUID
                if (!muid.isNullOrEmpty()) {
                    holder.startMasterActivity(holder.itemViews.context, muid!!)
                }
            }
            bean.randCode?.run {
                if (isNotEmpty()) {
                    // The fields are filled only when there are at least three parts, and any
                    // extra parts are ignored. For example, "3,15,42,8" fills 3, 15 and 42, while
                    // "3,15" leaves all three fields as they were.
                    val split = bean.randCode?.split(",")
                    if (split != null && split.size >= 3) {
                        holder.mTvNumber1.setText(split[0])
                        holder.mTvNumber2.setText(split[1])
                        holder.mTvNumber3.setText(split[2])
                    }
                }
            }
            // The button starts grey on every bind, even when prefilled text fills all three
            // fields. Only later edits, caught by the watcher, switch it.
            holder.mTvNumberSure.setBackgroundResource(R.drawable.shape_f3_round_5)
            //edit监听
            val watcher = object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    if (inPutAll(holder.mTvNumber1, holder.mTvNumber2, holder.mTvNumber3)) {
                        holder.mTvNumberSure.setBackgroundResource(R.drawable.shape_btn_gradient_round5)
                    } else {
                        holder.mTvNumberSure.setBackgroundResource(R.drawable.shape_f3_round_5)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }
            // A recycled holder still carries the watcher from its previous bind, so it is removed
            // first. Otherwise each rebind would stack another listener on the same fields.
            holder.watcher?.let {
                holder.mTvNumber1.removeTextChangedListener(it)
                holder.mTvNumber2.removeTextChangedListener(it)
                holder.mTvNumber3.removeTextChangedListener(it)
            }
            holder.watcher = watcher
            holder.mTvNumber1.addTextChangedListener(watcher)
            holder.mTvNumber2.addTextChangedListener(watcher)
            holder.mTvNumber3.addTextChangedListener(watcher)
            //发送数字
            holder.mTvNumberSure.singleClickListener() {
                //发送数字
                val number1 = holder.mTvNumber1.text.toString().trim()
                val number2 = holder.mTvNumber2.text.toString().trim()
                val number3 = holder.mTvNumber3.text.toString().trim()
                // Checks run in field order and stop at the first failure. Only that field is
                // cleared and reported, and nothing is sent.
                if (isInteger(number1).not()) {
                    holder.showShortMsg("第一个数格式错误，请重新输入")
                    holder.mTvNumber1.setText("")
                    return@singleClickListener
                } else if (isInteger(number2).not()) {
                    holder.showShortMsg("第二个数格式错误，请重新输入")
                    holder.mTvNumber2.setText("")
                    return@singleClickListener
                } else if (isInteger(number3).not()) {
                    holder.showShortMsg("第三个数格式错误，请重新输入")
                    holder.mTvNumber3.setText("")
                    return@singleClickListener
                }
                KeyboardUtils.hideSoftInput(holder.itemViews)
                // The three trimmed values are joined as "n1,n2,n3" into a new UserChatLists and
                // passed with action code 4.
                block.invoke(
                    UserChatLists(
                        null, 1, 2, null, null, null, null,
                        "$number1,$number2,$number3", null, null, null
                    ), 4
                )
            }
        }
    }

    /**
     * Returns false for null or empty input, non-numeric text, or values above 99. "100" fails and
     * "07" passes as 7. There is no lower bound, so "-5" passes. Input too large for an Int throws
     * and is caught, so it returns false.
     */
    private fun isInteger(str: String?): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        }
        return try {
            val integer = Integer.parseInt(str)
            integer <= 99
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Text made only of spaces trims to empty, so it counts as not entered.
     */
    private fun inPutAll(a: EditText, b: EditText, c: EditText): Boolean {
        return a.text.toString().trim().length > 0 && b.text.toString().trim().length > 0 && c.text.toString().trim().length > 0
    }

    /**
     * Views are looked up once in bindView and reused across binds of recycled rows.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView
        lateinit var mTvLeftTime: MyTextView
        lateinit var mTvNumber1: EditText
        lateinit var mTvNumber2: EditText
        lateinit var mTvNumber3: EditText
        lateinit var tvTitle: MyTextView
        lateinit var mTvNumberSure: MyTextView
        lateinit var itemViews: View
        /**
         * This is the listener attached by the latest bind, and it stays null until the first
         * bind.
         */
        var watcher: TextWatcher? = null

        override fun bindView(itemView: View) {
            itemViews = itemView
            mIvHead = itemView.findViewById(R.id.mIvLeftHead5)
            mTvLeftTime = itemView.findViewById(R.id.mTvLeftTime5)
            mTvNumber1 = itemView.findViewById(R.id.mTvNumber1)
            mTvNumber2 = itemView.findViewById(R.id.mTvNumber2)
            mTvNumber3 = itemView.findViewById(R.id.mTvNumber3)
            tvTitle = itemView.findViewById(R.id.tvTitle)
            mTvNumberSure = itemView.findViewById(R.id.mTvNumberSure)
        }
    }
}
