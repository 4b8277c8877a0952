/*
 * Binds each PlateItemBean into a row of a dialog list. The row shows a head photo, a name, the
 * Gregorian birth date with age, the tianGan and diZhi texts, the sex with xingZuo, and a check
 * icon driven by isSelect. Tapping a selected row clears its flag and redraws the whole list.
 * Tapping an unselected row only passes the bean to the listener, so the host decides how
 * selection is set.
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

/**
 * 弹窗中的排盘记录列表适配器
 */
open class PlateRecordsListInDialogAdapter : BaseQuickAdapter<PlateItemBean, BaseViewHolder>(R.layout.item_plate_record_indialog_layout) {
    /**
     * Receives taps on unselected rows. While it is null, those taps do nothing.
     */
    var listener:PlateRecordsItemClickListener? = null
    override fun convert(holder: BaseViewHolder, bean: PlateItemBean) {
        if(bean==null) return
        val itemView = holder.itemView
        val mIvChecked = itemView.findViewById<MyImageView>(R.id.mIvChecked)
        val mIvHead = itemView.findViewById<CircleImageView>(R.id.mCivHead)
        val mTvName = itemView.findViewById<MyTextView>(R.id.mTvName)
        val mTvXingZuo = itemView.findViewById<MyTextView>(R.id.mTvSex)
        val mTvTG = itemView.findViewById<MyTextView>(R.id.mTvTG)
        val mTvGoldTime = itemView.findViewById<MyTextView>(R.id.mTvBirth)
        val mTvDZ = itemView.findViewById<MyTextView>(R.id.mTvDZ)

        // The lambda captures this row's bean. Because convert runs again on every rebind, a
        // recycled row's click handler is replaced with one for its current bean.
        itemView.setOnClickListener {
            // 选中状态取消，否则触发回调
            if (bean.isSelect==true){
                bean.isSelect = false
                notifyDataSetChanged()
            }else{
                listener?.clickCateItem(bean)
            }
        }

        mIvHead.loadNormal(bean.headPhoto)
        mTvName.text = bean.trueName
        // Only the part of birthday before the first space is shown, e.g. "1990-01-01 08:00" gives
        // "公历:1990-01-01". A birthday without a space is shown whole; a null one shows just
        // "公历:".
        var unreal = "公历:"
        try {
            if (bean.birthday != null){
                unreal = "公历:${bean.birthday?.split(" ")?.get(0)}"
            }
        }catch (e:Exception){
            unreal = "公历:--"
        }
        // With the birthday "1990-01-01 08:00" and an age of 34, this gives "公历:1990-01-01  34岁",
        // with two spaces before the age.
        mTvGoldTime.text = "$unreal  ${bean.age}岁"
        mTvTG.text = bean.tianGan
        mTvDZ.text = bean.diZhi
        // Only the exact string "1" gives 男. Null and any other value give 女, because
        // TextUtils.equals accepts null.
        val sex = if (TextUtils.equals("1",bean.sex)) "男" else "女"
        mTvXingZuo.text = "${sex}  ${bean.xingZuo}"

        //若被选中则需要显示选中图标
        mIvChecked.setImageResource(
            if (bean.isSelect==true){
                R.mipmap.ds_fw_xz
            }else{
                R.mipmap.ds_fw_yx
            }
        )
    }

    /**
     * The host implements this to decide what a tap on an unselected record does.
     */
    interface PlateRecordsItemClickListener{
        fun clickCateItem(bean: PlateItemBean)
    }

    fun setPlateRecordsItemClickListener(listener: PlateRecordsItemClickListener){
        this.listener = listener
    }

}
