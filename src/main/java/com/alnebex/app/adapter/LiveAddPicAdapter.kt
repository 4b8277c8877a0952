/*
 * Shows live-stream picture tiles, each with an image, a title, a delete button and a play or
 * pause badge. updatePicList replaces the whole backing list and redraws. Taps on the delete icon
 * and on the image go to OnPicItemClickListener as clickDelete and clickShow.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.entity.LivePicItemBean
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

open class LiveAddPicAdapter(private val context: Context) : RecyclerView.Adapter<LiveAddPicAdapter.ControlAddPicItemViewHolder>() {

    /**
     * Internal so other code in the module can read it; updatePicList clears and refills this same
     * instance rather than replacing it.
     */
    internal var charList = mutableListOf<LivePicItemBean>()
    private var mListener: OnPicItemClickListener?=null

    interface OnPicItemClickListener{
        fun clickDelete(bean:LivePicItemBean?)
        fun clickShow(bean:LivePicItemBean?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ControlAddPicItemViewHolder {
        // Inflated without a parent, so RecyclerView layout params come from the default rather
        // than from the list.
        val view = View.inflate(context, R.layout.layout_add_pic_item, null)
        return ControlAddPicItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ControlAddPicItemViewHolder, position: Int) {
        val item = charList[position]
        holder.mIvPicItem?.loadNormal(item.picUrl ?: null)
        holder.mTvTitle?.text = item.title
        // An openStatus of "1" selects the second background and the pause icon on the next line;
        // any other value, including null, selects the default background and the play icon.
        holder.mIvPicItem?.setBackgroundResource(if (TextUtils.equals("1",item?.openStatus)) R.drawable.shape_bg_add_pic2 else R.drawable.shape_bg_add_pic)
        holder.mIvState?.setImageResource(if (TextUtils.equals("1",item?.openStatus)) R.mipmap.icon_tv_living_start_pause else R.mipmap.icon_tv_living_start_play)
        // Both tap handlers capture the item bound here and pass it unchanged to the listener;
        // nothing happens if no listener has been set.
        holder.mIvDelete?.singleClickListener {
            item?.also { temp->
                mListener?.clickDelete(temp)
            }
        }
        holder.mIvPicItem?.singleClickListener {
            item?.also { temp->
                mListener?.clickShow(temp)
            }
        }
    }


    // 更新数据
    fun updatePicList(list: List<LivePicItemBean>){
        // An empty list clears the adapter, so no old pictures stay shown; nothing is done only
        // when both lists are already empty.
        if (list.isNotEmpty() || charList.isNotEmpty()){
            // The old entries are cleared before the new ones are added, so an item present in
            // both lists is not shown twice.
            charList.clear()
            charList.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return charList.size
    }

    fun setOnPicItemClickListener(listener:OnPicItemClickListener){
        mListener = listener
    }

    /**
     * Views are looked up once per holder; the fields are nullable, so binding skips any view
     * missing from the layout.
     */
    inner class ControlAddPicItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mIvPicItem: MyImageView? =null // 大图
        var mTvTitle: MyTextView? =null // 标题
        var mIvDelete: MyImageView? =null //左上角iv删除
        var mIvState: MyImageView? =null //播放状态
        init {
            mIvPicItem = view.findViewById(R.id.mIvPicItem)
            mIvDelete = view.findViewById(R.id.mIvDelete)
            mIvState = view.findViewById(R.id.mIvState)
            mTvTitle = view.findViewById(R.id.mTvTitle)
        }
    }
}
