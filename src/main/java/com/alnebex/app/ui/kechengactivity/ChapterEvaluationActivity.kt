/*
 * Runs a landscape chapter quiz. It reads a Chapter from the launching intent, asks
 * CourseViewModel for that chapter's questions, and keeps only the ones flagged as test questions
 * in evaluationList. setData draws one question: its stem, up to three pictures, the options, and
 * analysis media that stays hidden. The option grid's click listener records one right/wrong
 * result per QID into questions and then reveals the analysis through setAnswer. up and down move
 * currentPosion through evaluationList, and the continue button sends every result through
 * courseTest. The reply comes back on the same LiveData as cpBean and opens a result dialog, whose
 * choice is returned to the caller with result code 1111.
 */
package com.alnebex.app.ui.kechengactivity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.LeadingMarginSpan
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alnebex.app.R
import com.alnebex.app.adapter.kechengadapter.SelectAnswerAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.CenterCourseTestDialog
import com.alnebex.app.dialog.FinishChapterEvaluationDialog
import com.alnebex.app.entity.Chapter
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.ui.kechengactivity.utils.GlideImageLoader

/**
 * The activity is its own View.OnClickListener, so the picture, voice and continue views bound in
 * initView2 all share one onClick that branches on view id. mData, count and selectCount describe
 * the question on screen and are replaced by each setData call. questions keeps growing across
 * every question until reportTest sends it.
 */
@SuppressLint("CheckResult")
class ChapterEvaluationActivity : BaseVmActivity<CourseViewModel>(), View.OnClickListener {
    private lateinit var flVoice: FrameLayout
    private var tvVoiceTime: TextView? = null
    private var ivVoice: ImageView? = null
    private var ivBigPic: ImageView? = null
    private lateinit var ivPic1: ImageView
    private lateinit var ivPic2: ImageView
    private lateinit var ivPic3: ImageView
    private var tvTitle: TextView? = null
    private lateinit var ivCloseBigPic: ImageView
    private var flBigPic: FrameLayout? = null
    private lateinit var rvCheckAcswer: RecyclerView
    private var tvAnswer: TextView? = null
    private var tvOneOrMore: TextView? = null
    lateinit var btnContinue: Button
    /**
     * Number of options in the current question with right == 1, set in setData and compared with
     * selectCount's size on every correct tap.
     */
    private var count: Int = 0
    private lateinit var flChildVoice: FrameLayout
    var llAnswerImg: LinearLayout? = null
    private var ll_img: LinearLayout? = null
    private var isEvaluation: Boolean = false
    private lateinit var iv_analysis_pic1: ImageView
    private lateinit var iv_analysis_pic2: ImageView
    private lateinit var iv_analysis_pic3: ImageView
    private var isNext = false
    /**
     * Created in setAnswer only for audio analysis and released by stopVoice; playVoice starts
     * this instance.
     */
    var mediaPlayer: MediaPlayer? = null
    var voiceAnimation: AnimationDrawable? = null
    private val finishDialog by lazy {
        FinishChapterEvaluationDialog.getInstance(this)
    }
    private val dialog by lazy {
        CenterCourseTestDialog.getInstance(this)
    }

    override fun setActivityCommonConfig() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // requestWindowFeature only takes effect before the content view is set, so this
        // configuration has to run ahead of layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题

    }

    override fun fetchData() {
        super.fetchData()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chapter_evaluation
    }

    override fun createVm(): CourseViewModel {
        return CourseViewModel()
    }

    private var mTransBean: Chapter? = null

    /**
     * The order matters: initView reads the intent extra and fires the request, initView2 binds
     * the views that setData writes to, and initView3 wires navigation. Any exception during
     * setup, such as an absent or wrong-typed extra, is caught here, shown as a short message, and
     * ends the activity.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            initView()
            initView2()
            initView3()
        } catch (e: Exception) {
            Log.e("Tags", "onCreateV: ", e)
            showShortMsg("数据异常")
            finish()
        }
    }

    private fun initView3() {
        // iv_up and iv_next step between test questions; iv_finish asks for confirmation through
        // the finish dialog instead of closing directly.
        findViewById<ImageView>(R.id.iv_up).singleClickListener {
            up()
        }
        findViewById<ImageView>(R.id.iv_next).singleClickListener {
            down()
        }
        findViewById<ImageView>(R.id.iv_finish).singleClickListener {
            finishDialog?.show()
        }
        // Confirming exit returns 0 under result code 1111, the same code the result dialog uses,
        // so the caller tells the outcomes apart only by the "data" extra.
        finishDialog?.setStudyCallback {
            val intent = Intent();
            intent.putExtra("data", 0);
            setResult(1111, intent);
            finish()
        }
    }

    private fun initView2() {
        ivCloseBigPic = findViewById(R.id.iv_close_big_pic)
        rvCheckAcswer = findViewById(R.id.rv_check_answer)
        // Option cells are separated by item_driver spacing both horizontally and vertically,
        // drawn in a transparent color so only the gap shows.
        val builder: GridItemDecoration.Builder = GridItemDecoration.Builder(this).run {
            setColor(resources.getColor(R.color.smssdk_transparent))
            setHorizontalSpan(R.dimen.item_driver)
            setVerticalSpan(R.dimen.item_driver)
        }
        rvCheckAcswer?.addItemDecoration(builder.build())
        tvTitle = findViewById(R.id.tv_question)
        ivBigPic = findViewById(R.id.iv_big_pic)
        tvVoiceTime = findViewById(R.id.tv_voice_time)
        ivPic1 = findViewById(R.id.iv_pic_1)
        ivPic2 = findViewById(R.id.iv_pic_2)
        ivPic3 = findViewById(R.id.iv_pic_3)
        ivVoice = findViewById(R.id.iv_voice)
        tvAnswer = findViewById(R.id.tv_answer)
        btnContinue = findViewById(R.id.btn_continue)
        tvOneOrMore = findViewById(R.id.tv_one_or_more)
        flBigPic = findViewById(R.id.fl_big_img)
        flVoice = findViewById(R.id.fl_voice)
        flChildVoice = findViewById(R.id.fl_child_voice)
        llAnswerImg = findViewById(R.id.ll_analysis_img)
        iv_analysis_pic1 = findViewById(R.id.iv_analysis_pic_1)
        iv_analysis_pic2 = findViewById(R.id.iv_analysis_pic_2)
        iv_analysis_pic3 = findViewById(R.id.iv_analysis_pic_3)
        ll_img = findViewById(R.id.ll_img)
        ivCloseBigPic.setOnClickListener(this)
        ivPic1.setOnClickListener(this)
        ivPic2.setOnClickListener(this)
        ivPic3.setOnClickListener(this)
        iv_analysis_pic1.setOnClickListener(this)
        iv_analysis_pic2.setOnClickListener(this)
        iv_analysis_pic3.setOnClickListener(this)
        btnContinue.setOnClickListener(this)
        flVoice.setOnClickListener(this)
        flChildVoice.setOnClickListener(this)
    }

    private fun initView() {
        // The cast throws if the extra is absent or not a Chapter, and onCreateV catches that and
        // finishes.
        mTransBean = intent.getSerializableExtra("data") as Chapter
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        // The questions do not arrive here; they come back later through the observer registered
        // in initObserver.
        getQuestionList()
        findViewById<TextView>(R.id.tv_name).setText(mTransBean?.title)
    }

    override fun initObserver() {
        super.initObserver()
        // One LiveData carries both the question list and the test result, so each emission is
        // checked for either field independently.
        vm?.liveData?.observe(this, object : Observer<CourseViewModel.CourseUiModel> {
            override fun onChanged(model: CourseViewModel.CourseUiModel?) {
                model?.reviewListQuestionBean?.apply {
                    // Serializing with fastjson and parsing back converts the view model's bean
                    // into QuestionResponse.DataBean by matching JSON field names.
                    val bean: QuestionResponse.DataBean? = JSON.parseObject(JSON.toJSONString(this), QuestionResponse.DataBean::class.java)
                    bean?.apply {
                        evaluationList.clear()
                        // setData runs each time a test question is appended, but always with the
                        // first entry, so the screen ends on evaluationList[0]. tv_jd is rewritten
                        // each time as well. Example: isTest flags 0,1,1 show the second list item
                        // and leave the label at 1/2.
                        for (i in 0 until bean.list.size) {
                            if (bean.list.get(i).isTest == 1) {//是否为测评题
                                evaluationList.add(bean.list.get(i))
                                setData(evaluationList.get(0))
                                findViewById<TextView>(R.id.tv_jd).setText("1/${evaluationList.size}")
                            }
                        }
                        // With a single test question there is no later question, so continue is
                        // shown at once; for longer lists down reveals it on reaching the last
                        // one.
                        if (evaluationList.size == 1) {
                            btnContinue.visibility = View.VISIBLE
                        }
                    } ?: run {
                        Log.e("Tags", "onPlayerStateChanged: ")
                    }
                }

                // cpBean is the server's reply to the courseTest call made in reportTest.
                model?.cpBean?.apply {
                    dialog?.show()
                    dialog?.setData(this)
                    // A callback value of 0 or 1 becomes the "data" extra before finishing; any
                    // other value leaves the dialog and activity as they are.
                    dialog?.setCallback {
                        if (it == 0) {
                            dialog?.dismiss()
                            val intent = Intent();
                            intent.putExtra("data", 0);
                            setResult(1111, intent);
                            finish()
                        } else if (it == 1) {
                            dialog?.dismiss()
                            val intent = Intent();
                            intent.putExtra("data", 1);
                            setResult(1111, intent);
                            finish()
                        }
                    }
                }
            }
        })

    }

    private fun getQuestionList() {
        val params: MutableMap<String, String> = HashMap()
        // Values are built with string templates, so a null mTransBean would send the literal text
        // null for cid and ccid.
        params["cid"] = "${mTransBean?.cid}"
        params["ccid"] = "${mTransBean?.ccid}"
        params["limit"] = "5"
        vm?.getChapterQuestionReview(params)
    }

    /**
     * Only items with isTest == 1, in the order the server returned them; currentPosion indexes
     * into this list.
     */
    var evaluationList = ArrayList<QuestionResponse.DataBean.ListBean>()

    private var mData: QuestionResponse.DataBean.ListBean? = null
    private var currentPosion: Int = 0
    /**
     * The analysis area is hidden first because these views keep their state from the previous
     * question, and setAnswer reveals them only after an answer.
     */
    fun setData(data: QuestionResponse.DataBean.ListBean) {
        this.mData = data
        tvAnswer!!.setText("")
        isRefresh = false
        flVoice.visibility = View.GONE
        llAnswerImg!!.visibility = View.GONE
        iv_analysis_pic1.visibility = View.GONE
        iv_analysis_pic2.visibility = View.GONE
        iv_analysis_pic3.visibility = View.GONE
        mData?.apply {
            val spannableString = SpannableString(content)
            //创建LeadingMarginSpan.Standard对象，首行缩进为first_line_indent尺寸，左边距为0
            val first = resources.getDimensionPixelSize(R.dimen.first_line_indent)
            val leadingMarginSpan = LeadingMarginSpan.Standard(first, 0)
            //设置首行缩进
            spannableString.setSpan(leadingMarginSpan, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTitle!!.setText(spannableString)
            if (mData?.picture != null && (mData?.picture?.size!! > 0)) {
                ll_img!!.visibility = View.VISIBLE
                // Only sizes one to three are handled, each showing that many of ivPic1 to ivPic3
                // and hiding the remaining views.
                when (mData?.picture?.size) {
                    1 -> {
                        Glide.with(this@ChapterEvaluationActivity).load(data.picture.get(0)).into(ivPic1);
                        ivPic1.visibility = View.VISIBLE
                        ivPic2.visibility = View.GONE
                        ivPic3.visibility = View.GONE
                    }
                    2 -> {
                        Glide.with(this@ChapterEvaluationActivity).load(data.picture.get(0)).into(ivPic1);
                        Glide.with(this@ChapterEvaluationActivity).load(data.picture.get(1)).into(ivPic2);
                        ivPic1.visibility = View.VISIBLE
                        ivPic2.visibility = View.VISIBLE
                        ivPic3.visibility = View.GONE
                    }
                    3 -> {
                        Glide.with(this@ChapterEvaluationActivity).load(data.picture.get(0)).into(ivPic1);
                        Glide.with(this@ChapterEvaluationActivity).load(data.picture.get(1)).into(ivPic2);
                        Glide.with(this@ChapterEvaluationActivity).load(data.picture.get(2)).into(ivPic3);
                        ivPic1.visibility = View.VISIBLE
                        ivPic2.visibility = View.VISIBLE
                        ivPic3.visibility = View.VISIBLE
                    }
                }
            } else {
                ll_img!!.visibility = View.GONE
            }
            var selectList: MutableList<SelectEntity>? = JSONObject.parseArray(mData?.options, SelectEntity::class.java)
            // count is the number of options with right == 1. It decides both the
            // single/multiple label and how many correct taps finish a question.
            count = selectList!!.count { t -> t != null && t.right == 1 }
            // Example: right flags 1,0,1,0 give count 2, so isOne is false and the label reads 多选.
            isOne = count == 1
            tvOneOrMore!!.setText(if (isOne) "单选" else "多选")
            var extroJson: String? = mData?.extroJson
            // Analysis images are loaded now through GlideImageLoader, but their container
            // llAnswerImg stays hidden until setAnswer; only the first three URLs have a target
            // view.
            if (!TextUtils.isEmpty(extroJson)) {
                if ("img" == JSON.parseObject(extroJson).getString("type")) {
                    val urlList: JSONArray = JSONArray.parseArray(JSON.parseObject(extroJson).getString("url"))
                    for (i in urlList.indices) { //解析
                        when (i) {
                            0 -> {
                                //一张图
                                GlideImageLoader.loadRoundImg(this@ChapterEvaluationActivity, urlList.get(i).toString(), iv_analysis_pic1, 5)
                                iv_analysis_pic1.visibility = View.VISIBLE
                            }
                            1 -> {
                                //两张图
                                GlideImageLoader.loadRoundImg(this@ChapterEvaluationActivity, urlList.get(i).toString(), iv_analysis_pic2, 5)
                                iv_analysis_pic2.visibility = View.VISIBLE
                            }
                            2 -> {
                                //三张图
                                GlideImageLoader.loadRoundImg(this@ChapterEvaluationActivity, urlList.get(i).toString(), iv_analysis_pic3, 5)
                                iv_analysis_pic3.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            // setSelectList rebuilds the grid with a fresh click listener, which re-enables
            // answering even on a question revisited through up.
            setSelectList(selectList as List<SelectEntity>)
        }
    }

    private val adapter by lazy {
        SelectAnswerAdapter()
    }
    /**
     * Positions of distinct correct options tapped on the current question; setSelectList replaces
     * it for every question.
     */
    private var selectCount: ArrayList<Int>? = ArrayList()
    var TYPE_COMPLETE = 2
    var TYPE_NEXT = 3

    @SuppressLint("SetTextI18n")
    fun setSelectList(answerList: List<SelectEntity>) {
        selectCount = ArrayList()
        var spanCount = 2
        for (item in answerList.iterator()) {
            if (item.option.length > 6) {
                spanCount = 1
                    break
            }
        }
        val manager = GridLayoutManager(this@ChapterEvaluationActivity, spanCount, GridLayoutManager.VERTICAL, false)
        rvCheckAcswer.setLayoutManager(manager)
        // The same adapter instance is reused across questions; setList swaps in the new options.
        adapter.setList(answerList)
        rvCheckAcswer.setAdapter(adapter)
        adapter.setOnItemClickListener(object : OnItemClickListener {
           @SuppressLint("NotifyDataSetChanged")
           override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val ivIsRight = view.findViewById<ImageView>(R.id.iv_is_right)
                if (answerList.get(position).right == 1) {
                    view.background = getDrawable(R.drawable.shape_70c991)
                    ivIsRight.visibility = View.VISIBLE
                    ivIsRight.setImageResource(R.mipmap.img_right)
                    // The contains check stops repeated taps on one correct option from counting
                    // twice. Example with count 2: taps on 0 and then 0 again leave size 1, and a
                    // tap on 2 makes size 2, so the question is recorded as right.
                    if (selectCount?.contains(position) == false) {
                        selectCount?.add(position)
                    }
                    if (selectCount?.size == count) {
                        var answer = JSONObject()
                        answer["QID"] = mData!!.QID.toString()
                        answer["isRight"] = "1"
                        addAnswer(answer)
                        setAnswer()
                    }
                } else {
                    view.background = getDrawable(R.drawable.shape_ee8281)
                    ivIsRight.visibility = View.VISIBLE
                    ivIsRight.setImageResource(R.mipmap.img_wrong)
                    isRefresh = true
                    selectPosition = position
                    var answer = JSONObject()
                    answer["QID"] = mData!!.QID.toString()
                    answer["isRight"] = "0"
                    addAnswer(answer)
                    setAnswer()
                    adapter.notifyDataSetChanged()


                }
           }

        })
    }

    private var selectPosition = 0
    private var isRefresh = false
    /**
     * Removing the item click listener is what locks the options, so a question cannot be answered
     * again until setData rebuilds the list.
     */
    private fun setAnswer() {
        var analysis: String = mData!!.analysis
        // Only the first occurrence of the "解析：" prefix is removed; the rest of the analysis text
        // is unchanged.
        analysis = analysis.replaceFirst("解析：".toRegex(), "")
        tvAnswer!!.setText(analysis)
        adapter.setOnItemClickListener(null)
        btnContinue.visibility = View.VISIBLE
        var extroJson: String? = mData!!.extroJson
        if (!TextUtils.isEmpty(extroJson)) {
            var type = JSON.parseObject(extroJson).getString("type")
            if ("img" == type) {
                llAnswerImg!!.visibility = View.VISIBLE
                flVoice.visibility = View.GONE
            } else if ("audio" == type) {
                llAnswerImg!!.visibility = View.GONE
                flVoice.visibility = View.VISIBLE
                // Any earlier player is released before a new one is created, so at most one
                // MediaPlayer is held.
                stopVoice()
                mediaPlayer = MediaPlayer.create(this@ChapterEvaluationActivity, Uri.parse(JSON.parseObject(extroJson).getString("url")))
                // duration is in milliseconds and the integer division keeps whole seconds, e.g.
                // 12500 shows as 12''.
                tvVoiceTime?.setText("${mediaPlayer?.duration?.div(1000)}''")
            }
        } else {
            flVoice.visibility = View.GONE
            llAnswerImg!!.visibility = View.GONE
        }

    }

    /**
     * Holds one {QID, isRight} object per answered question across the whole test; down and
     * reportTest compare its size with positions and the list length.
     */
    private val questions = JSONArray()

    private fun addAnswer(answer: JSONObject) {
        // The first result per QID wins, so answering again after going back never changes a
        // recorded result. Example: QID 7 answered wrong and later right stays at isRight 0.
        if (questions.none { (it as? JSONObject)?.getString("QID") == answer.getString("QID") }) {
            questions.add(answer)
        }
    }

    private var isOne: Boolean = false
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_pic_1 -> {
                // Question thumbnails reload their URL into the full-screen view, using the index
                // that matches the tapped slot.
                if (mData == null || mData?.picture == null) return
                Glide.with(this@ChapterEvaluationActivity).load(mData?.picture?.get(0)).into(ivBigPic!!)
                flBigPic!!.visibility = View.VISIBLE
            }
            R.id.iv_pic_2 -> {
                if (mData == null || mData?.picture == null) return
                Glide.with(this@ChapterEvaluationActivity).load(mData?.picture?.get(1)).into(ivBigPic!!)
                flBigPic!!.visibility = View.VISIBLE
            }
            R.id.iv_pic_3 -> {
                if (mData == null || mData?.picture == null) return
                Glide.with(this@ChapterEvaluationActivity).load(mData?.picture?.get(2)).into(ivBigPic!!)
                flBigPic!!.visibility = View.VISIBLE
            }
            R.id.iv_analysis_pic_1 -> {
                // Analysis thumbnails copy their already loaded drawable into the full-screen
                // view; taps on hidden slots do nothing.
                if (iv_analysis_pic1.visibility == View.VISIBLE) {
                    ivBigPic!!.setImageDrawable(iv_analysis_pic1.getDrawable())
                    flBigPic!!.visibility = View.VISIBLE
                } else return
            }
            R.id.iv_analysis_pic_2 -> {
                if (iv_analysis_pic2.visibility == View.VISIBLE) {
                    ivBigPic!!.setImageDrawable(iv_analysis_pic2.getDrawable())
                    flBigPic!!.visibility = View.VISIBLE
                } else return
            }
            R.id.iv_analysis_pic_3 -> {
                if (iv_analysis_pic3.visibility == View.VISIBLE) {
                    ivBigPic!!.setImageDrawable(iv_analysis_pic3.getDrawable())
                    flBigPic!!.visibility = View.VISIBLE
                } else return
            }
            R.id.iv_close_big_pic -> {
                flBigPic!!.visibility = View.GONE
            }
            R.id.btn_continue -> {
                reportTest()
            }
            // Both voice frames play only when the analysis type is audio, using the player
            // prepared in setAnswer.
            R.id.fl_voice, R.id.fl_child_voice -> {
                val extroJson: String? = mData!!.extroJson
                if (!TextUtils.isEmpty(extroJson) && "audio" == JSON.parseObject(extroJson).getString("type")) {
                    playVoice(JSON.parseObject(extroJson).getString("url"))
                }
            }
        }
    }

    /**
     * Taps are ignored while audio is playing. Otherwise the icon is swapped for the animated
     * drawable, and the completion listener restores the static icon. mediaPlayer has to exist
     * already, which holds only after setAnswer handled an audio analysis.
     */
    fun playVoice(url: String?) {
        if (mediaPlayer?.isPlaying == true) return
        ivVoice!!.setImageResource(R.drawable.voice_animation)
        voiceAnimation = ivVoice!!.getDrawable() as AnimationDrawable
        voiceAnimation!!.start()
        mediaPlayer!!.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(player: MediaPlayer?) {
                if (voiceAnimation != null) {
                    ivVoice!!.setImageResource(R.mipmap.img_voice)
                    voiceAnimation!!.stop()
                }
            }
        });
        mediaPlayer!!.start()
    }

    /**
     * Both blocks check for null, so this can run when nothing was created. A released player
     * cannot be restarted, so the field is cleared and setAnswer builds a new one.
     */
    fun stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        }
        if (voiceAnimation != null) {
            ivVoice!!.setImageResource(R.mipmap.img_voice)
            voiceAnimation!!.stop()
        }
    }

    /**
     * Moving back redraws the earlier question with a fresh listener; at index 0 a message is
     * shown instead.
     */
    fun up() {
        if (currentPosion <= 0) {
            showShortMsg("第一题了")
        } else {
            --currentPosion
            var o = evaluationList.get(currentPosion)
            setData(o)
        }
    }

    fun down() {
        // Leaving index i needs at least i+1 recorded results. Example: at currentPosion 1 with
        // one result stored, 1 < 2 blocks moving on.
        if (questions.size < currentPosion + 1) {
            showShortMsg("请选择答案")
        } else if (currentPosion < evaluationList.size - 1) {
            ++currentPosion
            var o = evaluationList.get(currentPosion)
            setData(o)
            // Continue appears on the last question. tv_jd shows a 1-based position, e.g.
            // currentPosion 2 of five reads 3/5.
            if (evaluationList.size - 1 == currentPosion) {
                btnContinue.visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_jd).setText("${(currentPosion + 1)}/${evaluationList.size}")
        } else {
            showShortMsg("最后一题了")
        }
    }

    fun reportTest() {
        // Submission waits until the number of recorded results reaches the number of test
        // questions.
        if (questions.size < evaluationList.size) {
            showShortMsg("请选择答案")
            return
        } else {
            val params: MutableMap<String, String> = HashMap()
            params["cid"] = mTransBean?.cid.toString()
            params["ccid"] = mTransBean?.ccid.toString()
            params["uid"] = getG_UID()
            // questions goes out as JSON array text of QID/isRight objects.
            val questionsJson = questions.toString()
            params["questions"] = questionsJson
            Log.e("questions", questions.toString())

            // The reply arrives as cpBean in initObserver, which opens the result dialog.
            vm?.courseTest(params)
        }
    }

    /**
     * Back goes through the same confirmation dialog as iv_finish instead of closing the screen.
     */
    override fun onBackPressed() {
        finishDialog?.show()
    }

    /**
     * The dialogs are dismissed and the player released before the base class tears the activity
     * down.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        finishDialog?.dismiss()
        stopVoice()
        super.onDestroy()
    }
}
