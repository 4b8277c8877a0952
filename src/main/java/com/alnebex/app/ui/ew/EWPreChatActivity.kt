/*
 * Runs a two-tab pre-chat screen that builds a temporary order step by step and then pays for it.
 * currentCheckIndex picks the tab: 0 sends kind "2" for the guided question flow, and 1 sends kind
 * "1" for the master-recommendation flow. Each user edit goes through extracted into
 * MineViewModel.createOrderTemp. That reply makes getCurrentPageData fetch the order again, and
 * showCenterLayout redraws the whole middle area from the returned bean. Term lists from
 * HomeViewModel rebuild both chip rows and also trigger a page reload. Payment runs through
 * PayDialog, MasterViewModel and vm.payBalance, and success in both cases ends in paySuccess.
 */
package com.alnebex.app.ui.ew

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.Selection
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEachIndexed
import androidx.lifecycle.Observer

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateTopicBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.ew.EWCreateOrderBean
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showLoading2
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.G_AVATAR
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.loginEMCRealtime
import com.alnebex.app.ext.dp
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.ui.activity.CheckUserCouponActivity
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyScrollView
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class EWPreChatActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Launch parameters read in fetchData. aValue "1" opens the right tab and any other value
     * opens the left tab. A non-empty bValue is sent as muid on left-tab page loads.
     */
    private var mTransBean: TransBean? = null

    /**
     * The latest term list. It is cleared and refilled on each HomeViewModel reply, and both chip
     * rows are built from it in list order, so an index into this list is also a chip index in
     * each FlexboxLayout.
     */
    private val mTermList = arrayListOf<TermItemBean>()
    private val mHomeViewModel: HomeViewModel by lazy { HomeViewModel() }
    val mQaViewModel: QAViewModel by lazy { QAViewModel() }
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }

    private var currentCheckIndex: Int = 0  //当前选中的顶部tab：0个性化问答，1在线咨询

    /**
     * Latest left-tab order snapshot, written only by the getEwCreateOrderBean reply while the
     * left tab is active. Its info.iD identifies the order in every left-tab submission, and it is
     * null until the first reply arrives.
     */
    var leftEwCreateOrderBean: EWCreateOrderBean? = null
    private var rightEwCreateOrderBean: EWCreateOrderBean? = null

    /**
     * Master picked in EWCheckMasterActivity (request 2001, result 2002). aValue is sent as muid,
     * bValue is shown in the name line and sent as doid, and cValue is shown as the price. When it
     * is non-null, showLeftMaster switches to confirm wording.
     */
    var leftCheckMaster: TransBean? = null

    /**
     * Read only by switchTopTab: 0, 1 and 2 highlight step label 1, 2 or 3, and any other value
     * leaves all three black.
     */
    private var currentStepIndex: Int = 0 //用户当前所在的步骤

    /**
     * Built on first access and bound to this activity. It is shared by the createTopic,
     * submitBean and coupon-result handlers and by both pay paths, so its price and coupon state
     * carry over between them.
     */
    private val payDialog by lazy {
        PayDialog.getInstance(this@EWPreChatActivity)
    }
    /**
     * Kept as a field so the picker's own select-change listener can dismiss it once a date is
     * chosen.
     */
    var qpTime: TimePickerView? = null //出生年月日选择器

    /**
     * 咨询分类类型，切换到右侧tab时重置为"2"，点击分类后修改
     */
    var type = "2"
    /**
     * Set true by a radio tap or when showCenterLayout adopts the server's type, and nothing here
     * sets it back to false. While it is false, showCenterLayout may hide the type layout and copy
     * the order's saved type into the radio group. After it turns true, that sync stops.
     */
    var isCLickFenlei = false
    /**
     * The returned MineViewModel becomes vm, which serves createOrderTemp, getOrderTempInfo and
     * payBalance, and whose liveData is handled in initObserver.
     */
    override fun createVm(): MineViewModel = MineViewModel()

    override fun fetchData() {
        super.fetchData()
        // The non-null cast throws if the "data" extra is missing or is not a TransBean, so every
        // launch must supply it.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        currentCheckIndex = if (mTransBean!!.aValue == "1") {
            1
        } else {
            0
        }
        // The header is painted before any data arrives. The term request then starts the chain
        // term reply → getCurrentPageData → getEwCreateOrderBean → showCenterLayout.
        switchTopTab()
        getHomeTermList()
    }

    private fun getHomeTermList() {
        // Sends fun "9" with the current type, so the chip lists depend on the selected
        // consultation type. The reply is handled by the term observer in onCreateV.
        val map = hashMapOf<String, String>()
        map["fun"] = "9"
        map["type"] = type
        mHomeViewModel.getHomeTermList(map)
    }

    /**
     * Asks for the current tab's saved order. muid is added only when bol is true, the left tab is
     * active and bValue is non-empty. For example, with the left tab and bValue "35" the map is
     * {kind=2, muid=35}, while the right tab gives {kind=1}. paySuccess passes false so the reload
     * after payment omits muid.
     */
    private fun getCurrentPageData(bol: Boolean? = true) {
        val map = hashMapOf<String, String>()
        map["kind"] = if (currentCheckIndex == 0) 2.toString() else 1.toString()

        if (bol == true && currentCheckIndex == 0) {
            if (!mTransBean?.bValue.isNullOrEmpty()) {
                map["muid"] = mTransBean?.bValue.toString()
            }
        }
        vm?.getOrderTempInfo(map)
    }


    private fun initListener() {
        // Both branches differ only in type. Each one reloads terms, shows the type layout and
        // sends an empty map through extracted, which adds type, kind and id so the new type is
        // saved on the order. Checking a radio button from code, as showCenterLayout does, also
        // runs this listener when the checked button changes.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioButton1 -> {
                    type = "1"
                    isCLickFenlei = true
                    getHomeTermList()
                    findViewById<ConstraintLayout>(R.id.mConLeftCheckTypeLayout).visible()
                    val map = hashMapOf<String, String>()
                    extracted(map)
                }

                R.id.radioButton2 -> {
                    type = "2"
                    isCLickFenlei = true
                    getHomeTermList()
                    findViewById<ConstraintLayout>(R.id.mConLeftCheckTypeLayout).visible()
                    val map = hashMapOf<String, String>()
                    extracted(map)
                }
            }

        }
        //设置顶部tab点击效果
        findViewById<MyLinearLayout>(R.id.mLlTopCheckLeft).setOnClickListener {
            // A tap on the tab that is already active is ignored, so no reload is issued.
            if (currentCheckIndex == 0) {
                return@setOnClickListener
            }
            currentCheckIndex = 0
            // Restores the left type from the radio group, because entering the right tab forced
            // type to "2".
            type = if (findViewById<RadioButton>(R.id.radioButton1).isChecked) "1" else "2"
            switchTopTab()
            getHomeTermList()
        }
        findViewById<MyLinearLayout>(R.id.mLlTopCheckRight).setOnClickListener {
            if (currentCheckIndex == 1) {
                return@setOnClickListener
            }
            currentCheckIndex = 1
            // Entering the right tab resets type to "2" and reloads the terms, and the page data
            // follows from the term-list observer. The left tab restores its checked type and reloads the same way.
            type = "2"
            switchTopTab()
            getHomeTermList()
        }

        //---------------   左侧逻辑 start  -----------
        //  性别单选
        findViewById<MyTextView>(R.id.mTvBoy).setOnClickListener {
            // A tap is ignored when the order already holds this sex, which avoids a save round
            // trip. The kind set here is overwritten by extracted anyway.
            if (TextUtils.equals("1", leftEwCreateOrderBean?.info?.sex)) {
                return@setOnClickListener
            }
            val map = hashMapOf<String, String>()
            map["id"] = leftEwCreateOrderBean?.info?.iD.toString()
            map["kind"] = 2.toString()
            map["sex"] = 1.toString()
            extracted(map)
        }
        findViewById<MyTextView>(R.id.mTvGirl).setOnClickListener {
            if (TextUtils.equals("2", leftEwCreateOrderBean?.info?.sex)) {
                return@setOnClickListener
            }
            val map = hashMapOf<String, String>()
            map["id"] = leftEwCreateOrderBean?.info?.iD.toString()
            map["kind"] = 2.toString()
            map["sex"] = 2.toString()
            extracted(map)
        }
        //编辑 提问，设置输入框为可编辑状态
        findViewById<MyTextView>(R.id.mTvLeftEdit).singleClickListener {
            // Turns the input back on with the saved question text and puts the cursor at the end
            // so the user can edit it. The !! on the text length assumes the field's text is never
            // null.
            findViewById<MyEditText>(R.id.mEtInput).isEnabled = true
            KeyboardUtils.showSoftInput(this)
            findViewById<MyEditText>(R.id.mEtInput).setText(leftEwCreateOrderBean?.info?.content.toString())
            findViewById<MyEditText>(R.id.mEtInput).requestFocus()
            Selection.setSelection(findViewById<MyEditText>(R.id.mEtInput).editableText as Spannable, findViewById<MyEditText>(R.id.mEtInput).text?.length!!)
        }
        findViewById<MyTextView>(R.id.mTvSend).singleClickListener {
            // Sending is ignored while the input is disabled. showCenterLayout enables it only
            // while the current order has no content. On the right tab no id goes into the map,
            // and needShowMasterLayout is reset so the save reply reloads the page instead of
            // starting payment.
            if (!findViewById<MyEditText>(R.id.mEtInput).isEnabled) {
                return@singleClickListener
            }
            val content = findViewById<MyEditText>(R.id.mEtInput).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入内容")
                return@singleClickListener
            }
            val map = hashMapOf<String, String>()
            if (currentCheckIndex == 0) {
                map["id"] = leftEwCreateOrderBean?.info?.iD.toString()
                map["kind"] = 2.toString()
            } else {
                needShowMasterLayout = 0
                map["kind"] = 1.toString()
            }
            map["content"] = content
            extracted(map)
            findViewById<MyEditText>(R.id.mEtInput).setText("")
            KeyboardUtils.hideSoftInput(this)
        }
        // The three number fields have their cursor hidden after each redraw in initObserver, and
        // a tap turns it back on.
        findViewById<EditText>(R.id.mTvNumber1).singleClickListener {
            if (!findViewById<EditText>(R.id.mTvNumber1).isCursorVisible) {
                findViewById<EditText>(R.id.mTvNumber1).isCursorVisible = true
            }
        }
        findViewById<EditText>(R.id.mTvNumber2).singleClickListener {
            if (!findViewById<EditText>(R.id.mTvNumber2).isCursorVisible) {
                findViewById<EditText>(R.id.mTvNumber2).isCursorVisible = true
            }
        }
        findViewById<EditText>(R.id.mTvNumber3).singleClickListener {
            if (!findViewById<EditText>(R.id.mTvNumber3).isCursorVisible) {
                findViewById<EditText>(R.id.mTvNumber3).isCursorVisible = true
            }
        }
        findViewById<MyTextView>(R.id.mTvNumberSure).singleClickListener {
            // befo1–befo3 hold the stored numbers only when randCode splits into exactly three
            // parts, and otherwise they stay "". On invalid input only the first failing field is
            // reset to its stored value. For example, with stored "4,9,12" and entry "4,9,abc",
            // mTvNumber3 goes back to "12" and nothing is sent.
            var befo1 = ""
            var befo2 = ""
            var befo3 = ""
            val randCode = leftEwCreateOrderBean?.info?.randCode
            if (randCode != null && !TextUtils.isEmpty(randCode) && randCode.contains(",")) {
                val result = randCode.split(",")
                if (result.isNotEmpty() && result.size == 3) {
                    befo1 = result[0]
                    befo2 = result[1]
                    befo3 = result[2]
                }
            }
            val value1 = findViewById<EditText>(R.id.mTvNumber1).text.toString().trim()
            val value2 = findViewById<EditText>(R.id.mTvNumber2).text.toString().trim()
            val value3 = findViewById<EditText>(R.id.mTvNumber3).text.toString().trim()
            if (!isInteger(value1)) {
                showShortMsg("第一个数格式错误，请重新输入")
                findViewById<EditText>(R.id.mTvNumber1).setText(befo1)
                return@singleClickListener
            } else if (!isInteger(value2)) {
                showShortMsg("第二个数格式错误，请重新输入")
                findViewById<EditText>(R.id.mTvNumber2).setText(befo2)
                return@singleClickListener
            } else if (!isInteger(value3)) {
                showShortMsg("第三个数格式错误，请重新输入")
                findViewById<EditText>(R.id.mTvNumber3).setText(befo3)
                return@singleClickListener
            }
            KeyboardUtils.hideSoftInput(this)
            val map = hashMapOf<String, String>()
            map["kind"] = 2.toString()
            map["id"] = leftEwCreateOrderBean?.info?.iD.toString()
            // All three values are joined with commas. showCenterLayout splits this same format
            // back into the fields.
            map["code"] = "$value1,$value2,$value3"
            extracted(map)
        }

        // The selected state guards against repeated taps and is set at once. The next redraw then
        // sets it again from the saved birthday.
        findViewById<MyTextView>(R.id.mTvNoBirth).setOnClickListener {
            val tv = it as MyTextView
            if (tv.isSelected) {
                return@setOnClickListener
            }
            tv.isSelected = true
            val map = hashMapOf<String, String>()
            map["kind"] = 2.toString()
            map["id"] = leftEwCreateOrderBean?.info?.iD.toString()
            // This marker text is what showCenterLayout looks for (contains) to treat the birthday
            // as unknown.
            map["birthday"] = "不知道"
            extracted(map)
        }

        findViewById<MyTextView>(R.id.mTvHasBirth).setOnClickListener {

            qpTime = TimePickerBuilder(this) { date, _, _ ->

            }.setTimeSelectChangeListener { it, _ ->
                val TIME_FORMAT1 = "yyyy-MM-dd"
                val TIME_FORMAT2 = "yyyy年MM月dd日"
                val sdf1 = SimpleDateFormat(TIME_FORMAT1, Locale.getDefault())
                val sdf2 = SimpleDateFormat(TIME_FORMAT2, Locale.getDefault())
                val s1 = sdf1.format(it)
                val s2 = sdf2.format(it)
                val map = hashMapOf<String, String>()
                map["kind"] = 2.toString()
                map["id"] = leftEwCreateOrderBean?.info?.iD.toString()
                val birthday = "$s1 $s2"
                map["birthday"] = birthday
                extracted(map)
                qpTime!!.dismiss()
            }.setOutSideCancelable(false).setRangDate(Calendar.getInstance(), Calendar.getInstance()).setType(booleanArrayOf(true, true, true, false, false, false)).isDialog(true).setDate(Calendar.getInstance()).build()

            val mDialog: Dialog? = qpTime!!.dialog
            if (mDialog != null) {
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                params.leftMargin = 0
                params.rightMargin = 0
                qpTime!!.dialogContainerLayout.layoutParams = params

                val dialogWindow = qpTime!!.dialog.window
                dialogWindow?.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow?.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            }
            qpTime!!.show()
        }
        // The split-out birthday picker takes the row's tap: it opens the picker and submits the picked
        // birthday (formatted by MyTimeUtils.getTimeByDate), once.
        findViewById<MyTextView>(R.id.mTvHasBirth).setOnClickListener(BirthPickClickListener(this))
        //键盘弹起
        addLayoutListener(findViewById<ConstraintLayout>(R.id.mConMainLayout), findViewById<MyLinearLayout>(R.id.mLlBottomLayout))
        //--------------------    左侧逻辑 end   ------------------------
        //看推荐哪个大师
        findViewById<TextView>(R.id.mTvCheckMaster).singleClickListener {
            // The term ID goes as aValue and the current type as bValue. The chosen master comes
            // back through onActivityResult only with request 2001 and result 2002.
            val transBean = TransBean()
            transBean.aValue = leftEwCreateOrderBean?.info?.termID.toString()
            transBean.bValue = type.toString()
            val intent = Intent(this, EWCheckMasterActivity::class.java)
            intent.putExtra("data", transBean)
            ActivityUtils.startActivityForResult(this, intent, 2001)
        }
        //-------------------- 右侧布局 ------------------------
        findViewById<MyTextView>(R.id.mTvRightMasterPay).singleClickListener {
            // Flag 2 makes the initObserver save reply call confirmMasterOrder for the shown
            // master instead of reloading. muid is included only after a master card has been
            // shown (index above -1).
            needShowMasterLayout = 2
            val map = hashMapOf<String, String>()
            map["kind"] = 1.toString()
            map["id"] = rightEwCreateOrderBean?.info?.iD.toString()
            if (checkRightMasterIndex > -1) {
                map["muid"] = rightEwCreateOrderBean?.list?.get(checkRightMasterIndex)?.uID.toString()
            }
            extracted(map)

        }
        //-------------------- 支付布局 ------------------------
        findViewById<MyTextView>(R.id.mTvLeftPay).singleClickListener {
            if (payDialog?.isShowing != true) {
                showLoading2()
            }
            if (leftCheckMaster != null) {
                //点击了确认咨询
                masterViewModel.confirmMasterOrder(
                    hashMapOf(
                        "muid" to leftCheckMaster!!.aValue.toString(), "dpid" to 2.toString(),
                        "doid" to leftCheckMaster!!.bValue.toString()
                    )
                )
            } else {
                val id1 = leftEwCreateOrderBean?.info?.iD
                val map = hashMapOf<String, String>()
                map["doid"] = id1.toString()
                masterViewModel.getPayOrderInfo(map)
            }
        }
        // The split-out confirm takes the pay button's tap: it asks "您确认要咨询此问题吗？" and submits the
        // question (createTopicDetails), whose reply opens the pay dialog.
        findViewById<MyTextView>(R.id.mTvLeftPay).singleClickListener(block = ConfirmQuestionClickListener(this))
        //换一个大师
        findViewById<TextView>(R.id.mTvFqZx1).setOnClickListener {
            // Steps to the next master and wraps to 0 past the end. For example, with 3 masters,
            // index 2 → 3 → 0. A null list makes the !! throw, and the empty catch leaves the card
            // unchanged.
            try {
                checkRightMasterIndex += 1
                if (checkRightMasterIndex >= rightEwCreateOrderBean?.list?.size!!) {
                    checkRightMasterIndex = 0
                }
                showRightMasterLayout(rightEwCreateOrderBean?.list?.get(checkRightMasterIndex))
            } catch (e: Exception) {
            }
        }
    }

    //大师信息
    private fun showRightMasterLayout(masterBean: MasterItemBean?) {
        // Fills the right master card from one list entry. The label chips are removed and rebuilt
        // on each call, and a null label becomes an empty chip.
        findViewById<CircleImageView>(R.id.mCivRightMasterHead).loadNormal(masterBean?.photoURL)
        findViewById<MyTextView>(R.id.mTvRightMasterRank).text = masterBean?.rank
        findViewById<MyTextView>(R.id.mTvRightMasterName).text = masterBean?.byName
        findViewById<MyTextView>(R.id.mTvRightMasterPrice).text = masterBean?.price
        findViewById<MyTextView>(R.id.mTvRightMasterTopText).text = masterBean?.featured
        findViewById<MyTextView>(R.id.mTvRightMasterBottomText).text = "1"
        findViewById<MyTextView>(R.id.mTvRightMasterContent).text = "${masterBean?.fansNum}人关注  从业${masterBean?.jobYears}年  服务${masterBean?.torder}人次"
        //创建大师的标签
        if (findViewById<FlexboxLayout>(R.id.mFbRightMasterLabel).childCount > 0) {
            findViewById<FlexboxLayout>(R.id.mFbRightMasterLabel).removeAllViews()
        }
        masterBean?.labelData?.forEach {
            createFlowLayout(findViewById<FlexboxLayout>(R.id.mFbRightMasterLabel), it ?: "")
        }
    }

    /**
     * Index of the master card on the right tab, -1 until a list is shown. showCenterLayout resets
     * it to 0 on every redraw with masters, so a "change master" choice lasts only until the next
     * reload.
     */
    private var checkRightMasterIndex = -1
    private fun createFlowLayout(tabLayout: FlexboxLayout, content: String) {
        // Inflated with a null parent, so the FlexboxLayout supplies default layout params when
        // the view is added.
        val itemView = View.inflate(tabLayout.context, R.layout.layout_ew_right_master_tip_item, null) //item要设置的数据
        val mTvTip = itemView.findViewById<MyTextView>(R.id.mTvTip)
        mTvTip.text = content
        tabLayout.addView(itemView)
    }
    //更新顶部标签样式
    private fun switchTopTab() {
        sTitle(if (currentCheckIndex == 0) "个性化问答" else "在线咨询")
        var step1Color = "#000000"
        var step2Color = "#000000"
        var step3Color = "#000000"
        when (currentStepIndex) {
            0 -> {
                //高亮当前步骤
                step1Color = if (currentCheckIndex == 0) "#ff7049f3" else "#02C392"
            }

            1 -> {
                //高亮当前步骤
                step2Color = if (currentCheckIndex == 0) "#ff7049f3" else "#02C392"
            }

            2 -> {
                //高亮当前步骤
                step3Color = if (currentCheckIndex == 0) "#ff7049f3" else "#02C392"
            }
        }
        findViewById<MyTextView>(R.id.mTvStep1).setTextColor(Color.parseColor(step1Color))
        findViewById<MyTextView>(R.id.mTvStep2).setTextColor(Color.parseColor(step2Color))
        findViewById<MyTextView>(R.id.mTvStep3).setTextColor(Color.parseColor(step3Color))

        val leftCheckDrawable = if (currentCheckIndex == 0) {
            R.mipmap.ew_icon_chat_lywd
        } else {
            R.mipmap.ew_icon_chat_lywd_normal
        }
        val rightCheckDrawable = if (currentCheckIndex == 1) {
            R.mipmap.ew_icon_chat_zxzx
        } else {
            R.mipmap.ew_icon_chat_zxzx_normal
        }
        findViewById<MyImageView>(R.id.mIvLeftCheck).setImageResource(leftCheckDrawable)
        findViewById<MyImageView>(R.id.mIvRightCheck).setImageResource(rightCheckDrawable)

        val topLeftTextColor = if (currentCheckIndex == 0) "#ff7049f3" else "#6E6E6E"
        val topRightTextColor = if (currentCheckIndex == 1) "#ff25c2b3" else "#6E6E6E"
        findViewById<MyTextView>(R.id.mTvLeftCheck).setTextColor(Color.parseColor(topLeftTextColor))
        findViewById<MyTextView>(R.id.mTvRightCheck).setTextColor(Color.parseColor(topRightTextColor))
    }

    /**
     * Redraws the middle area from the active tab's order bean and hides everything that belongs
     * to the other tab. The left tab reveals its stages in order: term, question, sex, numbers,
     * birthday, then pay. A missing stage hides every later one. For example, a saved question
     * with no sex shows the question and sex picker but hides numbers, birthday and pay.
     */
    private fun showCenterLayout() {
        if (currentCheckIndex == 0) {
            //展示中部左侧布局
            val createTime =
                if (!TextUtils.isEmpty(leftEwCreateOrderBean?.info?.createTime)) leftEwCreateOrderBean?.info?.createTime else getCurrentTime()
            findViewById<ConstraintLayout>(R.id.mConLeftCheckTypeLayout0).visible()
            findViewById<MyTextView>(R.id.mTvLeftTime1).text = createTime
            findViewById<MyTextView>(R.id.mTvLeftTime2).text = createTime
            findViewById<MyTextView>(R.id.mTvLeftTime3).text = createTime
            findViewById<MyTextView>(R.id.mTvLeftTime4).text = createTime
            findViewById<MyTextView>(R.id.mTvLeftTime5).text = createTime
            findViewById<MyTextView>(R.id.mTvLeftTime6).text = createTime
/*
咨询类型也会保存在订单信息里，
所以要在这里判断一下，如果有值，那么做一个选中回显
 */
            if (TextUtils.isEmpty(leftEwCreateOrderBean?.info?.type)) {
                if (!isCLickFenlei) {
                    findViewById<ConstraintLayout>(R.id.mConLeftCheckTypeLayout).gone()
                }
            } else {
                // When the saved type differs from the local type and the user has not tapped a
                // radio button, the server value is adopted. For example, with order type "1",
                // local "2" and the flag false, type becomes "1", radioButton1 is checked, the
                // flag turns true and terms are reloaded.
                if (leftEwCreateOrderBean?.info?.type == "1") {
                    if (type == "1") {
                        if (!isCLickFenlei) {
                            type = "1"
                            findViewById<RadioButton>(R.id.radioButton1).isChecked = true
                        }
                    } else if (!isCLickFenlei) {
                        type = "1"
                        findViewById<RadioButton>(R.id.radioButton1).isChecked = true
                        isCLickFenlei = true
                        getHomeTermList()
                        findViewById<ConstraintLayout>(R.id.mConLeftCheckTypeLayout).visible()
                    }
                    findViewById<ConstraintLayout>(R.id.mConLeftCheckTypeLayout).visible()
                } else if (leftEwCreateOrderBean?.info?.type == "2") {
                    if (type == "2") {
                        if (!isCLickFenlei) {

                            type = "2"
                            findViewById<RadioButton>(R.id.radioButton2).isChecked = true
                        }
                    } else if (!isCLickFenlei) {
                        type = "2"
                        isCLickFenlei = true
                        findViewById<RadioButton>(R.id.radioButton2).isChecked = true
                        getHomeTermList()

                        findViewById<ConstraintLayout>(R.id.mConLeftCheckTypeLayout).visible()
                    }
                    findViewById<ConstraintLayout>(R.id.mConLeftCheckTypeLayout).visible()
                }
            }
            // With no saved type, the type layout stays hidden only until the user taps a radio
            // button.
            if (leftEwCreateOrderBean?.info?.type == null && !isCLickFenlei)
                findViewById<ConstraintLayout>(R.id.mConLeftCheckTypeLayout).gone()

            val termID = leftEwCreateOrderBean?.info?.termID
            if (!TextUtils.isEmpty(termID)) {
                //显示分类列表
                val checkTypeIndex: Int = mTermList.indexOfLast { termID == it.iD }
                findViewById<FlexboxLayout>(R.id.mFlLeftTypeList).forEachIndexed { index, child ->
                    child.isSelected = index == checkTypeIndex
                }
                //显示用户问题
                findViewById<ConstraintLayout>(R.id.mConLeftShowQuestion).visible()
                // The input stays editable only while no question has been saved, so the mTvSend
                // guard blocks a second send until the edit button enables it.
                findViewById<MyEditText>(R.id.mEtInput).isEnabled = TextUtils.isEmpty(leftEwCreateOrderBean?.info?.content)
                val userQuestion = leftEwCreateOrderBean?.info?.content
                if (!TextUtils.isEmpty(userQuestion)) {
                    findViewById<ConstraintLayout>(R.id.mConLeftQuestion).visible()
                    findViewById<MyImageView>(R.id.mIvLeftMyHead).loadRound(G_AVATAR, 5.dp)
                    findViewById<MyTextView>(R.id.mTvLeftQuestion).text = leftEwCreateOrderBean?.info?.content
                    //提交了问题，展示选择性别
                    findViewById<ConstraintLayout>(R.id.mConLeftCheckSex).visible()
                    findViewById<MyTextView>(R.id.mTvBoy).isSelected = TextUtils.equals("1", leftEwCreateOrderBean?.info?.sex)
                    findViewById<MyTextView>(R.id.mTvGirl).isSelected = TextUtils.equals("2", leftEwCreateOrderBean?.info?.sex)

                    //选择性别了，输入生日数字
                    val sex = leftEwCreateOrderBean?.info?.sex
                    if (!TextUtils.isEmpty(sex)) {
                        findViewById<ConstraintLayout>(R.id.mConLeftInputNumber).visible()
                        val randCode = leftEwCreateOrderBean?.info?.randCode
                        if (!TextUtils.isEmpty(randCode)) {
                            // A randCode with fewer than three comma parts makes result[2] throw,
                            // and the catch clears all three fields. For example, "3,5" ends with
                            // three empty fields. A randCode without a comma leaves whatever the
                            // fields already held.
                            try {
                                if (randCode!!.contains(",")) {
                                    val result = randCode.split(",")
                                    findViewById<EditText>(R.id.mTvNumber1).setText(result[0])
                                    findViewById<EditText>(R.id.mTvNumber2).setText(result[1])
                                    findViewById<EditText>(R.id.mTvNumber3).setText(result[2])
                                }
                            } catch (e: Exception) {
                                findViewById<EditText>(R.id.mTvNumber1).setText("")
                                findViewById<EditText>(R.id.mTvNumber2).setText("")
                                findViewById<EditText>(R.id.mTvNumber3).setText("")
                            }
                            // The birthday row appears only once numbers are saved.
                            findViewById<ConstraintLayout>(R.id.mConLeftBirthday).visible()
                            val birthday = leftEwCreateOrderBean?.info?.birthday
                            if (TextUtils.isEmpty(birthday)) {
                                findViewById<MyLinearLayout>(R.id.mLlLeftPay).gone()
                                findViewById<MyTextView>(R.id.mTvNoBirth).isSelected = false
                                findViewById<MyTextView>(R.id.mTvHasBirth).isSelected = false
                                findViewById<MyTextView>(R.id.mTvHasBirth).text = "选择生日"
                            } else {
                                // The unknown-birthday marker sets checkBirth to 0, and any other
                                // saved birthday sets it to 1 and is shown as the button text. The
                                // pay row and master info appear only after a birthday of either
                                // kind exists.
                                if (leftEwCreateOrderBean?.info?.birthday?.contains("不知道") == true) {
                                    checkBirth = 0
                                    findViewById<MyTextView>(R.id.mTvNoBirth).isSelected = true
                                    findViewById<MyTextView>(R.id.mTvHasBirth).isSelected = false
                                    findViewById<MyTextView>(R.id.mTvHasBirth).text = "选择生日"
                                } else {
                                    checkBirth = 1
                                    findViewById<MyTextView>(R.id.mTvNoBirth).isSelected = false
                                    findViewById<MyTextView>(R.id.mTvHasBirth).isSelected = true
                                    findViewById<MyTextView>(R.id.mTvHasBirth).text = leftEwCreateOrderBean?.info?.birthday
                                }
                                findViewById<MyLinearLayout>(R.id.mLlLeftPay).visible()
                                showLeftMaster()
                            }
                        } else {
                            findViewById<EditText>(R.id.mTvNumber1).setText("")
                            findViewById<EditText>(R.id.mTvNumber2).setText("")
                            findViewById<EditText>(R.id.mTvNumber3).setText("")
                            findViewById<ConstraintLayout>(R.id.mConLeftBirthday).gone()
                            findViewById<MyLinearLayout>(R.id.mLlLeftPay).gone()
                        }
                    } else {
                        findViewById<ConstraintLayout>(R.id.mConLeftInputNumber).gone()
                        findViewById<ConstraintLayout>(R.id.mConLeftBirthday).gone()
                        findViewById<MyLinearLayout>(R.id.mLlLeftPay).gone()
                    }
                } else {
                    //还没有填写问题
                    findViewById<ConstraintLayout>(R.id.mConLeftQuestion).gone()
                    findViewById<ConstraintLayout>(R.id.mConLeftCheckSex).gone()
                    findViewById<ConstraintLayout>(R.id.mConLeftInputNumber).gone()
                    findViewById<ConstraintLayout>(R.id.mConLeftBirthday).gone()
                    findViewById<MyLinearLayout>(R.id.mLlLeftPay).gone()
                }
            } else {
                //还没有选择类型
                findViewById<ConstraintLayout>(R.id.mConLeftShowQuestion).gone()
                findViewById<ConstraintLayout>(R.id.mConLeftQuestion).gone()
                findViewById<ConstraintLayout>(R.id.mConLeftCheckSex).gone()
                findViewById<ConstraintLayout>(R.id.mConLeftInputNumber).gone()
                findViewById<ConstraintLayout>(R.id.mConLeftBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlLeftPay).gone()
                findViewById<MyEditText>(R.id.mEtInput).isEnabled = false
            }


            // The left branch hides every right-tab section so that nothing from the other tab
            // stays visible.
            findViewById<MyLinearLayout>(R.id.mLlRightTop).gone()
            findViewById<ConstraintLayout>(R.id.mConRightShowQuestion).gone()
            findViewById<ConstraintLayout>(R.id.mConRightQuestion).gone()
            findViewById<ConstraintLayout>(R.id.mConRightCheckTypeLayout).gone()
            findViewById<ConstraintLayout>(R.id.mLlRightMasterLayout).gone()
            findViewById<MyLinearLayout>(R.id.mLlNoMaster).gone()
        } else {
            // The right branch hides all left stages and reveals question, term chips and master
            // card in that order.
            val createTime = if (!TextUtils.isEmpty(rightEwCreateOrderBean?.info?.createTime)) rightEwCreateOrderBean?.info?.createTime else getCurrentTime()
            findViewById<ConstraintLayout>(R.id.mConLeftCheckTypeLayout).gone()
            findViewById<ConstraintLayout>(R.id.mConLeftCheckTypeLayout0).gone()
            findViewById<ConstraintLayout>(R.id.mConLeftShowQuestion).gone()
            findViewById<ConstraintLayout>(R.id.mConLeftQuestion).gone()
            findViewById<ConstraintLayout>(R.id.mConLeftCheckSex).gone()
            findViewById<ConstraintLayout>(R.id.mConLeftInputNumber).gone()
            findViewById<ConstraintLayout>(R.id.mConLeftBirthday).gone()
            findViewById<MyLinearLayout>(R.id.mLlLeftPay).gone()
            //右侧布局显示
            findViewById<MyLinearLayout>(R.id.mLlRightTop).visible()
            findViewById<ConstraintLayout>(R.id.mConRightShowQuestion).visible()
            findViewById<MyTextView>(R.id.mTvRightTime1).text = createTime
            findViewById<MyTextView>(R.id.mTvRightTime2).text = createTime
            findViewById<MyTextView>(R.id.mTvRightTime3).text = createTime

            findViewById<MyEditText>(R.id.mEtInput).isEnabled = TextUtils.isEmpty(rightEwCreateOrderBean?.info?.content)
            // 用户右侧提交的信息
            val userQuestion = rightEwCreateOrderBean?.info?.content
            if (!TextUtils.isEmpty(userQuestion)) {
                findViewById<ConstraintLayout>(R.id.mConRightQuestion).visible()
                findViewById<MyImageView>(R.id.mIvRightMyHead).loadRound(G_AVATAR, 5.dp)
                findViewById<MyTextView>(R.id.mTvRightQuestion).text = userQuestion

                findViewById<ConstraintLayout>(R.id.mConRightCheckTypeLayout).visible()
                val termID = rightEwCreateOrderBean?.info?.termID
                if (!TextUtils.isEmpty(termID)) {
                    val checkTypeIndex: Int = mTermList.indexOfLast { termID == it.iD }
                    findViewById<FlexboxLayout>(R.id.mFlRightTypeList).forEachIndexed { index, child ->
                        child.isSelected = index == if (checkTypeIndex >= 0) checkTypeIndex else 0
                    }
                    //展示根据类型问题生成的大师列表数据
                    val masterList = rightEwCreateOrderBean?.list
                    // A null or empty master list shows the no-master hint. Otherwise the card
                    // starts again from the first master.
                    if (masterList.isNullOrEmpty()) {
                        //展示没有大师
                        findViewById<MyLinearLayout>(R.id.mLlNoMaster).visible()
                        findViewById<ConstraintLayout>(R.id.mLlRightMasterLayout).gone()
                    } else {
                        findViewById<MyLinearLayout>(R.id.mLlNoMaster).gone()
                        findViewById<ConstraintLayout>(R.id.mLlRightMasterLayout).visible()
                        checkRightMasterIndex = 0
                        showRightMasterLayout(masterList[0])
                    }
                } else {
                    //还没有选择类型
                    findViewById<ConstraintLayout>(R.id.mLlRightMasterLayout).gone()
                    findViewById<MyLinearLayout>(R.id.mLlNoMaster).gone()
                }
            } else {
                //还没有填写日常问题
                findViewById<ConstraintLayout>(R.id.mConRightQuestion).gone()
                findViewById<ConstraintLayout>(R.id.mConRightCheckTypeLayout).gone()
                findViewById<ConstraintLayout>(R.id.mLlRightMasterLayout).gone()
                findViewById<MyLinearLayout>(R.id.mLlNoMaster).gone()
            }
        }

        // The delay lets the newly shown stages lay out before the scroll, so the view lands on
        // the newest stage.
        Handler().postDelayed({

            findViewById<MyScrollView>(R.id.mScrollView).fullScroll(View.FOCUS_DOWN)

        }, 200)
    }

    /**
     * -1 until showCenterLayout sees a birthday, then 0 for the unknown marker and 1 for a real
     * date.
     */
    var checkBirth = -1
    /**
     * Switches the pay row between a picked master and the default offer. With leftCheckMaster
     * set, the row shows the master name, the master price and "确认咨询". Otherwise it shows the
     * order's own price and "立即支付".
     */
    private fun showLeftMaster() {
        if (leftCheckMaster != null) {
            findViewById<MyTextView>(R.id.mTvLeftMasterName).text = "咨询" + leftCheckMaster!!.bValue.toString()
            findViewById<MyTextView>(R.id.mTvLeftMasterName1).gone()
            findViewById<MyTextView>(R.id.mTvLeftPrice).text = leftCheckMaster!!.cValue.toString()
            findViewById<MyTextView>(R.id.mTvLeftPay).text = "确认咨询"
        } else {
            findViewById<MyTextView>(R.id.mTvLeftMasterName).text = "个性化问答"
            findViewById<MyTextView>(R.id.mTvLeftMasterName1).visible()
            findViewById<MyTextView>(R.id.mTvLeftPrice).text = leftEwCreateOrderBean?.info?.price.toString()
            findViewById<MyTextView>(R.id.mTvLeftPay).text = "立即支付"
        }
    }

    //去验证数字是否有效
    private fun isInteger(str: String): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        }
        try {
            return str.toInt() <= 99
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Runs on every global layout pass. When the visible frame's bottom is more than 100 px above
     * the root height, the main view scrolls up by the amount the bottom bar extends below that
     * frame. For example, a bar top at 1800 with height 150 and a frame bottom of 1200 scrolls by
     * 750.
     */
    private fun addLayoutListener(main: View, scroll: View) {
        main.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            main.getWindowVisibleDisplayFrame(rect)
            if (main.rootView.height - rect.bottom > 100 /* 限制大小 limit the size*/) {
                // 计算底部布局需要滚动的距离
                val location = IntArray(2)
                scroll.getLocationInWindow(location)

                var value = location[1] + scroll.height - rect.bottom

                // The second check uses a density-scaled threshold, so a gap over 100 px but under
                // 120 dp scrolls back to 0.
                if (isKeyboardShown(main)) {
                    //判断是否是弹出软键盘的事件  Judge whether it is the event of popping up the soft keyboard
                    main.scrollTo(0, value)
                } else {
                    //如果不是就恢复原来的位置状态  If not, restore the original position state
                    main.scrollTo(0, 0)
                }
            } else {
                main.scrollTo(0, 0)
            }

        }
    }

    /**
     * Treats the keyboard as open when the view's bottom exceeds the visible frame bottom by more
     * than 120 dp. For example, at density 3 the threshold is 360 px. Any exception reads as
     * closed.
     */
    private fun isKeyboardShown(rootView: View): Boolean {
        val softKeyboardHeight = 120
        return try {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val dm: DisplayMetrics = rootView.resources.displayMetrics
            val heightDiff: Int = rootView.bottom - r.bottom
            heightDiff > softKeyboardHeight * dm.density
        } catch (e: java.lang.Exception) {
            false
        }
    }

    //创建分类列表
    private fun showTermListLayout() {
        if (findViewById<FlexboxLayout>(R.id.mFlLeftTypeList).childCount > 0) {
            findViewById<FlexboxLayout>(R.id.mFlLeftTypeList).removeAllViews()
        }
        mTermList.forEach {
            createLeftFlowLayout(findViewById<FlexboxLayout>(R.id.mFlLeftTypeList), it)
        }
        if (findViewById<FlexboxLayout>(R.id.mFlRightTypeList).childCount > 0) {
            findViewById<FlexboxLayout>(R.id.mFlRightTypeList).removeAllViews()
        }
        mTermList.forEach {
            createRightFlowLayout(findViewById<FlexboxLayout>(R.id.mFlRightTypeList), it)
        }
    }
    private fun createLeftFlowLayout(tabLayout: FlexboxLayout, bean: TermItemBean) {
        val itemView =
            View.inflate(tabLayout.context, R.layout.layout_ew_pre_chat_type_item, null) //item要设置的数据
        val mTvContent = itemView.findViewById<MyTextView>(R.id.mTvContent)
        mTvContent.text = bean.name.toString()

        tabLayout.addView(itemView)
        // A tap on the term already saved is ignored. The id is put in only when the order has
        // one, and extracted may set it again from the same bean.
        itemView.setOnClickListener {
            if (TextUtils.equals(bean.iD, leftEwCreateOrderBean?.info?.termID)) {
                return@setOnClickListener
            }
            val map = hashMapOf<String, String>()
            if (!TextUtils.isEmpty(leftEwCreateOrderBean?.info?.iD)) {
                map["id"] = leftEwCreateOrderBean?.info?.iD.toString()
            }
            map["termid"] = bean.iD.toString()
            map["kind"] = 2.toString()
            extracted(map)
        }
    }

    private fun createRightFlowLayout(tabLayout: FlexboxLayout, bean: TermItemBean) {
        val itemView =
            View.inflate(tabLayout.context, R.layout.layout_ew_pre_chat_type_item_1, null) //item要设置的数据
        val mTvContent = itemView.findViewById<MyTextView>(R.id.mTvContent)
        mTvContent.text = bean.name.toString()

        tabLayout.addView(itemView)
        // A tap on the saved term is ignored. Flag 1 falls into the reload branch of the save
        // reply, like any value other than 2.
        itemView.setOnClickListener {
            if (TextUtils.equals(
                    bean.iD, rightEwCreateOrderBean?.info?.termID
                )
            ) {
                return@setOnClickListener
            }
            needShowMasterLayout = 1
            val map = hashMapOf<String, String>()
            map["id"] = rightEwCreateOrderBean?.info?.iD.toString()
            map["termid"] = bean.iD.toString()
            map["kind"] = 1.toString()
            extracted(map)
        }
    }

    /**
     * Read once by the next createOrderTemp reply and then reset to 0. Only 2 changes the outcome,
     * by starting confirmMasterOrder.
     */
    private var needShowMasterLayout = 0 //是否需要进入直接弹出支付效果

    //数据处理
    fun extracted(map: HashMap<String, String>) {
        if (currentCheckIndex == 0) {
            map["type"] = type
        }
        map["kind"] = if (currentCheckIndex == 0) 2.toString() else 1.toString()
        if (currentCheckIndex == 0 && leftEwCreateOrderBean != null) {
            map["id"] = leftEwCreateOrderBean?.info?.iD.toString()
        }
        vm?.createOrderTemp(map)
    }

    //得到当前时间
    private fun getCurrentTime(): String {
        // Uses the device's default locale and time zone.
        val pureTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis())
        return pureTime
    }

    private fun initView() {
        val underline1 = findViewById<TextView>(R.id.mTvFqZx1).paint
        underline1.flags = Paint.UNDERLINE_TEXT_FLAG
        val underline2 = findViewById<TextView>(R.id.mTvCheckMaster).paint
        underline2.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Listeners are attached before the observers, and the pay-dialog callbacks are set after
     * them. The dialog is created lazily on first use here.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.toolbarLine)?.gone()
        initListener()
        // Every term reply rebuilds the chips and reloads the order, so a type change refreshes
        // both the term list and the page.
        mHomeViewModel.liveData.observe(this, Observer { ret ->
            ret?.let {
                ret.termList?.let { it ->
                    mTermList.clear()
                    mTermList.addAll(it)
                    showTermListLayout() //展示中部类型列表
                    getCurrentPageData()
                }
            }
        })

        // Stores the topic reply for the coupon picker, records its order ID and balance, then
        // opens the dialog with its coupons and amount.
        mQaViewModel.liveData.observe(this, Observer {
            it?.let {
                it.createTopicBean?.let { it1 ->
                    mCreateTopicBean = it1
                    orderId = it1.orderID.toString() //订单id
                    G_BALANCE = it1.balance.toString() //保存余额
                    payDialog?.show()
                    payDialog?.showCouponLayout(it1.couponList ?: arrayListOf())
                    payDialog?.setPrice(it1.amount)
                }
            }
        })

        // Each of the three checks below runs on its own, so one reply can drive several of them.
        // payResultDataVo hides the loading view and hands the data to payDialog.pay, and any
        // exception there shows "支付失败".
        masterViewModel.liveData.observe(this, Observer {
            it?.payResultDataVo?.let {
                noti ->
                hideLoading2()
                try {
                    payDialog?.pay(noti)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }

            // The balance is updated only when the reply carries one. The dpid "2" and the channel
            // tag are fixed values for this screen.
            it?.confirmOrderBean?.let {
                ret ->
                if (!ret.balance.isNullOrEmpty()) {
                    G_BALANCE = ret.balance!!
                }
                // 优惠券
                payDialog?.showCouponLayout(ret.couponList ?: arrayListOf())
                val map = hashMapOf<String, String>()
                map["muid"] = ret.MUID.toString() //大师id
                map["dpid"] = 2.toString()
                map["doid"] = ret.DOID.toString() //订单id
                map["channel"] = "app-jishizixun"
                masterViewModel.createMasterOrder(map)
            }

            // A submitBean carries the order to pay. Its ID replaces orderId and the dialog opens
            // at its amount.
            it?.let {
                ret->
                ret.submitBean?.let {
                    G_BALANCE = it.balance.toString() //保存余额
                    orderId=it.orderID.toString()
                    payDialog?.show()
                    payDialog?.setPrice(it.amount)
                }
            }
        })

        //点击了优惠券列表
        payDialog?.setCheckCouponCallback {
            //发送数据给选择优惠券的界面
            val transBean = Intent(this@EWPreChatActivity, CheckUserCouponActivity::class.java)
            transBean.putExtra("data", TransBean().also { it.coupListValue = mCreateTopicBean?.couponList })
            ActivityUtils.startActivityForResult(this@EWPreChatActivity, transBean, 1098)
        }

        // Balance payment sends the current orderId and, when a coupon was picked, its sbmid. The
        // reply arrives as paySuccessBean in initObserver. Other channels go through getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val params = HashMap<String, String>()
                params["doid"] = orderId
                checkCoupon?.let { params["sbmid"] = it.sbmid.toString() }
                vm?.payBalance(params)
            } else {
                getPayMsg()
            }
        }

        initView()
    }

    /**
     * Set by the createTopicBean or submitBean handlers and empty before either one. Both pay
     * paths send it.
     */
    private var orderId = ""
    private var mCreateTopicBean: CreateTopicBean? = null
    /**
     * Coupon picked on the coupon screen. It is kept for later payments and sent as sbmid by both
     * pay paths.
     */
    private var checkCoupon: CouponItemBean? = null
    //根据orderId获取支付信息
    private fun getPayMsg() {


        try {
            val param = HashMap<String, String>()
            param["order_no"] = orderId
            val price =
                BigDecimal(payDialog?.let { it.getFormerPayPrice().toString() } ?: "0")
                    .multiply(BigDecimal.valueOf(100)) //乘以基数
            param["amount"] = price.toString()
            param["channel"] = payDialog?.channel ?: ""
            checkCoupon?.let { param["sbmid"] = it.sbmid.toString() }

            masterViewModel.getPayMsg(param)
        } catch (e: Exception) {
            showShortMsg("支付失败")
        }
    }

    /**
     * Called from EventBus on the main thread and directly for balance payment. The realtime login
     * runs first, before the alive and page checks. A success toast then closes the dialog and
     * reloads without muid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        try {
            loginEMCRealtime(G_UID, "支付成功登录")
        } catch (e: Exception) {

        }

        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (appInstance()?.payPageSign != "PAY_ASK") { //非本页面发起的支付
            return
        }

        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            getCurrentPageData(false)
        }
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ew_pre_chat
    }

    /**
     * Handles three reply types. A save reply either confirms the shown master (flag 2) or
     * reloads, and then clears the flag. A true paySuccessBean is routed into paySuccess tagged
     * "YE". A page-data reply is stored in the active tab's bean, redrawn, and the number cursors
     * are hidden.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { ret ->
            ret?.ewCreateOrderBean?.let {


                when (needShowMasterLayout) {
                    2 -> {
                        //回显并且直接支付
                        val map = hashMapOf<String, String>()
                        // Confirms using the master card currently shown on the right tab with
                        // dpid "2". No doid is sent, unlike the left-tab confirm.
                        map["muid"] = rightEwCreateOrderBean?.list?.get(checkRightMasterIndex)?.uID.toString()
                        map["dpid"] = 2.toString()
                        masterViewModel.confirmMasterOrder(map)
                    }

                    else -> {
                        getCurrentPageData()
                    }
                }
                needShowMasterLayout = 0
            }

            ret?.paySuccessBean?.let {
                hideLoading2()
                if (it) {
                    paySuccess(PaySuccess().also {
                        it.platform = "YE"
                    })
                }
            }

            ret?.getEwCreateOrderBean?.let {
                if (currentCheckIndex == 0) {
                    // The reply goes to whichever tab is active when it arrives.
                    leftEwCreateOrderBean = it
                } else {
                    rightEwCreateOrderBean = it
                }
                showCenterLayout()

                findViewById<EditText>(R.id.mTvNumber1).isCursorVisible = false
                findViewById<EditText>(R.id.mTvNumber2).isCursorVisible = false
                findViewById<EditText>(R.id.mTvNumber3).isCursorVisible = false
            }
        })
    }


    override fun onResume() {
        super.onResume()
        // Marks this screen as the payment origin each time it resumes, and paySuccess checks this
        // mark.
        appInstance()?.payPageSign = "PAY_ASK" //本页面支付标识
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A chosen master is stored, shown in the pay row, and saved on the order as muid through
        // extracted. A missing or wrong extra lands in the catch with "数据异常".
        if (requestCode == 2001 && resultCode == 2002) {
            //选择了某个大师
            try {
                leftCheckMaster = data?.getSerializableExtra("data") as TransBean
                showLeftMaster()
                val map = hashMapOf<String, String>()
                map["kind"] = 2.toString()
                map["id"] = leftEwCreateOrderBean?.info?.iD.toString()
                map["muid"] = leftCheckMaster!!.aValue.toString()
                extracted(map)
            } catch (e: Exception) {
                showShortMsg("数据异常")
            }
        }
        if (requestCode == 1098 && resultCode == 1099) {
            //使用了优惠券
            val coupon = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = coupon
            payDialog?.setCouponShow(coupon)
            payDialog?.setPrice(mCreateTopicBean?.amount)
        }
    }
}
