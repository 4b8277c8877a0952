package com.alnebex.app.ui.zdx_course

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ui.zdx_course.dialog.InputDialog
import com.alnebex.app.ui.zdx_course.dialog.QuestionFeedBackDialog
import com.alnebex.app.ui.zdx_course.dialog.QuestionHintDialog
import com.alnebex.app.ui.zdx_course.dialog.ZdxLevelCompleteDialog
import com.alnebex.app.ui.zdx_course.entity.BottomTipEntity
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.Option
import com.alnebex.app.ui.zdx_course.entity.SaveQuestionAnswerEntity
import com.alnebex.app.ui.zdx_course.entity.ZdxKnowledgeEntity
import com.alnebex.app.ui.zdx_course.model.NewSplashModel
import com.alnebex.app.util.MyTimeUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {

    /**
     * Must be assigned before the hint or feedback callbacks run, because reading it earlier
     * throws.
     */
    private lateinit var splashBean: KnowledgeEntity
    private var parentActivity: NewQuestionActivity? = null
    private var knowledge: ZdxKnowledgeEntity? = null

    var optionOrder = 0 //选项是否乱序

    // 当前是否启用中天易
    private var useZTYTime: Boolean = false
    //星星数量
    private var starNum: Int = 0
    private var targetCurrentIndex: Int = 0  // 为每个 targetRecyclerView 设置当前位置索引，初始为0
    private var currentIndex: Int = 0  // 为每个 targetRecyclerView 设置当前位置索引，初始为0
    private var starTexts: List<String>? = null  // starText 列表
    private var starRequirements: List<String>? = null  // starRequirement 列表
    private var mediaPlayer: MediaPlayer? = null
    private var isSplash = true


    //十二宫题
    private var shiErisSingleSelect = true
    private var mapSelectedView: MutableMap<Int, View> = LinkedHashMap()
    private var selectPosition: Int = -1
    private var shiErGongIsCheck: Boolean = false

    private var nsBean: MyTimeUtils.NSStringBean? = null
    private var isAnimating = false  // 标记是否正在动画中

    private var CSID = ""
    private var isSave = false
    private var pageType = ""


    //答案clickableSpanView
    private var answers: List<Int>? = null
    //选项内容
    private var optionList: List<Option>? = null
    // 提示
    private var bottomTipEntity: BottomTipEntity? = null

    private lateinit var targetRecyclerView: RecyclerView

    private var suggestionRecyclerView: RecyclerView? = null

    private var onPageChangeListener: OnPageChangeListener? = null


    private val hintDialog: QuestionHintDialog by lazy {
        QuestionHintDialog(mActivity)
    }

    private val feedBackDialog: QuestionFeedBackDialog by lazy {
        QuestionFeedBackDialog(mActivity)
    }

    private val feedBackList = mutableListOf(
        "图片不匹配/缺失",
        "选项重复/有歧义",
        "题目出错了/有歧义",
        "解析有问题",
        "其他问题"
    )

    private var tvBtn: TextView? = null

    private var pvOptions: OptionsPickerView<String>? = null
    private var pvTime: TimePickerView? = null
    private var sex = "1"
    private var addressStr = ""
    private var areaListData: MutableList<CitysBean> = ArrayList()
    private val options1Items: MutableList<String> = ArrayList()
    private val options2Items: MutableList<MutableList<String>> = ArrayList()
    private val options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()
    private val targetWords: MutableList<Option> = ArrayList()
    private val suggestionPositions: MutableMap<Option, IntArray> = LinkedHashMap()
    private var canSelectSuggestions = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPageChangeListener) {
            onPageChangeListener = context
        } else {
            // The host activity must implement OnPageChangeListener; any other host fails at
            // attach time instead of later when a page callback is needed.
            throw RuntimeException("$context must implement OnPageChangeListener")
        }
    }


    override fun onCreateV(savedInstanceState: Bundle?) {

        // This fragment only works inside NewQuestionActivity; any other host throws a
        // ClassCastException here.
        parentActivity = mActivity as NewQuestionActivity

        hintDialog.setBtnSureClick {
            // Only questions with correctContinue == 0 show the test layout from the hint's
            // confirm button.
            if (splashBean.correctContinue == 0) {
                showTestLayout()
            }

        }
        hintDialog.setOnShowListener {
            // Pad the root by the dialog's height plus 30dp so the dialog does not cover the
            // content. If the window or decor view is null, 70dp is used as the height.
            val height: Int = ((hintDialog.window?.decorView?.height ?: getDp(70)))
            view!!.findViewById<LinearLayout>(R.id.LLRoot)
                .setPadding(0, 0, 0, height + getDp(30))
        }


        hintDialog.setOnDismissListener {

            // Put back the standard 100dp bottom padding once the hint dialog closes.
            view!!.findViewById<LinearLayout>(R.id.LLRoot).setPadding(0, 0, 0, getDp(100))

        }

        // 点击反馈问题
        hintDialog.setFeedBackClick {
            feedBackDialog.show()
            feedBackDialog.setFeedList(feedBackList)
        }

        val inputDialog = InputDialog(mActivity)
        feedBackDialog.setOnItemClicked {
            // The last entry ("其他问题") opens the free-text input, and every other entry posts its
            // own text, so that entry has to stay at the end of feedBackList.
            if (feedBackList.size - 1 == it) {
                inputDialog.show()
            } else {
                postProblemReporting(feedBackList[it])
            }

        }
        inputDialog.setCallBack {
            postProblemReporting(it)
        }

        showView()
    }

    private fun postProblemReporting(question: String) {
        val map = HashMap<String, String>()
        // CQID comes from cqid when it is set and falls back to contentID only when cqid is empty.
        // When both are empty, the report is sent without a CQID key.
        if (TextUtils.isEmpty(splashBean.cqid) && !TextUtils.isEmpty(splashBean.contentID)) {
            splashBean.contentID?.let { map["CQID"] = it }
        } else if (!TextUtils.isEmpty(splashBean.cqid)) {
            splashBean.cqid?.let { map["CQID"] = it }
        }
        map["Question"] = question
        getVm()?.postProblemReporting(map)
    }

    private val completeDialog: ZdxLevelCompleteDialog by lazy {
        ZdxLevelCompleteDialog(mActivity)
    }


    interface OnPageChangeListener {
        fun nextPage(position: Int, type: Int? = 0)
        fun pauseTime()
        fun saveAnswerCallBack(saveEntity: SaveQuestionAnswerEntity)
        fun submitBirthday(map: Map<String, String>)
    }

}
