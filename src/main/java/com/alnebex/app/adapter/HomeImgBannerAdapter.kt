/*
 * Feeds a RecyclerView banner with HomeBannerBean items and picks one of two row layouts for each
 * item. getItemViewType maps the item's type to a view-type code. onCreateViewHolder inflates the
 * matching layout into MyViewHolder or MyViewHolderImage, and onBindViewHolder fills it. Text rows
 * send their button taps to one OnButtonClickListener, while image rows report taps to a lambda
 * with the position and the item. The item list and both callbacks are the only shared state. The
 * callbacks are read when a tap happens, so they can be set before or after binding.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.entity.HomeBannerBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

/**
 * The context is used only to create the inflater; the adapter does not keep it.
 */
class HomeImgBannerAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callback for taps on image rows; it stays null until setOnBannerItemClickListener is called,
     * and taps before that do nothing.
     */
    private var block: ((position: Int, item: HomeBannerBean?) -> Unit)? = null

    /**
     * The adapter's own list of items; it may hold nulls, and a null entry is counted but not
     * bound.
     */
    private var list: ArrayList<HomeBannerBean?> = arrayListOf()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Applied to every image row when it is bound; nothing in this class changes it from FIT_XY.
     */
    private var scaleType = ImageView.ScaleType.FIT_XY

    /**
     * Receives taps on the text-row buttons; it is invoked through ?. so taps before
     * setOnButtonClickListener are ignored.
     */
    private var listener: OnButtonClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 1000 comes from getItemViewType for items whose type is 2; every other code gets the
        // image layout.
        return if (viewType == 1000) {
            MyViewHolder(inflater.inflate(R.layout.item_home_banner_layout_new, parent, false))
        } else {
            MyViewHolderImage(inflater.inflate(R.layout.item_banner, parent, false))
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        if (holder is MyViewHolder) {
            // A null item leaves the holder unbound.
            item?.let {
                with(holder) {
                    // The count label depends on type. With maxNum 5 it reads "/ 5术语" when type is
                    // 0 and "/ 5人报名" otherwise, and this holder is created for type 2 items.
                    mTvCourseName.text = it.title
                    //上课的科目
                    mTvClass.text = it.subject
                    //最小次数
                    mTvClassNum.text = it.minNum
                    //最大次数
                    mTvClassSum.text =
                        if (it.type == 0) "/ " + it.maxNum + "术语" else "/ " + it.maxNum + "人报名"
                    //    上次学期
                    mTvLastClass.text = it.rightContent

                    //重学
                    mIvGoStudy.singleClickListener {
                        // Both the study image and the progress area call goStudy; only the review
                        // text calls goReview.
                        listener?.goStudy()
                    }
                    //继续复习
                    mTvGoReview.singleClickListener {
                        listener?.goReview()
                    }
                    //查看进度
                    mLlStep.singleClickListener {
                        listener?.goStudy()
                    }
                }
            }
        } else if (holder is MyViewHolderImage) {
            item?.let {
                with(holder) {
                    imageView.scaleType = scaleType
                    // Loads the item's img with getDp(10) as the second argument; list[position]
                    // is the same item as it.
                    imageView.loadRoundLi(list[position]?.img, getDp(10))
                    // The tap reports the position from this bind and reads the list at that
                    // position again when tapped.
                    imageView.setOnClickListener {
                        block?.run {
                            this.invoke(position, list[position])
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host to handle taps on the text-row buttons.
     */
    interface OnButtonClickListener {
        fun goStudy()
        fun goReview()

        fun goDetails()

        fun closeStudy()
    }


    /**
     * Copies the given items into the existing list instead of keeping the caller's list; it does
     * not notify the RecyclerView.
     */
    fun setData(list: List<HomeBannerBean?>) {
        this.list.clear()
        if (list.isNotEmpty()) {
            this.list.addAll(list)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setOnBannerItemClickListener(block: (position: Int, item: HomeBannerBean?) -> Unit) {
        this.block = block
    }

    /**
     * Example: type 2 gives 1000 (text layout), while type 0, any other type or a null item gives
     * 1001 (image layout).
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position]?.type == 2) {
            1000
        } else {
            1001
        }

    }

    fun setOnButtonClickListener(listener: OnButtonClickListener) {
        this.listener = listener
    }





    /**
     * Looks up all text-row views once, when the holder is created, so binding does no view
     * searches.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvCourseName: MyTextView = itemView.findViewById(R.id.mTvCourseName)

        //上课的科目
        val mTvClass: MyTextView = itemView.findViewById(R.id.mTvClass)
        val mTvClassNum: MyTextView = itemView.findViewById(R.id.mTvClassNum)
        val mTvClassSum: MyTextView = itemView.findViewById(R.id.mTvClassSum)

        //    上次学期
        val mTvLastClass: MyTextView = itemView.findViewById(R.id.mTvLastClass)


        //    查看进度
        val mLlStep: ConstraintLayout = itemView.findViewById(R.id.mLlStep)


        //复习
        val mTvGoReview: MyTextView = itemView.findViewById(R.id.mTvGoReview)

        //        学习
        val mIvGoStudy: MyImageView = itemView.findViewById(R.id.mIv_Go_Study)

    }


    /**
     * Holds the single image of the image-row layout.
     */
    class MyViewHolderImage(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: MyImageView = itemView.findViewById(R.id.item_banner_image)
    }


}
