/*
 * Epoxy model that draws a quiz question card. The card has a single-choice or multiple-choice
 * badge, the question text, up to three picture thumbnails that open an image viewer, and up to
 * ten answer rows lettered A to J. bind puts the holder's option rows, marker images and option
 * texts into three parallel lists. It then works out one flag, preAnswer, from answerNum and
 * rightNum, and that flag decides how every row is styled and whether a tap reaches block.
 * Holder.bindView must fill every lateinit view before bind reads them.
 */
package com.alnebex.app.epoxy.view.qa

import com.airbnb.epoxy.EpoxyModelClass
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.entity.QuestionDetailsBean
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
import com.view.text.view.TagTextView

/**
 * Epoxy generates the concrete subclass of this abstract model. The layout must contain every id
 * that Holder.bindView looks up.
 */
@EpoxyModelClass(layout = R.layout.epoxy_question_top_view)
abstract class QuestionTopView : EpoxyModelWithHolder<QuestionTopView.Holder>() {


    /**
     * The question rendered by this row. If it was never set, bind returns before touching any
     * view, so a recycled view keeps whatever it last showed.
     */
    @EpoxyAttribute
    lateinit var bean: QuestionDetailsBean

    /**
     * Receives the tapped option's zero-based index and whether that option's right field equals
     * "1". It is called only when preAnswer is false and the option is not already checked, and it
     * is skipped if never assigned.
     */
    @EpoxyAttribute
    lateinit var block: (Int, Boolean) -> Unit


    override fun bind(holder: Holder) {
        super.bind(holder)

        if (!::bean.isInitialized) return

        // 加载 a - j 组
        val mOptionList = ArrayList<ConstraintLayout>()
        // 加载 A - J 组
        val mOptionLeftList = ArrayList<MyImageView>()

        // The three lists are parallel: position i in each refers to the same row, marker and
        // text. They must be filled in the same A to J order.
        val mOptionTvList = ArrayList<MyTextView>()

        mOptionList.clear()
        mOptionLeftList.clear()
        mOptionTvList.clear()
        // This order fixes the index mapping used by the letter prefix and by block. mOption1 is
        // index 0 (A) and mOption10 is index 9 (J).
        mOptionList.add(holder.mOption1)
        mOptionList.add(holder.mOption2)
        mOptionList.add(holder.mOption3)
        mOptionList.add(holder.mOption4)
        mOptionList.add(holder.mOption5)
        mOptionList.add(holder.mOption6)
        mOptionList.add(holder.mOption7)
        mOptionList.add(holder.mOption8)
        mOptionList.add(holder.mOption9)
        mOptionList.add(holder.mOption10)
        mOptionLeftList.add(holder.mIvALeft)
        mOptionLeftList.add(holder.mIvBLeft)
        mOptionLeftList.add(holder.mIvCLeft)
        mOptionLeftList.add(holder.mIvDLeft)
        mOptionLeftList.add(holder.mIvELeft)
        mOptionLeftList.add(holder.mIvFLeft)
        mOptionLeftList.add(holder.mIvGLeft)
        mOptionLeftList.add(holder.mIvHLeft)
        mOptionLeftList.add(holder.mIvILeft)
        mOptionLeftList.add(holder.mIvJLeft)
        mOptionTvList.add(holder.mTvA)
        mOptionTvList.add(holder.mTvB)
        mOptionTvList.add(holder.mTvC)
        mOptionTvList.add(holder.mTvD)
        mOptionTvList.add(holder.mTvE)
        mOptionTvList.add(holder.mTvF)
        mOptionTvList.add(holder.mTvG)
        mOptionTvList.add(holder.mTvH)
        mOptionTvList.add(holder.mTvI)
        mOptionTvList.add(holder.mTvJ)



        holder.mTvTestQues.text = "         " + bean.content
        // A type of exactly "1" gets the single-choice badge. TextUtils.equals is null-tolerant,
        // so any other value, including null, gets the multiple-choice badge.
        if (TextUtils.equals("1", bean.type)) {
            holder.mTvOne.setBackgroundResource(R.drawable.shape_danxuan_bg)
            holder.mTvOne.text = "单选"
        } else {
            holder.mTvOne.setBackgroundResource(R.drawable.shape_duoxuan_bg)
            holder.mTvOne.text = "多选"
        }
        //加载照片
        val picture = bean.picture
        // A null or empty picture list hides the whole picture strip. Otherwise the first picture
        // always loads into mIvPic1.
        if (picture == null || picture.isEmpty()) {
            holder.mLlPic.gone()
        } else {
            holder.mLlPic.visible()
            holder.mIvPic1.loadNormal(picture[0])
            // Each thumbnail opens LookImageActivity with a TransBean under the "data" extra:
            // aValue holds the tapped picture and qValue the full list. The local val named bean
            // shadows the model field, so this.bean is needed to reach the question.
            holder.mIvPic1.setOnClickListener {
                val intent =
                    Intent(holder.mIvPic1.context, LookImageActivity::class.java)
                val bean = TransBean()
                bean.aValue = this.bean.picture?.get(0)
                bean.qValue = this.bean.picture
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            // size decides how many thumbnails show. For example, 1 shows only pic1, 2 shows pic1
            // and pic2, and 5 shows all three. Pictures past the third get no thumbnail but still
            // reach the viewer through qValue.
            val size = this.bean.picture!!.size
            if (size > 1) {
                holder.mIvPic2.visible()
                holder.mIvPic2.loadNormal(picture[1])
                holder.mIvPic2.setOnClickListener {
                    val intent =
                        Intent(holder.mIvPic2.context, LookImageActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = this.bean.picture?.get(1)
                    bean.qValue = this.bean.picture
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                }
                if (size > 2) {
                    holder.mIvPic3.visible()
                    holder.mIvPic3.loadNormal(picture[2])
                    holder.mIvPic3.setOnClickListener {
                        val intent =
                            Intent(holder.mIvPic3.context, LookImageActivity::class.java)
                        val bean = TransBean()
                        bean.aValue = this.bean.picture?.get(2)
                        bean.qValue = this.bean.picture
                        intent.putExtra("data", bean)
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

        // preAnswer is true when answerNum is -1, or once answerNum reaches rightNum. For example,
        // with rightNum 2, answerNum 1 gives false, so taps still go to block; answerNum 2 gives
        // true, so taps only toast.
        val preAnswer = if (bean.answerNum == -1) {
            true
        } else {
            bean.answerNum >= bean.rightNum
        }

        val options = bean.options
        var optionSize = 0
        // When options is null or empty, every option row is hidden and its text cleared.
        if (options == null || options.isEmpty()) {
            mOptionList.forEachIndexed { index, constraintLayout ->
                constraintLayout.gone()
                mOptionTvList[index].text = ""
            }
        } else {
            optionSize = options.size


            // The loop runs over all ten rows, not over options. Rows past options.size get hidden
            // and cleared, which matters when a recycled view last showed more options. Options
            // past the tenth are never drawn.
            mOptionList.forEachIndexed { index, constraintLayout ->
                var tip = "A "
                // Index 0 keeps the default "A "; every other index up to 9 overrides it. The
                // prefix is joined to the option text below.
                when (index) {
                    1 -> {
                        tip = "B "
                    }
                    2 -> {
                        tip = "C "
                    }
                    3 -> {
                        tip = "D "
                    }
                    4 -> {
                        tip = "E "
                    }
                    5 -> {
                        tip = "F "
                    }
                    6 -> {
                        tip = "G "
                    }
                    7 -> {
                        tip = "H "
                    }
                    8 -> {
                        tip = "I "
                    }
                    9 -> {
                        tip = "J "
                    }
                }
                if (index < optionSize) {
                    constraintLayout.visible()
                    val beanOption = options[index]
                    if (preAnswer) { //如果已作答
                        // Case answerNum == -1: a checked option gets the right or error
                        // background and icon depending on its right field. An unchecked option is
                        // highlighted only if it is right; otherwise it falls back to the normal
                        // background with its marker gone.
                        if (bean.answerNum == -1) {
                            // A null option makes beanOption?.isCheck null, which is not 1, so it
                            // takes the unchecked path.
                            if (beanOption?.isCheck == 1) {
                                mOptionLeftList[index].visibility = View.VISIBLE
                                if (TextUtils.equals("1", beanOption.right)) {
                                    mOptionLeftList[index].setImageResource(R.mipmap.dt_xx_zq)
                                    mOptionTvList[index].setTextColor(
                                        android.graphics.Color.parseColor(
                                            "#FFFFFF"
                                        )
                                    )
                                    constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_right)
                                } else {
                                    mOptionLeftList[index].setImageResource(R.mipmap.dt_xx_cw)
                                    mOptionTvList[index].setTextColor(
                                        android.graphics.Color.parseColor(
                                            "#FFFFFF"
                                        )
                                    )
                                    constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_error)
                                }
                            } else {
                                if (TextUtils.equals("1", beanOption?.right)) {
                                    mOptionLeftList[index].visibility = View.VISIBLE
                                    mOptionLeftList[index].setImageResource(R.mipmap.dt_xx_zq)
                                    mOptionTvList[index].setTextColor(
                                        android.graphics.Color.parseColor(
                                            "#FFFFFF"
                                        )
                                    )
                                    constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_right)
                                } else {
                                    mOptionLeftList[index].visibility = View.GONE
                                    mOptionTvList[index].setTextColor(
                                        android.graphics.Color.parseColor(
                                            "#333333"
                                        )
                                    )
                                    constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_normol)
                                }
                            }
                        } else {
                            // Case answerNum >= rightNum (and not -1): isCheck is ignored. Every
                            // option whose right is "1" gets the right styling, and all others get
                            // normal styling.
                            if (TextUtils.equals("1", beanOption?.right)) {
                                mOptionLeftList[index].visibility = View.VISIBLE
                                mOptionLeftList[index].setImageResource(R.mipmap.dt_xx_zq)
                                mOptionTvList[index].setTextColor(
                                    android.graphics.Color.parseColor(
                                        "#FFFFFF"
                                    )
                                )
                                constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_right)
                            } else {
                                mOptionLeftList[index].visibility = View.GONE
                                mOptionTvList[index].setTextColor(
                                    android.graphics.Color.parseColor(
                                        "#333333"
                                    )
                                )
                                constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_normol)
                            }
                        }
                    } else { //未答
                        // When preAnswer is false, only options already checked show right or
                        // error colouring. Unchecked options stay normal, so the correct answers
                        // are not revealed yet.
                        if (beanOption?.isCheck == 1) {
                            mOptionLeftList[index].visibility = View.VISIBLE
                            if (TextUtils.equals("1", beanOption.right)) {
                                mOptionLeftList[index].setImageResource(R.mipmap.dt_xx_zq)
                                // White text is used on both coloured backgrounds; #333333 goes
                                // with the normal background.
                                mOptionTvList[index].setTextColor(android.graphics.Color.parseColor("#FFFFFF"))
                                constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_right)
                            } else {
                                mOptionLeftList[index].setImageResource(R.mipmap.dt_xx_cw)
                                mOptionTvList[index].setTextColor(android.graphics.Color.parseColor("#FFFFFF"))
                                constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_error)
                            }
                        } else {
                            mOptionTvList[index].setTextColor(android.graphics.Color.parseColor("#333333"))
                            mOptionLeftList[index].visibility = View.GONE
                            constraintLayout.setBackgroundResource(R.drawable.shape_question_answer_normol)
                        }
                    }
                    // In a string template a null beanOption or a null option field prints as the
                    // text null. For example, index 2 would show "C null".
                    mOptionTvList[index].text = "$tip${beanOption?.option}"
                    // The listener captures preAnswer and beanOption as computed in this bind, so
                    // the result of a tap reflects the bean at bind time.
                    constraintLayout.singleClickListener {
                        if (!preAnswer) {
                            // Tapping an option already marked isCheck == 1 only shows the
                            // already-answered toast. block fires for an unchecked option, passing
                            // its index and whether right is "1".
                            if (beanOption != null && beanOption.isCheck == 1) {
                                ToastUtils.showShort("已作答，请勿重复作答")
                            } else {
                                if (::block.isInitialized) {
                                    block(index, TextUtils.equals("1", beanOption?.right))
                                }
                            }
                        } else {
                            // Once preAnswer is true, every row only shows the already-answered
                            // toast, whichever option is tapped.
                            ToastUtils.showShort("已作答，请勿重复作答")
                        }
                    }
                } else {
                    // Rows past optionSize are hidden and their text cleared. Their marker
                    // visibility, text colour and background stay as the last bind left them.
                    constraintLayout.gone()
                    mOptionTvList[index].text = ""
                }
            }
        }
    }

    /**
     * Holds the card's child views. Epoxy calls bindView when it creates the holder, which assigns
     * every lateinit field so that bind can read them directly.
     */
    class Holder : EpoxyHolder() {
        lateinit var mTvOne: TextView;//题型
        lateinit var mTvTestQues: TagTextView;//题目
        lateinit var mLlPic: MyLinearLayout;//图片布局
        lateinit var mIvPic1: SquareZhengImageView
        lateinit var mIvPic2: SquareZhengImageView
        lateinit var mIvPic3: SquareZhengImageView
        lateinit var mOption1: ConstraintLayout;
        lateinit var mOption2: ConstraintLayout;
        lateinit var mOption3: ConstraintLayout;
        lateinit var mOption4: ConstraintLayout;
        lateinit var mIvALeft: MyImageView;
        lateinit var mIvBLeft: MyImageView;
        lateinit var mIvCLeft: MyImageView;
        lateinit var mIvDLeft: MyImageView;
        lateinit var mTvA: MyTextView;
        lateinit var mTvB: MyTextView;
        lateinit var mTvC: MyTextView;
        lateinit var mTvD: MyTextView;

        lateinit var mOption5: ConstraintLayout;
        lateinit var mOption6: ConstraintLayout;
        lateinit var mOption7: ConstraintLayout;
        lateinit var mOption8: ConstraintLayout;
        lateinit var mOption9: ConstraintLayout;
        lateinit var mOption10: ConstraintLayout;
        lateinit var mIvELeft: MyImageView;
        lateinit var mIvFLeft: MyImageView;
        lateinit var mIvGLeft: MyImageView;
        lateinit var mIvHLeft: MyImageView;
        lateinit var mIvILeft: MyImageView;
        lateinit var mIvJLeft: MyImageView;
        lateinit var mTvE: MyTextView;
        lateinit var mTvF: MyTextView;
        lateinit var mTvG: MyTextView;
        lateinit var mTvH: MyTextView;
        lateinit var mTvI: MyTextView;
        lateinit var mTvJ: MyTextView;
        /**
         * Root view of the row, stored last in bindView.
         */
        lateinit var itemView: View;


        /**
         * Each findViewById result is typed by the field it is assigned to. A view in the layout
         * whose class does not match its field fails here, at holder creation, rather than later
         * in bind.
         */
        override fun bindView(itemView: View) {
            this.mTvOne = itemView.findViewById(R.id.tv_one_or_more)
            this.mTvTestQues = itemView.findViewById(R.id.mTvTestQues)
            this.mLlPic = itemView.findViewById(R.id.mLlPic)
            this.mIvPic1 = itemView.findViewById(R.id.mIvPic1)
            this.mIvPic2 = itemView.findViewById(R.id.mIvPic2)
            this.mIvPic3 = itemView.findViewById(R.id.mIvPic3)
            this.mOption1 = itemView.findViewById(R.id.mOption1)
            this.mOption2 = itemView.findViewById(R.id.mOption2)
            this.mOption3 = itemView.findViewById(R.id.mOption3)
            this.mOption4 = itemView.findViewById(R.id.mOption4)
            this.mIvALeft = itemView.findViewById(R.id.mIvALeft)
            this.mIvBLeft = itemView.findViewById(R.id.mIvBLeft)
            this.mIvCLeft = itemView.findViewById(R.id.mIvCLeft)
            this.mIvDLeft = itemView.findViewById(R.id.mIvDLeft)
            this.mTvA = itemView.findViewById(R.id.mTvA)
            this.mTvB = itemView.findViewById(R.id.mTvB)
            this.mTvC = itemView.findViewById(R.id.mTvC)
            this.mTvD = itemView.findViewById(R.id.mTvD)
            this.mOption5 = itemView.findViewById(R.id.mOption5)
            this.mOption6 = itemView.findViewById(R.id.mOption6)
            this.mOption7 = itemView.findViewById(R.id.mOption7)
            this.mOption8 = itemView.findViewById(R.id.mOption8)
            this.mOption9 = itemView.findViewById(R.id.mOption9)
            this.mOption10 = itemView.findViewById(R.id.mOption10)
            this.mIvELeft = itemView.findViewById(R.id.mIvELeft)
            this.mIvFLeft = itemView.findViewById(R.id.mIvFLeft)
            this.mIvGLeft = itemView.findViewById(R.id.mIvGLeft)
            this.mIvHLeft = itemView.findViewById(R.id.mIvHLeft)
            this.mIvILeft = itemView.findViewById(R.id.mIvILeft)
            this.mIvJLeft = itemView.findViewById(R.id.mIvJLeft)
            this.mTvE = itemView.findViewById(R.id.mTvE)
            this.mTvF = itemView.findViewById(R.id.mTvF)
            this.mTvG = itemView.findViewById(R.id.mTvG)
            this.mTvH = itemView.findViewById(R.id.mTvH)
            this.mTvI = itemView.findViewById(R.id.mTvI)
            this.mTvJ = itemView.findViewById(R.id.mTvJ)



            this.itemView = itemView
        }
    }
}
