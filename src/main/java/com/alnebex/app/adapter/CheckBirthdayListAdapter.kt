/*
 * Lists Gregorian dates as checkable rows. On a tap, it marks that row's icon as checked and
 * reports the item along with whether its year falls between 1900 and 2100.
 */
package com.alnebex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

open class CheckBirthdayListAdapter :
    BaseQuickAdapter<EightBirthdayItemBean, BaseViewHolder>(R.layout.item_check_birthday, null) {

    private var listener: OnEightBirthCheckListener? = null
    override fun convert(holder: BaseViewHolder, itemBean: EightBirthdayItemBean) {
        itemBean ?: return
        with(holder.itemView) {
            val mIvLeft: MyImageView = findViewById(R.id.mIvLeft)
            val mTvRight: MyTextView = findViewById(R.id.mTvRight)

            // isCheck true shows ds_fw_xz; false shows ds_fw_yx.
            mIvLeft.setImageResource(
                if (itemBean.isCheck) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx
            )
            mTvRight.text = "公历：${itemBean.gl0}"
            singleClickListener {
                // The year is the text before the first "-", so "1985-03-02" gives 1985. A null
                // date or a non-numeric first part gives 0.
                val Year = try {
                    itemBean.gl0?.split("-")?.get(0)?.toIntOrNull() ?: 0
                } catch (e: Exception) {
                    0
                }
                // Only this row's icon changes here. The bean's isCheck is untouched and other
                // rows are not cleared, so any wider update is left to the listener.
                mIvLeft.setImageResource(R.mipmap.ds_fw_xz)
                // Years outside 1900..2100 report false, including the fallback 0 and, for
                // example, 1850; a year such as 1985 reports true.
                if (Year !in 1900..2100) {
                    listener?.checkDate(itemBean, false)
                } else {
                    listener?.checkDate(itemBean, true)
                }
            }
        }
    }

    fun setOnEightBirthCheckListener(listener: OnEightBirthCheckListener) {
        this.listener = listener
    }

    interface OnEightBirthCheckListener {
        fun checkDate(bean: EightBirthdayItemBean, bol: Boolean)
    }
}
