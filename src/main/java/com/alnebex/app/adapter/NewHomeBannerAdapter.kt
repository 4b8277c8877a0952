/*
 * Turns a list of HomeBannerItemBean records into two kinds of banner pages for a RecyclerView.
 * Items whose type is 2 get a clock page with a lunar-calendar line and eight sizhu entries. All
 * others get a course card with counts, a progress bar and three tap targets. getItemViewType
 * turns the type into a view-type code, onCreateViewHolder uses that code to pick the layout and
 * holder, and onBindViewHolder branches on the holder's class. Taps go to the single listener set
 * through setOnBannerItemClickListener.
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
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.view.CustomizeView
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.TimeTextView
import kotlin.math.roundToInt

// 首页顶部banner轮播图
class NewHomeBannerAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setData is called, and while it is null getItemCount reports 0. The adapter
     * keeps the caller's list instance, so later changes to that list show up here.
     */
    private var list: ArrayList<HomeBannerItemBean>? = null

    private val inf: LayoutInflater = LayoutInflater.from(context)

    private var listener:OnBannerItemClickListener?=null

    /**
     * Type 2 maps to 1000 (clock page), and every other type, including null, maps to 1001 (course
     * page). onCreateViewHolder only tests for 1001, so these codes must stay in step with it.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list?.get(position)?.type == 2)
            1000
        else
            1001
    }

    interface OnBannerItemClickListener{
        fun closeStudy()
        //去课程详情
        fun goDetails()
        fun goReview()
        //去学习
        fun goStudy()
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one. If none is set, the
     * taps bound below do nothing.
     */
    fun setOnBannerItemClickListener(listener: OnBannerItemClickListener){
        this.listener=listener
    }

    /**
     * Any viewType other than 1001 gets the clock layout, so 1000 is handled by the else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh: RecyclerView.ViewHolder = if (viewType == 1001) {
            val view = inf.inflate(R.layout.item_home_banner_layout, parent, false)
            MyViewHolder(view)
        } else {
            val view = inf.inflate(R.layout.item_home_banner_clock_layout, parent, false)
            ClockViewHolder(view)
        }
        return vh
    }

    /**
     * Swaps the list without calling any notify method, so the caller must refresh the adapter
     * afterwards.
     */
    fun setData(list: ArrayList<HomeBannerItemBean>) {
        this.list = list
    }

    /**
     * Returns the same instance passed to setData, or null before the first call.
     */
    fun getDataList(): List<HomeBannerItemBean>? {
        return this.list
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list?.get(position)
        if (holder is MyViewHolder) {
            //课程轮播
            if (item != null) {
                holder.apply {

                    mTvCourseName.text = item.title
                    mTvClass.text = item.subject
                    mTvClassNum.text = item.minNum
                    // Type 0 labels the maximum with "术语" and any other type with "人报名". For
                    // example, maxNum 30 with type 0 shows "/ 30术语".
                    mTvClassSum.text =
                        if (item.type == 0) ("/ " + item.maxNum + "术语") else ("/ " + item.maxNum + "人报名")
                    mTvLastClass.text = item.rightContent

                    // scale is a string fraction turned into a percent, so "0.456" becomes 45.6
                    // and rounds to 46. A null or unparsable scale gives 0. "NaN" parses but makes
                    // roundToInt throw, and the catch then leaves the bar at its current value.
                    try {
                        mPbStudy.progress = ((item.scale?.toFloatOrNull()
                            ?: 0f) * 100).roundToInt()
                    } catch (e: Exception) {

                    }
                    // Handlers are reattached on every bind, replacing those from the holder's
                    // earlier item. None of them passes the position or the item.
                    mIvGoStudy.singleClickListener {
                        //去学习
                        listener?.goStudy()
                    }
                    mTvGoReview.singleClickListener {
                        listener?.goReview()
                    }
                    mLlStep.singleClickListener {
                        //跳转课程详情
                        listener?.goDetails()
                    }
                }
            }
        } else if (holder is ClockViewHolder) {
            //农历与四柱
            if (item != null) {
                holder.apply {

                    mTvNlText.text = ("农历：" + item.nlstr)
                    // sizhu is read at 0, 4, 8 and 12 for the top row and at 1, 5, 9 and 13 for
                    // the bottom row, so a non-null sizhu needs at least 14 entries or get throws.
                    // A null sizhu passes null to every textAndColor call.
                    mTvTop1.textAndColor(item.sizhu?.get(0))
                    mTvTop2.textAndColor(item.sizhu?.get(4))
                    mTvTop3.textAndColor(item.sizhu?.get(8))
                    mTvTop4.textAndColor(item.sizhu?.get(12))
                    mTvBottom1.textAndColor(item.sizhu?.get(1))
                    mTvBottom2.textAndColor(item.sizhu?.get(5))
                    mTvBottom3.textAndColor(item.sizhu?.get(9))
                    mTvBottom4.textAndColor(item.sizhu?.get(13))
                }
            }
        }
    }

    /**
     * Every id must exist in item_home_banner_layout. A missing view makes the non-null property
     * assignment throw when the holder is built.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //课程内容
        val mTvCourseName: MyTextView = itemView.findViewById(R.id.mTvCourseName)
        val mTvClass: MyTextView = itemView.findViewById(R.id.mTvClass)
        val mTvClassNum: MyTextView = itemView.findViewById(R.id.mTvClassNum)
        val mTvClassSum: MyTextView = itemView.findViewById(R.id.mTvClassSum)
        val mTvLastClass: MyTextView = itemView.findViewById(R.id.mTvLastClass)
        val mPbStudy: ProgressBar = itemView.findViewById(R.id.mPbStudy)
        //点击跳转
        val mLlStep: MyLinearLayout = itemView.findViewById(R.id.mLlStep)
        val mTvGoReview: MyTextView = itemView.findViewById(R.id.mTvGoReview)
        val mIvGoStudy: MyImageView = itemView.findViewById(R.id.mIv_Go_Study)
    }

    class ClockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //时钟、农历与四柱
        val mCusClockView: CustomizeView = itemView.findViewById(R.id.mCusClockView)
        val mTvGlText: TimeTextView = itemView.findViewById(R.id.mTvGlText)
        val mTvNlText: MyTextView = itemView.findViewById(R.id.mTvNlText)
        val mTvTop1: MyTextView = itemView.findViewById(R.id.mTvTop1)
        val mTvTop2: MyTextView = itemView.findViewById(R.id.mTvTop2)
        val mTvTop3: MyTextView = itemView.findViewById(R.id.mTvTop3)
        val mTvTop4: MyTextView = itemView.findViewById(R.id.mTvTop4)
        val mTvBottom1: MyTextView = itemView.findViewById(R.id.mTvBottom1)
        val mTvBottom2: MyTextView = itemView.findViewById(R.id.mTvBottom2)
        val mTvBottom3: MyTextView = itemView.findViewById(R.id.mTvBottom3)
        val mTvBottom4: MyTextView = itemView.findViewById(R.id.mTvBottom4)
    }
}
