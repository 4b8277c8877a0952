/*
 * An Epoxy list row for one topic: it shows the title, start time, counts and a status badge, plus
 * a right-hand action button and swipe-menu edit and delete buttons. The Holder looks up every
 * child view once, and bind then fills them from bean. What the button says, and whether it shows,
 * depends on the list mode `state`, on whether the viewer owns the topic (isOwnChar), on status
 * and on isApply. Taps go to caller-supplied lambdas, and subscribing also changes bean.isApply
 * and restyles the button in place.
 */
package com.alnebex.app.epoxy.view.master

import com.airbnb.epoxy.EpoxyModelClass
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.entity.MasterSayCharItemBean
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.swipeview.SwipeMenuLayout

/**
 * Epoxy generates the concrete model from this annotation, so the layout must contain every id
 * that Holder.bindView looks up.
 */
@EpoxyModelClass(layout = R.layout.epoxy_master_say_char_item_view)
abstract class MasterSayCharItemView : EpoxyModelWithHolder<MasterSayCharItemView.Holder>() {

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mConItemView: ConstraintLayout
        lateinit var mLlCenter: MyLinearLayout
        lateinit var mLlRight: MyLinearLayout
        lateinit var mTvNums: MyTextView
        lateinit var mTvPeople: MyTextView
        lateinit var mTvIndex: MyTextView
        lateinit var mTvTitle: MyTextView
        lateinit var mTvState: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvStart: MyTextView
        lateinit var mTvEdit: MyTextView
        lateinit var mTvDelete: MyTextView
        lateinit var mSwipeLayout: SwipeMenuLayout
        override fun bindView(itemView: View) {
            // The field is filled from the id mConItemAllView; it is the row body whose tap opens
            // live or replayed topics.
            mConItemView = itemView.findViewById(R.id.mConItemAllView)
            mLlCenter = itemView.findViewById(R.id.mLlCenter)
            mLlRight = itemView.findViewById(R.id.mLlRight)
            mTvNums = itemView.findViewById(R.id.mTvNums)
            mTvPeople = itemView.findViewById(R.id.mTvPeople)
            mTvIndex = itemView.findViewById(R.id.mTvIndex)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvState = itemView.findViewById(R.id.mTvState)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvStart = itemView.findViewById(R.id.mTvStart)
            mTvEdit = itemView.findViewById(R.id.mTvEdit)
            mTvDelete = itemView.findViewById(R.id.mTvDelete)
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            itemViews = itemView
        }
    }

    /**
     * Row data; bind does nothing while it is unset, so a recycled view would keep the previous
     * row's content.
     */
    @EpoxyAttribute
    lateinit var bean: MasterSayCharItemBean

    /**
     * Called on a row-body tap, and only for status "1" or "2".
     */
    @EpoxyAttribute
    lateinit var block: ((MasterSayCharItemBean) -> Unit)

    /**
     * Called from the start button: always for owners, and only for the first subscription for
     * other viewers.
     */
    @EpoxyAttribute
    lateinit var goBlock: ((MasterSayCharItemBean) -> Unit)

    /**
     * Called from the swipe edit button, and only for an owner's topic with status "0".
     */
    @EpoxyAttribute
    lateinit var edBlock: ((MasterSayCharItemBean) -> Unit)

    /**
     * Called from the swipe delete button under the same owner and status "0" rule as edBlock.
     */
    @EpoxyAttribute
    lateinit var delBlock: ((MasterSayCharItemBean) -> Unit)

    //列表模式（1 或 2），决定按钮文字与显隐
    @EpoxyAttribute
    var state: Int? = 1

    override fun bind(holder: Holder) {
        // Checking for an unset bean avoids an exception from the lateinit property.
        if (this::bean.isInitialized) bean.run {
            //主题标题
            holder.mTvTitle.text = this.subject
            //主题开始时间
            holder.mTvTime.text = "开始时间：${this.startTime}"
            //主题人次
            holder.mTvPeople.text = "${this.people}人次"
            //主题当前提问数量
            holder.mTvNums.text = "${this.logNum}次答疑"
            // Status "0" is not started and "1" is live; "2", null and any other value all get the
            // replay label.
            val stateStr: String =
                if (TextUtils.equals("0", this.status)) "未开始" else if (TextUtils.equals("1", this.status)) {
                    "直播中"
                } else if (TextUtils.equals("2", this.status)) {
                    "往期回放"
                } else {
                    "往期回放"
                }
            //主题状态
            val resId = if (TextUtils.equals("0", this.status)) R.drawable.shape_master_say_state_bg_1
            else if (TextUtils.equals("1", this.status)) R.drawable.shape_master_say_state_bg_2
            else if (TextUtils.equals("2", this.status)) R.drawable.shape_master_say_state_bg_3
            else R.drawable.shape_master_say_state_bg_3

            //主题状态的字体颜色系
            val colorAttr = if (TextUtils.equals("2", this.status)) "#737373" else "#FFFFFF"
            // Only status "2" uses grey text, so an unknown status gets the replay background but
            // white text.
            holder.mTvState.text = stateStr
            holder.mTvState.setTextColor(Color.parseColor(colorAttr))
            holder.mTvState.setBackgroundResource(resId)
            //主题期数
            holder.mTvIndex.text = "第${this.dataIndex}期："
            //右侧按钮文字：立即开始、立即关闭、订阅提醒、已订阅
            val txtStr: String = if (state != 1) {
                // In any mode other than 1, including 2 and null, owners see an empty label. Other
                // viewers see a subscribe or subscribed label only while status is "0".
                if (this.isOwnChar)
                    ""
                else {
                    if (TextUtils.equals("0", this.status)) {
                        if (TextUtils.equals("0", this.isApply)) "订阅提醒" else "已订阅"
                    } else {
                        ""
                    }
                }
            } else {
                // In mode 1, owners see start for status "0" and close for every other status.
                // Other viewers see the subscribe label whatever the status.
                if (this.isOwnChar) {
                    if (TextUtils.equals("0", this.status)) "立即开始" else "立即关闭"
                } else {//如果是不是自己的主题，仅仅只有订阅
                    if (TextUtils.equals("0", this.isApply)) "订阅提醒" else "已订阅"
                }
            }

            holder.mTvStart.text = txtStr
            // The button style is chosen by matching the label text, so renaming a label means
            // updating these checks too. An empty label falls through to the default style.
            if (TextUtils.equals("立即关闭", txtStr)) {
                holder.mTvStart.setTextColor(Color.parseColor("#EF4034"))
                holder.mTvStart.setBackgroundResource(R.drawable.shape_master_say_end)
            } else if (TextUtils.equals("已订阅", txtStr)) {
                holder.mTvStart.setTextColor(Color.parseColor("#008000"))
                holder.mTvStart.setBackgroundResource(R.drawable.shape_master_say_yd)
            } else {
                holder.mTvStart.setTextColor(Color.parseColor("#A57D5B"))
                holder.mTvStart.setBackgroundResource(R.drawable.shape_master_say_start)
            }


            // Example: state 1, status "1" and a non-owner gives false, so that viewer's subscribe
            // label is built but never shown. State 1 with status "2" also gives false.
            val isVisible =
                if (state == 1 && TextUtils.equals("0", this.status)) {
                    true
                } else if (state == 1 && TextUtils.equals("1", this.status)) {
                    this.isOwnChar
                } else if (state == 2) {
                    if (!this.isOwnChar && TextUtils.equals("0", this.status)) {
                        true
                    } else {
                        false
                    }

                } else {
                    false
                }
            holder.mTvStart.visibility = if (isVisible) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps mLlRight's space in the layout while the start
            // button takes over.
            holder.mLlRight.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
            // Listeners are attached again on every bind, so each one captures the bean of the
            // current binding.
            holder.mConItemView.singleClickListener {
                if (TextUtils.equals("1", this.status) || TextUtils.equals("2", this.status)) {
                    if (this@MasterSayCharItemView::block.isInitialized)
                        block(this)
                }
            }

            //是否有编辑的权限 true 有，false 没有
            val isEdVisble = !(!TextUtils.equals("0", this.status) || !this.isOwnChar || state != 1)
            holder.mTvEdit.visibility = if (isEdVisble) View.VISIBLE else View.GONE
            holder.mTvDelete.visibility = if (isEdVisble) View.VISIBLE else View.GONE
            // Nothing happens on a tap while goBlock is unset.
            holder.mTvStart.singleClickListener {
                if (this@MasterSayCharItemView::goBlock.isInitialized) {
                    if (this.isOwnChar) {
                        goBlock(this)
                    } else {//如果不是主题所有人。那就只有订阅功能
                        if (TextUtils.equals("0", this.isApply)) {
                            goBlock(this)
                            // The button is switched to the subscribed style right away, without a
                            // rebind. Setting isApply to "1" makes a second tap reach the
                            // repeat-subscription toast.
                            holder.mTvStart.text = "已订阅"
                            this.isApply = "1"
                            holder.mTvStart.setTextColor(Color.parseColor("#008000"))
                            holder.mTvStart.setBackgroundResource(R.drawable.shape_master_say_yd)
                        } else {//已经订阅过则提示不能重复订阅
                            // This also covers a viewer who was already subscribed when the row
                            // was bound.
                            ToastUtils.showShort("不能重复订阅")
                        }
                    }
                }
            }

            //编辑主题
            holder.mTvEdit.singleClickListener {
                // These owner and status checks repeat the visibility rule, so they only matter if
                // the button can be shown some other way.
                if (this@MasterSayCharItemView::edBlock.isInitialized) {
                    if (this.isOwnChar) {
                        if (TextUtils.equals("0", this.status)) {
                            edBlock(this)
                        } else {
                            holder.showShortMsg("只有未开始主题才可以编辑")
                        }
                    } else {
                        holder.showShortMsg("只有老师可以编辑")
                    }
                    // The swipe menu closes after the callback or the message, but only when
                    // edBlock is set.
                    holder.mSwipeLayout.smoothClose()
                }
            }
            //删除主题
            holder.mTvDelete.singleClickListener {
                // Same flow as edit: the owner and status "0" are required, otherwise a message is
                // shown, and then the menu closes.
                if (this@MasterSayCharItemView::delBlock.isInitialized) {
                    if (this.isOwnChar) {
                        if (TextUtils.equals("0", this.status)) {
                            delBlock(this)
                        } else {
                            holder.showShortMsg("只有未开始主题才可以删除")
                        }
                    } else {
                        holder.showShortMsg("只有老师可以删除")
                    }
                    holder.mSwipeLayout.smoothClose()
                }
            }
        }
    }
}
