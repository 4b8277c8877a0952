/*
 * Shows a pre-challenge screen: it reads a TransBean from the intent, asks QAViewModel for
 * challenge info using its aValue and bValue as termid and level, and fills in the stats when the
 * result arrives. The go button stays inert until that result sets canClickGo; before then a tap
 * only repeats the request. A second view model, MineViewModel, drives a pay dialog: loading user
 * info opens it, submitting calls addAnswerCount, and a successful exchange fetches the challenge
 * info again. The auto-continue switch is mirrored in the global g_EXAMIN_CHECK and passed on as
 * cValue.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.QuestionChallengeBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.g_EXAMIN_CHECK
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class CGStartPageActivity : BaseVmActivity<QAViewModel>() {
    /**
     * Holds the switch state; onCreateV reloads it from g_EXAMIN_CHECK.
     */
    private var needGoOnNext = true
    /**
     * False until challenge info arrives; it decides whether the go button opens the exam or
     * fetches again.
     */
    private var canClickGo = false
    private var mChangeInfo : QuestionChallengeBean? = null
    private var mTransBean : TransBean? = null
    private var memberInfoBean : MemberInfoBean? = null
    /**
     * Created on first use, which is the observe call in onCreateV.
     */
    private val mineViewModel : MineViewModel by lazy {
        MineViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        // The safe cast turns a missing extra or one of another type into null, so both cases end
        // in the finish branch.
        val transBean_ = intent.getSerializableExtra("data") as? TransBean
        mTransBean = transBean_
        if (transBean_ == null) {
            ToastUtils.showShort("数据异常")
            finish()
        } else if (transBean_.aValue == null || mTransBean?.bValue == null) {
            ToastUtils.showShort("数据异常")
            finish()
        } else {
            getQuestionChallengeInfo()
        }
    }

    private fun getQuestionChallengeInfo(){
        // The button layout stays visible while a request is pending; the observer hides it only
        // after info comes back.
        findViewById<MyLinearLayout>(R.id.mLlBtnLayout).visible()
        val cityMap : MutableMap<String, String> = HashMap()
        // toString on a null value would send the text "null", but fetchData only calls this after
        // both values were checked.
        cityMap["termid"] = mTransBean?.aValue.toString()
        cityMap["level"] = mTransBean?.bValue.toString()
        vm?.getQuestionChallengeInfo(cityMap)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, object : Observer<QAViewModel.QAUiModel>{
            override fun onChanged(t: QAViewModel.QAUiModel?) {
                 t?.run {
                     //闯关信息
                     this.questionChallengeBean?.let {
                         // From this point a go tap leaves for ExaminationActivity instead of
                         // fetching again.
                         canClickGo = true
                         findViewById<MyLinearLayout>(R.id.mLlBtnLayout).gone()
                         mChangeInfo = it
                         findViewById<MyImageView>(R.id.mIvHead)?.loadNormal(it.icon)
                         findViewById<MyTextView>(R.id.mTvTitle).text = it.summary
                         findViewById<MyTextView>(R.id.mTvScore).text = "${it.correctRate}%"
                         findViewById<MyTextView>(R.id.mTvQueNum).text = it.questionTotal
                         findViewById<MyTextView>(R.id.mTvErrorNum).text = it.answerWrong
                         var mTip = it.tips
                         // The tips text holds literal backslash-n pairs, and each one becomes a
                         // real line break here.
                         mTip = mTip?.replace("\\n", "\n")
                         findViewById<MyTextView>(R.id.mTvTip).text = mTip
                         findViewById<MyTextView>(R.id.mTvErrorPercent).text = "${it.wrongRate}%"
                     }
                 }
            }
        })
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle(
            if (isAuditSwitch()){
                "答题开始"
            }else{
                "${mTransBean?.dValue}答题开始"
            }
        )

        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyTextView>(R.id.mTvGoOn)?.singleClickListener {
            if (canClickGo) {
                val mIntent = Intent(this, ExaminationActivity::class.java)
                // Mutates the shared bean so the exam screen gets "1" when the switch is on and
                // "0" when it is off.
                mTransBean?.cValue = if (needGoOnNext) "1" else "0"
                mIntent.putExtra("data", mTransBean)
                ActivityUtils.startActivity(mIntent)
                finish()
            }else{
                getQuestionChallengeInfo()
            }
        }
        //先取出次配置
        needGoOnNext = g_EXAMIN_CHECK
        findViewById<MyImageView>(R.id.mIvAutoGoOn).setImageResource(if (needGoOnNext) R.mipmap.icon_open_switch else R.mipmap.ios7_switch_off)
        findViewById<MyLinearLayout>(R.id.mLlSwitch)?.setOnClickListener {
            needGoOnNext = !needGoOnNext
            // Writing the flag back means the next screen that reads g_EXAMIN_CHECK starts with
            // the same choice.
            g_EXAMIN_CHECK = needGoOnNext
            findViewById<MyImageView>(R.id.mIvAutoGoOn).setImageResource(if (needGoOnNext) R.mipmap.icon_open_switch else R.mipmap.ios7_switch_off)
        }
        findViewById<MyTextView>(R.id.mTvDh)?.singleClickListener {
            val cityMap : MutableMap<String, String> = HashMap()
            // Starts at 1, which is also the value used when bValue is null or not a number. For
            // example, bValue "3" sends flag "4", while "abc" throws in toInt, the catch swallows
            // it, and flag stays "1".
            var level = 1
            try {
                level = mTransBean?.bValue?.toInt()?.plus(1) ?: 1
            }catch (e: Exception){}
            cityMap["flag"] = level.toString()
            mineViewModel.getUserInfo(cityMap)
        }
        findViewById<MyTextView>(R.id.mTvBuyShip)?.singleClickListener {
            val mIntent = Intent(this, NewMemberDetailsActivity::class.java)
            val transBean_ = TransBean()
            transBean_.aValue = "1"
            mIntent.putExtra("data",transBean_)
            // Only the pair of request code 100 and result code 101 in onActivityResult triggers a
            // refresh.
            ActivityUtils.startActivityForResult(this,mIntent,100)
        }

        mineViewModel.liveData.observe(this, object : Observer<MineViewModel.MineUiModel>{
            override fun onChanged(t: MineViewModel.MineUiModel?) {
                t?.run {
                    // Inside run, memberInfoBean resolves to the UI model's property, so the next
                    // line copies it into the activity field.
                    memberInfoBean?.let {
                        this@CGStartPageActivity.memberInfoBean = it
                        findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                        // These values feed the pay dialog that is made visible above.
                        findViewById<MyTextView>(R.id.mTvLeftMoney).text = "${it.credit}铢"
                        findViewById<MyTextView>(R.id.mTvNeedPay).text = it.needCredit
                    }
                    addAnswerBean?.let {
                        // Only a true result counts; on success the dialog closes and the info
                        // reload resets the counters shown.
                        if (it){
                            showShortMsg("兑换成功")
                            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                            getQuestionChallengeInfo()
                        }
                    }
                }
            }
        })

        findViewById<MyImageView>(R.id.mIvClose4).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
        }
        findViewById<TextView>(R.id.mTvTitleTemp21).singleClickListener {
            // Does nothing until user info has loaded, because guideUrl comes from that response.
            memberInfoBean?.let {
                startWebViewActivity(this,it.guideUrl)
            }
        }
        findViewById<MyTextView>(R.id.mTvSubmit4).singleClickListener {
            val cityMap : MutableMap<String, String> = HashMap()
            cityMap["termid"] = mTransBean?.aValue.toString()
            cityMap["level"] = mTransBean?.bValue.toString()
            // Requests one extra attempt for the current termid and level.
            cityMap["num"] = "1"
            cityMap["payway"] = "0"
            mineViewModel.addAnswerCount(cityMap)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_cg_start_page

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request or result codes are passed to super and otherwise ignored.
        if (requestCode == 100 && resultCode == 101){
            getQuestionChallengeInfo()
        }
    }
}
