/*
 * Runs a timed, landscape exam over one question set, and handles paying to unlock its analysis or
 * buying a membership. fetchData reads qsid and asks QAViewModel for the set. Replies arrive
 * through vm.liveData into QaUiModelObserver, which fills examinationBean. currentIndex picks the
 * entry of examinationBean.list that showCurrentQuestion draws, and answerQuestion changes its
 * options' checkState, answerNum and answerType. Submitting goes allQuesAnswer, then the confirm
 * dialog, then endTimer and submitQuestionChallenge. Payments go through payDialog to
 * mineViewModel (balance, membership order) or masterViewModel (payment data); a PaySuccess event
 * or a true seriesQaPayBean reloads the set.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.CaseQuestionNumAdapter
import com.alnebex.app.adapter.QuestionNumAdapter
import com.alnebex.app.adapter.SeriesOptionsAdapter
import com.alnebex.app.adapter.TaoTiBannerAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.base.LearningMethodBean
import com.alnebex.app.dialog.CenterCouponItemDialog
import com.alnebex.app.dialog.CenterPayDialog
import com.alnebex.app.dialog.ConfirmSubmissionDialog
import com.alnebex.app.dialog.LearningMethodDialog
import com.alnebex.app.dialog.LevelCompleteDialog
import com.alnebex.app.dialog.QuestionBuyVipDialog
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateCourseOrderBean
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.SeriesExaminationItemBean
import com.alnebex.app.entity.SeriesExaminationResultBean
import com.alnebex.app.entity.SeriesOptionsItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.UserCardBean
import com.alnebex.app.entity.VipGroupItemBean
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.isListNotEmpty
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.util.MyTextUtils
import com.tencent.smtt.sdk.WebSettings

import kotlinx.android.synthetic.main.activity_new_series_examination_on_going.*

import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import java.util.stream.Collectors

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewSeriesExaminationOnGoingActivity : BaseVmActivity<QAViewModel>() {
    var payPrice: String? = null
    var examinationBean: SeriesExaminationResultBean? = null
    var learningMethodDialog: LearningMethodDialog? = null
    var learningMethodBean: LearningMethodBean? = null
    var qsid: String? = null
    /**
     * Zero-based position in examinationBean.list; question numbers held in item.index are turned
     * into it with index - 1.
     */
    var currentIndex = 0
    /**
     * Tick count added to by runnable once per 1000 ms post; sent as the "time" field on
     * submission.
     */
    var timeLong = 0
    /**
     * Only forwarded to questionNumAdapter.setSelectPosition when a question is shown.
     */
    var isEnd = false
    var checkCoupon: CouponItemBean? = null

    private var startTime: String? = null
    /**
     * True while the user is answering; updateTopLayout sets it. It gates option clicks, the
     * title-bar toggle and what the next button does on the last question.
     */
    private var isAnswering = true
    /**
     * Set when every question is answered and the check list is offered; while set,
     * clickNextQuestion does not bring back the submit button.
     */
    private var isReturnCheck = false
    /**
     * Question numbers (item.index values) listed in the bottom bar: all questions in check mode,
     * or only those with answerNum == 0.
     */
    private var notAnsweredOrderByList: MutableList<Int> = ArrayList()
    fun isAnswering(): Boolean {
        return isAnswering
    }

    fun setAnswering(answering: Boolean) {
        isAnswering = answering
    }

    private val unSelectNumAdapter by lazy { CaseQuestionNumAdapter() }

    private val optionsAdapter by lazy { SeriesOptionsAdapter() }
    private var isClickLast = false
    internal val questionNumAdapter by lazy { QuestionNumAdapter() }
    public var questionNumLayoutManager: LinearLayoutManager? = null
    /**
     * With no qsid extra the activity shows a toast and closes before any request is made, so
     * getSeriesQuestionData can rely on qsid afterwards.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(mAllWindow)
        qsid = intent.getStringExtra("qsid")
        if (qsid == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        getSeriesQuestionData()
    }

    /**
     * Holds the membership order returned by buyMemberShip; its orderID becomes the payment order
     * whenever payPageSign is "BUY_MEMBER_SHIP".
     */
    private var mCourseOrderBean: CreateCourseOrderBean? = CreateCourseOrderBean()
    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    /**
     * The two dialogs are built before initListener runs because their setters are called through
     * ?., so a null dialog would silently get no callback.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        rv_select_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_select_list.adapter = optionsAdapter
        questionNumLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_question_num.layoutManager = questionNumLayoutManager
        rv_question_num.adapter = questionNumAdapter
        confirmSubmissionDialog = ConfirmSubmissionDialog(this)
        // EventBus throws when an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        buyVipDialog = QuestionBuyVipDialog(this)
        initWebView()
        // Both switches start selected and are kept equal by their listeners.
        iv_switch.isSelected = true
        iv_web_top_switch.isSelected = true
        initListener()
    }

    fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        // In review mode (isAnswering false) option taps are ignored, so stored answers stay
        // fixed.
        optionsAdapter.setOnItemClickListener { _, _, position ->
            if (isAnswering) {
                answerQuestion(position)
            }
        }
        // A position in the bottom bar is mapped to a question number, then to a list position;
        // e.g. list [3, 7], tap position 1 gives currentIndex 6.
        unSelectNumAdapter.setOnItemClickListener { _, _, position ->
            currentIndex = notAnsweredOrderByList[position] - 1
            showCurrentQuestion(examinationBean?.list?.get(currentIndex))
        }
        // Either switch flips the shared selected state for both, then setQuestionBg applies the
        // matching line limit and arrow icon.
        iv_switch.setOnClickListener {
            iv_switch.isSelected = !iv_switch.isSelected
            iv_web_top_switch.isSelected = iv_switch.isSelected
            setQuestionBg()
        }
        iv_web_top_switch.setOnClickListener {
            iv_switch.isSelected = !iv_switch.isSelected
            iv_web_top_switch.isSelected = iv_switch.isSelected
            setQuestionBg()
        }
        questionNumAdapter.setOnItemClickListener { _, _, position ->
            currentIndex = position
            showCurrentQuestion(examinationBean?.list?.get(position))
        }
        ll_learning_method.setOnClickListener(LearningMethodClickListener(this))
        // Type 1 starts the membership flow and type 2 the analysis-unlock flow; getUserInfo sets
        // isCard to tell the two apart.
        ll_question_vip.setOnClickListener {
            getUserInfo(1)
        }
        tv_look_content.setOnClickListener {
            getUserInfo(2)
        }
        // Using a card posts postUseCard with this set's QSID and Flag "2"; declining the card
        // falls back to cash payment.
        cardDialog.setDialogCallBack(object : LevelCompleteDialog.OnDialogCallBack {
            override fun onUseCard() {
                cardDialog.dismiss()
                val map = HashMap<String, String>()
                map["Type"] = "${userCardBean?.type ?: "null"}"
                map["QAID"] = "${examinationBean?.info?.QSID}"
                map["Flag"] = "2"
                vm?.postUseCard(map)
            }

            override fun onNoUserCard() {
                cardDialog.dismiss()
                cashPayment()
            }

            override fun onCloseDialogClick() {
                cardDialog.dismiss()
            }
        })
        payDialog?.setQuestionVipCallback {
            getUserInfo(1)
        }
        payDialog?.setCheckCouponCallback(NewSeriesExaminationCouponDialogShower(this))
        // Balance payment sends the order id as "doid". It is the membership order when
        // payPageSign is "BUY_MEMBER_SHIP", otherwise the exam order. A coupon id is added only
        // when one was picked. Any other channel goes through getPayMsg.
        payDialog?.setCallback { isWeChat ->
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                if (appInstance()?.payPageSign != null) {
                    if (appInstance()?.payPageSign == "BUY_MEMBER_SHIP") {
                        map["doid"] = mCourseOrderBean?.orderID?.toString() ?: "null"
                    } else {
                        map["doid"] = examinationBean?.info?.orderID.toString()
                    }
                } else {
                    map["doid"] = examinationBean?.info?.orderID.toString()
                }

                if (checkCoupon != null) {
                    map["sbmid"] = checkCoupon?.sbmid?.toString() ?: "null"
                }
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }
        buyVipDialog?.setOnBuyVipListener(object : QuestionBuyVipDialog.OnBuyVipListener {
            override fun onBuyVip() {
                startPay(vipGroupItemBean)
            }
        })
        // The bar can only be hidden or shown in review mode, but the icon is always brought in
        // line with its current visibility.
        ll_close_title.setOnClickListener {
            if (!isAnswering) {
                ll_title_bar.visibility = if (ll_title_bar.visibility == View.GONE) View.VISIBLE else View.GONE
            }
            if (ll_title_bar.visibility == View.GONE) {
                iv_close_title.setImageResource(R.mipmap.img_tt_close_title)
            } else {
                iv_close_title.setImageResource(R.mipmap.img_tt_open_title)
            }
        }
        // Passes term id, title, the fixed "1" and the set id to the rank list in the four
        // TransBean slots.
        ll_rank.setOnClickListener {
            val intent = Intent(this, RankListActivity::class.java)
            val bean = TransBean()
            bean.aValue = examinationBean?.info?.termID
            bean.bValue = examinationBean?.info?.title
            bean.cValue = "1"
            bean.dValue = examinationBean?.info?.QSID
            intent.putExtra("data", bean as Serializable)
            ActivityUtils.startActivity(intent)
        }
        confirmSubmissionDialog?.setOnClickListener(object :
            ConfirmSubmissionDialog.OnDialogClickListener {
            override fun clickContinue() {
            }

            // The timer is stopped first so the reported time stays fixed while the request is
            // under way.
            override fun clickConfirm() {
                endTimer()
                submitQuestionChallenge()
            }
        })
        // isClickLast records that the last move was backwards; clickNextQuestion resets it.
        mTvLastQue?.setOnClickListener {
            isClickLast = true
            if (this.currentIndex == 0) {
                ToastUtils.showShort("已是第一题")
                return@setOnClickListener
            }
            reSetQuestionContent()
            examinationBean?.list?.let { list ->
                this.currentIndex--
                showCurrentQuestion(list[currentIndex])
            }
        }
        mTvNextQ?.setOnClickListener {
            clickNextQuestion(true)
        }
        tv_submit.setOnClickListener {
            allQuesAnswer()
        }
    }

    /**
     * Builds the report: "qsid", "time" as text, and "data", which maps each QID whose options are
     * not all correct to the zero-based indexes of its checked options. E.g. right flags [1,0,1]
     * with checks [1,1,0] give [0, 1]. Answers that are fully correct are left out.
     */
    private fun submitQuestionChallenge() {
        val map = HashMap<String, Any?>()
        map["qsid"] = qsid ?: ""
        map["time"] = "$timeLong"
        val dataMap = HashMap<String, Any>()
        examinationBean?.list?.forEach { item: SeriesExaminationItemBean ->
            if (!isAllOptionsRight(item.options)) {
                val selectList = ArrayList<Int>()
                item.options?.forEachIndexed { index: Int, option: SeriesOptionsItemBean ->
                    if (option.checkState == 1) {
                        selectList.add(index)
                    }
                }
                dataMap[item.QID.toString()] = selectList
            }
        }
        map["data"] = dataMap
        val notCompletedItem = examinationBean?.list?.filter { it.answerNum == 0 }?.size
        // Sends only when every question has at least one checked option. Otherwise a toast shows
        // and the timer restarts after 1 s, because the confirm path has already stopped it.
        if (notCompletedItem == 0) {
            vm?.reportSeriesQuestion(map as Map<String, Any>)
        } else {
            ToastUtils.showShort("请先完成所有题目")
            handler.postDelayed(runnable, 1000)
        }
    }

    /**
     * True when each option's checked state matches its right flag ("1" must be checked, anything
     * else unchecked); a null or empty list counts as correct.
     */
    private fun isAllOptionsRight(list: List<SeriesOptionsItemBean>?): Boolean {
        list?.forEach { item: SeriesOptionsItemBean ->
            if (TextUtils.equals("1", item.right) && item.checkState == 0) {
                return false
            }
            if (!TextUtils.equals("1", item.right) && item.checkState == 1) {
                return false
            }
        }
        return true
    }

    /**
     * Counts the correct options, then updates the current question's checks. Single choice ("1")
     * clears all and checks the tapped one; other types toggle it. answerNum is read before the
     * change. Tapping a right option sets answerType to 1 only if that earlier count is already at
     * least the number of right options. Tapping a wrong one sets 0. Example: two right options,
     * nothing checked yet, tap a right one: 0 >= 2 fails and answerType is left as it was.
     */
    private fun answerQuestion(position: Int) {
        var itemBean = examinationBean?.list?.get(currentIndex)
        var itemOptionsBean = itemBean?.options
        var itemOrderRight = 0
        if (examinationBean != null && examinationBean?.list != null && itemBean != null && itemOptionsBean != null) {
            itemOptionsBean.forEachIndexed { index, bean ->
                if (TextUtils.equals("1", bean.right)) {
                    itemOrderRight++
                }
            }
        }
        val answerNum = examinationBean?.list?.get(currentIndex)?.answerNum ?: 0
        val itemType = examinationBean?.list?.get(currentIndex)?.type
        if (itemType == "1") {//单选题如果题目作答 index对应下的item的状态就为1
            examinationBean?.list?.get(currentIndex)?.options?.forEach {
                it.checkState = 0
            }
            examinationBean?.list?.get(currentIndex)?.options?.get(position)?.checkState = 1
        } else {
            if (examinationBean?.list?.get(currentIndex)?.options?.get(position)?.checkState == 1) {
                examinationBean?.list?.get(currentIndex)?.options?.get(position)?.checkState = 0
            } else {
                examinationBean?.list?.get(currentIndex)?.options?.get(position)?.checkState = 1
            }
        }
        val right = examinationBean?.list?.get(currentIndex)?.options?.get(position)?.right
        if (TextUtils.equals("1", right)) {
            if (answerNum >= itemOrderRight) {
                examinationBean?.list?.get(currentIndex)?.answerType = 1
            }
        } else {
            examinationBean?.list?.get(currentIndex)?.answerType = 0
        }
        // answerNum is recounted from the new checks, so it always equals the number of checked
        // options after a tap.
        examinationBean?.list?.get(currentIndex)?.answerNum = examinationBean?.list?.get(currentIndex)?.options?.filter { it.checkState == 1 }?.size ?: 0
        showCurrentQuestion(examinationBean?.list?.get(currentIndex))
    }

    /**
     * Layout manager and adapter are set again on each call before the current
     * notAnsweredOrderByList is handed to the adapter.
     */
    private fun setNoAnswerList() {
        rv_un_select_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_un_select_list.adapter = unSelectNumAdapter
        unSelectNumAdapter.setNewInstance(notAnsweredOrderByList)
    }

    /**
     * On the last question (a null list counts as one question, index 0), answering opens the
     * submit flow and review mode shows a toast. Anywhere else, currentIndex is raised and that
     * question is shown.
     */
    private fun clickNextQuestion(bol: Boolean) {
        val notCompletedItem = examinationBean?.list?.filter { it.answerNum == 0 }?.size
        if (this.isAnswering) {
            // Once nothing is left unanswered, and not in check mode, the unanswered bar gives way
            // to the submit button.
            if (notCompletedItem == 0 && !isReturnCheck) {
                ll_un_select.gone()
                tv_submit.visible()
            }
        } else {
            ll_un_select.gone()
            tv_submit.gone()
        }
        isClickLast = false
        if (this.currentIndex == (examinationBean?.list?.size
                ?: 1) - 1
        ) {
            if (this.isAnswering) {
                // allQuesAnswer uses java.util.stream, which Android provides from API 24 (N).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    allQuesAnswer()
                }
            } else {
                ToastUtils.showShort("已经是最后一题了")
            }
        } else {
            examinationBean?.list?.let { list ->
                showCurrentQuestion(list[++this@NewSeriesExaminationOnGoingActivity.currentIndex])
            }
        }
    }

    /**
     * Prepares the confirm dialog in one of two modes. With everything answered it enters check
     * mode and lists all question numbers. Otherwise it lists only unanswered numbers, counts them
     * in the message and jumps to the first. E.g. five questions with 2 and 4 open give list [2,
     * 4], count 2 and currentIndex 1.
     */
    private fun allQuesAnswer() {
        val itemMsg: CharSequence
        val textMsg: String
        val notCompletedItem = examinationBean?.list?.filter {
            it.answerNum == 0
        }?.size
        if (notCompletedItem == 0) {
            itemMsg = SpannableString("题目作答完毕，是否需要检查？\n 提交后就无法再修改了哦")
            isReturnCheck = true
            tv_un_select.text = "检查题目"
            notAnsweredOrderByList.clear()
            examinationBean?.list?.forEach { item: SeriesExaminationItemBean ->
                notAnsweredOrderByList.add(item.index)
            }
            ll_un_select.visible()
            tv_submit.gone()
            setNoAnswerList()
            textMsg = "返回检查"
        } else {
            itemMsg = MyTextUtils.getSpanString(this, "还有", notCompletedItem.toString(), "题未作答，确认提交吗？\n 提交后就无法再修改了哦", R.color.color_huo)
            tv_un_select.text = "未作答题目"
            isReturnCheck = false
            notAnsweredOrderByList = examinationBean?.list?.stream()?.filter { it.answerNum == 0 }?.map {
                it.index
            }?.collect(Collectors.toList()) ?: ArrayList()
            setNoAnswerList()
            ll_un_select.visible()
            tv_submit.gone()
            textMsg = "继续答题"
            currentIndex = notAnsweredOrderByList[0] - 1
            showCurrentQuestion(examinationBean?.list?.get(currentIndex))
        }
        confirmSubmissionDialog?.show()
        confirmSubmissionDialog?.setTitle("提交答案")
        confirmSubmissionDialog?.setContent(SpannableString(itemMsg), textMsg)
    }

    /**
     * Selected means expanded (up to 100 lines with an up arrow); unselected shows one line with a
     * down arrow, on both the plain and web-case question views.
     */
    fun setQuestionBg() {
        if (iv_switch.isSelected) {
            tv_question_bg.maxLines = 100
            tv_web_top_question_bg.maxLines = 100
            iv_switch.setImageResource(R.mipmap.icon_series_arrow_up)
            iv_web_top_switch.setImageResource(R.mipmap.icon_series_arrow_up)
        } else {
            tv_question_bg.maxLines = 1
            tv_web_top_question_bg.maxLines = 1
            iv_switch.setImageResource(R.mipmap.icon_series_arrow_down)
            iv_web_top_switch.setImageResource(R.mipmap.icon_series_arrow_down)
        }
    }

    internal var vipGroupItemBean: VipGroupItemBean? = null
    private var buyVipDialog: QuestionBuyVipDialog? = null
    var isCard = false
    /**
     * Finds the first "QA" entry in memberInfoBean.vipOther and opens the buy dialog with it; if
     * none is found, nothing shows. The chosen entry is kept for startPay and the price shown
     * later.
     */
    internal fun questionVipMsg() {
        val vipIndex = getVipIndex(memberInfoBean?.vipOther, "QA")
        if (vipIndex != -1) {
            vipGroupItemBean = memberInfoBean?.vipOther?.get(vipIndex)
            if (vipGroupItemBean != null) {
                buyVipDialog?.show()
                buyVipDialog?.setLeftBtnText("算了吧")
                buyVipDialog?.setData(vipGroupItemBean!!)
            }
        }
    }

    var userCardBean: UserCardBean? = null
    var memberInfoBean: MemberInfoBean? = null
    /**
     * With a UserCardBean the card dialog opens in PAY_UNLOCK mode, letting the user spend the
     * card; without one it goes straight to cash payment.
     */
    internal fun lookAnalysis() {
        if (userCardBean != null) {
            cardDialog.show()
            cardDialog.setDialogBackGround(R.mipmap.bg_use_level_card)
            cardDialog.setCardName("您拥有", "套题卡", "一张")
            cardDialog.setTv_rule("本次支付解锁，保留使用权限下次提醒")
            cardDialog.setModel(LevelCompleteDialog.PAY_UNLOCK)
            cardDialog.setTv_now_use("免费查看当前套题完整解析")
        } else {
            cashPayment()
        }
    }

    /**
     * Publishes this set's balance into the global G_BALANCE, then opens the pay dialog in style 1
     * with the set's coupons (empty list when null) and amount.
     */
    private fun cashPayment() {
        G_BALANCE = examinationBean?.info?.balance.toString()
        payDialog?.setUseStyle(1)
        payDialog?.show()
        val couponList = examinationBean?.info?.couponList ?: ArrayList()
        payDialog?.showCouponLayout(couponList)
        payDialog?.setPrice(examinationBean?.info?.amount)
        payDialog?.setDissMissYHQ()
    }

    /**
     * Type 1 requests user info with flag "100" and clears isCard; type 2 requests without
     * parameters and sets isCard; any other value does nothing.
     */
    private fun getUserInfo(type: Int) {
        if (type == 1) {
            isCard = false
            val map = HashMap<String, String>()
            map["flag"] = "100"
            vm?.getUserInfo(map)
        } else if (type == 2) {
            isCard = true
            vm?.getUserInfo()
        }
    }

    /**
     * Always asks for one year; month and type come from the VIP entry, and a null bean sends the
     * text "null". The reply arrives as buyMemberBean in initObserver.
     */
    private fun startPay(bean: VipGroupItemBean?) {
        try {
            val map = HashMap<String, String>()
            map["years"] = "1"//年
            map["month"] = "${bean?.vipMonth ?: "null"}"
            map["mtype"] = bean?.vipType?.toString() ?: "null"
            mineViewModel.buyMemberShip(map)
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    /**
     * Picks the order number the same way as balance payment. The amount is the dialog's price in
     * cents as BigDecimal text, e.g. "19.9" times 100 gives "1990.0", and a missing price gives
     * "0". An unparsable price or other exception ends in a failure toast.
     */
    private fun getPayMsg() {
        try {
            val map = HashMap<String, String>()
            if (appInstance()?.payPageSign != null) {
                if (appInstance()?.payPageSign == "BUY_MEMBER_SHIP") {
                    map["order_no"] = mCourseOrderBean?.orderID?.toString() ?: "null"
                } else {
                    map["order_no"] = examinationBean?.info?.orderID.toString()
                }
            } else {
                map["order_no"] = examinationBean?.info?.orderID.toString()
            }
            map["amount"] = BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0")
                .multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null) {
                map["sbmid"] = checkCoupon?.sbmid?.toString() ?: "null"
            }
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * Called by EventBus on the main thread and also directly after a balance payment (platform
     * "YE"). A failed realtime login is ignored. A dead activity stops here. Otherwise the dialog
     * is closed and the set is reloaded after the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        try {
            loginEMCRealtime(G_UID, "支付成功登录")
        } catch (e: Exception) {
        }
        if (!ActivityUtils.isActivityAlive(this@NewSeriesExaminationOnGoingActivity)) {
            return
        }
        showShortMsg("支付成功", this@NewSeriesExaminationOnGoingActivity) {
            payDialog?.dismiss()
            getSeriesQuestionData()
        }
    }

    /**
     * Main-looper handler that drives runnable, so timeLong changes only on the UI thread.
     */
    internal var handler = Handler(Looper.getMainLooper())

    // Answer timer; endTimer() removes it from the handler
    internal val runnable = object : Runnable {
        override fun run() {
            // Scheduling delays are not made up, so the count is the number of runs rather than
            // wall-clock seconds.
            timeLong++
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Dialogs and view models are made on first use; payDialog comes from
     * CenterPayDialog.getInstance with this activity.
     */
    internal val payDialog by lazy { CenterPayDialog.getInstance(this) }
    internal val couponDialog by lazy { CenterCouponItemDialog.getInstance(this) }
    private val mineViewModel by lazy { MineViewModel() }
    private val masterViewModel by lazy { MasterViewModel() }
    private val cardDialog by lazy { LevelCompleteDialog(this) }
    private var confirmSubmissionDialog: ConfirmSubmissionDialog? = null
    override fun initObserver() {
        super.initObserver()
        // A true paySuccessBean is handled exactly like an EventBus PaySuccess. buyMemberBean
        // switches payPageSign to membership mode, stores the new order and its coupons, clears
        // any picked coupon and shows the dialog in style 0 at the VIP price.
        mineViewModel.liveData.observe(this, Observer {
            it?.paySuccessBean?.let { pay ->
                hideLoading2()
                if (pay) {
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
            it?.buyMemberBean?.let { bean ->
                checkCoupon = null
                appInstance()?.payPageSign = "BUY_MEMBER_SHIP"
                mCourseOrderBean?.orderID = bean.orderID.toString()
                payDialog?.clearCoupon()
                payDialog?.setUseStyle(0)
                payDialog?.show()
                val couponList = bean.couponList ?: ArrayList()
                mCourseOrderBean?.couponList = couponList
                payDialog?.showCouponLayout(couponList)
                payPrice = vipGroupItemBean?.vipPrice
                payDialog?.setPrice(vipGroupItemBean?.vipPrice ?: null)
            }
        })
        masterViewModel.liveData.observe(this, Observer {
            // Payment data from the server is handed to the pay dialog; exceptions from it become
            // a failure toast.
            it?.payResultDataVo?.let { vo ->
                hideLoading2()
                try {
                    payDialog?.pay(vo)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            // A true seriesQaPayBean means the set was unlocked, so it is fetched again; null or
            // false do nothing.
            it?.seriesQaPayBean.let { qa ->
                if (qa == true) {
                    getSeriesQuestionData()
                }
            }
        })
        vm?.liveData?.observe(this, QaUiModelObserver<Any>(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_series_examination_on_going
    }

    /**
     * caseType 0 shows plain text with options in two columns. Any other type puts case material
     * in a half-width panel with one column. Type 1 loads the first caseUrl in the WebView, and
     * type 2 shows every caseUrl as banner images. Then the number bars, counter, type label,
     * correct-answer letters and options adapter are brought in line with the item.
     */
    internal fun showCurrentQuestion(itemBean: SeriesExaminationItemBean?) {

        if (itemBean?.caseType == 0) {
            setOneOrTwoSpanCount(2)
            ll_web_view.gone()
            ll_question_bg.visible()
            reSetQuestionContent()
        } else {
            setOneOrTwoSpanCount(1)
            setQuestionHalfScreen()
            ll_web_view.visible()
            ll_question_bg.gone()
            when (itemBean?.caseType) {
                1 -> {
                    loadUrl(
                        if (itemBean.caseUrl.isListNotEmpty()) itemBean.caseUrl?.get(0)
                            .toString().replace("\\\\+".toRegex(), "") else ""
                    )
                    mBanner.gone()
                }
                2 -> {
                    mBanner.visibility = View.VISIBLE
                    mWebView.gone()
                    val taoTiBannerAdapter = TaoTiBannerAdapter(this)
                    taoTiBannerAdapter.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    val bannerItemBean = ArrayList<BannerItemBean>()
                    // caseType 2 needs a non-null caseUrl; the !! throws otherwise.
                    itemBean.caseUrl?.indices!!.forEach { index: Int ->
                        val bannerBean = BannerItemBean()
                        bannerBean.img = itemBean.caseUrl?.get(index).toString()
                        bannerItemBean.add(bannerBean)
                    }
                    taoTiBannerAdapter.setData(bannerItemBean)
                    mBanner.adapter = taoTiBannerAdapter
                    taoTiBannerAdapter.notifyDataSetChanged()
                }
            }
        }
        // -1 is passed when there is no item, and the bottom bar only updates for a non-null
        // index.
        questionNumAdapter.setSelectPosition(itemBean?.index ?: -1, isEnd)
        itemBean?.index?.let {
            unSelectNumAdapter.setSelectPosition(it)
        }
        tv_current_num.text = "${currentIndex + 1}"
        // The number strip is jumped to the question and then smoothly scrolled so the current
        // number stays in view.
        questionNumLayoutManager?.scrollToPositionWithOffset(currentIndex, 0)
        rv_question_num.smoothScrollToPosition(currentIndex)
        mTvTestQues.text = "         " + itemBean?.content
        if (TextUtils.equals("1", itemBean?.type)) {
            tv_one_or_more.setBackgroundResource(R.drawable.shape_danxuan_bg)
            tv_one_or_more.text = "单选"
        } else {
            tv_one_or_more.setBackgroundResource(R.drawable.shape_duoxuan_bg)
            tv_one_or_more.text = "多选"
        }
        var tveTiltle = ""
        var itemOrderRight = 0
        if (itemBean != null && itemBean.options != null) {
            itemBean.options?.forEach { option: SeriesOptionsItemBean ->
                if (TextUtils.equals("1", option.right)) {
                    itemOrderRight++
                }
            }
        }
        // Each correct option at indexes 0–9 adds letters A–J plus a separator. Past index 9 it
        // adds "A" without one. E.g. right options at 0 and 2 give "A、C" after the trailing
        // separator is removed.
        itemBean?.options?.forEachIndexed { index: Int, option: SeriesOptionsItemBean ->
            if (TextUtils.equals("1", option.right)) {
                when (index) {
                    0 -> {
                        tveTiltle += "A、"
                    }
                    1 -> {
                        tveTiltle += "B、"
                    }
                    2 -> {
                        tveTiltle += "C、"
                    }
                    3 -> {
                        tveTiltle += "D、"
                    }
                    4 -> {
                        tveTiltle += "E、"
                    }
                    5 -> {
                        tveTiltle += "F、"
                    }
                    6 -> {
                        tveTiltle += "G、"
                    }
                    7 -> {
                        tveTiltle += "H、"
                    }
                    8 -> {
                        tveTiltle += "I、"
                    }
                    9 -> {
                        tveTiltle += "J、"
                    }
                    else -> {
                        tveTiltle += "A"
                    }
                }
            }
        }
        tv_analysis.text = itemBean?.analysis
        mTvAnswer.text = tveTiltle.removeSuffix("、")
        mTvLastQue.visibility = if (currentIndex == 0) View.INVISIBLE else View.VISIBLE
        // Answer count and right-option count are set before setList so the adapter draws the new
        // options with them.
        optionsAdapter.answerNum = itemBean?.answerNum ?: 0
        optionsAdapter.setAnswerRight(itemOrderRight)
        optionsAdapter.setList(itemBean?.options)
    }

    private fun setOneOrTwoSpanCount(spanCount: Int) {
        rv_select_list.layoutManager = GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false)
    }

    /**
     * An empty URL collapses the question panel and a non-empty one makes it half-screen. The
     * WebView shows only for URLs of 20 or more characters, but loadUrl is called either way.
     */
    private fun loadUrl(webUrl: String) {
        val isEmptyUrl = TextUtils.isEmpty(webUrl)
        if (!isEmptyUrl) {
            setQuestionHalfScreen()
        } else {
            reSetQuestionContent()
        }
        mWebView.visibility = if (!isEmptyUrl && webUrl.length >= 20) View.VISIBLE else View.GONE
        mWebView.loadUrl(webUrl)
    }

    /**
     * Sets up the Tencent X5 WebView with no cache, zoom controls, DOM and database storage and
     * JavaScript. The activity is exposed to page scripts under the name "Alnebex".
     */
    fun initWebView() {
        val settings = mWebView.settings
        settings.allowFileAccess = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.setSupportZoom(false)
        settings.useWideViewPort = true
        mWebView.setInitialScale(25)
        settings.defaultTextEncodingName = "utf-8"
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        mWebView.overScrollMode = View.OVER_SCROLL_NEVER
        mWebView.isHorizontalScrollBarEnabled = true //滚动条水平
        mWebView.isVerticalScrollBarEnabled = true //垂直
        settings.loadsImagesAutomatically = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.displayZoomControls = true /* 放大缩小按钮 */
        settings.builtInZoomControls = true /* 放大缩小按钮 */
        settings.javaScriptEnabled = true
        mWebView.addJavascriptInterface(this, "Alnebex")
    }

    /**
     * Also reused after payment or card use to refresh the set; fetchData has already ensured qsid
     * is set.
     */
    internal fun getSeriesQuestionData() {
        val map = HashMap<String, String>()
        map["qsid"] = qsid.toString()
        vm?.seriesQuestion(map)
    }

    /**
     * The question panel gets the screen width minus 470 dp, e.g. 2400 px at density 3 gives 2400
     * − 1410 = 990 px. The options grid becomes one column.
     */
    private fun setQuestionHalfScreen() {
        ll_question_parent.layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(470f)
        mScrollView.layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(470f)
        rv_select_list.layoutManager = GridLayoutManager(this, 1)

    }

    /**
     * Undoes setQuestionHalfScreen: the panel width drops to 0 and the question text fills its
     * parent.
     */
    private fun reSetQuestionContent() {
        ll_question_parent.layoutParams.width = 0
        mScrollView.layoutParams.width = 0
        mTvTestQues.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Fills the header from info: avatar, nickname, right and wrong counts, score and time length.
     */
    internal fun showTopLayout() {
        val bean = examinationBean?.info
        mCivHead.loadNormal(bean?.photoURL?.fullImageUrl())
        mTvName.text = bean?.nickName
        nTvAnswerRightNum.text = bean?.answerRight
        nTvAnswerWrongNum.text = bean?.answerWrong
        nTvScore.text = bean?.score
        nTvAnswerTime.text = bean?.timeLength ?: null
    }

    /**
     * Type 0 is answering mode with the answer block and number strip hidden. Type 1 shows the
     * finished header. Any other value leaves answering off but keeps the start header.
     */
    internal fun updateTopLayout(type: Int) {
        isAnswering = type == 0
        optionsAdapter.setIsAnswering(isAnswering)
        cl_title_end.visibility = if (type == 1) View.VISIBLE else View.GONE
        ll_title_start.visibility = if (type == 1) View.GONE else View.VISIBLE
        ll_answer.visibility = if (type == 0) View.GONE else View.VISIBLE
        rv_question_num.visibility = if (type == 0) View.GONE else View.VISIBLE
    }

    /**
     * Removing a callback that is not queued has no effect, so this is harmless to call more than
     * once.
     */
    fun endTimer() {
        try {
            handler.removeCallbacks(runnable)
        } catch (e: Exception) {
        }
    }

    /**
     * Stopping the timer prevents the handler from going on posting ticks after destroy;
     * unregistering stops further PaySuccess events.
     */
    override fun onDestroy() {
        super.onDestroy()
        endTimer()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Returns the position of the first entry whose vipType equals type, or -1 for a null, empty
     * or unmatched list.
     */
    private fun getVipIndex(list: List<VipGroupItemBean>?, type: String): Int {
        if (list.isNullOrEmpty()) {
            return -1
        }
        list.forEachIndexed { index: Int, bean: VipGroupItemBean? ->
            if (TextUtils.equals(type, bean?.vipType)) {
                return index
            }
        }
        return -1
    }

    /**
     * Forces landscape and full screen for the whole exam screen.
     */
    override fun setActivityCommonConfig() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }
}
