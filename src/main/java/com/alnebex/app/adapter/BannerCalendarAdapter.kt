/*
 * Feeds a RecyclerView banner with two kinds of cards built from HomeBannerItemBean items: a
 * calendar card for items whose type is 2, and a course-progress card for every other item.
 * getItemViewType maps each item to a view-type code. onCreateViewHolder inflates the layout and
 * holder that match that code, and onBindViewHolder fills the holder from the same list position.
 * Clicks on the course card go to the single OnBannerItemClickListener registered through
 * setOnBannerItemClickListener.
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

class BannerCalendarAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inf: LayoutInflater = LayoutInflater.from(context)
    /**
     * Held by reference exactly as passed to setData. It is null until then, and the adapter
     * reports zero items while it is null.
     */
    private var list: ArrayList<HomeBannerItemBean>? = null
    private var listener: OnBannerItemClickListener? = null
    /**
     * Replaces any earlier listener. Clicks made while no listener is set do nothing.
     */
    fun setOnBannerItemClickListener(listener: OnBannerItemClickListener) {
        this.listener = listener
    }

    /**
     * Returns the same list object given to setData, not a copy, so changes made through it alter
     * what the adapter binds.
     */
    val dataList: List<HomeBannerItemBean>?
        get() = list

    /**
     * Only type 2 gets code 1000 (calendar card). Any other type, a null item or a missing list
     * gets 1001 (course card); for example, types 0, 1 and 3 all share the course layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list != null) {
            val item = list!![position]
            if (item != null) {
                if (item.type == 2) 1000 else 1001
            } else {
                1001
            }
        } else {
            1001
        }
    }

    /**
     * Any code other than 1001 falls through to the calendar layout, so these two codes must stay
     * in step with getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        // 创建一个ItemView
        if (viewType == 1001) {
            val myLayout: View =
                inf.inflate(R.layout.item_home_banner_layout, parent, false)
            holder = MyImageHolder(myLayout)
        } else {
            val myLayout: View =
                inf.inflate(R.layout.item_home_banner_calendar_layout, parent, false)
            holder = CalendarViewHolder(myLayout)
        }
        return holder
    }

    /**
     * Only swaps the reference. Nothing is redrawn until the caller notifies the adapter of the
     * change.
     */
    fun setData(list: ArrayList<HomeBannerItemBean>) {
        this.list = list
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no list the item is null, and both branches then leave the recycled holder's old
        // content on screen.
        val item = if (list != null) list!![position] else null
        if (holder is MyImageHolder) {
            if (item != null) {
                holder.mTvCourseName.text = item.title
                holder.mTvClass.text = item.subject
                holder.mTvClassNum.text = item.minNum
                // Builds the count text as "/ " plus maxNum plus a suffix chosen by type: type 0
                // gets one suffix and every other type gets the other. For example, maxNum 30
                // gives "/ 30" followed by that suffix.
                val str = if (item.type == 0) {
                    "/ " + item.maxNum + "术语"
                } else {
                    "/ " + item.maxNum + "人报名"
                }
                holder.mTvClassSum.text = str
                holder.mTvLastClass.text = item.rightContent
                // Any exception here, such as roundToInt on a NaN parsed from the text "NaN", is
                // swallowed, and the bar keeps whatever progress it showed before.
                try {
                    // scale is read as a fraction and turned into a percentage: "0.37" becomes 37,
                    // and a null or unparsable value becomes 0.
                    val bili: Float = item.scale?.toFloatOrNull() ?: 0f
                    val progress = (bili * 100).roundToInt()
                    holder.mPbStudy.progress = progress
                } catch (e: Exception) {
                }
                // Click handlers are set again on every bind, so a recycled view never keeps an
                // old item's handler. Each handler reads listener at click time, so a null
                // listener makes the click do nothing.
                holder.mIvGoStudy.singleClickListener {
                    listener?.goStudy()
                }
                holder.mTvGoReview.singleClickListener {
                    listener?.goReview()
                }

                holder.mLlStep.singleClickListener {
                    listener?.goDetails()
                }
            }
        } else if (holder is CalendarViewHolder) {
            if (item != null) {
                // The label is joined to nlstr by string concatenation, so a null nlstr shows as
                // the text null after the label.
                holder.mTvNlText.text = "农历：" + item.nlstr
                // sizhu is read in steps of four: indices 0, 4, 8 and 12 fill the top row, and the
                // index after each (1, 5, 9, 13) fills the bottom row, so positions up to 13 are
                // read. A null sizhu passes null to every cell.
                holder.mTvTop1.textAndColor(item.sizhu?.get(0))
                holder.mTvTop2.textAndColor(item.sizhu?.get(4))
                holder.mTvTop3.textAndColor(item.sizhu?.get(8))
                holder.mTvTop4.textAndColor(item.sizhu?.get(12))
                holder.mTvBottom1.textAndColor(item.sizhu?.get(1))
                holder.mTvBottom2.textAndColor(item.sizhu?.get(5))
                holder.mTvBottom3.textAndColor(item.sizhu?.get(9))
                holder.mTvBottom4.textAndColor(item.sizhu?.get(13))
            }
        }
    }

    /**
     * Looks up the course card's views once per inflated layout, so binding does no view lookups.
     */
    class MyImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvCourseName: MyTextView
        val mTvClass: MyTextView
        val mTvClassNum: MyTextView
        val mTvClassSum: MyTextView
        val mTvLastClass: MyTextView
        val mPbStudy: ProgressBar
        val mLlStep: MyLinearLayout
        val mTvGoReview: MyTextView
        val mIvGoStudy: MyImageView

        init {
            mTvCourseName = itemView.findViewById(R.id.mTvCourseName)
            mTvClass = itemView.findViewById(R.id.mTvClass)
            mTvClassNum = itemView.findViewById(R.id.mTvClassNum)
            mTvClassSum = itemView.findViewById(R.id.mTvClassSum)
            mTvLastClass = itemView.findViewById(R.id.mTvLastClass)
            mPbStudy = itemView.findViewById(R.id.mPbStudy)
            mLlStep = itemView.findViewById(R.id.mLlStep)
            mTvGoReview = itemView.findViewById(R.id.mTvGoReview)
            mIvGoStudy = itemView.findViewById(R.id.mIv_Go_Study)
        }
    }

    /**
     * Holds the calendar card's views, including a top row and a bottom row of four text cells
     * each that are filled from sizhu.
     */
    class CalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mCusClockView: CustomizeView
        val mTvGlText: TimeTextView
        val mTvNlText: MyTextView
        val mTvTop1: MyTextView
        val mTvTop2: MyTextView
        val mTvTop3: MyTextView
        val mTvTop4: MyTextView
        val mTvBottom1: MyTextView
        val mTvBottom2: MyTextView
        val mTvBottom3: MyTextView
        val mTvBottom4: MyTextView

        init {
            mCusClockView = itemView.findViewById(R.id.mCusClockView)
            mTvGlText = itemView.findViewById(R.id.mTvGlText)
            mTvNlText = itemView.findViewById(R.id.mTvNlText)
            mTvTop1 = itemView.findViewById(R.id.mTvTop1)
            mTvTop2 = itemView.findViewById(R.id.mTvTop2)
            mTvTop3 = itemView.findViewById(R.id.mTvTop3)
            mTvTop4 = itemView.findViewById(R.id.mTvTop4)
            mTvBottom1 = itemView.findViewById(R.id.mTvBottom1)
            mTvBottom2 = itemView.findViewById(R.id.mTvBottom2)
            mTvBottom3 = itemView.findViewById(R.id.mTvBottom3)
            mTvBottom4 = itemView.findViewById(R.id.mTvBottom4)
        }
    }

    /**
     * The course card calls goStudy from the study icon, goReview from the review text and
     * goDetails from the step layout.
     */
    interface OnBannerItemClickListener {

        fun goReview()

        fun goDetails()

        fun goStudy()

        fun closeStudy()
    }
}
