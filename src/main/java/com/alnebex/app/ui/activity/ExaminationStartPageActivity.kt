/*
 * Shows the start page of one challenge level: it reads a TransBean from the launching Intent,
 * requests the level's challenge info and the user info, and then renders either a playable view
 * or a locked view with a course list. Click handlers set up in onCreateV read the latest
 * challenge info, kept in mChangeInfo, and the shared mTransBean. That TransBean is given flags
 * before it is forwarded to the exam and knowledge screens. A second view model, mineViewModel,
 * drives a credit-exchange panel. A successful exchange, or result code 101 from the membership
 * screen, reloads the challenge info, and a used card posts an EventMessageBean and closes the
 * page.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.LevelCompleteDialog
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.QuestionChallengeBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.UserCardBean
import com.alnebex.app.ext.getG_EXAMIN_CHECK
import com.alnebex.app.ext.getG_SEA_TAKE
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.setG_EXAMIN_CHECK
import com.alnebex.app.ext.setG_SEA_TAKE
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus

/**
 * Every screen this page opens receives a TransBean under the "data" extra, the same key this page
 * reads its own launch data from.
 */
class ExaminationStartPageActivity : BaseVmActivity<QAViewModel>() {

    /**
     * Launch arguments from the "data" extra. aValue and bValue go out as termid and level, and
     * dValue feeds the title. cValue, hValue and eValue are overwritten here before this same
     * object is forwarded, so later screens see this page's switches.
     */
    private var mTransBean: TransBean? = null

    private var memberInfoBean: MemberInfoBean? = null //用户信息

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_examination_start_page
    }

    /**
     * The loading state is shown over mainLayout before the extras are checked. Without a
     * TransBean, or with a null aValue or bValue, the page shows a toast and finishes before any
     * request is sent.
     */
    override fun fetchData() {
        super.fetchData()

        findViewById<SmartRefreshLayout>(R.id.mainLayout).apply {
            showViewLoadSir(this)
        }

        // A missing extra or one of another type ends in the null check below, which closes the
        // page.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null || mTransBean?.aValue == null || mTransBean?.bValue == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        getQuestionChallengeInfo()
    }

    /**
     * Both requests are sent together and their answers come back through the one liveData
     * observer, which checks which field is set. This method is called again after a successful
     * exchange and after the membership screen returns 101, so each reload redraws the whole page.
     */
    private fun getQuestionChallengeInfo() {
        vm?.getQuestionChallengeInfo(HashMap<String, String>().apply {
            this["termid"] = mTransBean?.aValue.toString()
            this["level"] = mTransBean?.bValue.toString()
        })
        vm?.getUserInfo()
    }

    /**
     * Holds the most recent challenge info and stays null until the first answer. Clicks made
     * before then send hValue "0" and an eValue of null.
     */
    var mChangeInfo: QuestionChallengeBean? = null
    override fun initObserver() {
        super.initObserver()
        vm?.apply {
            // One emission may carry challenge info, member info or a use-card result. Each block
            // below runs only when its own field is non-null, so this single observer serves every
            // request made through vm.
            liveData.observe(this@ExaminationStartPageActivity, Observer {
                it?.apply {
                    questionChallengeBean?.apply {
                        // The loading state is cleared only when challenge info arrives, not for
                        // the other result kinds.
                        hideViewLoadSir()
                        mChangeInfo = this
                        // enable must be exactly "1" for the playable layout. Any other value,
                        // including null, shows the locked layout with the course offers instead.
                        if (TextUtils.equals("1", this.enable)) {//可以答题
                            findViewById<ConstraintLayout>(R.id.mFlCanNextLayout).visible()
                            findViewById<MyTextView>(R.id.mTvGoOn).visible()
                            findViewById<MyLinearLayout>(R.id.mLlNeedPayLayout).gone()
                            findViewById<MyImageView>(R.id.mIvHead)
                                ?.loadNormal(this.icon)
                            findViewById<MyTextView>(R.id.mTvTitle)
                                .text = this.name
                            // correctRate is shown with a percent sign appended, so 80 reads "80%"
                            // and a null rate reads "null%".
                            findViewById<MyTextView>(R.id.mTvScore).text =
                                "${this.correctRate}%"
                            findViewById<MyTextView>(R.id.mTvQueNum).text = this.questionTotal
                            findViewById<MyTextView>(R.id.mTvErrorNum).text = this.answerWrong
                            val mStr = this.tips
                            // The server text holds a backslash followed by n rather than a line
                            // break. Replacing those two characters turns a tip like "a\nb" into
                            // two lines; a null tip stays null and clears the view.
                            val mResultStr = mStr?.replace("\\n", "\n")
                            findViewById<MyTextView>(R.id.mTvTip).text = mResultStr

                            findViewById<MyTextView>(R.id.mTvErrorPercent).text =
                                "${this.wrongRate}%"
                            findViewById<MyTextView>(R.id.tv_necessary).text = this.necessary


                            // Only an exact 0 picks the first button label. A null allTimes falls
                            // into the else branch and gets the second label, while the level
                            // check below treats null the same as 0.
                            if (this.allTimes == 0) {
                                findViewById<MyTextView>(R.id.mTvGoOn).text =
                                    "立即闯关"
                            } else {
                                findViewById<MyTextView>(R.id.mTvGoOn).text =
                                    "继续闯关"
                            }
                            if (this.allTimes == null || this.allTimes == 0) {
                                findViewById<MyTextView>(R.id.mTv_level).text = "定级中..."
                                findViewById<MyTextView>(R.id.mTv_level).setTextColor(
                                    android.graphics.Color.parseColor(
                                        "#8767FB"
                                    )
                                )
                            } else {
                                // level indexes into levels, and a null level counts as 0. A value
                                // outside 0..5, such as 6 or -1, gives empty text instead of
                                // throwing.
                                findViewById<MyTextView>(R.id.mTv_level).text =
                                    levels.getOrNull(questionChallengeBean?.level ?: 0) ?: ""
                                // Becomes true when any entry has number 3 and isStudy 1. That
                                // switches the level text colour from white to #EB6657.
                                var is50 = false
                                this.numbers?.forEach {
                                    if (it != null && it.number == 3 && it.isStudy == 1) {
                                        is50 = true
                                    }
                                }
                                findViewById<MyTextView>(R.id.mTv_level).setTextColor(
                                    android.graphics.Color.parseColor(
                                        if (is50) {
                                            "#EB6657"
                                        } else {
                                            "#ffffff"
                                        }
                                    )
                                )
                            }

                            // Only indexes 0, 1 and 2 are drawn, so extra entries are ignored and
                            // missing ones leave those views as they were. A null entry hides its
                            // card name and, because a null isStudy is not 0, gets the unlocked
                            // number icon.
                            numbers?.forEachIndexed { index, bean ->
                                when (index) {
                                    0 -> {
                                        if (bean?.card != null) {
                                            findViewById<MyTextView>(R.id.tv_card_name1).visible()
                                            bean?.card?.apply {
                                                findViewById<MyTextView>(R.id.tv_card_name1).text =
                                                    this.cardName
                                            }
                                        } else {
                                            findViewById<MyTextView>(R.id.tv_card_name1).inVisible()

                                        }
                                        // Only the first slot also switches the panel. If it is
                                        // locked (isStudy 0), the necessary-knowledge text shows
                                        // and the score block hides; otherwise the analysis title
                                        // and the score block show.
                                        if (bean?.isStudy == 0) {
                                            findViewById<MyTextView>(R.id.tv_level1).setBackgroundResource(
                                                R.mipmap.icon_tk_suo
                                            )
                                            findViewById<MyTextView>(R.id.tv_title).text =
                                                "闯关必备知识"
                                            findViewById<MyTextView>(R.id.tv_necessary).visibility =
                                                View.VISIBLE
                                            findViewById<MyTextView>(R.id.mTvScore).visibility =
                                                View.GONE
                                            findViewById<MyLinearLayout>(R.id.ll_score).visibility =
                                                View.GONE
                                        } else {
                                            findViewById<MyTextView>(R.id.tv_level1).setBackgroundResource(
                                                R.mipmap.icon_num_one
                                            )
                                            findViewById<MyTextView>(R.id.tv_title).text =
                                                "闯关数据分析"
                                            findViewById<MyTextView>(R.id.tv_necessary).visibility =
                                                View.GONE
                                            findViewById<MyTextView>(R.id.mTvScore).visibility =
                                                View.VISIBLE
                                            findViewById<MyLinearLayout>(R.id.ll_score).visibility =
                                                View.VISIBLE
                                        }
                                    }
                                    1 -> {
                                        if (bean?.card != null) {
                                            findViewById<MyTextView>(R.id.tv_card_name2).visible()
                                            bean?.card?.apply {
                                                findViewById<MyTextView>(R.id.tv_card_name2).text =
                                                    this.cardName
                                            }
                                        } else {
                                            findViewById<MyTextView>(R.id.tv_card_name2).inVisible()
                                        }
                                        if (bean?.isStudy == 0) {
                                            findViewById<MyTextView>(R.id.tv_level2).setBackgroundResource(
                                                R.mipmap.icon_tk_suo
                                            )
                                        } else {
                                            findViewById<MyTextView>(R.id.tv_level2).setBackgroundResource(
                                                R.mipmap.icon_num_two
                                            )
                                        }
                                    }
                                    2 -> {
                                        if (bean?.card != null) {
                                            findViewById<MyTextView>(R.id.tv_card_name3).visible()
                                            bean?.card?.apply {
                                                findViewById<MyTextView>(R.id.tv_card_name3).text =
                                                    this.cardName
                                            }
                                        } else {
                                            findViewById<MyTextView>(R.id.tv_card_name3).inVisible()
                                        }
                                        if (bean?.isStudy == 0) {
                                            findViewById<MyTextView>(R.id.tv_level3).setBackgroundResource(
                                                R.mipmap.icon_tk_suo
                                            )
                                        } else {
                                            findViewById<MyTextView>(R.id.tv_level3).setBackgroundResource(
                                                R.mipmap.icon_num_three
                                            )
                                        }
                                    }
                                }

                            }
                        } else {//不可以答题 需要付费
                            // The locked layout reuses the same rate, total and wrong-count fields
                            // as the playable one, but in its own views, and shows summary as the
                            // heading.
                            findViewById<ConstraintLayout>(R.id.mFlCanNextLayout).gone()
                            findViewById<MyTextView>(R.id.mTvGoOn).gone()
                            findViewById<MyLinearLayout>(R.id.mLlNeedPayLayout).visible()
                            findViewById<MyImageView>(R.id.mIvPayLevel)?.loadNormal(
                                this.icon
                            )
                            findViewById<MyTextView>(R.id.mTvPayLevelTitle).text = this.summary
                            findViewById<MyTextView>(R.id.mTvLastZql).text =
                                "${correctRate}%"
                            findViewById<MyTextView>(R.id.mTvLastDts).text = questionTotal
                            findViewById<MyTextView>(R.id.mTvLastCts).text = answerWrong
                            findViewById<MyTextView>(R.id.mTvAlert1).text = tips
                            // When isAuditSwitch returns true the whole course area is hidden.
                            // Otherwise the header always shows, and the list shows only when
                            // courseList has at least one item.
                            if (isAuditSwitch(this@ExaminationStartPageActivity)) {
                                findViewById<MyFrameLayout>(R.id.mFlCourseTopLayout).gone()
                                findViewById<MyLinearLayout>(R.id.mLlPayCourseList).gone()
                            } else {
                                findViewById<MyFrameLayout>(R.id.mFlCourseTopLayout).visible()
                                if (courseList == null || courseList?.list.isNullOrEmpty()) {
                                    findViewById<MyLinearLayout>(R.id.mLlPayCourseList).gone()
                                } else {
                                    findViewById<MyLinearLayout>(R.id.mLlPayCourseList).visible()
                                    // Old rows are cleared first so repeated emissions, such as
                                    // the reload after an exchange, don't stack duplicate course
                                    // rows.
                                    if (findViewById<MyLinearLayout>(R.id.mLlPayCourseList).childCount > 0) {
                                        findViewById<MyLinearLayout>(R.id.mLlPayCourseList).removeAllViews()
                                    }

                                    // Each row is inflated with a null parent and added to the
                                    // list afterwards. Inside apply the row is the receiver, so
                                    // these findViewById calls search the row rather than the
                                    // activity.
                                    courseList?.list?.forEach { itemBean ->
                                        val tempResultView =
                                            View.inflate(
                                                this@ExaminationStartPageActivity,
                                                R.layout.layout_question_course,
                                                null
                                            ).apply {
                                                val mIvPayCoursePoint =
                                                    findViewById<MyImageView>(R.id.mIvPayCoursePoint)
                                                val mIvGif =
                                                    findViewById<MyImageView>(R.id.mIvGif)
                                                val mTvPayCourseTitle =
                                                    findViewById<MyTextView>(R.id.mTvPayCourseTitle)
                                                val mTvPayCourseContent =
                                                    findViewById<MyTextView>(R.id.mTvPayCourseContent)
                                                val mTvStudyNum =
                                                    findViewById<MyTextView>(R.id.mTvStudyNum)
                                                val mTvCourseTotal =
                                                    findViewById<MyTextView>(R.id.mTvCourseTotal)

                                                singleClickListener {
                                                    // A courseVersion of "1" opens the vertical course
                                                    // screen; any other value, or null, opens the
                                                    // standard one. Both get a new TransBean holding
                                                    // only cid in aValue, so this page's mTransBean is
                                                    // left unchanged.
                                                    if (itemBean.courseVersion != null && itemBean.courseVersion == "1") {
                                                        // 这里表示竖屏的课程
                                                        ActivityUtils.startActivity(
                                                            Intent(
                                                                this@ExaminationStartPageActivity,
                                                                CourseVerticalDetailsActivity::class.java
                                                            ).apply {
                                                                val mTransBean = TransBean()
                                                                mTransBean.aValue = itemBean.cid
                                                                putExtra("data", mTransBean)
                                                            })
                                                    } else {
                                                        ActivityUtils.startActivity(
                                                            Intent(
                                                                this@ExaminationStartPageActivity,
                                                                CourseDetailsActivity::class.java
                                                            ).apply {
                                                                val mTransBean = TransBean()
                                                                mTransBean.aValue = itemBean.cid
                                                                putExtra("data", mTransBean)
                                                            })
                                                    }
                                                }
                                                // Every row loads the same animated resource through
                                                // Glide, cached on disk with the ALL strategy.
                                                Glide.with(this@ExaminationStartPageActivity)
                                                    .asGif().load(R.mipmap.icon_gif_6)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(mIvGif)
                                                mIvPayCoursePoint.loadNormal(itemBean.photoUrl)
                                                mTvPayCourseTitle.text = itemBean.title
                                                mTvPayCourseContent.text = itemBean.summary
                                                // Builds a text of the form "<buyNum>人正在学", for
                                                // example "25人正在学"; the next line likewise builds
                                                // "共<courseNum>节".
                                                mTvStudyNum.text = "${itemBean.buyNum}人正在学"
                                                mTvCourseTotal.text = "共${itemBean.courseNum}节"
                                            }
                                        findViewById<MyLinearLayout>(R.id.mLlPayCourseList).addView(
                                            tempResultView
                                        )
                                    }
                                }
                            }
                        }
                    }



                    // Keeps the last userCard entry whose type is 2. With several such cards the
                    // later one wins, and with none the earlier value remains. onUseCard sends
                    // this card's type.
                    memberInfoBean?.apply {
                        userCard?.apply {

                            this.forEach {
                                if (it != null) {
                                    if (it.type == 2) {
                                        this@ExaminationStartPageActivity.userCardBean = it
                                    }
                                }
                            }
                        }
                    }


                    // A first element of 1 means the card was used: a toast shows, an
                    // EventMessageBean with status "1" is posted through EventBus and the page
                    // finishes. Any other value, or an empty list, does nothing.
                    resultList?.apply {
                        if (this.isNotEmpty()) {
                            if (this[0] == 1) {
                                ToastUtils.showShort("使用成功")
                                var mBean = EventMessageBean()
                                mBean.status = "1"
                                EventBus.getDefault().post(mBean)
                                finish()
                            }
                        }
                    }

                }
            })
        }
    }

    /**
     * The dialog is built on first access, which happens when onCreateV sets its callback.
     */
    private val cardDialog by lazy { LevelCompleteDialog(this@ExaminationStartPageActivity) }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // With isAuditSwitch on, the dValue prefix is dropped, and the same text goes to sTitle
        // and to the title view.
        val titleStr =
            if (isAuditSwitch(this@ExaminationStartPageActivity)) "答题开始" else "${mTransBean?.dValue}答题开始"
        sTitle(titleStr)
        findViewById<MyTextView>(R.id.tv_commonTitle).text = titleStr
        findViewById<FrameLayout>(R.id.fl_commonBack).setOnClickListener { finish() }
        // 题库信息
        findViewById<MyImageView?>(R.id.commonImgRight)?.setOnClickListener {
            ActivityUtils.startActivity(Intent(this, LevelKnowledgeActivity::class.java).apply {
                mTransBean?.apply {
                    // The knowledge screen gets the same cValue and hValue rules as the exam
                    // screens, plus eValue.
                    cValue = if (needGoOnNext) {
                        "1"
                    } else {
                        "0"
                    }
                    hValue = if (TextUtils.equals("1", mChangeInfo?.isVip)) {
                        "1"
                    } else {
                        "0"
                    }
                    // eValue keeps the text after the last full-width colon, so "Level 2：Grammar"
                    // gives "Grammar". Without that colon the whole summary, possibly null, is
                    // sent, and the contains check keeps lastIndexOf from returning -1.
                    eValue = if (mChangeInfo?.summary != null && mChangeInfo?.summary?.contains("：") == true) {
                        mChangeInfo?.summary?.substring((mChangeInfo?.summary?.lastIndexOf("：") ?: 0) + 1)
                    } else {
                        mChangeInfo?.summary
                    }
                }
                putExtra("data", mTransBean)
            })
        }

        // 开始答题
        findViewById<MyTextView>(R.id.mTvGoOn)?.singleClickListener {
            startExaminationActivity()
        }

        // onUseCard sends the card type, the id from mChangeInfo, and the term and level; its
        // answer arrives as resultList in the observer. onNoUserCard closes the dialog and starts
        // the exam as the start button would.
        cardDialog.setDialogCallBack(object : LevelCompleteDialog.OnDialogCallBack {
            override fun onUseCard() {
                vm?.postUseCard(HashMap<String, String>().apply {
                    this["Type"] = userCardBean?.type.toString()
                    this["QAID"] = mChangeInfo?.id.toString()
                    this["TermID"] = mTransBean?.aValue.toString()
                    this["Level"] = mTransBean?.bValue.toString()
                })
            }

            override fun onNoUserCard() {
                cardDialog.dismiss()
                startExaminationActivity()
            }

            override fun onCloseDialogClick() {
                cardDialog.dismiss()
            }

        })

        // The stored auto-continue choice replaces the field's default of true before the switch
        // icon is drawn. Each tap flips it, saves it and redraws the icon, so the icon and the
        // stored value stay in step.
        needGoOnNext = getG_EXAMIN_CHECK(this)

        findViewById<MyImageView>(R.id.mIvAutoGoOn).setImageResource(
            if (needGoOnNext) {
                R.mipmap.img_switch_green
            } else {
                R.mipmap.img_switch_gray
            }
        )
        findViewById<MyImageView>(R.id.mIvAutoGoOn)?.apply {
            this.setOnClickListener {
                needGoOnNext = !needGoOnNext
                setG_EXAMIN_CHECK(this@ExaminationStartPageActivity, needGoOnNext)
                findViewById<MyImageView>(R.id.mIvAutoGoOn).setImageResource(
                    if (needGoOnNext) {
                        R.mipmap.img_switch_green
                    } else {
                        R.mipmap.img_switch_gray
                    }
                )
            }
        }


        // The view's selected state mirrors the stored G_SEA_TAKE value. A tap first saves the
        // negation of the current state and then flips the view, so both change together.
        // startExaminationActivity reads the stored value, not the view.
        findViewById<ImageView>(R.id.sw_click).isSelected = getG_SEA_TAKE(this@ExaminationStartPageActivity)
        findViewById<ImageView>(R.id.sw_click).singleClickListener {
            setG_SEA_TAKE(this@ExaminationStartPageActivity, !findViewById<ImageView>(R.id.sw_click).isSelected)
            findViewById<ImageView>(R.id.sw_click).isSelected = !findViewById<ImageView>(R.id.sw_click).isSelected
        }
        // Each of the three slots shows its card summary as a long toast, but only when that text
        // is non-empty. The summary is then read again by the same index.
        findViewById<MyLinearLayout>(R.id.ll_num_one).singleClickListener {
            val msg = mChangeInfo?.numbers?.getOrNull(0)?.card?.summary
            if (!TextUtils.isEmpty(msg)) {
                val resultMsg = mChangeInfo?.numbers?.let { array ->
                    array[0]?.card?.let {
                        it.summary
                    }
                }
                ToastUtils.showLong(resultMsg!!)
            }
        }
        findViewById<MyLinearLayout>(R.id.ll_num_two).singleClickListener {
            val msg = mChangeInfo?.numbers?.getOrNull(1)?.card?.summary
            if (!TextUtils.isEmpty(msg)) {
                val resultMsg = mChangeInfo?.numbers?.let { array ->
                    array[1]?.card?.let {
                        it.summary
                    }
                }
                ToastUtils.showLong(resultMsg!!)
            }
        }
        findViewById<MyLinearLayout>(R.id.ll_num_three).singleClickListener {
            val msg = mChangeInfo?.numbers?.getOrNull(2)?.card?.summary
            if (!TextUtils.isEmpty(msg)) {
                val resultMsg = mChangeInfo?.numbers?.let { array ->
                    array[2]?.card?.let {
                        it.summary
                    }
                }
                ToastUtils.showLong(resultMsg!!)
            }
        }

        // Requests the exchange info with flag set to the next level, so a bValue of "3" gives
        // flag "4". A null bValue, or one that is not a number, leaves flag at the default 1.
        findViewById<MyTextView>(R.id.mTvDh)?.singleClickListener {
            var mResult = 1
            try {
                mResult = mTransBean?.bValue?.toInt()?.plus(1) ?: 1
            } catch (e: Exception) {

            }
            mineViewModel.getUserInfo(HashMap<String, String>().apply {
                this["flag"] = mResult.toString()
            })
        }

        // Opens the membership screen with aValue "1" and request code 100; onActivityResult
        // reloads only when it comes back with result code 101.
        findViewById<MyTextView>(R.id.mTvBuyShip)?.singleClickListener {
            ActivityUtils.startActivityForResult(this@ExaminationStartPageActivity, Intent(
                this@ExaminationStartPageActivity,
                NewMemberDetailsActivity::class.java
            ).apply {
                putExtra("data", TransBean().apply { this.aValue = "1" })
            }, 100)
        }

        // Member info opens the exchange panel, hides the start button and fills in the balance
        // and the price. An addAnswerBean of true closes the panel, brings back the start button
        // and reloads the challenge info; false is ignored.
        mineViewModel.liveData.observe(this@ExaminationStartPageActivity, Observer {
            it?.apply {
                memberInfoBean?.apply {
                    this@ExaminationStartPageActivity.memberInfoBean = this
                    findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                    findViewById<MyTextView>(R.id.mTvGoOn).gone()
                    // The balance is shown with "铢" appended, for example a credit of 50 reads
                    // "50铢", while needCredit is shown as it arrives.
                    findViewById<MyTextView>(R.id.mTvLeftMoney).text = "${this.credit}铢"
                    findViewById<MyTextView>(R.id.mTvNeedPay).text = this.needCredit
                }
                addAnswerBean?.apply {
                    if (this) {
                        showShortMsg("兑换成功")
                        findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                        findViewById<MyTextView>(R.id.mTvGoOn).visible()
                        getQuestionChallengeInfo()
                    }
                }
            }
        })
        // Closing only hides the panel. The start button stays hidden until an exchange succeeds
        // or the member info is not shown again.
        findViewById<MyImageView>(R.id.mIvClose4).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }
        // The guide link opens only after member info has arrived, because the URL comes from that
        // result.
        findViewById<TextView>(R.id.mTvTitleTemp21).singleClickListener {
           if (memberInfoBean!=null){
               startWebViewActivity(this,memberInfoBean?.guideUrl)
           }
        }
        // Requests one extra attempt (num "1") for this term and level with payway "0". The result
        // comes back as addAnswerBean in the mineViewModel observer.
        findViewById<MyTextView>(R.id.mTvSubmit4).singleClickListener {
            mineViewModel.addAnswerCount(HashMap<String, String>().apply {
                this["termid"] = mTransBean?.aValue.toString()
                this["level"] = mTransBean?.bValue.toString()
                this["num"] = "1"
                this["payway"] = "0"
            })
        }
    }

    /**
     * Holds the default until onCreateV loads the stored choice, and goes out as cValue "1" or
     * "0".
     */
    private var needGoOnNext = true//是否自动闯关

    /**
     * The target screen depends on the stored G_SEA_TAKE flag: true opens ExaminationActivity,
     * false opens ExaminationPortraitActivity. Both get cValue from needGoOnNext and hValue "1"
     * only when isVip is exactly "1". This page finishes after starting either one.
     */
    private fun startExaminationActivity() {
        if (getG_SEA_TAKE(this@ExaminationStartPageActivity)) {
            ActivityUtils.startActivity(Intent(
                this@ExaminationStartPageActivity,
                ExaminationActivity::class.java
            ).apply {
                mTransBean?.apply {
                    cValue = if (needGoOnNext) {
                        "1"
                    } else {
                        "0"
                    }
                    hValue = if (TextUtils.equals("1", mChangeInfo?.isVip)) {
                        "1"
                    } else {
                        "0"
                    }
                }
                putExtra("data", mTransBean)
            })
            finish()
        } else {
            ActivityUtils.startActivity(Intent(
                this@ExaminationStartPageActivity,
                ExaminationPortraitActivity::class.java
            ).apply {
                mTransBean?.apply {
                    cValue = if (needGoOnNext) {
                        "1"
                    } else {
                        "0"
                    }
                    hValue = if (TextUtils.equals("1", mChangeInfo?.isVip)) {
                        "1"
                    } else {
                        "0"
                    }
                }
                putExtra("data", mTransBean)
            })
            finish()
        }
    }

    /**
     * Kept apart from vm and created on first use. Its own liveData is observed in onCreateV and
     * carries the exchange results.
     */
    private val mineViewModel by lazy {
        MineViewModel()
    }

    /**
     * Six level labels, looked up by the challenge level at indexes 0 to 5.
     */
    val levels = mutableListOf<String>().apply {
        add("初学乍练")
        add("初窥门径")
        add("略有小成")
        add("登堂入室")
        add("融会贯通")
        add("炉火纯青")
    }

    /**
     * Set by the observer from the member's cards and read by onUseCard. It stays null until a
     * type 2 card is seen.
     */
    var userCardBean: UserCardBean? = null

    /**
     * Matches the request code 100 used by the membership button. Only result code 101 triggers a
     * fresh load of the challenge and user info.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == 101) {
            getQuestionChallengeInfo()
        }
    }
}
