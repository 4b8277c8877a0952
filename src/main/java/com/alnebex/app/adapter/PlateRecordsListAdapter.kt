/*
 * Binds nullable PlateItemBean rows with an avatar, the name, the birth date and age, tianGan,
 * diZhi, sex with xingZuo, and a check icon drawn from isSelect. A null item is left unbound.
 * Tapping a selected row clears its isSelect and redraws the whole list, while tapping an
 * unselected row only tells the listener, which must do any selecting itself. The class and its
 * setter are open, so subclasses can change how the listener is registered.
 */
package com.alnebex.app.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

open class PlateRecordsListAdapter : BaseQuickAdapter<PlateItemBean?, BaseViewHolder>(R.layout.item_plate_record_layout, null) {

    var listener: PlateRecordsItemClickListener? = null

    override fun convert(holder: BaseViewHolder, bean: PlateItemBean?) {
        if (bean == null){
            return
        }
        val mIvChecked: MyImageView = holder.itemView.findViewById(R.id.mIvChecked)
        val mCivHead: CircleImageView = holder.itemView.findViewById(R.id.mCivHead)
        val mTvName: MyTextView = holder.itemView.findViewById(R.id.mTvName)
        val mTvSex: MyTextView = holder.itemView.findViewById(R.id.mTvSex)
        val mTvTG: MyTextView = holder.itemView.findViewById(R.id.mTvTG)
        val mTvBirth: MyTextView = holder.itemView.findViewById(R.id.mTvBirth)
        val mTvDZ: MyTextView = holder.itemView.findViewById(R.id.mTvDZ)
        holder.itemView.setOnClickListener {
            if (bean.isSelect == true){
                bean.isSelect = false
                // notifyDataSetChanged rebinds every row, which is what refreshes this row's check
                // icon.
                notifyDataSetChanged()
            } else {
                listener?.clickCateItem(bean)
            }
        }
        mCivHead.loadNormal(bean.headPhoto)
        mTvName.text = bean.trueName
        var birthStr = "公历："
        try {
            // Only the date part before the first space is kept. A birthday with no space is
            // shown whole; a null one leaves just "公历：".
            if (bean.birthday != null){
                birthStr = "公历：${bean.birthday?.split(" ")?.get(0)}"
            }
        } catch (e : Exception){
            birthStr = "公历： --"
        }
        // For example, a birthday of "1990-05-01 00:00:00" with age 34 shows "公历：1990-05-01  34岁".
        mTvBirth.text = "${birthStr}  ${bean.age}岁"
        mTvTG.text = bean.tianGan
        mTvDZ.text = bean.diZhi
        // Only the string "1" maps to the male label. Any other value, including null, maps to the
        // female label.
        val sex = if (TextUtils.equals("1", bean.sex)) "男" else "女"
        mTvSex.text = sex + "  " + bean.xingZuo
        // Only isSelect true shows the checked icon. Both false and null show the other icon.
        mIvChecked.setImageResource(if (bean.isSelect == true) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    interface PlateRecordsItemClickListener{
        fun clickCateItem(bean: PlateItemBean)
    }

    open fun setPlateRecordsItemClickListener(listener: PlateRecordsItemClickListener){
        this.listener = listener
    }

}
