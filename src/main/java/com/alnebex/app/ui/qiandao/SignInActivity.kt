/*
 * Shows a monthly sign-in calendar and a quiz-gated daily sign-in. The month buttons shift the
 * month offset changeDay, and getRili turns it into a year/month request to the view model. The
 * single LiveData observer receives calendar data and rebuilds the grid: leading blank cells
 * first, then one cell per day. Opening the normal sign-in panel builds answer options from the
 * last received question, and submit is enabled only after every correct option is tapped. A
 * sign-in result resets the offset to the current month and reloads it.
 */
package com.alnebex.app.ui.qiandao

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.signin.Down
import com.alnebex.app.bean.signin.SignAnswerBean
import com.alnebex.app.bean.signin.SignArr
import com.alnebex.app.bean.signin.SignRlBean
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.SearchViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.view.text.view.TagTextView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class SignInActivity :BaseVmActivity<SearchViewModel>() {

    /**
     * Month offset from the current month: previous subtracts 1, next adds 1, and sign-in results
     * reset it to 0; -2 means two months before now.
     */
    private var changeDay: Int = 0
    /**
     * Last calendar response, null until the first one arrives; the sign-in button ignores taps
     * while it is null.
     */
    private var mySignRlBean: SignRlBean? = null
    /**
     * Counts the correct options tapped in the current question; it is reset to 0 when options are
     * rebuilt and on any wrong tap.
     */
    var rightNo: Int = 0;//选择答案正确的个数
    /**
     * Latest question from the view model, read only when the panel opens; if it is still null the
     * panel opens with whatever content it already had.
     */
    var signAnswerBean: SignAnswerBean? = null

    override fun createVm(): SearchViewModel {
        return SearchViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Any exception during setup is swallowed, so a failure leaves the screen partly
        // initialised with no error shown.
        try {
            if (isTablet()) {
                findViewById<ImageView>(R.id.iv_gg).setViewHeight(400.dp)
            }
            // Runs with changeDay at 0, so it requests the current month plus the question; both
            // results come back through initObserver.
            getInitData()
            initListen()
        } catch (e: Exception) {
        }
    }

    private fun getInitData() {
        getRili()
        vm?.getSignQuestion()
    }

    private fun initListen() {

        //返回上一页
        findViewById<MyImageView>(R.id.commonImgBack).singleClickListener {
            finish()
        }

        // Only the offset changes here; the grid is redrawn when the new month's response arrives
        // in the observer.
        findViewById<LinearLayout>(R.id.btn_prev_month).singleClickListener {
            changeDay -= 1
            getRili()
        }

        findViewById<LinearLayout>(R.id.btn_next_month).singleClickListener {
            changeDay += 1
            getRili()
        }

        findViewById<MyTextView>(R.id.tv_putong_signin).singleClickListener {
            // A generalSignStatus of 1 means today is already signed.
            if (mySignRlBean == null) return@singleClickListener
            if (mySignRlBean?.signStatus?.generalSignStatus == 1) {
                ToastUtils.showShort("您已经签到过了无需再次签到")
                return@singleClickListener
            }
            // Options are rebuilt every time the panel opens, which clears earlier selections and
            // the correct-answer count.
            setAnswerData(signAnswerBean)
            findViewById<MyFrameLayout>(R.id.mFlNormalSign).visible()
        }

        findViewById<MyImageView>(R.id.mIvClose1).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlNormalSign).gone()
        }

        // Reachable only after setAnswerData enables the button once all correct options are
        // tapped.
        findViewById<MyTextView>(R.id.mTvSubmit1).singleClickListener {
            vm?.signGeneral()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One emission may carry several optional results; each non-null field is handled
        // independently in this order.
        vm?.liveData?.observe(this) {
            it?.signAnswerBean?.let { bean ->
                this.signAnswerBean = bean
            }
            // Closes the panel and jumps back to the current month so the refetched data shows
            // today's new state.
            it?.signGeneral?.let { bean ->
                findViewById<MyFrameLayout>(R.id.mFlNormalSign).gone()
                ToastUtils.showShort(bean.msg)
                changeDay = 0
                getRili()
            }

            // Handled like signGeneral, but with no panel to close.
            it?.signAd?.let { bean ->
                ToastUtils.showShort(bean.msg)
                changeDay = 0
                getRili()
            }

            it?.signRlBean?.let { rlBean ->
                if (mySignRlBean == null) {
                    mySignRlBean = rlBean
                    try {
                        refreshLocalData(mySignRlBean)
                    } catch (e: Exception) {
                    }
                }
                mySignRlBean = rlBean

                // Nothing here re-enables the button if a later response has another status.
                if (mySignRlBean?.signStatus?.generalSignStatus == 1) {
                    findViewById<MyTextView>(R.id.tv_putong_signin).isEnabled = false
                    findViewById<MyTextView>(R.id.tv_putong_signin).setText("今日已签到")
                }

                // The grid is rebuilt for every response, including months other than the current
                // one.
                refushRldata(rlBean)
            }
        }
    }

    private fun refreshLocalData(mySignRlBean: SignRlBean?) {
        findViewById<TextView>(R.id.tv_title).setText(mySignRlBean?.tips)
        mySignRlBean?.element?.let {
            findViewById<ImageView>(R.id.iv_gg).loadNormal(it.bgUrl)
        }
    }

    /**
     * A null textInfo leaves the view untouched; a missing or unparseable colour falls back to
     * black.
     */
    private fun setTextView(textView: TextView, textInfo: Down?) {
        if (textInfo == null) return
        textView.setText(textInfo.word ?: "")
        try {
            textView.setTextColor(Color.parseColor(textInfo.colour ?: "#000000"))
        } catch (e: IllegalArgumentException) {
            textView.setTextColor(Color.BLACK)
        }
    }

    /**
     * 刷新签到数据
     */
    private fun refushRldata(rlBean: SignRlBean) {
        // The top and bottom labels of the general and ad text arrays fill the four text views; a
        // null array skips its labels.
        setTextView(findViewById<TextView>(R.id.tv_1), rlBean.element.generalTextArr?.top)
        setTextView(findViewById<TextView>(R.id.tv_2), rlBean.element.generalTextArr?.down)
        setTextView(findViewById<TextView>(R.id.tv_3), rlBean.element.adTextArr?.top)
        setTextView(findViewById<TextView>(R.id.tv_4), rlBean.element.adTextArr?.down)
        findViewById<TextView>(R.id.tv_qiandao).text = rlBean.signTitle

        // 清除旧数据（如果有）
        findViewById<GridLayout>(R.id.calendar_grid).removeAllViews()
        // 逐个添加日期项
        // 月初前先补 weekFirst 个空白格
        if (rlBean.weekFirst < 7) {
            // weekFirst is the number of blank cells before day 1; with 3, day 1 follows three
            // blanks, and values of 7 or more add no padding.
            for (empty in 0 until rlBean.weekFirst) {
                addEmptyCell()
            }
        }
        // Days are added in the order received, and GridLayout wraps them by its column count.
        rlBean.signArr.forEach {
            addDayCell(it)
        }
    }

    private fun setAnswerData(signAnswerBean: SignAnswerBean?) {
        // A null question leaves the panel's content as it was.
        signAnswerBean ?: return
        findViewById<TagTextView>(R.id.mTvTestQues).setText(signAnswerBean.title)
        findViewById<TagTextView>(R.id.mTvTestQues).addImageTag {
            imageWidth = 33.dp
            imageHeight = 17.dp
            marginRight = 6.dp
            // A rightCount of "1" shows the single-choice tag; any other value shows the
            // multiple-choice tag.
            imageResource = if (TextUtils.equals("1", signAnswerBean.rightCount)) {
                R.mipmap.dt_single_x
            } else {
                R.mipmap.dt_double_x
            }
        }

        //加载答案
        findViewById<LinearLayout>(R.id.ll_answer).removeAllViews()
        // Submit starts disabled and the counter at 0, so every opening requires all correct
        // answers again.
        findViewById<MyTextView>(R.id.mTvSubmit1).isEnabled = false
        rightNo = 0
        var view: View
        // Each option gets its own click handler that captures its answer and its own views.
        signAnswerBean.answer.forEach { answer ->
            view = View.inflate(this, R.layout.sign_answer_item, null)
            val option = view.findViewById<MyTextView>(R.id.mTvA)
            val iv = view.findViewById<MyImageView>(R.id.mIvState)
            val con = view.findViewById<ConstraintLayout>(R.id.answer_root)
            option.setText(answer.option)

            view.singleClickListener {
                // A correct option is disabled so it cannot count twice; with rightCount 2, the
                // second distinct correct tap enables submit.
                if (answer.isRight) {
                    // 已选中的正确答案不再重复计数
                    it.isEnabled = false
                    iv.visible()
                    iv.setImageResource(R.mipmap.dt_xx_zq)
                    option.setTextColor(Color.parseColor("#FFFFFF"))
                    con.setBackgroundResource(R.drawable.shape_question_answer_right)
                    rightNo++
                    if (rightNo == signAnswerBean.rightCount.toInt()) {
                        findViewById<MyTextView>(R.id.mTvSubmit1).isEnabled = true
                    }
                } else {
                    // A wrong tap resets the count and disables every option, so nothing can be
                    // tapped during the pause.
                    rightNo = 0
                    iv.visible()
                    iv.setImageResource(R.mipmap.dt_xx_cw)
                    option.setTextColor(Color.parseColor("#FFFFFF"))
                    con.setBackgroundResource(R.drawable.shape_question_answer_error)
                    repeat(findViewById<LinearLayout>(R.id.ll_answer).childCount) {
                        findViewById<LinearLayout>(R.id.ll_answer).getChildAt(it).isEnabled = false
                    }

                    //1s后允许重新选择
                    Handler(Looper.getMainLooper()).postDelayed({
                        // After 1000 ms every option, including previously correct ones, is
                        // re-enabled and restyled to normal, so with rightNo at 0 the user starts
                        // over.
                        repeat(findViewById<LinearLayout>(R.id.ll_answer).childCount) {
                            findViewById<LinearLayout>(R.id.ll_answer).getChildAt(it)
                                .apply {
                                    isEnabled = true
                                    val option = this.findViewById<MyTextView>(R.id.mTvA)
                                    val iv = this.findViewById<MyImageView>(R.id.mIvState)
                                    val con = this.findViewById<ConstraintLayout>(R.id.answer_root)
                                    iv.gone()
                                    option.setTextColor(Color.parseColor("#333333"))
                                    con.setBackgroundResource(R.drawable.shape_question_answer_normol)
                                }
                        }
                    }, 1000)
                }
            }
            // Options appear in the order of the answer list.
            findViewById<LinearLayout>(R.id.ll_answer).addView(view)
        }
    }

    /**
     *获取日历 calendar
     */
    fun getRili() {
        // Builds the target year and month from now plus changeDay and requests that month's
        // calendar.
        val currentTimeMillis = System.currentTimeMillis()

        // 按 changeDay 个月偏移时间戳（Calendar 按月加减，31 号或 1 月底也落在目标月）
        val previousMonthTimestamp = Calendar.getInstance().apply {
            timeInMillis = currentTimeMillis
            // For example, with changeDay -1 on 31 March the result falls on the last day of
            // February.
            add(Calendar.MONTH, changeDay)
        }.timeInMillis

        // Only year and month are kept.
        val formattedDate = TimeUtils.millis2String(previousMonthTimestamp, "yyyy-MM")
        val dateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        dateFormat.parse(formattedDate)

        val calendar = dateFormat.calendar
        val year = calendar.get(Calendar.YEAR)
        // Gives 1 to 12, which is used both for the label and the request.
        val month = calendar.get(Calendar.MONTH) + 1 // 月份从 0 开始，需要加 1

        // The label updates immediately, before the month's data arrives.
        findViewById<TextView>(R.id.tv_month_year).setText("" + year + "年" + month + "月")

        // Year and month are sent as plain strings with no zero padding, for example month "5".
        val map: MutableMap<String, String> = HashMap()
        map["year"] = "$year"
        map["month"] = "$month"
        vm?.getRlList(map)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_in
    }

    /**
     * Blank cells use the same zero width and weight-1 column spec as day cells, so both take
     * equal column widths.
     */
    private fun addEmptyCell() {
        val emptyCell = TextView(this)
        val params = GridLayout.LayoutParams()
        params.width = 0 // 0 因为我们想让它占满剩余空间均分
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
        emptyCell.layoutParams = params
        findViewById<GridLayout>(R.id.calendar_grid).addView(emptyCell)
    }

    /**
     * @param day 当天的签到数据
     */
    private fun addDayCell(day: SignArr) {
        val dayCell = View.inflate(this, R.layout.sign_rili_item, null)
        val params = GridLayout.LayoutParams()
        params.width = 0 // 0 因为我们想让它占满剩余空间均分
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
        dayCell.layoutParams = params

        val ivbg1 = dayCell.findViewById<MyImageView>(R.id.mIvbg1)
        val ivbg2 = dayCell.findViewById<MyImageView>(R.id.mIvbg2)
        val tvday = dayCell.findViewById<MyTextView>(R.id.mTvA)
        tvday.setText(day.dayNo.toString())

        // signType 0 shows grey text with no background, 1 shows orange text with the first
        // background, and 2 shows purple text with the second background and 2 px bottom padding;
        // any other value keeps the inflated layout's defaults.
        if (day.signType == 0) {
            tvday.setTextColor(Color.parseColor("#5D5D5D"))
            ivbg1.inVisible()
            ivbg2.inVisible()
        } else if (day.signType == 1) {
            tvday.setTextColor(Color.parseColor("#FC9300"))
            ivbg2.inVisible()
            ivbg1.visible()
        } else if (day.signType == 2) {
            tvday.setTextColor(Color.parseColor("#7049F3"))
            tvday.setPadding(0, 0, 0, 2)
            ivbg1.inVisible()
            ivbg2.visible()
        }

        findViewById<GridLayout>(R.id.calendar_grid).addView(dayCell)
    }
}
