/*
 * Shows plate records in a dialog list. Each row has a photo, name, birth date and age, stem and
 * branch, sex and sign, and a background that marks whether the record is selected. convert reads
 * the row's PlateItemBean and sets every view on each bind. A tap on a selected row clears its
 * flag and redraws the list, while a tap on an unselected row goes to the listener through
 * clickCateItem and no flag is changed here. The listener can be set through the public property
 * or through setPlateRecordsItemClickListener, and both write the same field.
 */
package com.alnebex.app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

open class PlateRecordsListInDialogAdapterNew :
    BaseQuickAdapter<PlateItemBean, BaseViewHolder>(R.layout.item_plate_record_indialog_layout_new) {

    /**
     * Null until assigned; with no listener, taps on unselected rows do nothing.
     */
    var listener: PlateRecordsItemClickListener? = null
    override fun convert(holder: BaseViewHolder, bean: PlateItemBean) {
        if (bean == null) return
        // The views are looked up again on every bind rather than being cached in the holder.
        val mFlShowLayout = holder.itemView.findViewById<MyFrameLayout>(R.id.mFlShowLayout)
        val civHead = holder.itemView.findViewById<CircleImageView>(R.id.civHead)
        val tvName = holder.itemView.findViewById<MyTextView>(R.id.tvName)
        val tvSex = holder.itemView.findViewById<MyTextView>(R.id.tvSex)
        val tvTG = holder.itemView.findViewById<MyTextView>(R.id.tvTG)
        val tvBirth = holder.itemView.findViewById<MyTextView>(R.id.tvBirth)
        val tvDZ = holder.itemView.findViewById<MyTextView>(R.id.tvDZ)
        val ivArrow = holder.itemView.findViewById<ImageView>(R.id.ivArrow)
        holder.run {

            itemView.setOnClickListener {
                // Compares with true, so a null flag counts as unselected.
                if (bean.isSelect == true) {
                    bean.isSelect = false
                    // Redraws all rows so that the cleared row's background switches back to the
                    // unselected shape.
                    notifyDataSetChanged()

                } else {
                    listener?.let {
                        it.clickCateItem(bean)
                    }
                }
            }
            //如果有解读类型 显示箭头
            if (bean.jieduPay == "0") {
                // INVISIBLE keeps the arrow's space, so rows line up whether or not the arrow
                // shows.
                ivArrow.visibility = View.INVISIBLE
            } else {
                ivArrow.visibility = View.VISIBLE
            }
            civHead.loadNormal(bean.headPhoto)
            tvName.text = bean.trueName
            // Keeps only the part before the first space. For example, "1997-09-20 10:30" gives
            // "公历:1997-09-20", while a value with no space is shown whole and a null one shows
            // just the label.
            val str = try {
                //公历:1997-09-20
                if (bean.birthday != null) "公历:${bean.birthday?.split(" ")
                    ?.get(0)}" else "公历:"
            } catch (e: Exception) {
                "公历:--"
            }
            // Example: with the birthday above and an age of 27, this reads "公历:1997-09-20  27岁".
            tvBirth.text = "$str  ${bean.age}岁"
            //天干
            tvTG.text = bean.tianGan
            //地支
            tvDZ.text = bean.diZhi
            //性别
            val sex = if (TextUtils.equals("1", bean.sex)) "男" else "女"
            // Only the string "1" maps to 男; any other value, null included, maps to 女, because
            // TextUtils.equals accepts nulls.
            tvSex.text = "${sex}  ${bean.xingZuo}"
            //背景
            mFlShowLayout.setBackgroundResource(
                if (bean.isSelect == true) R.mipmap.img09121125 else R.drawable.shape_white_round_10_line
            )
        }
    }

    /**
     * 盘记录的点击事件
     */
    fun setPlateRecordsItemClickListener(listener: PlateRecordsItemClickListener) {
        // Writes the same field as the public listener property, so whichever assignment comes
        // last wins.
        this.listener = listener
    }

    /**
     * 盘记录的点击事件
     */
    interface PlateRecordsItemClickListener {
        /**
         * 选择盘记录
         */
        fun clickCateItem(bean: PlateItemBean)
    }
}
