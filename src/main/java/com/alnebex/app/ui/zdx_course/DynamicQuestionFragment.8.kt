package com.alnebex.app.ui.zdx_course

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickVibrateListener
import com.alnebex.app.ui.zdx_course.entity.ContentBean
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.SaveQuestionAnswerEntity
import com.alnebex.app.ui.zdx_course.model.NewSplashModel
import com.hyphenate.util.DensityUtil

/**
 * Renders the entries of a KnowledgeEntity into the LLRoot layout and sends answer and progress
 * records through NewSplashModel.
 */
class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {
    interface OnPageChangeListener {
        fun nextPage(position: Int, finally: Int? = 0)
        fun submitBirthday(birthdayMap: MutableMap<String, String>)
        fun pauseTime()
        fun saveAnswerCallBack(saveQuestionAnswerEntity: SaveQuestionAnswerEntity)
    }
    private lateinit var splashBean: KnowledgeEntity
    private var parentActivity: NewQuestionActivity? = null
    private var isSplash = true
    private var CSID = ""
    private var pageType = ""//wrong：错题本

    fun saveAnswer(IsRight: String) {
        // While isSplash is true nothing is posted and correctCount is left unchanged.
        if (isSplash) return

        val answerMap = mutableMapOf<String, String>()
        //命题库id
        if (TextUtils.isEmpty(splashBean.CQID) && !TextUtils.isEmpty(splashBean.contentID)) {
            splashBean.contentID?.let { answerMap.put("CQID", it) }
        } else if (!TextUtils.isEmpty(splashBean.CQID)) {
            splashBean.CQID?.let { answerMap.put("CQID", it) }
        }
        //是否正确（1：答对）
        answerMap.put("IsRight", IsRight)
        // Only the exact string "1" counts as a correct answer.
        if (TextUtils.equals("1", IsRight)) {
            parentActivity?.correctCount = parentActivity?.correctCount!! + 1
        }
        // "chuang" and "course" share one endpoint and "wrong" uses another. Any other pageType
        // posts nothing, although the correct count above has already been incremented.
        when (pageType) {
            "chuang" -> getVm()?.postSaveQuestionAnswer(answerMap)
            "course" -> getVm()?.postSaveQuestionAnswer(answerMap)
            "wrong" -> getVm()?.postSaveWrongQuestion(answerMap)
        }
    }

    private fun saveCourseContent(action: Int) {
        val map = mutableMapOf<String, String>()
        map.put("CSID", CSID)
        // Missing contentType or contentID values are sent as empty strings, not left out.
        map.put("ContentType", splashBean.contentType ?: "")
        map.put("ContentID", splashBean.contentID ?: "")
        map.put("Action", action.toString())
        getVm()?.postSaveCourseContent(map)
    }

    private var onPageChangeListener: OnPageChangeListener? = null
    private var currentIndex = 0//当前页的位置
    private fun nextPage() {
        // The listener gets the index of the following page together with this entry's finally
        // value.
        onPageChangeListener?.nextPage(currentIndex + 1, splashBean.finally)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun addTopView(topList: List<ContentBean>?) {
        // A null list adds nothing. Style "4" and unknown styles are skipped.
        topList?.forEachIndexed { index, contentBean ->
            when (contentBean.style) {
                "1" -> {
                    val textView = createTextView(
                        contentBean,
                        0,
                        index
                    )// 创建TextView
                    // view is non-null only between view creation and destruction, so this must
                    // run while the view exists.
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(textView)
                    textView.gravity = when (contentBean.textAlignment) {
                        "0" -> Gravity.LEFT
                        "1" -> Gravity.RIGHT
                        else -> Gravity.CENTER_HORIZONTAL
                    }
                    // An empty lineHeight or one equal to zero falls back to 30dp of extra
                    // spacing. A non-zero value is passed as raw pixels, without dp conversion.
                    if (!TextUtils.isEmpty(contentBean.lineHeight)) {
                        if (contentBean.lineHeight?.toFloat() != 0f) {
                            contentBean.lineHeight?.let { textView.setLineSpacing(it.toFloat(), 1f) }
                        } else {
                            textView.setLineSpacing(30.getDp().toFloat(), 1f)
                        }
                    } else {
                        textView.setLineSpacing(30.getDp().toFloat(), 1f)
                    }
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, // 宽度
                        LinearLayout.LayoutParams.WRAP_CONTENT  // 高度
                    )
                    // An empty value or "0" means the default of 30dp per side, so an explicit
                    // zero margin cannot be requested. Other values are treated as dp, and a
                    // non-integer throws NumberFormatException.
                    if (!TextUtils.isEmpty(contentBean.horizontalMargin) && !TextUtils.equals(contentBean.horizontalMargin, "0")) {
                        contentBean.horizontalMargin
                            ?.let {
                                params.leftMargin = it.toInt().getDp()
                                params.rightMargin = it.toInt().getDp()
                            } // 添加左右边距
                    } else {
                        params.leftMargin = 30.getDp()
                        params.rightMargin = 30.getDp()
                    }

                    // Same rule as the horizontal margin: empty or "0" gives 20dp.
                    if (!TextUtils.isEmpty(contentBean.top) && !TextUtils.equals(
                            contentBean.top,
                            "0"
                        )
                    ) {
                        contentBean.top
                            ?.let {
                                params.topMargin = it.toInt().getDp()
                            } // 添加顶部边距
                    } else {
                        params.topMargin = 20.getDp()
                    }
                    params.gravity = when (contentBean.textAlignment) {
                        "0" -> Gravity.LEFT
                        "1" -> Gravity.RIGHT
                        else -> Gravity.CENTER_HORIZONTAL
                    }
                    textView.layoutParams = params
                }

                "2" -> {
                    val picImg = createImageView()
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(picImg)
                    val paramsImageView = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, // 宽度
                        LinearLayout.LayoutParams.WRAP_CONTENT  // 高度
                    )
                    // Side insets apply only outside splash mode. In splash mode images span the
                    // full width.
                    if (!isSplash) {
                        paramsImageView.leftMargin = 15.getDp() // 添加左边距
                        paramsImageView.rightMargin = 15.getDp() // 添加右边距
                    }
                    if (contentBean.top.isNullOrEmpty() || TextUtils.equals(
                            contentBean.top,
                            "0"
                        )
                    ) {
                        paramsImageView.topMargin = 20.getDp()
                    } else {
                        contentBean.top
                            ?.let {
                                paramsImageView.topMargin = it.toInt().getDp()
                            }
                    } // 添加顶部边距
                    picImg.layoutParams = paramsImageView
                    picImg.loadNormal(contentBean.content)
                }

                "3" -> {
                    // Style "3" builds a centred row holding one square ImageView per picture.
                    val linearLayout = LinearLayout(mActivity)
                    linearLayout.orientation = LinearLayout.HORIZONTAL
                    linearLayout.gravity = Gravity.CENTER
                    // 设置 LinearLayout 的布局参数
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(15.getDp(), 22.getDp(), 15.getDp(), 10.getDp())

                    linearLayout.layoutParams = layoutParams
                    val screenWidth = ScreenUtils.getScreenWidth()
                    // The side length is the screen width minus 20, 30 or 40dp for one, two, or
                    // any other count, including null. For example, a 1080px screen at density 3
                    // with two pictures gives 1080 - 90 = 990px.
                    val imgSize: Int = screenWidth - when (contentBean.pictures?.size) {
                        1 -> {
                            DensityUtil.dip2px(mActivity, 20f)
                        }

                        2 -> {
                            DensityUtil.dip2px(mActivity, 30f)
                        }

                        else -> {
                            DensityUtil.dip2px(mActivity, 40f)
                        }
                    }

                    contentBean.pictures?.forEachIndexed { index, bean ->
                        // 创建 ImageView
                        val imageView = createImageView()
                        // 设置 ImageView 的布局参数
                        val imageParams = LinearLayout.LayoutParams(
                            imgSize,
                            imgSize
                        )
                        // Each picture, including the first, gets a 20dp left margin.
                        imageParams.setMargins(20.getDp(), 0, 0, 0)
                        imageView.layoutParams = imageParams
                        linearLayout.addView(imageView)
                        imageView.loadNormal(bean)
                        imageView.setOnClickListener(PictureClickListener(index, imgSize, linearLayout, contentBean, this))
                    }
                    // 将 LinearLayout 添加到根布局
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(linearLayout)
                }

                "5" -> {
                    val linearLayout = LinearLayout(mActivity)
                    linearLayout.orientation = LinearLayout.HORIZONTAL
                    linearLayout.gravity = Gravity.CENTER_VERTICAL
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Style "5" pairs a text line with a speaker icon. Its top margin follows the
                    // same empty-or-"0" rule, with a 20dp default.
                    if (!TextUtils.isEmpty(contentBean.top) && !TextUtils.equals(
                            contentBean.top,
                            "0"
                        )
                    ) {
                        contentBean.top
                            ?.let {
                                layoutParams.topMargin = it.toInt().getDp()
                            } // 添加顶部边距
                    } else {
                        layoutParams.topMargin = 20.getDp()
                    }
                    linearLayout.layoutParams = layoutParams
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(linearLayout)
                    val textView = createTextView(
                        contentBean,
                        0,
                        index
                    )// 创建TextView
                    linearLayout.addView(textView)
                    // The fallback spacing here is 10dp rather than the 30dp used by style "1".
                    if (!TextUtils.isEmpty(contentBean.lineHeight)) {
                        if (contentBean.lineHeight?.toFloat() != 0f) {
                            contentBean.lineHeight?.let { textView.setLineSpacing(it.toFloat(), 1f) }
                        } else {
                            textView.setLineSpacing(10.getDp().toFloat(), 1f)
                        }
                    } else {
                        textView.setLineSpacing(10.getDp().toFloat(), 1f)
                    }
                    val paramText = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, // 宽度
                        LinearLayout.LayoutParams.WRAP_CONTENT  // 高度
                    )
                    paramText.leftMargin = 15.getDp() // 添加左边距
                    paramText.gravity = when (contentBean.textAlignment) {
                        "0" -> Gravity.LEFT
                        "1" -> Gravity.RIGHT
                        else -> Gravity.CENTER_HORIZONTAL
                    }
                    textView.layoutParams = paramText

                    //语音播放图标
                    val voiceImg = createImageView()
                    linearLayout.addView(voiceImg)
                    val voiceImgParams = LinearLayout.LayoutParams(25.getDp(), 25.getDp())
                    voiceImgParams.leftMargin = 12.getDp()
                    voiceImgParams.topMargin = 10.getDp()
                    voiceImgParams.gravity = Gravity.TOP
                    voiceImg.layoutParams = voiceImgParams
                    voiceImg.setImageResource(R.mipmap.img_la_ba)
                    // 创建 MediaPlayer 实例
                    mediaPlayer = MediaPlayer.create(
                        context,
                        contentBean.pictures?.getOrNull(0)?.let { Uri.parse(it) })
                    // The first entry of pictures is used as the audio URI. The field holds the
                    // player for the most recent style "5" entry. A tap pauses playback while
                    // audio is playing and otherwise resumes from the current position. After
                    // stopVoice sets the field to null, taps do nothing.
                    voiceImg.singleClickVibrateListener {
                        if (mediaPlayer?.isPlaying == true) {
                            mediaPlayer?.pause()
                        } else {
                            playVoice("")
                        }
                    }
                }

                "4" -> {}
            }
        }
    }

    var mediaPlayer: MediaPlayer? = null // 使用 MediaPlayer 类来播放音频

    /**
     * Releases the player before the base class tears down.
     */
    override fun onDestroy() {
        stopVoice()
        super.onDestroy() // 调用父类的 onDestroy 方法
    }

    // 播放音频文件
    private fun playVoice(url: String) {
        // The completion listener is attached again on every start.
        if (mediaPlayer?.isPlaying == true) return
        mediaPlayer?.setOnCompletionListener(PlayVoiceCompletionListener)
        mediaPlayer?.start() // 开始播放
    }

    // 停止播放音频
    fun stopVoice() {
        // The field is set to null after release so that later calls, including a second
        // stopVoice, do not touch a released player.
        mediaPlayer?.let { player ->
            player.stop() // 停止播放
            player.release() // 释放资源
            mediaPlayer = null // 将 mediaPlayer 置为 null
        }
    }
}
