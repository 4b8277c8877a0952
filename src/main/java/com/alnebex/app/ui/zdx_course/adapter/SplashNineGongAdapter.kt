/*
 * Shows image options in a nine-cell grid and colours each cell by selection, or by correctness
 * once grading is switched on with setCheck.
 */
package com.alnebex.app.ui.zdx_course.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadTLRound
import com.alnebex.app.ui.zdx_course.entity.Option

class SplashNineGongAdapter : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_nine_gong_layout) {
    private var isCheck = false
    private var mSelectPosition = -1

    override fun convert(holder: BaseViewHolder, item: Option) {
        val ivNineGong = holder.getView<ImageView>(R.id.iv_nine_gong)
        // Only mainType "2" passes mainTitle to loadTLRound with a 10dp radius; other types leave
        // the image view untouched.
        if (TextUtils.equals(item.mainType, "2")) {
            ivNineGong.loadTLRound(item.mainTitle, getDp(10))
        }

        // When grading, a selected right answer turns green, a selected wrong one red, and every
        // unselected cell plain, even if it is right; otherwise only selection shows, as blue.
        if (isCheck) {
            if (item.isSelect == true && item.isRight == true) {
                //绿色
                holder.itemView.setBackgroundResource(R.drawable.shadow_a3f0_round10)

            } else if (item.isSelect == true && item.isRight == false) {
                //红色
                holder.itemView.setBackgroundResource(R.drawable.shadow_red_fb7b7b_round10)
            } else {
                //原色
                holder.itemView.setBackgroundResource(R.drawable.shadow_background)
            }
        } else {
            //蓝色和原色
            holder.itemView.setBackgroundResource(if (item.isSelect == true) R.drawable.shadow_blue_background else R.drawable.shadow_background)
        }

    }

    /**
     * Rebinds every row so the new mode applies at once.
     */
    fun setCheck(isCheck: Boolean) {
        this.isCheck = isCheck
        notifyDataSetChanged()
    }
}
