/*
 * Binds each PlateItemBean to a card row in a BaseQuickAdapter list, filling the head photo, name,
 * sex with xingZuo, birth date with age, and the tianGan and diZhi texts. Tapping a selected row
 * clears its isSelect flag and redraws the whole list. Tapping an unselected row is passed to the
 * registered PlateRecordsItemClickListener instead. On every bind, the card background comes from
 * isSelect and the arrow's visibility from jieduPay.
 */
package com.alnebex.app.adapter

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

open class AuditPlateRecordsListAdapter :
    BaseQuickAdapter<PlateItemBean, BaseViewHolder>(R.layout.item_audit_plate_record_layout) {

    /**
     * Public, and also set through setPlateRecordsItemClickListener; while it is null, tapping an
     * unselected row does nothing.
     */
    var listener: PlateRecordsItemClickListener? = null

    override fun convert(holder: BaseViewHolder, bean: PlateItemBean) {
        if (null == bean) return
        with(holder.itemView) {

            val mFlShowLayout: MyFrameLayout = findViewById(R.id.mFlShowLayout)
            val mCivHead: CircleImageView = findViewById(R.id.mCivHead)
            val mTvName: MyTextView = findViewById(R.id.mTvName)
            val mTvSex: MyTextView = findViewById(R.id.mTvSex)
            val mTvTG: MyTextView = findViewById(R.id.mTvTG)
            val mTvBirth: MyTextView = findViewById(R.id.mTvBirth)
            val mTvDZ: MyTextView = findViewById(R.id.mTvDZ)
            val mIvArrow: ImageView = findViewById(R.id.mIvArrow)
            // A new listener is set on every bind and captures this row's bean, so a recycled view
            // acts on the item it currently shows.
            setOnClickListener {
                if(bean.isSelect==true){
                    bean.isSelect=false
                    // Redraws every row, not just this one, so this card's background goes back to
                    // the outline shape.
                    notifyDataSetChanged()
                }else{
                    listener?.clickCateItem(bean)
                }
            }
            // Only the exact string "0" hides the arrow; null or any other value shows it.
            // INVISIBLE keeps the arrow's space, so the row layout does not shift.
            if(bean.jieduPay=="0"){
                mIvArrow.visibility=View.INVISIBLE
            }else{
                mIvArrow.visibility=View.VISIBLE
            }
            mCivHead.loadNormal(bean.headPhoto)
            mTvName.text=bean.trueName
            var birth = "公历:"
            // Only the text before the first space is shown, so a value with a time part loses it;
            // one with no space is shown whole, and with null just the "公历:" prefix shows.
            try {
                if (bean.birthday != null) {
                    birth = "公历:" + bean?.birthday?.split(" ")?.get(0)
                }
            }catch (e:Exception){
                birth="公历:--"
            }

            // For example, birthday "1990-01-01 08:00" with age 34 gives "公历:1990-01-01  34岁".
            mTvBirth.text = birth+"  "+bean.age+"岁"
            mTvTG.text=bean.tianGan
            mTvDZ.text=bean.diZhi
            // Only "1" maps to 男; null, "0" or any other value shows 女, followed by two spaces and
            // xingZuo.
            mTvSex.text = (if ("1" == bean?.sex) "男" else "女") + "  " + bean.xingZuo
            // A selected row gets the image background; an unselected one or a null flag gets the
            // rounded outline shape.
            mFlShowLayout.setBackgroundResource(if(bean.isSelect==true) R.mipmap.img09121125 else R.drawable.shape_white_round_10_line)
        }
    }

    fun setPlateRecordsItemClickListener(listener: PlateRecordsItemClickListener) {
        this.listener = listener
    }

    interface PlateRecordsItemClickListener {
        fun clickCateItem( bean: PlateItemBean)
    }
}
