/*
 * Renders one course reply as an Epoxy model in a list. Epoxy calls Holder.bindView once to look
 * up the row's views, then bind to fill them from bean. The bind step shows the avatar, name and
 * text, a trimmed creation time, and an optional reply block. Each row hides the parts whose data
 * is missing. Tapping the reply button hands the row's bean to block.
 */
package com.alnebex.app.epoxy.view.kc

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.CourseReplyItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_course_reply)
abstract class CourseReplyItemView  : EpoxyModelWithHolder<CourseReplyItemView.Holder>() {

    /**
     * Must be set before binding, because bind leaves every view untouched while it is
     * uninitialized.
     */
    @EpoxyAttribute
    lateinit var bean: CourseReplyItemBean

    /**
     * Gets the bound bean when the reply button is tapped; taps do nothing if it was never set.
     */
    @EpoxyAttribute
    lateinit var block: (CourseReplyItemBean) -> Unit

    override fun bind(holder: Holder) {
        if (this::bean.isInitialized){
            holder.apply {
                mIvHead.loadNormal(bean.photoURL)
                mTvName.text=bean.nickName
                mTvReply.text=bean.content
                // A null or empty createTime hides the time view, so stale text from a recycled
                // row is not shown.
                if (!TextUtils.isEmpty(bean.createTime)){
                    //如果 createTime 中含有空格
                    if( !bean.createTime!!.contains(" ")){
                        mTvTime.gone()
                    }else{
                        //有空格 再显示时间
                        //把时间 "2021-12-04 09:19:10" 按空格分割
                        //取第一部分 "2021-12-04"
                        mTvTime.visible()
                        // Keeps only the text before the first space, so "a b c" shows as "a".
                        var timeStr= bean.createTime!!.split(" ")[0]
                        mTvTime.text= "$timeStr"
                    }
                }else{
                    mTvTime.gone()
                }

                // A null or empty reply hides the reply view.
                if (bean.reply?.isNotEmpty()==true) {
                    master_layout.visible()
                    //回复
                    master_layout.text=bean.reply
                }else{
                    master_layout.gone()
                }

                // The listener is reattached on every bind, so the bean it captures matches the
                // row's current data.
                mTvGoReply.singleClickListener {
                    if (this@CourseReplyItemView::block.isInitialized) {
                        block(bean)
                    }
                }
            }
        }
    }

    /**
     * Holds view references looked up once per inflated row and reused across binds.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvReply: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mLlZan: MyFrameLayout
        lateinit var mIvZan: MyImageView
        lateinit var mTvGoReply: MyTextView
        lateinit var master_layout: MyTextView

        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mLlZan = itemView.findViewById(R.id.mLlZan)
            mIvZan = itemView.findViewById(R.id.mIvZan)
            mTvReply = itemView.findViewById(R.id.mTvReply)
            mTvGoReply = itemView.findViewById(R.id.mTvGoReply)
            master_layout = itemView.findViewById(R.id.master_layout)
            mTvTime = itemView.findViewById(R.id.mTvTime)
        }
    }
}
