/*
 * Binds one exam question to a fixed item layout with ten option rows and lets taps change the
 * answer state in place. bind() fills the stem, the type tag, up to three pictures and the option
 * rows from bean. The value of state then decides how each row is colored and which overlays,
 * answer line and analysis are shown. While state is 1, taps on a row write checkState and
 * answerNum straight into the bean, so whoever supplied the bean sees the change. Holder.bindView
 * sets every view that bind reads, and block is called from the lock and overlay taps only when it
 * has been set.
 */
package com.alnebex.app.epoxy.view.series

import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.entity.SeriesExaminationItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.activity.LookImageActivity
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.SquareZhengImageView
import com.alnebex.app.view.blurview.ShapeBlurView
import com.view.text.view.TagTextView

/**
 * Epoxy generates a concrete subclass of this abstract model for the item_series_examination
 * layout; the EpoxyAttribute fields below become the properties callers set on that generated
 * model.
 */
@EpoxyModelClass(layout = R.layout.item_series_examination)
abstract class SeriesExaminationItemView : EpoxyModelWithHolder<SeriesExaminationItemView.Holder>() {
    /**
     * Question data for the item; bind does nothing while it is unset, and row taps write
     * checkState and answerNum back into this same object.
     */
    @EpoxyAttribute
    lateinit var bean: SeriesExaminationItemBean
    /**
     * Selects the display mode read in bind and in the tap handlers: only 1 allows toggling
     * options, 2 and 3 show right and wrong marks, 2, 3 and 4 show the answer line and analysis,
     * and 0 and 4 show mOverlay; any other value is handled like 1 for visibility.
     */
    @EpoxyAttribute
    var state: Int = 0
    /**
     * Runs in a fixed order: stem and tag, pictures, option rows, tap listeners, then the
     * state-driven visibility of overlays, answer line and analysis.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::bean.isInitialized) {
            // The three lists are rebuilt on every bind and are index-aligned, so entry i of each
            // is option row i, its leading icon and its text; the add order below must keep that
            // alignment.
            val mTvLetters = ArrayList<ConstraintLayout>()
            val mTextImageViews = ArrayList<MyImageView>()
            val mTextTextViews = ArrayList<MyTextView>()
            mTvLetters.clear()
            mTextImageViews.clear()
            mTextTextViews.clear()
            mTvLetters.add(holder.mOption1)
            mTvLetters.add(holder.mOption2)
            mTvLetters.add(holder.mOption3)
            mTvLetters.add(holder.mOption4)
            mTvLetters.add(holder.mOption5)
            mTvLetters.add(holder.mOption6)
            mTvLetters.add(holder.mOption7)
            mTvLetters.add(holder.mOption8)
            mTvLetters.add(holder.mOption9)
            mTvLetters.add(holder.mOption10)
            mTextImageViews.add(holder.mIvALeft)
            mTextImageViews.add(holder.mIvBLeft)
            mTextImageViews.add(holder.mIvCLeft)
            mTextImageViews.add(holder.mIvDLeft)
            mTextImageViews.add(holder.mIvELeft)
            mTextImageViews.add(holder.mIvFLeft)
            mTextImageViews.add(holder.mIvGLeft)
            mTextImageViews.add(holder.mIvHLeft)
            mTextImageViews.add(holder.mIvILeft)
            mTextImageViews.add(holder.mIvJLeft)
            mTextTextViews.add(holder.mTvA)
            mTextTextViews.add(holder.mTvB)
            mTextTextViews.add(holder.mTvC)
            mTextTextViews.add(holder.mTvD)
            mTextTextViews.add(holder.mTvE)
            mTextTextViews.add(holder.mTvF)
            mTextTextViews.add(holder.mTvG)
            mTextTextViews.add(holder.mTvH)
            mTextTextViews.add(holder.mTvI)
            mTextTextViews.add(holder.mTvJ)
            // The leading spaces and the index become part of the shown text, e.g. index 3 and
            // content "X" give the spaces followed by "3、X".
            holder.mTvTestQues.text = "         " + bean.index + "、" + bean.content
            // Only a type of exactly "1" gets the single-choice background and label; every other
            // value, null included, falls to the multiple-choice style.
            if (TextUtils.equals("1", bean.type)) {
                holder.mTvOne.setBackgroundResource(R.drawable.shape_danxuan_bg)
                holder.mTvOne.text = "单选"
            } else {
                holder.mTvOne.setBackgroundResource(R.drawable.shape_duoxuan_bg)
                holder.mTvOne.text = "多选"
            }

            // A null or empty picture list hides the whole picture block and leaves mIvPic2 and
            // mIvPic3 untouched; otherwise the first picture is always loaded.
            if (bean.picture.isNullOrEmpty()) {
                holder.mLlPic.gone()
            } else {
                holder.mLlPic.visible()
                // Each picture tap opens LookImageActivity with a TransBean whose aValue is the
                // tapped URL and whose qValue is the full picture list.
                holder.mIvPic1.loadNormal(bean.picture?.get(0))
                holder.mIvPic1.setOnClickListener {
                    val intent = Intent(holder.mIvPic1.context, LookImageActivity::class.java)
                    intent.putExtra("data", TransBean().also {
                        it.aValue = bean.picture?.get(0)
                        it.qValue = bean.picture
                    })
                    ActivityUtils.startActivity(intent)
                }
                // Picture count decides the other two slots: 1 picture leaves slots two and three
                // inVisible, 2 pictures show slot two only, and 3 or more show both, with anything
                // past the third never displayed.
                if ((bean.picture?.size ?: 0) > 1) {
                    holder.mIvPic2.visible()
                    holder.mIvPic2.loadNormal(bean.picture?.get(1))
                    holder.mIvPic2.setOnClickListener {
                        val intent = Intent(holder.mIvPic2.context, LookImageActivity::class.java)
                        intent.putExtra("data", TransBean().also {
                            it.aValue = bean.picture?.get(1)
                            it.qValue = bean.picture
                        })
                        ActivityUtils.startActivity(intent)
                    }
                    if ((bean.picture?.size ?: 0) > 2) {
                        holder.mIvPic3.visible()
                        holder.mIvPic3.loadNormal(bean.picture?.get(2))
                        holder.mIvPic3.setOnClickListener {
                            val intent = Intent(holder.mIvPic3.context, LookImageActivity::class.java)
                            intent.putExtra("data", TransBean().also {
                                it.aValue = bean.picture?.get(2)
                                it.qValue = bean.picture
                            })
                            ActivityUtils.startActivity(intent)
                        }
                    } else {
                        holder.mIvPic3.inVisible()
                    }
                } else {
                    holder.mIvPic2.inVisible()
                    holder.mIvPic3.inVisible()
                }
            }
            // With no options the row loop is skipped and none of the ten rows is touched in this
            // bind.
            if (!bean.options.isNullOrEmpty()) {
                val size = bean.options?.size
                // Walks all ten rows whatever the option count; img1 is the row's unselected icon
                // by index, with index 0 and any unlisted index falling to dt_xx1.
                mTvLetters.forEachIndexed { index, constraintLayout ->
                    val img1 = when (index) {
                        1 -> {
                            R.mipmap.dt_xx2
                        }

                        2 -> {
                            R.mipmap.dt_xx3
                        }

                        3 -> {
                            R.mipmap.dt_xx4
                        }

                        4 -> {
                            R.mipmap.dt_xx5
                        }

                        5 -> {
                            R.mipmap.dt_xx6
                        }

                        6 -> {
                            R.mipmap.dt_xx7
                        }

                        7 -> {
                            R.mipmap.dt_xx8
                        }

                        8 -> {
                            R.mipmap.dt_xx9
                        }

                        9 -> {
                            R.mipmap.dt_xx10
                        }

                        else -> {
                            R.mipmap.dt_xx1
                        }
                    }

                    // img2 is the row's selected icon, again chosen by index, with index 0 falling
                    // to blue_a.
                    val img2 = when (index) {
                        1 -> {
                            R.mipmap.blue_b
                        }

                        2 -> {
                            R.mipmap.blue_c
                        }

                        3 -> {
                            R.mipmap.blue_d
                        }

                        4 -> {
                            R.mipmap.blue_e
                        }

                        5 -> {
                            R.mipmap.blue_f
                        }

                        6 -> {
                            R.mipmap.blue_g
                        }

                        7 -> {
                            R.mipmap.blue_h
                        }

                        8 -> {
                            R.mipmap.blue_i
                        }

                        9 -> {
                            R.mipmap.blue_j
                        }

                        else -> {
                            R.mipmap.blue_a
                        }
                    }

                    // size is non-null here because the isNullOrEmpty check above passed; with 4
                    // options, rows 0 to 3 are filled and rows 4 to 9 take the else branch.
                    if (index < size!!) {
                        constraintLayout.visible()
                        val optionBeans = bean.options?.get(index)
                        mTextTextViews[index].text =
                            optionBeans?.option.toString()
                        // Review coloring in states 2 and 3: an option with right equal to "1"
                        // always gets the correct icon and color, whether or not it was picked;
                        // otherwise the row is marked wrong only if its 0-based index appears in
                        // errorAnswer, else it stays plain.
                        if (state == 2 || state == 3) {
                            if (TextUtils.equals(
                                    "1",
                                    optionBeans?.right
                                )
                            ) {
                                mTextImageViews[index].setImageResource(R.mipmap.dt_xx_zq)
                                mTextTextViews[index].setTextColor(Color.parseColor("#7CC899"))
                            } else {
                                if (containsIndex(index, bean.errorAnswer)) {
                                    mTextImageViews[index].setImageResource(R.mipmap.dt_xx_cw)
                                    mTextTextViews[index].setTextColor(Color.parseColor("#D34840"))
                                } else {
                                    mTextImageViews[index].setImageResource(img1)
                                    mTextTextViews[index].setTextColor(Color.parseColor("#333333"))
                                }
                            }
                        } else {
                            // Outside states 2 and 3 the row follows checkState: 0 gives img1 and
                            // the plain color, and any other value, including a null option, gives
                            // img2 and the highlight color.
                            mTextImageViews[index].setImageResource(if (optionBeans?.checkState == 0) img1 else img2)
                            mTextTextViews[index].setTextColor(
                                Color.parseColor(
                                    if (optionBeans?.checkState == 0) "#333333" else "#0100D6"
                                )
                            )
                        }

                        // state is read when the tap happens; toggling flips checkState between 0
                        // and 1, moves answerNum by one and repaints only this row, while any
                        // other checkState value is ignored.
                        constraintLayout.singleClickListener {
                            if (state == 1) {
                                if (optionBeans?.checkState == 0) {
                                    bean.answerNum = bean.answerNum + 1
                                    optionBeans.checkState = 1
                                    mTextImageViews[index].setImageResource(img2)
                                    mTextTextViews[index].setTextColor(Color.parseColor("#0100D6"))

                                } else if (optionBeans?.checkState == 1) {
                                    bean.answerNum = bean.answerNum - 1
                                    optionBeans.checkState = 0
                                    mTextImageViews[index].setImageResource(img1)
                                    mTextTextViews[index].setTextColor(Color.parseColor("#333333"))
                                }
                            }
                        }
                    } else {
                        // Rows past the option count are gone() and reset to empty text and the
                        // unselected icon.
                        constraintLayout.gone()
                        mTextTextViews[index].text = ""
                        mTextImageViews[index].setImageResource(img1)
                    }

                }
            }
            // Taps on mIvLock call block in every state, while mOverlay and mIvLockOut call it
            // only when state is 4; each site checks that block was set first.
            holder.mIvLock.singleClickListener {
                if (this::block.isInitialized) {
                    block()
                }
            }

            holder.mOverlay.singleClickListener {
                if (state == 4) {
                    if (this::block.isInitialized) {
                        block()
                    }
                }
            }

            holder.mIvLockOut.singleClickListener {
                if (state == 4) {
                    if (this::block.isInitialized) {
                        block()
                    }
                }
            }

            // States 2 and 3 clear mOverlay and mIvLockOut, while 4 shows them; all three show the
            // answer line and the analysis block.
            when (state) {
                2, 3, 4 -> {
                    if (state == 2 || state == 3) {
                        holder.mOverlay.gone()
                        holder.mIvLockOut.gone()
                    } else {
                        holder.mOverlay.visible()
                        holder.mIvLockOut.visible()
                    }
                    holder.mTvRightAnswer.visible()
                    holder.mConJxLayout.visible()
                    // Letters are appended in option order for each option whose right is "1",
                    // e.g. options 0 and 2 marked right give "AC"; an index above 9 adds no
                    // letter.
                    var answer = ""
                    bean.options?.forEachIndexed { index, option ->
                        if (TextUtils.equals(
                                "1",
                                option.right
                            )
                        ) {
                            when (index) {
                                0 -> {
                                    answer = "$answer" + "A"
                                }

                                1 -> {
                                    answer = "$answer" + "B"
                                }

                                2 -> {
                                    answer = "$answer" + "C"
                                }

                                3 -> {
                                    answer = "$answer" + "D"
                                }

                                4 -> {
                                    answer = "$answer" + "E"
                                }

                                5 -> {
                                    answer = "$answer" + "F"
                                }

                                6 -> {
                                    answer = "$answer" + "G"
                                }

                                7 -> {
                                    answer = "$answer" + "H"
                                }

                                8 -> {
                                    answer = "$answer" + "I"
                                }

                                9 -> {
                                    answer = "$answer" + "J"
                                }
                            }
                        }
                    }

                    // The answer line is the label text followed directly by the letters, so with
                    // no right option it shows the label alone.
                    holder.mTvRightAnswer.text = "正确答案：" + answer
                    // bean.analysis is placed inside the second font tag before Html.fromHtml
                    // parses the whole string, so any markup inside the analysis is parsed too.
                    val htm = "<font color='#459050'>题目解析：</font>" +
                            "<font color='#0A0A0A'>${bean.analysis}</font>"
                    holder.mTvJx.text = Html.fromHtml(htm)
                    // Only state 2 places mIvLock and mJxOverlay over the analysis; states 3 and 4
                    // remove them.
                    if (state == 2) {
                        holder.mIvLock.visible()
                        holder.mJxOverlay.visible()
                    } else {
                        holder.mIvLock.gone()
                        holder.mJxOverlay.gone()
                    }
                }
                // State 0 keeps mOverlay over the item without mIvLockOut and hides both the
                // answer line and the analysis.
                0 -> {
                    holder.mOverlay.visible()
                    holder.mIvLockOut.gone()
                    holder.mTvRightAnswer.gone()
                    holder.mConJxLayout.gone()
                }

                else -> {
                    // Every remaining state, 1 included, clears both overlays and hides the answer
                    // line and the analysis.
                    holder.mOverlay.gone()
                    holder.mIvLockOut.gone()
                    holder.mTvRightAnswer.gone()
                    holder.mConJxLayout.gone()
                }
            }
        }
    }

    // True if the option index is one of the wrongly chosen answers
    private fun containsIndex(index: Int, errorAnswer: List<Int>?): Boolean {
        // A null list yields false; because forEach is inline, the return inside it leaves
        // containsIndex at the first match.
        errorAnswer?.apply {
            forEach {
                if (index == it) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Callback for the lock and overlay taps; it may be left unset, since every caller checks
     * isInitialized before invoking it.
     */
    @EpoxyAttribute
    lateinit var block: () -> Unit

    /**
     * Epoxy creates one Holder per inflated item view and calls bindView once with it; the fields
     * are then reused across every bind of this model.
     */
    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTvOne: TextView
        lateinit var mTvTestQues: TagTextView
        lateinit var mLlPic: MyLinearLayout
        lateinit var mIvPic1: SquareZhengImageView
        lateinit var mIvPic2: SquareZhengImageView
        lateinit var mIvPic3: SquareZhengImageView
        lateinit var mOption1: ConstraintLayout
        lateinit var mOption2: ConstraintLayout
        lateinit var mOption3: ConstraintLayout
        lateinit var mOption4: ConstraintLayout
        lateinit var mOption5: ConstraintLayout
        lateinit var mOption6: ConstraintLayout
        lateinit var mOption7: ConstraintLayout
        lateinit var mOption8: ConstraintLayout
        lateinit var mOption9: ConstraintLayout
        lateinit var mOption10: ConstraintLayout

        lateinit var mIvALeft: MyImageView
        lateinit var mIvBLeft: MyImageView
        lateinit var mIvCLeft: MyImageView
        lateinit var mIvDLeft: MyImageView
        lateinit var mIvELeft: MyImageView
        lateinit var mIvFLeft: MyImageView
        lateinit var mIvGLeft: MyImageView
        lateinit var mIvHLeft: MyImageView
        lateinit var mIvILeft: MyImageView
        lateinit var mIvJLeft: MyImageView

        lateinit var mTvA: MyTextView
        lateinit var mTvB: MyTextView
        lateinit var mTvC: MyTextView
        lateinit var mTvD: MyTextView
        lateinit var mTvE: MyTextView
        lateinit var mTvF: MyTextView
        lateinit var mTvG: MyTextView
        lateinit var mTvH: MyTextView
        lateinit var mTvI: MyTextView
        lateinit var mTvJ: MyTextView
        lateinit var mOverlay: ShapeBlurView
        lateinit var mJxOverlay: ShapeBlurView
        lateinit var mTvJx: MyTextView
        lateinit var mIvLock: MyImageView
        lateinit var mTvRightAnswer: MyTextView
        lateinit var mConJxLayout: ConstraintLayout
        lateinit var mIvLockOut: MyImageView
        /**
         * Each lateinit field read in bind must be assigned here from its id in
         * item_series_examination; a field left unassigned would throw when bind first touches it.
         */
        override fun bindView(i: View) {
            mTvOne = i.findViewById(R.id.tv_one_or_more)
            mConJxLayout = i.findViewById(R.id.mConJxLayout)
            mTvTestQues = i.findViewById(R.id.mTvTestQues)
            mLlPic = i.findViewById(R.id.mLlPic)
            mIvPic1 = i.findViewById(R.id.mIvPic1)
            mIvPic2 = i.findViewById(R.id.mIvPic2)
            mIvPic3 = i.findViewById(R.id.mIvPic3)
            mOption1 = i.findViewById(R.id.mOption1)
            mOption2 = i.findViewById(R.id.mOption2)
            mOption3 = i.findViewById(R.id.mOption3)
            mOption4 = i.findViewById(R.id.mOption4)
            mIvALeft = i.findViewById(R.id.mIvALeft)
            mIvBLeft = i.findViewById(R.id.mIvBLeft)
            mIvCLeft = i.findViewById(R.id.mIvCLeft)
            mIvDLeft = i.findViewById(R.id.mIvDLeft)
            mTvA = i.findViewById(R.id.mTvA)
            mTvB = i.findViewById(R.id.mTvB)
            mTvC = i.findViewById(R.id.mTvC)
            mTvD = i.findViewById(R.id.mTvD)
            mOption5 = i.findViewById(R.id.mOption5)
            mOption6 = i.findViewById(R.id.mOption6)
            mOption7 = i.findViewById(R.id.mOption7)
            mOption8 = i.findViewById(R.id.mOption8)
            mOption9 = i.findViewById(R.id.mOption9)
            mOption10 = i.findViewById(R.id.mOption10)
            mIvELeft = i.findViewById(R.id.mIvELeft)
            mIvFLeft = i.findViewById(R.id.mIvFLeft)
            mIvGLeft = i.findViewById(R.id.mIvGLeft)
            mIvHLeft = i.findViewById(R.id.mIvHLeft)
            mIvILeft = i.findViewById(R.id.mIvILeft)
            mIvJLeft = i.findViewById(R.id.mIvJLeft)
            mTvE = i.findViewById(R.id.mTvE)
            mTvF = i.findViewById(R.id.mTvF)
            mTvG = i.findViewById(R.id.mTvG)
            mTvH = i.findViewById(R.id.mTvH)
            mTvI = i.findViewById(R.id.mTvI)
            mTvJ = i.findViewById(R.id.mTvJ)
            mOverlay = i.findViewById(R.id.mOverlay)
            mJxOverlay = i.findViewById(R.id.mJxOverlay)
            mTvJx = i.findViewById(R.id.mTvJx)
            mIvLock = i.findViewById(R.id.mIvLock)
            mTvRightAnswer = i.findViewById(R.id.mTvRightAnswer)
            mIvLockOut = i.findViewById(R.id.mIvLockOut)
            itemView = i
        }
    }

}
