/*
 * Binds each MasterItemBean row of a selectable list: convert fills the avatar, name, badges,
 * counts, price and check icon, rebuilds the label chips in a FlexboxLayout, and sends taps on the
 * check area to an OnMasterItemCheckListener registered through setOnMasterItemCheckListener. The
 * adapter never changes isCheck itself, so the listener has to update the bean and refresh the
 * list before the icon changes.
 */
package com.alnebex.app.adapter.ew

import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout
import de.hdodenhof.circleimageview.CircleImageView

open class EWCheckMasterListAdapter:
    BaseQuickAdapter<MasterItemBean, BaseViewHolder>(R.layout.item_ew_check_master_list) {

    /**
     * Null until setOnMasterItemCheckListener is called, and taps before that do nothing.
     */
    private var listener: OnMasterItemCheckListener? = null

    override fun convert(holder: BaseViewHolder, bean: MasterItemBean) {
        if (bean == null) return
        val itemView = holder.itemView
        val mIvHead = itemView.findViewById<CircleImageView>(R.id.mIvHead)
        val mTvName = itemView.findViewById<MyTextView>(R.id.mTvName)
        val mTvLevel = itemView.findViewById<MyTextView>(R.id.mTvLevel)
        val mTvTypeNew = itemView.findViewById<MyTextView>(R.id.mTvTypeNew)
        val mTvTypeBusy = itemView.findViewById<MyTextView>(R.id.mTvTypeBusy)
        val mTvServiceNum = itemView.findViewById<MyTextView>(R.id.mTvServiceNum)
        val mTvAttentionNum = itemView.findViewById<MyTextView>(R.id.mTvAttentionNum)
        val mTvTimeNum = itemView.findViewById<MyTextView>(R.id.mTvTimeNum)
        val mFbTips = itemView.findViewById<FlexboxLayout>(R.id.mFbTips)
        val mLlCheckLayout = itemView.findViewById<MyLinearLayout>(R.id.mLlCheckLayout)
        val mTvQaPrice = itemView.findViewById<MyTextView>(R.id.mTvQaPrice)
        val mIvCheckView = itemView.findViewById<MyImageView>(R.id.mIvCheckView)
        val mTvMasterJS = itemView.findViewById<MyTextView>(R.id.mTvMasterJS)

        mIvHead.loadAvatar(bean.photoURL)
        mTvName.text = bean.byName
        // A badge is hidden only when its flag is exactly "0", so null or any other value, such as
        // "1", shows it.
        mTvTypeNew.isVisible = !TextUtils.equals("0",bean.isNew)
        mTvTypeBusy.isVisible = !TextUtils.equals("0",bean.isBusy)
        mTvMasterJS.text = bean.resume ?: ""
        mTvServiceNum.text = bean.torder
        mTvAttentionNum.text = bean.fansNum
        mTvTimeNum.text = bean.featured
        mTvLevel.text = bean.rank
        //清空原有数据，实现数据刷新
        if (mFbTips.childCount > 0) {
            mFbTips.removeAllViews()
        }
        // One chip is inflated per label, in list order. A null labelData leaves the box empty
        // after the clear above.
        bean.labelData?.forEach {
            createFlowLayout(mFbTips, it)
        }
        mTvQaPrice.text = "¥${bean.price}"
        // The icon shows bean.isCheck as it was at bind time and changes only when the row is
        // bound again.
        mIvCheckView.setImageResource(
            if (bean.isCheck) R.mipmap.ds_fw_xz
            else R.mipmap.ds_fw_yx
        )

        mLlCheckLayout.setOnClickListener {
            listener?.selectItem(bean)
        }
    }

    /**
     * Inflates with no parent, so the root layout params of the tip layout are dropped and
     * FlexboxLayout.addView supplies default params for the chip.
     */
    private fun createFlowLayout(tabLayout: FlexboxLayout, content: String?) {
        val tagItemLayout =
            View.inflate(tabLayout.context, R.layout.layout_ew_master_tip_item, null)
        val mTvTip = tagItemLayout.findViewById<MyTextView>(R.id.mTvTip)
        mTvTip.setText(content)
        tabLayout.addView(tagItemLayout)
    }


    /**
     * 设置item选中监听
     */
    interface OnMasterItemCheckListener {
        fun selectItem(bean: MasterItemBean)
    }

    /**
     * Replaces any earlier listener, because only one is held.
     */
    fun setOnMasterItemCheckListener(listener: OnMasterItemCheckListener) {
        this.listener = listener
    }

}
