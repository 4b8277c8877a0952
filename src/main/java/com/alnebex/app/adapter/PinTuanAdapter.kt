/*
 * Binds group-buy items into item_pintuan: title, summary, original price, amount, a rounded
 * course image and a fixed two-person label on the button. The head image, the add icon and the
 * button all send the same onGoPayClick, so the listener cannot tell which of them was tapped. The
 * listener can be assigned either directly through the public property or through the setter.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.PinTuanItemBean
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

class PinTuanAdapter :  BaseQuickAdapter<PinTuanItemBean, BaseViewHolder>(R.layout.item_pintuan, null){
    var listener:OnAddAndPinTuanBtnClickListener? = null
    override fun convert(holder: BaseViewHolder, item: PinTuanItemBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.mTvContent, item.summary)
        holder.setText(R.id.mTvOldPrice,"原价￥${item.originalPrice}")
        holder.setText(R.id.mTvNewPrice,item.amount)
        holder.getView<MyImageView>(R.id.mCivHead).loadRoundLi(item.picture)

        holder.getView<CircleImageView>(R.id.mCivHead1).setOnClickListener{
            // The position is looked up from the current data when the tap happens, not when the
            // row was bound. It therefore follows any inserts or removals made since binding.
            listener?.onGoPayClick(getItemPosition(item), item)
        }
        holder.getView<CircleImageView>(R.id.mIvAdd1).setOnClickListener{
            listener?.onGoPayClick(getItemPosition(item), item)
        }
        val mTvGoStudy = holder.getView<MyTextView>(R.id.mTvGoStudy)
        // Every row gets the same label, whatever the item holds.
        mTvGoStudy.text = "双人拼团"
        mTvGoStudy.setOnClickListener{
            listener?.onGoPayClick(getItemPosition(item), item)
        }
        // The text is static and does not count down. For example, a duration of 2 is shown as
        // "2:00:00".
        holder.setText(R.id.mTvCountDown,"${item.duration}:00:00")
    }
    private fun removeAfterDot(input: String): String {
        val dotIndex = input.indexOf('.')
        return if (dotIndex != -1) {
            input.substring(0, dotIndex)
        } else {
            input
        }
    }

    interface OnAddAndPinTuanBtnClickListener{
        fun onGoPayClick(position: Int, item: PinTuanItemBean)
    }

    fun setOnAddAndPinTuanBtnClickListener(listener: OnAddAndPinTuanBtnClickListener){
        this.listener = listener
    }

}
