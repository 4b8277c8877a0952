/*
 * Binds series cards that show a thumbnail, a title, how many people are answering, and either a
 * score or a price. Each image's height is scaled from the bean's imgSize ratio to a fixed card
 * width of half the screen. Tapping a card opens SeriesExaminationOnGoingActivity with the series
 * qsid wrapped in a TransBean under the "data" extra.
 */
package com.alnebex.app.adapter

import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.entity.SeriesItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ui.activity.SeriesExaminationOnGoingActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

// 系列Adapter
open class SeriesListAdapter(layoutId: Int) : BaseQuickAdapter<SeriesItemBean, BaseViewHolder>(layoutId) {

    public var isShowEnter = true

    /**
     * The card width is half of the screen width minus 30.dp. If the screen is 1080px and 30.dp
     * gives 90px, the width is (1080 - 90) / 2 = 495px. It is computed once, when the adapter is
     * built.
     */
    private val mWidth = (getScreenWidth() - 30.dp) / 2


    override fun convert(holder: BaseViewHolder, bean: SeriesItemBean) {

        bean ?: return


        val view = holder.itemView
        val mIvImg = view.findViewById<MyImageView>(R.id.mIvImg)
        val mTvTitle = view.findViewById<MyTextView>(R.id.mTvTitle)
        val mTvEnter = view.findViewById<MyTextView>(R.id.mTvEnter)
        val mTvJoin = view.findViewById<MyTextView>(R.id.mTvNum)

        mIvImg.loadRoundLi(bean.thumbnail)

        mTvTitle.text = bean.title
        mTvJoin.text = "${bean.people}人正在答题"

        // A non-empty score wins over the price. A series with score 85 shows 85分; otherwise the
        // amount is shown after a ¥ sign.
        if (bean.score.isNullOrEmpty()) {
            mTvEnter.text = "¥${bean.amount}"
        } else {
            mTvEnter.text = "${bean.score}分"
        }
        // imgSize is read as width|height, so "400|600" gives 600 / 400 = 1.5. A null imgSize or a
        // non-numeric part falls back to 1. A string with no second part throws, is caught here,
        // and gives a square image with ratio 1.
        val mRate = try {

            val imgSize = bean.imgSize
            val list = imgSize?.split("|")
            val width = list?.get(0)?.toIntOrNull() ?: 1
            val height = list?.get(1)?.toIntOrNull() ?: 1
            ((height * 1.0f / width) * 1.0f)

        } catch (e: Exception) {

            1.0f
        }

        // Continuing the example, 495px × 1.5 = 742.5, which becomes a height of 742px after
        // truncation.
        val mViewHeight = mWidth * mRate

        // The cast requires the image's parent to be a ConstraintLayout. Assigning the params back
        // makes the view lay itself out again at the new height.
        val params = mIvImg.layoutParams as ConstraintLayout.LayoutParams

        params.height = mViewHeight.toInt()
        mIvImg.layoutParams = params

        view.singleClickListener {
            val context = mTvEnter.context
            val intent = Intent(context, SeriesExaminationOnGoingActivity::class.java)
            val trans = TransBean()
            trans.aValue = bean.qsid
            intent.putExtra("data", trans)
            ActivityUtils.startActivity(intent)
        }
    }
}
