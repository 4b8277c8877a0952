/*
 * Shows the result of a finished question challenge. It reads the quiz parameters from the launch
 * intent, submits them through QAViewModel and, when the view model's live data delivers a
 * SubmitChallengeBean, fills in the score, wrong count, time and pass label and lists recommended
 * courses. fetchData starts the submission and initObserver receives the answer. The observer
 * stores the answer in mSubmitChallengeBean before showExaminationResult reads it. The share
 * button loads system info through a separate MineViewModel once and keeps it in system for later
 * taps, and onDestroy posts an EventMessageBean so the question bank list can refresh.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.ImageDialog
import com.alnebex.app.dialog.NewShareDialog
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.entity.SubmitChallengeBean
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

/**答题结束*/
class ExaminationEndActivity : BaseVmActivity<QAViewModel>() {
    /**
     * Launch parameters: aValue and bValue must be present or the screen closes before anything is
     * submitted.
     */
    private var mTransBean: TransBean? = null
    /**
     * Latest submission result, set by the observer before rendering; showExaminationResult reads
     * only this field.
     */
    internal var mSubmitChallengeBean: SubmitChallengeBean? = null
    /**
     * Built on first use, so the dialog exists only once a result carries a top image.
     */
    internal val imgDialog by lazy { ImageDialog(this) }

    override fun fetchData() {
        super.fetchData()
        val mainLayout = findViewById<ConstraintLayout>(R.id.mMainLayout)
        // The load-state overlay stays over the main layout until the observer calls
        // hideViewLoadSir with a result.
        showViewLoadSir(mainLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null || mTransBean!!.aValue == null || mTransBean!!.bValue == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        submitResult()
    }

    //提交答案
    private fun submitResult() {
        val param = HashMap<String, String>()
        // Each value is turned into text with toString, so a null iValue or vValue is sent as the
        // literal text null rather than left out.
        param["termid"] = mTransBean?.aValue.toString()!!
        param["level"] = mTransBean?.bValue.toString()!!
        param["time"] = mTransBean?.iValue.toString()!!
        param["data"] = mTransBean?.vValue.toString()!!

        // The response arrives later through vm.liveData and is handled in initObserver.
        vm?.submitQuestionChallenge(param)
    }

    override fun initObserver() {
        super.initObserver()

        vm?.liveData?.observe(this, Observer { uiModel ->
            uiModel?.run {
                // Emissions without a submitChallengeBean are ignored, so the overlay stays until
                // one arrives.
                submitChallengeBean?.run {
                    hideViewLoadSir()
                    mSubmitChallengeBean = this
                    // Any exception while filling the views is caught, so the top image dialog
                    // below still gets its chance to show.
                    try {
                        showExaminationResult()
                    } catch (e: Exception) {
                    }
                    // The dialog shows only when userCard.topImg is non-empty, and its callback
                    // just dismisses it.
                    if (!TextUtils.isEmpty(this.userCard?.topImg)) {
                        imgDialog.show()
                        imgDialog.goneMFlCloseAd(true)
                        this.userCard?.topImg?.let { imgDialog.setData(it) }
                        imgDialog.setCallback {
                            imgDialog.dismiss()
                        }
                    }
                }
            }
        })
    }

    //答题结果
    internal fun showExaminationResult() {
        findViewById<MyTextView>(R.id.mTvScore).text = mSubmitChallengeBean?.correctRate
        findViewById<MyTextView>(R.id.mTvWrongNum).text = mSubmitChallengeBean?.answerWrong
        findViewById<MyTextView>(R.id.mTvWrongRate).text = "${mSubmitChallengeBean?.wrongRate}" + "%"
        findViewById<MyTextView>(R.id.mTvTime).text = mSubmitChallengeBean?.timeLength
        // Only the exact string "1" counts as passed; null or any other value hides the result
        // label.
        if (TextUtils.equals("1", mSubmitChallengeBean?.clearance)) {
            findViewById<MyTextView>(R.id.mTvResult).visible()//通关了
        } else {
            findViewById<MyTextView>(R.id.mTvResult).gone()//未通关
        }

        /***********************推荐课程*****************************/
        val isAuditSwitch = isAuditSwitch()
        // The course block is hidden and rendering stops when there are no courses or the audit
        // switch is on; the score fields above are already set by then.
        if (mSubmitChallengeBean?.courseList == null || mSubmitChallengeBean?.courseList?.list.isNullOrEmpty() || isAuditSwitch) {
            findViewById<MyLinearLayout>(R.id.mLlCourseLayout).gone()
            return
        }
        findViewById<MyLinearLayout>(R.id.mLlCourseLayout).visible()
        findViewById<MyTextView>(R.id.mTvAlert1).text = mSubmitChallengeBean?.tips
        // Rows from an earlier call are cleared, so a re-delivered result doesn't add duplicate
        // course rows.
        if (findViewById<MyLinearLayout>(R.id.mLlCourseListLayout).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlCourseListLayout).removeAllViews()
        }
        // One inflated row per course, added in list order.
        mSubmitChallengeBean?.courseList?.list?.forEach { courseBean ->
            val viewCourse = View.inflate(this, R.layout.layout_question_course, null)
            val mIvCover = viewCourse.findViewById<MyImageView>(R.id.mIvCover)
            val mIvGif = viewCourse.findViewById<MyImageView>(R.id.mIvGif)
            val mTvCourseName = viewCourse.findViewById<MyTextView>(R.id.mTvCourseName)
            val mTvCourseDesc = viewCourse.findViewById<MyTextView>(R.id.mTvCourseDesc)
            val mTvStudyNum = viewCourse.findViewById<MyTextView>(R.id.mTvStudyNum)
            val mTvCourseTotal = viewCourse.findViewById<MyTextView>(R.id.mTvCourseTotal)
            viewCourse.singleClickListener {
                // A courseVersion of "1" opens the vertical details screen; anything else,
                // including null, opens CourseDetailsActivity. Both pass cid as aValue under the
                // key data and close this screen.
                if (courseBean?.courseVersion != null && courseBean?.courseVersion == "1") {
                    val intent = Intent(this@ExaminationEndActivity, CourseVerticalDetailsActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = courseBean?.cid
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                    this@ExaminationEndActivity.finish()
                } else {
                    val intent = Intent(this@ExaminationEndActivity, CourseDetailsActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = courseBean?.cid
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                    this@ExaminationEndActivity.finish()
                }
            }

            // Every row loads the same gif resource, with all variants cached on disk.
            Glide.with(this@ExaminationEndActivity)
                    .asGif()
                    .load(R.mipmap.icon_gif_6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mIvGif)
            mIvCover.loadNormal(courseBean?.photoUrl)
            mTvCourseName.text = courseBean?.title
            mTvCourseDesc.text = courseBean?.summary
            // For example, a buyNum of 12 renders as "12人正在学".
            mTvStudyNum.text = "${courseBean?.buyNum}人正在学"
            mTvCourseTotal.text = "共" + courseBean?.courseNum + "节"
            findViewById<MyLinearLayout>(R.id.mLlCourseListLayout).addView(viewCourse)
        }
        /***********************推荐课程end*****************************/
    }

    override fun onDestroy() {
        super.onDestroy()
        // The refresh event is posted from onDestroy, so it fires however the screen closes: back,
        // goToNext, the error list or a course tap.
        finishAndRefreshQuestionBank()
    }

    //刷新题库列表
    private fun finishAndRefreshQuestionBank() {
        val eventMessageBean = EventMessageBean()
        eventMessageBean.status = "1"
        EventBus.getDefault().post(eventMessageBean)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        val isAuditSwitch = isAuditSwitch()
        // When the audit switch is on, the title drops the dValue prefix.
        sTitle(if (isAuditSwitch) "答题结束" else mTransBean?.dValue + "答题结束")
        findViewById<MyTextView>(R.id.commonTitle).setTextColor(resources.getColor(R.color.white))
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyImageView>(R.id.commonImgBack).setImageResource(R.mipmap.img_arrow_left_white)
        findViewById<MyImageView>(R.id.commonRightImageChild).setImageResource(R.mipmap.icon_white_share)
        findViewById<FrameLayout>(R.id.commonRightImageLayout).visible()
        // Opens the error list and closes this screen.
        findViewById<MyTextView>(R.id.mScanError)?.singleClickListener {
            ActivityUtils.startActivity(ErrorListActivity::class.java)
            finish()
        }
        findViewById<MyTextView>(R.id.goToNext)?.singleClickListener {
            finish()
        }
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.singleClickListener {
            // The first tap shows a loader and fetches system info, and the observer below opens
            // the dialog when it arrives. Later taps reuse the cached value.
            if (system == null) {
                showLoading2()
                mineViewModel.loadSystemInfo()
            } else {
                showShareDialog()
            }
        }
        // Only emissions with a non-null systemInfo hide the loader, fill the cache and open the
        // dialog.
        mineViewModel.liveData.observe(this, Observer {
            if (it.systemInfo != null) {
                hideLoading2()
                system = it.systemInfo
                showShareDialog()
            }
        })
    }

    /**
     * Share title, description, URL and image; null until the first successful load.
     */
    private var system: SystemInfoBean? = null

    /**
     * Created directly here, apart from createVm, when onCreateV first touches it.
     */
    private val mineViewModel by lazy {
        MineViewModel()
    }

    private fun showShareDialog() {
        val dialog = NewShareDialog.getInstance(this@ExaminationEndActivity)
        dialog.shareListener {
            // Callbacks that arrive after the activity has died are dropped; the rest run on the
            // UI thread.
            if (!ActivityUtils.isActivityAlive(this@ExaminationEndActivity)) return@shareListener
            runOnUiThread {
                when (it) {
                    0 -> {
                    }
                    1 -> {
                    }
                    2 -> {
                    }
                    3 -> {
                    }
                    4 -> {
                    }
                    5 -> {
                    }
                }
            }
        }
        dialog.show()
        // Share content is set after show, taken from the cached system info, which a tap only
        // reaches once it is loaded.
        dialog.setShareData(system?.shareTitle, system?.shareDesc, null, system?.shareURL, system?.shareImage)
    }

    private fun setCardDialog() {
    }

    /**
     * Supplies the QAViewModel that submitResult and initObserver go through.
     */
    override fun createVm(): QAViewModel = QAViewModel()

    override fun getLayoutId(): Int = R.layout.activity_examination_end
}
