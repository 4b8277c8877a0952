/*
 * Supplies a fixed two-page ViewPager for a bottom bar. Page 0 holds a collect button and the
 * right and wrong count texts, and page 1 holds a comment box with a send button. Key views get
 * string tags so they can be found by tag after inflation. Collect taps and sent comments go to
 * the OnBottomLayoutClickListener, which has to be set before those taps can reach anything. Each
 * page is inflated fresh in instantiateItem and removed in destroyItem.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.viewpager.widget.PagerAdapter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

/**
 * 底部的tab页面  1个收藏  2个评论
 */
class QuestionBottomAdapter(private val context: Context) : PagerAdapter() {
    /**
     * This stays null until setOnBottomLayoutClickListener is called. Until then, taps only change
     * the UI.
     */
    private var listener: OnBottomLayoutClickListener? = null
    /**
     * The count is fixed at two. instantiateItem treats position 0 as the collect page and every
     * other position as the comment page.
     */
    override fun getCount(): Int {
        return 2
    }

    /**
     * instantiateItem returns the page view itself as the key, so comparing references is enough
     * here.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = if (position == 0){
            // 收藏及对错题数
            val bottomView = View.inflate(context, R.layout.layout_question_bottom_1, null)
            val mLlCollect = bottomView.findViewById<MyLinearLayout>(R.id.mLlShouCan)
            val mIvCollect = bottomView.findViewById<MyImageView>(R.id.mIvShouCan)
            val errorNum = bottomView.findViewById<MyTextView>(R.id.mTvErrorNums)
            val rightNum = bottomView.findViewById<MyTextView>(R.id.mTvRightNum)
            // The tags are applied on every inflation because each call creates new views.
            mIvCollect.tag = "ivCollect"
            errorNum.tag = "errorNum"
            rightNum.tag = "rightNum"
            mLlCollect.singleClickListener {
                listener?.collectQuestion()
            }
            bottomView
        }else{
            val bottomView = View.inflate(context, R.layout.layout_question_bottom_2, null)
            // 评论框
            val mEtComment = bottomView.findViewById<MyEditText>(R.id.mEtComment)
            val mLlSend = bottomView.findViewById<MyLinearLayout>(R.id.mLlSend)
            mEtComment.tag = "etComment"
            // 监听输入框内容的变化
            mEtComment.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val trim = mEtComment.text.toString().trim()
                    if (!TextUtils.isEmpty(trim.trim())) {
                        mLlSend.visible()
                    } else {
                        mLlSend.gone()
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
            })
            // 发送
            mLlSend.singleClickListener {
                // The text is read before the field is cleared, so the listener still gets it.
                // Clearing the field also fires the watcher, which hides the send button again.
                val s = mEtComment.text.toString().trim()
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showShort("请输入内容")
                } else {
                    KeyboardUtils.hideSoftInput(mEtComment)
                    mEtComment.setText("")
                    listener?.sendMsg(s)
                }
            }

            // Only the IME send action sends the comment. Returning false leaves the event
            // unconsumed.
            mEtComment.setOnEditorActionListener { _, actionId, _ ->
                val s = mEtComment.text.toString().trim()
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.showShort("请输入内容")
                    } else {
                        KeyboardUtils.hideSoftInput(mEtComment)
                        mEtComment.setText("")
                        listener?.sendMsg(s)
                    }
                }
                false
            }
            bottomView
        }
        // PagerAdapter expects instantiateItem to add the page to the container itself before
        // returning its key.
        container.addView(view)
        return view
    }


    /**
     * obj is the view that instantiateItem returned, so it can be removed directly.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }


    /**
     * The host implements this to handle collecting the question and sending the trimmed comment
     * text.
     */
    interface OnBottomLayoutClickListener {

        fun collectQuestion()

        fun sendMsg(content: String)
    }

    fun setOnBottomLayoutClickListener(listener: OnBottomLayoutClickListener){
        this.listener = listener
    }
}
