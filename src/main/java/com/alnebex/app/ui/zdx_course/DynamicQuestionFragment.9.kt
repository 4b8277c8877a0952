package com.alnebex.app.ui.zdx_course

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.singleClickVibrateListener
import com.alnebex.app.ui.zdx_course.entity.BottomTipEntity
import com.alnebex.app.ui.zdx_course.entity.ButtonBean
import com.alnebex.app.ui.zdx_course.entity.ContentBean
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.SaveQuestionAnswerEntity
import com.alnebex.app.ui.zdx_course.entity.ZdxKnowledgeEntity
import com.alnebex.app.ui.zdx_course.model.NewSplashModel

class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {
    private lateinit var splashBean: KnowledgeEntity
    private var starRequirements: MutableList<String>? = null
    private var knowledge: ZdxKnowledgeEntity? = null
    private var parentActivity: NewQuestionActivity? = null
    private var bottomTipEntity: BottomTipEntity? = null
    var tvBtn: TextView? = null
    private var onPageChangeListener: OnPageChangeListener? = null
    var starNum = 0

    interface OnPageChangeListener {

        fun pauseTime()
        fun submitBirthday(map: Map<String, String>)
        fun saveAnswerCallBack(it: SaveQuestionAnswerEntity)
        /**
         * pageIndex defaults to 0 when the caller leaves it out.
         */
        fun nextPage(answerType:Int,pageIndex:Int? = 0)
    }

    private fun createTextView(contentBean: ContentBean, bold: Int, position: Int): TextView {
        return TextView(mActivity).apply {
            id = View.generateViewId()
            val text = contentBean.content
            // 检查 contentBean.keyWords 非空且每个元素的 name 都不为空
            val keywordsList = contentBean.keyWords?.takeIf { it.isNotEmpty() && it.none { it.name.isNullOrEmpty() } }
            val lightKey = if (keywordsList != null) {

                TextUtil.highlightSearchKeywords(text, keywordsList) ?: contentBean.content
            } else {
                contentBean.content
            }
            setText(lightKey)
            try {
                var fontSize = contentBean.fontSize
                // A missing size, or one that parses to 0, falls back to 18. A non-numeric size
                // makes toFloat() throw, and the catch then skips the typeface and the colour as
                // well.
                if(fontSize == null || fontSize.toIntOrNull() == 0 ){
                    fontSize = "18"
                }
                setTextSize(fontSize.toFloat())

                // A bold value of 2 or more, or a missing one, gives a bold typeface. Values below
                // 2 give normal text. A non-numeric value throws and is caught below.
                if (!TextUtils.isEmpty(contentBean.bold) && contentBean.bold!!.toInt() > 2) {
                    setTypeface(null, Typeface.BOLD);
                } else if (!TextUtils.isEmpty(contentBean.bold)) {
                    if (contentBean.bold!!.toInt() < 2) {
                        setTypeface(null, Typeface.NORMAL)
                    } else if (contentBean.bold!!.toInt() == 2) {
                        setTypeface(null, Typeface.BOLD);
                    }
                } else {
                    setTypeface(null, Typeface.BOLD)
                }
                // A nonzero bold argument draws the text inside an outlined shape with 31dp by
                // 13dp padding.
                if(bold != 0){
                    setBackgroundResource(R.drawable.shape_stroke_1d_round15)
                    setPadding(31.getDp(),13.getDp(),31.getDp(),13.getDp())
                }
                if (!TextUtils.isEmpty(contentBean.color)) {
                    // An unparseable colour string throws and is caught, which leaves the
                    // TextView's default colour.
                    setTextColor(Color.parseColor(contentBean.color))
                } else {
                    setTextColor(Color.parseColor("#7F7F7F"))
                }


            } catch (e: Exception) {

            }
        }
    }



    private fun createTvBtn(buttonBean: ButtonBean?): View {
        if (buttonBean?.style == 2) {
            val imgbtn =
                LayoutInflater.from(mActivity)
                    .inflate(R.layout.include_layout_circle_btn, null)
            val topTips  = imgbtn.findViewById<TextView>(R.id.tv_top_hint)
            val bottomTips  = imgbtn.findViewById<TextView>(R.id.tv_bottom_text_tips)
            val imageView  = imgbtn.findViewById<ImageView>(R.id.ivBtn)
            imageView.scaleType = ScaleType.FIT_XY
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT // 高度自适应
            )
            layoutParams.bottomToBottom  = ConstraintLayout.LayoutParams.PARENT_ID
            imgbtn.layoutParams = layoutParams
            var params: LinearLayout.LayoutParams? = null
            // The image is resized only when both values are set and nonzero, with weight used as
            // the width in pixels.
            if(buttonBean.height!= null && buttonBean.height!=0 && buttonBean.weight!= null && buttonBean.weight!=0){
                params = LinearLayout.LayoutParams(buttonBean.weight!!, buttonBean.height!!)
                imageView.layoutParams = params
            }
            imageView.loadAvatar( buttonBean.picture)
            if(!buttonBean.topTips.isNullOrEmpty()){
                topTips.text = buttonBean.topTips
                topTips.visibility =VISIBLE
            }
            if(!buttonBean.bottomTips.isNullOrEmpty()){
                bottomTips.text = buttonBean.bottomTips
                bottomTips.visibility =VISIBLE
            }
            // The image button moves to the next page directly when tapped.
            imageView.singleClickVibrateListener {
                nextPage()
            }
            return imgbtn
        } else {
            val rootView =
                LayoutInflater.from(mActivity).inflate(R.layout.include_layout_button, null)
            // tvBtn holds only the most recently built text button. No click handler is attached
            // here.
            tvBtn = rootView.findViewById(R.id.btn_layout_text)
            val topTips = rootView.findViewById<TextView>(R.id.tv_layout_top_tips)
            val bottomTips = rootView.findViewById<TextView>(R.id.tv_layout_text_tips)
            if(!TextUtils.isEmpty(buttonBean?.name)){
                tvBtn?.text = buttonBean?.name
            }
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT // 高度自适应
            )
            layoutParams.bottomToBottom  = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            rootView.layoutParams = layoutParams
            if(!buttonBean?.topTips.isNullOrEmpty()){
                topTips.text = buttonBean?.topTips
                topTips.visibility =VISIBLE
            }
            if(!buttonBean?.bottomTips.isNullOrEmpty()){
                // The bottom tip is shown in parentheses, so "hint" becomes "(hint)".
                bottomTips.text = "(${buttonBean?.bottomTips})"
                bottomTips.visibility =VISIBLE
            }
            return rootView
        }

    }


    private fun createImageView(): ImageView {
        return ImageView(mActivity).apply {
            id = View.generateViewId()
            scaleType = ScaleType.FIT_XY
            val layoutParams = LinearLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT // 高度自适应
            )

            setLayoutParams(layoutParams)
        }
    }

    private fun createRecyclerView(): RecyclerView {
        return RecyclerView(mActivity).apply {
            id = View.generateViewId()
            val layoutParams = LinearLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT // 高度自适应
            )
            // There is no bottom margin, so the list can sit right above the views below it.
            layoutParams.setMargins(15.getDp(), 15.getDp(), 15.getDp(), 0)
            setLayoutParams(layoutParams)

        }
    }

    private fun playSound(right: Boolean) {
        //播放提示声音
        if (right) {
            EaseChatRowVoicePlayer.getInstance(mActivity).play4Other("right_hint.mp3", false,null)
        } else {
            EaseChatRowVoicePlayer.getInstance(mActivity).play4Other("error_hint.mp3", false,null)
        }
    }

    //注册观察者监听
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(
            this,
            Observer { bean ->
                bean?.saveQuestionEntity?.let {
                    onPageChangeListener?.saveAnswerCallBack(it)
                }
            })

    }


    private fun showTestLayout() {
        if(TextUtils.equals("1",knowledge?.isTest)){
            if(starRequirements!= null && (starRequirements as MutableList<String>).size>=3){
                // 只取能解析为数字的星级要求
                val stars = (starRequirements as MutableList<String>).mapNotNull { it.toIntOrNull() }
                val star1 = stars.getOrNull(0) ?: 0
                val star2 = stars.getOrNull(1) ?: 0
                val star3 = stars.getOrNull(2) ?: 0
                // The star bands are checked from low to high. With thresholds 3, 5 and 8 and a
                // correctCount of 6, only the second band matches, so starNum becomes 2.
                if(star1 <= (parentActivity?.correctCount ?: 0) && star2 > (parentActivity?.correctCount ?: 0)){
                    // Each isShowStar flag is cleared once it is used, so each star layout appears
                    // only once. A later call with the same count falls through to nextPage().
                    if(parentActivity!=null && parentActivity!!.isShowStar1){
                        parentActivity?.isShowStar1 = false
                        // The timer is paused before the star layout replaces the page.
                        onPageChangeListener?.pauseTime()
                        starNum = 1
                        setTestLayout()
                        return
                    }
                }
                if(star2 <= (parentActivity?.correctCount ?: 0) && star3 > (parentActivity?.correctCount ?: 0)){
                    if(parentActivity!=null && parentActivity!!.isShowStar2){
                        parentActivity?.isShowStar2 = false
                        onPageChangeListener?.pauseTime()
                        starNum = 2
                        setTestLayout()
                        return
                    }

                }
                if( star3 <= (parentActivity?.correctCount ?: 0)){
                    if(parentActivity!=null && parentActivity!!.isShowStar3){
                        parentActivity?.isShowStar3 = false
                        onPageChangeListener?.pauseTime()
                        starNum = 3
                        setTestLayout()
                        return
                    }

                }
                // This is reached when no band matches or when the matching star has already been
                // shown.
                nextPage()
            }
        }else{
            nextPage()
        }
    }

    private fun showHintDialog(isRight:Boolean) {
        // The dialog is shown first and then given the result, the analysis, the bottom tips and
        // correctContinue.
        getHintDialog().show()
        getHintDialog().setDialogRightOrWrong(isRight, splashBean.analysis, bottomTipEntity,splashBean.correctContinue)

    }
}
