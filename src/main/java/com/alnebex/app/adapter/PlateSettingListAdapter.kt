/*
 * Binds SettingItemBean rows of a settings list that is split into groups. Each bean carries its
 * group position (outIndex, outLength) and its position inside the group (inIndex, inLength). From
 * these four numbers the adapter picks a circled number for the title, one of four rounded
 * backgrounds, and whether the title, the inner divider and the bottom divider show. The icon
 * reflects whether show equals "1". Taps pass the bean to the listener and change nothing here.
 */
package com.alnebex.app.adapter

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.SettingItemBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView

/**
 * Plate Setting适配器
 */
open class PlateSettingListAdapter : BaseQuickAdapter<SettingItemBean, BaseViewHolder>(R.layout.item_plate_setting_layout) {
    var listener: SettingClickListener? = null
    override fun convert(holder: BaseViewHolder, bean: SettingItemBean) {
        if (bean==null) return
        val itemView = holder.itemView
        val mTvTitle = itemView.findViewById<MyTextView>(R.id.mTvTitle)
        val mTvLeft = itemView.findViewById<MyTextView>(R.id.mTvLeft)
        val mRlItemLayout = itemView.findViewById<MyRelativeLayout>(R.id.mRlItemLayout)
        val mIvIcon = itemView.findViewById<MyImageView>(R.id.mIvIcon)
        val mTvLine1 = itemView.findViewById<View>(R.id.mTvLine1)
        val mTvLine2 = itemView.findViewById<View>(R.id.mTvLine2)

         // 外层序号对应的圆圈数字
        var num = when(bean.outIndex){
            0 ->{
                "①"
            }
            1 ->{
                "②"
            }
            2 ->{
                "③"
            }
            3 ->{
                "④"
            }
            4 ->{
                "⑤"
            }
            5 ->{
                "⑥"
            }
            6 ->{
                "⑦"
            }
            7 ->{
                "⑧"
            }
            8 ->{
                "⑨"
            }
            9 ->{
                "⑩"
            }
            else ->{
                ""
            }
        }
        mTvTitle.text = "$num ${bean.title}"
        mTvLeft.text = bean.text
        // Only the exact string "1" shows the selected icon. Null and any other value show the
        // unselected one.
        mIvIcon.setImageResource(
            if (TextUtils.equals("1",bean.show)){
                R.mipmap.icon_set_select
            }else{
                R.mipmap.icon_set_unselect
            }
        )
        // 外层和内层都是最后一个Item时显示底部间隔线
        if(bean.outIndex==(bean.outLength-1)&&
            bean.inIndex==(bean.inLength-1)){
            mTvLine2.visible()
        }else{
            mTvLine2.gone()
        }
        // 如果只有一个数据
        if(bean.inLength==1){
            // 标题栏显示
            mTvTitle.visible()
            // 内容区域背景需要是一个完整的背景
            mRlItemLayout.setBackgroundResource(R.drawable.shape_palte_set_all_bg)
            // 间隔线隐藏
            mTvLine1.gone()
        }else{
            // The branches are tried in order, so index 0 always takes the top style. The last-row
            // branch compares against inLength-1, which is worked out for each bean. With inLength
            // 3, index 1 falls through to the middle style.
            when(bean.inIndex){
                // 第一个Item
                0 ->{
                    mTvTitle.visible()
                    // 内容区域背景需要是上半区域的背景
                    mRlItemLayout.setBackgroundResource(R.drawable.shape_palte_set_top_bg)
                    // 间隔线显示
                    mTvLine1.visible()
                }
                // 最后一个Item
                bean.inLength-1 ->{
                    // Only the first row of a group shows the title, so each title heads its
                    // group. The divider shows after every row except the last.
                    mTvTitle.gone()
                    // 内容区域背景需要是下半区域的背景
                    mRlItemLayout.setBackgroundResource(R.drawable.shape_palte_set_bottom_bg)
                    // 间隔线隐藏
                    mTvLine1.gone()
                }
                // 中间的Item
                else ->{
                    mTvTitle.gone()
                    // 内容区域背景需要是中间区域的背景
                    mRlItemLayout.setBackgroundResource(R.drawable.shape_palte_set_center_bg)
                    // 间隔线显示
                    mTvLine1.visible()
                }
            }
        }

        // The bean is handed over as it is. Any change to show, and any refresh, are left to the
        // listener.
        itemView.setOnClickListener {
            listener?.clickSetting(bean)
        }
    }


    /**
     * The host implements this to react to a tapped setting row.
     */
    interface SettingClickListener{
        fun clickSetting(bean: SettingItemBean)
    }

    fun setSettingClickListener(listener: SettingClickListener){
        this.listener = listener
    }

}
