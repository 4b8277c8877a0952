/*
 * Feeds HomeBannerItemBean cards into a RecyclerView. setData swaps in the list reference,
 * getItemCount reads its size, and onBindViewHolder fills the texts and progress bar from the bean
 * at each position. All cards share one OnBannerItemClickListener: the close area calls closeStudy
 * and the step area calls goDetails. setData makes no notify call, so the caller has to trigger
 * one before new data appears.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.entity.HomeBannerItemBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import kotlin.math.roundToInt

class HomeBannerAdapter(context: Context) : RecyclerView.Adapter<HomeBannerAdapter.MyViewHolder>() {
    private val inf: LayoutInflater
    private var list: ArrayList<HomeBannerItemBean>? = null
    private var listener: OnBannerItemClickListener? = null

    interface OnBannerItemClickListener {
        fun closeStudy()
        fun goDetails()
    }

    fun setOnBannerItemClickListener(listener: OnBannerItemClickListener) {
        this.listener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBannerAdapter.MyViewHolder {
        val view = inf.inflate(R.layout.item_home_banner_layout, parent, false)
        return MyViewHolder(view)
    }

    fun setData(list: ArrayList<HomeBannerItemBean>) {
        this.list = list
    }

    override fun getItemCount(): Int {
        // This gives zero items until setData has been called.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: HomeBannerAdapter.MyViewHolder, position: Int) {
        val bean = list?.get(position)
        bean?.let {
            holder.mTvCourseName.text = bean.title
            holder.mTvClass.text = bean.subject
            holder.mTvClassNum.text = bean.minNum
            // Type 0 labels the total as 术语 (terms), for example "/ 40术语"; any other type labels
            // it as 人报名 (people signed up).
            if (bean.type == 0) {
                holder.mTvClassSum.text = "/ " + bean.maxNum + "术语"
            } else {
                holder.mTvClassSum.text = "/ " + bean.maxNum + "人报名"
            }
            holder.mTvLastClass.text = bean.rightContent

            try {
                // Scale is parsed as a fraction of one, so "0.35" sets progress to 35; null or
                // unparsable text gives 0.
                val sc = bean.scale?.toFloatOrNull() ?: 0f
                holder.mPbStudy.progress = (sc * 100).roundToInt()
            } catch (e: Exception) {

            }
            // The listener is read when the click happens, so one set after binding still receives
            // it.
            holder.mLlCloseJh.setOnClickListener {
                listener?.closeStudy()
            }//关闭继续学习模块
            holder.mLlStep.singleClickListener {
                listener?.goDetails()
            }
        }
    }

    /**
     * The views are looked up once, when each holder is created, and are reused on every bind.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLlCloseJh: MyLinearLayout = itemView.findViewById(R.id.mLlCloseJh)
        val mTvCourseName: MyTextView = itemView.findViewById(R.id.mTvCourseName)
        val mTvClass: MyTextView = itemView.findViewById(R.id.mTvClass)
        val mTvClassNum: MyTextView = itemView.findViewById(R.id.mTvClassNum)
        val mTvClassSum: MyTextView = itemView.findViewById(R.id.mTvClassSum)
        val mTvLastClass: MyTextView = itemView.findViewById(R.id.mTvLastClass)
        val mPbStudy: ProgressBar = itemView.findViewById(R.id.mPbStudy)
        val mLlStep: MyLinearLayout = itemView.findViewById(R.id.mLlStep)
    }

    init {
        // This single inflater, built from the constructor's context, inflates every card.
        inf = LayoutInflater.from(context)
    }
}
