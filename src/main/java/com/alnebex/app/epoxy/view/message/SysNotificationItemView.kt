/*
 * Binds one system notice from a SysNotificationEntity: title, content, formatted creation time
 * and an unread dot. Tapping the row passes the entity to myBlock.
 */
package com.alnebex.app.epoxy.view.message

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.db.dbentity.SysNotificationEntity
import com.alnebex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 系统通知的一条：标题、内容、时间，未读时显示红点
 */
@EpoxyModelClass(layout = R.layout.epoxy_sys_notification_item_view)
abstract class SysNotificationItemView : EpoxyModelWithHolder<SysNotificationItemView.Holder>() {
    @EpoxyAttribute
    lateinit var sysBean: SysNotificationEntity

    @EpoxyAttribute
    lateinit var myBlock: (SysNotificationEntity) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Nothing is bound until sysBean is set, so a recycled row keeps its earlier texts.
        if (!this::sysBean.isInitialized) return
        holder.mTvTitle.text = sysBean.title
        holder.mTvContent.text = sysBean.content
        // A new SimpleDateFormat is made on each bind; the pattern runs from year to minute, with
        // no seconds.
        holder.mTvTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(sysBean.createTime))
        // Only the exact string "1" counts as read; any other value, null included, shows the dot.
        holder.mViewUnread.visibility = if (sysBean.isRead == "1") View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            if (this::myBlock.isInitialized) myBlock(sysBean)
        }
    }

    inner class Holder : EpoxyHolder() {
        /**
         * Root view, target of the tap listener.
         */
        lateinit var itemView: View
        lateinit var mTvTitle: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mViewUnread: View
        override fun bindView(itemView: View) {
            this.itemView = itemView
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mViewUnread = itemView.findViewById(R.id.mViewUnread)
        }
    }
}
