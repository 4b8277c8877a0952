/*
 * Shows the detail page of one "master say" course and lets the viewer open its sessions,
 * subscribe, collect, or, as owner, create, edit, start and delete sessions. The incoming
 * TransBean under "data" supplies the course id in cValue. getMasterSayDetails sends it to
 * MasterViewModel, and the single observer hands the result to MasterSayDetailController. The
 * controller's click callbacks either open LiveRoomActivity or send action maps through the view
 * model. Each successful write triggers another details load, so the list is rebuilt from the
 * server. A hidden overlay form (mFlNewLayout) serves both creating and editing a session;
 * editCharBean decides which one happens on submit.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.MasterSayCharItemBean
import com.alnebex.app.entity.MasterSayInfoBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.MasterSayDetailController
import com.alnebex.app.ext.addLayoutListener
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.util.Calendar
import java.util.HashMap

class MasterSayDetailsActivity : BaseVmActivity<MasterViewModel>() {

    /**
     * Built lazily and attached to the recycler in onCreateV; the observer pushes each loaded
     * details bean into it with setMasterSayDetails.
     */
    private val controller: MasterSayDetailController by lazy { MasterSayDetailController() }

    /**
     * Comes from the intent. cValue is the course id for every request. After a load, aValue and
     * bValue are overwritten with the course owner's muid and byName.
     */
    private var mTransBean: TransBean? = null
    /**
     * Session being edited in the overlay form, or null when the form creates a new one.
     * createTitle clears it and editChar sets it.
     */
    private var editCharBean: MasterSayCharItemBean? = null

    override fun fetchData() {
        super.fetchData()
        // Puts the loading state over the refresh layout. The observer removes it with
        // hideViewLoadSir once a details bean arrives.
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        getMasterSayDetails()
    }

    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("大师说公开课详情")
        findViewById<View>(R.id.toolbarLine)?.gone()
        showYellowTitle()
        findViewById<MyEpoxyRecyclerView>(R.id.recycleView).setControllerAndBuildModels(controller)
        // Routes every list interaction from the controller back into this activity.
        controller.setOnMasterSayDetailsClickListener(
            object : MasterSayDetailController.OnMasterSayDetailsClickListener {
                override fun masterSayCharItemClick(bean: MasterSayCharItemBean) {
                    // Status "1" forwards the owner's name (bValue) and owner id (as dValue),
                    // taken from mTransBean. These are only the owner's values after the first
                    // details load has overwritten the intent values.
                    if (TextUtils.equals("1", bean.status)) {
                        val intent = Intent(this@MasterSayDetailsActivity, LiveRoomActivity::class.java)
                        intent.putExtra("data", TransBean().apply {
                            this.aValue = bean.tid
                            this.bValue = mTransBean?.bValue
                            this.cValue = bean.tsid
                            this.dValue = mTransBean?.aValue
                            this.eValue = bean.groupID
                        })
                        ActivityUtils.startActivity(intent)
                    } else if (TextUtils.equals("2", bean.status)) {
                        val intent = Intent(this@MasterSayDetailsActivity, LiveRoomActivity::class.java)
                        intent.putExtra("data", TransBean().apply {
                            this.aValue = bean.tid
                            this.cValue = bean.tsid
                        })
                        ActivityUtils.startActivity(intent)
                    }
                }

                override fun switchAttention(bean: MasterSayInfoBean) {
                    val map: MutableMap<String, String> = HashMap()
                    // Toggles collection: if isCollect is "1" the request sends action "-2",
                    // otherwise "2". For example, an already collected course sends "-2".
                    val action = if (TextUtils.equals("1", bean.isCollect)) {
                        "-2"
                    } else {
                        "2"
                    }
                    map["tid"] = "${bean.tid}"
                    map["action"] = action
                    vm?.operateMasterSay(map)
                }

                // Clears the edit target before showing the form. Without this, a submit after an
                // earlier edit would still send that session's tsid and edit it instead of
                // creating a new one.
                override fun createTitle() {
                    editCharBean = null
                    findViewById<MyFrameLayout>(R.id.mFlNewLayout).visible()
                }

                @SuppressLint("SetTextI18n")
                override fun startOrScTitle(bean: MasterSayCharItemBean) {
                    // The owner's sessions are driven by status: "0" sends action 1 and "1" sends
                    // action 4 through settingChar. Other viewers can only subscribe, and only
                    // while isApply is "0".
                    if (bean.isOwnChar) {
                        if (TextUtils.equals("0", bean.status)) {
                            settingChar(1, bean)
                        } else if (TextUtils.equals("1", bean.status)) {
                            settingChar(4, bean)
                        }
                    } else {
                        if (TextUtils.equals("0", bean.isApply)) {
                            addAttention(bean)
                        }
                    }
                }

                @SuppressLint("SetTextI18n")
                override fun editChar(bean: MasterSayCharItemBean) {
                    // Fills the form from the session, so the start-time label no longer shows the
                    // placeholder and the submit check on it passes without picking a new time.
                    editCharBean = bean
                    findViewById<MyFrameLayout>(R.id.mFlNewLayout).visible()
                    findViewById<MyTextView>(R.id.mTvStartTime).text = "${bean.startTime}"
                    findViewById<MyTextView>(R.id.mTvStartTime).setTextColor(
                        Color.parseColor(
                            "#222222"
                        )
                    )
                    findViewById<MyEditText>(R.id.mEtInputTitle).setText("${bean.subject}")
                    findViewById<MyEditText>(R.id.mEtQaContent).setText("${bean.summary}")
                    // Counter shows the untrimmed summary length. The watchers below recount it
                    // trimmed as soon as the text changes.
                    findViewById<MyTextView>(R.id.mTvContentNum).text =
                        "${bean.summary?.length}/300"
                }

                override fun deleteChar(bean: MasterSayCharItemBean) {
                    settingChar(3, bean)
                }

                override fun clickMasterItem(bean: MasterItemBean) {
                    startMasterActivity(this@MasterSayDetailsActivity, "${bean.uid}")
                }
            })
        initListener()
    }

    /**
     * Shared request for session operations: tsid, tid and the numeric action all go as strings,
     * e.g. action 3 for delete.
     */
    private fun settingChar(action: Int, item: MasterSayCharItemBean) {
        val map: MutableMap<String, String> = HashMap()
        map["tsid"] = "${item.tsid}"
        map["tid"] = "${item.tid}"
        map["action"] = "$action"
        vm?.operateMasterSay(map)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the global channel value reflects this screen whenever it comes
        // back to the front.
        MyConstants.PAY_CHANNEL = "app-mastertalk-details"
    }

    /**
     * Subscribes to a single session with action "3". Only tsid is sent, without tid.
     */
    private fun addAttention(item: MasterSayCharItemBean) {
        val map: MutableMap<String, String> = HashMap()
        map["tsid"] = "${item.tsid}"
        map["action"] = "3"
        vm?.addMasterSayCourseAttention(map)
    }

    /**
     * Set to 1 once a time is picked and reset to 0 by clearNewTitle.
     */
    private var checkBirth: Int = 0
    /**
     * Last picked time. The submit reads the start time from the label text, not from this bean.
     */
    private var qpBean: MyTimeUtils.NSStringBean? = null
    private var qpTime: TimePickerView? = null

    /**
     * Puts the form back to its empty state: placeholder time in grey, empty fields, counter
     * 0/300. It then hides the overlay and the keyboard. Used by the close button and after a
     * successful create.
     */
    @SuppressLint("SetTextI18n")
    private fun clearNewTitle() {
        checkBirth = 0
        qpBean = null
        findViewById<MyTextView>(R.id.mTvStartTime).text = "请选择时间"
        findViewById<MyTextView>(R.id.mTvStartTime).setTextColor(Color.parseColor("#BEBEBE"))
        findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
        findViewById<MyEditText>(R.id.mEtQaContent).setText("")
        findViewById<MyTextView>(R.id.mTvContentNum).text = "0/300"
        findViewById<MyFrameLayout>(R.id.mFlNewLayout).gone()
        KeyboardUtils.hideSoftInput(this)
    }

    @SuppressLint("SetTextI18n", "UsingToDateWhenYearless")
    private fun initListener() {
        findViewById<MyImageView>(R.id.mIvCloseNewDialog).singleClickListener {
            clearNewTitle()
        }
        addLayoutListener(findViewById<MyFrameLayout>(R.id.mFlNewLayout), findViewById<MyLinearLayout>(R.id.mLlCreateLayout))
        // Consumes taps on the overlay background so they don't reach the list underneath.
        findViewById<MyFrameLayout>(R.id.mFlNewLayout).singleClickListener {
            // Swallow clicks on the overlay
        }
        findViewById<MyRelativeLayout>(R.id.mRlStartTime).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            // The picker is built once and reused, so the date is reset to the current time only
            // on first creation.
            if (qpTime != null) {
                qpTime?.show()
                return@singleClickListener
            }
            qpTime = TimePickerBuilder(this) { date, _, _ ->
                val timeBean = MyTimeUtils.getTimeByDate(date, qpTime?.forgetHour())
                checkBirth = 1
                qpBean = timeBean
                findViewById<MyTextView>(R.id.mTvStartTime).text = timeBean.submitCalendarString
                findViewById<MyTextView>(R.id.mTvStartTime).setTextColor(Color.parseColor("#222222"))
            }.apply {
                setSubmitColor(Color.parseColor("#181A26"))
                setLabel("年", "月", "日", "时", "分", "秒")
                setTimeSelectChangeListener { _, _ ->

                }
            }.build()
            qpTime?.setDate(Calendar.getInstance())
            qpTime?.show()
        }
        findViewById<MyEditText>(R.id.mEtQaContent).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Counts trimmed text, so surrounding spaces are ignored: "  ab " shows 2/300.
            override fun afterTextChanged(s: Editable?) {
                val contentLength =
                    findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim().length
                findViewById<MyTextView>(R.id.mTvContentNum).text = "${contentLength}/300"
            }
        })
        // Checks title, then summary, then start time, stopping at the first missing one with a
        // message. Only then is the request built.
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val title = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString().trim()
            val content = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
            if (TextUtils.isEmpty(title)) {
                showShortMsg("请输入主题名称")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入内容简介")
                return@singleClickListener
            }
            // A time counts as chosen when the label differs from the placeholder that
            // clearNewTitle writes.
            if (TextUtils.equals(
                    "请选择时间",
                    findViewById<MyTextView>(R.id.mTvStartTime).text.toString()
                )
            ) {
                showShortMsg("请选择开始时间")
                return@singleClickListener
            }
            val map: MutableMap<String, String> = HashMap()
            // The course id comes from cValue, the same value used to load the details.
            map["tid"] = "${mTransBean?.cValue}"
            map["subject"] = title
            map["summary"] = content
            // Amount is fixed at "0" for every session created or edited here.
            map["amount"] = "0"
            map["startTime"] = findViewById<MyTextView>(R.id.mTvStartTime).text.toString()
            // Including tsid turns the same createMasterSay call into an edit of that session.
            if (editCharBean != null) {
                map["tsid"] = "${editCharBean?.tsid}"
            }
            vm?.createMasterSay(map)
        }
        findViewById<MyEditText>(R.id.mEtQaContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Writes the same trimmed count as the watcher above. Blank or all-space text gives
            // 0/300.
            override fun afterTextChanged(p0: Editable?) {
                val content =
                    findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
                if (TextUtils.isEmpty(content)) {
                    findViewById<MyTextView>(R.id.mTvContentNum).text = "0/300"
                    return
                }
                findViewById<MyTextView>(R.id.mTvContentNum).text = "${content.length}/300"
            }
        })
    }

    /**
     * Loads details by course id. Called on start and again after each successful operation or
     * create, to refresh the list.
     */
    private fun getMasterSayDetails() {
        val searchMap: MutableMap<String, String> = HashMap()
        searchMap["tid"] = "${mTransBean?.cValue}"
        vm?.getMasterTalkInfo(searchMap)
    }

    override fun initObserver() {
        super.initObserver()
        // One UI model can carry several results. Each non-null field is handled on its own, in
        // the order below.
        vm?.liveData?.observe(this, object : Observer<MasterViewModel.MasterUiModel> {
            override fun onChanged(model: MasterViewModel.MasterUiModel?) {
                model?.apply {
                    masterSayDetailsBean?.apply {
                        hideViewLoadSir()
                        // Stores the owner's name and id so later room launches for status "1" can
                        // pass them on.
                        if (mTransBean != null) {
                            mTransBean?.bValue = info?.byName
                        }
                        if (mTransBean != null) {
                            mTransBean?.aValue = info?.muid
                        }
                        // The user owns the course when the global user id equals the course
                        // owner's muid. This flag is copied onto every session.
                        val ownStatus = TextUtils.equals(
                            this@MasterSayDetailsActivity.getG_UID(),
                            info?.muid
                        )
                        val size = list?.size ?: 0
                        list?.forEachIndexed { index, bean ->
                            bean?.isOwnChar = ownStatus
                            // Numbers sessions in reverse order: with 3 items, indexes 0, 1, 2 get
                            // dataIndex 3, 2, 1.
                            bean?.dataIndex = size - index
                        }
                        controller.setMasterSayDetails(this)
                    }
                    // Reloads the details after a collect, start, delete or other session
                    // operation succeeds.
                    operateMasterSaySuccess?.apply {
                        if (this) {
                            this@MasterSayDetailsActivity.showShortMsg("操作成功")
                            getMasterSayDetails()
                        }
                    }
                    // After a create or edit succeeds, resets and hides the form, then reloads.
                    createMasterSaySuccess?.apply {
                        if (this) {
                            this@MasterSayDetailsActivity.showShortMsg("操作成功")
                            clearNewTitle()
                            getMasterSayDetails()
                        }
                    }
                    addMasterAttentionSuccess?.apply {
                        this@MasterSayDetailsActivity.showShortMsg("订阅成功")
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_master_say_details
    }

}
