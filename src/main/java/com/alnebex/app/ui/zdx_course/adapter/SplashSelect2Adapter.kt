/*
 * Binds question options that show either a rounded image or styled text, with an optional prompt
 * line and subtitle. The row container is coloured by selection, or by correctness after
 * setCheck(true). setItemHeight fixes every row's height for later binds.
 */
package com.alnebex.app.ui.zdx_course.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadTLRound
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.zdx_course.entity.Option
import com.alnebex.app.view.MyImageView
import com.hyphenate.util.DensityUtil

class SplashSelect2Adapter : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_question_1) {
    private var isCheck = false
    var selectPosition = -1
    /**
     * 0 means keep the height from the layout; any other value is applied to each row as it binds.
     */
    private var itemHeight=0
    override fun convert(holder: BaseViewHolder, item: Option) {
        val tvTitle = holder.getView<TextView>(cn.smssdk.gui.R.id.tv_title)
        val ivTitle = holder.getView<MyImageView>(R.id.iv_title)
        if(itemHeight!=0){
            val param = holder.itemView.layoutParams
            param.height=itemHeight
            holder.itemView.layoutParams=param
        }
        // mainType "2" passes mainTitle to loadTLRound with radius 15 and hides the text; any
        // other type shows mainTitle as text.
        if (TextUtils.equals(item.mainType, "2")) {
            ivTitle.loadTLRound(item.mainTitle, 15)
            tvTitle.gone()
            ivTitle.visible()
        } else {
            tvTitle.visible()
            ivTitle.gone()
            tvTitle.text = item.mainTitle
            // A missing size or a size of 0 keeps the layout's text size. A size that is not a
            // number throws here.
            item.mainFontSize?.let {
                if (item.mainFontSize?.toFloat() == 0f) null else item.mainFontSize
            }?.let {
                tvTitle.textSize = it.toFloat()//设置主内容的字号大小
            }
            // Color.parseColor throws IllegalArgumentException for a non-empty string it cannot
            // parse; a null or empty colour keeps the current text colour.
            if (!TextUtils.isEmpty(item.mainColor)) {
                tvTitle.setTextColor(Color.parseColor(item.mainColor))
            }
        }

        // Only null hides the prompt, so an empty prompt still shows an empty line, unlike
        // subTitle below, which is hidden when null or empty.
        if (item.prompt!=null) {
            holder.setGone(R.id.tv_top_title,false)
            holder.setText(R.id.tv_top_title,item.prompt)
        } else {
            holder.setGone(R.id.tv_top_title,true)
        }
        if(!TextUtils.isEmpty(item.subTitle)){
            holder.setGone(R.id.tv_sub_title,false)
            holder.setText(R.id.tv_sub_title,item.subTitle)
        } else {
            holder.setGone(R.id.tv_sub_title,true)
        }
        val clItem = holder.getView<LinearLayout>(R.id.cl_item)
        // Grading colours the cl_item container, not the whole row: selected and right is green,
        // selected and wrong is red, anything else is plain.
        if (isCheck) {
            if (item.isSelect == true && item.isRight == true) {
                //绿色
                clItem.setBackgroundResource(R.drawable.shadow_a3f0_round10)

            } else if (item.isSelect == true && item.isRight == false) {
                //红色
                clItem.setBackgroundResource(R.drawable.shadow_red_fb7b7b_round10)

            } else {
                //原色
                clItem.setBackgroundResource(R.drawable.shadow_background)
            }
        } else {
            //蓝色和原色
            clItem.setBackgroundResource(if (item.isSelect == true) R.drawable.shadow_blue_background else R.drawable.shadow_background)
        }
    }

    fun setCheck(isCheck: Boolean) {
        this.isCheck = isCheck
        notifyDataSetChanged()
    }

    /**
     * Does not call notifyDataSetChanged, so rows already bound keep their height until they bind
     * again.
     */
    fun setItemHeight(height: Int) {
        itemHeight = height
    }

}
