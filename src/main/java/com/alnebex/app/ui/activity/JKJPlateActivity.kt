/*
 * Shows a computed JKJ plate and lets the user save it, optionally linked to a stored person.
 * fetchData reads a PlatePostBean from the intent and asks PlateViewModel for the plate, in one of
 * two request forms. A single LiveData observer handles three replies: a plate to render, a save
 * confirmation that resets the save panel, and a person-search result that fills the link list.
 * mJKJPlateBean stays null until the first plate arrives. Everything that saves, opens reports or
 * shows the QR image reads it through safe calls, and checkUser decides whether a save links an
 * existing person or creates a new one.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.entity.JKJPlateBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.showAlertMsg
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showJKJAlert
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.text.SimpleDateFormat
import java.util.Calendar

class JKJPlateActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Last plate received from PlateViewModel. It is replaced on every plate emission and read
     * later by the QR tap, the save handler and the menu rows, so before the first reply those see
     * null.
     */
    var mJKJPlateBean: JKJPlateBean? = null

    /**
     * Request read from the intent extra "data". Besides building the request, showPlate reads
     * usex, question and paixyear from it.
     */
    private var mPlatePostBean: PlatePostBean? = null

    /**
     * Person the saved plate is linked to. When it is non-null, saving sends its plid instead of a
     * name, sex and birthday. Search, add-user and a successful save all reset it to null.
     */
    var checkUser: PlateItemBean? = null
    /**
     * Every person from the last search reply; it is cleared at the start of each reply.
     */
    val userList = ArrayList<PlateItemBean?>()
    /**
     * People in userList whose trueName contains the typed name. The picker rows are built from
     * this list in the same order, so a picker index addresses it directly.
     */
    val checkUserList = ArrayList<PlateItemBean?>()

    /**
     * Built anew each time the linked-user row is tapped with more than one match; it is not read
     * before that.
     */
    lateinit var lymhOptions: OptionsPickerView<String>
    /**
     * Picker labels, one per checkUserList entry, in the same order.
     */
    var lymhOptionsItems: List<String> = ArrayList()

    //是否是农历显示
    var scIsNong = 0

    //是否是闰月
    var scIsRun = 0

    /**
     * Built on the first birthday tap and then reused. Later taps only call show(), so the
     * listener and builder settings from the first build stay in force.
     */
    var pvTime: TimePickerView? = null
    /**
     * Set only when the eight-char button inside the time picker is tapped. The HomeViewModel
     * observer forwards results to it, so results that arrive while it is null are dropped.
     */
    var nsBirthDialog: EightCharBirthdayDialog? = null//筛选生日用的  八字生日
    /**
     * Chosen birthday. Null means none has been picked, which blocks saving a new person. It is
     * set by the time picker or by choosing a result in the eight-char dialog.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null

    /**
     * Created lazily on first use rather than through createVm. It serves only the eight-char
     * birthday lookup, and its liveData is observed in onCreateV.
     */
    val mHomeViewModel by lazy { HomeViewModel() }

    /**
     * Shows loading over mainLayout, then picks the request form. A missing bean gives a toast and
     * finish(), and the let block below is skipped because the bean is null. The save button is
     * shown only when fromHome is 0 and plid is empty.
     */
    override fun fetchData() {
        super.fetchData()
        val mainLayout = findViewById<SmartRefreshLayout>(R.id.mainLayout)
        showViewLoadSir(mainLayout)
        // A missing extra yields null through the nullable cast rather than throwing.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        mPlatePostBean?.let {
            // With fromHome 0 the plate is computed from the individual fields. Any other value
            // replays the stored canshu and pzlid, and the save button is hidden.
            if (it.fromHome == 0) {
                if (TextUtils.isEmpty(it.plid)) {
                    findViewById<MyTextView>(R.id.mTvSavePlate).visible()
                    findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = true
                } else {
                    findViewById<MyTextView>(R.id.mTvSavePlate).gone()
                }
                createJKJPlate()
            } else {
                findViewById<MyTextView>(R.id.mTvSavePlate).gone()
                createJKJPlatePost()
            }

        }
    }

    /**
     * Sends only canshu and pzlid, either of which may be null.
     */
    private fun createJKJPlatePost() {
        val map = HashMap<String, Any?>()
        map["canshu"] = mPlatePostBean?.canshu
        map["pzlid"] = mPlatePostBean?.pzlid
        getVm()?.startJKJPlatePost(map as Map<String, Any>)
    }

    /**
     * Every value goes through toString() on a nullable receiver, so an absent field is sent as
     * the text "null" rather than being left out.
     */
    private fun createJKJPlate() {
        val map = HashMap<String, String>()
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()
        // pid, sid and cid are sent only when zty is 1; for any other zty they are omitted.
        if (mPlatePostBean?.zty == 1) {
            map["pid"] = mPlatePostBean?.pid.toString()
            map["sid"] = mPlatePostBean?.sid.toString()
            map["cid"] = mPlatePostBean?.cid.toString()
        }
        map["birthyear"] = mPlatePostBean?.birthyear.toString()
        map["guimode"] = mPlatePostBean?.guimode.toString()
        map["zhouye"] = mPlatePostBean?.zhouye.toString()
        map["dfmode"] = mPlatePostBean?.dfmode.toString()
        // dfmode selects one extra key: "1" adds df, "2" adds nums, and any other value, including
        // null, adds neither.
        when (mPlatePostBean?.dfmode) {
            "1" -> map["df"] = mPlatePostBean?.df.toString()
            "2" -> map["nums"] = mPlatePostBean?.nums.toString()
            else -> {
            }
        }
        map["jiangmode"] = mPlatePostBean?.jiangmode.toString()
        map["paixyear"] = mPlatePostBean?.paixyear.toString()
        map["question"] = mPlatePostBean?.question.toString()
        map["plid"] = mPlatePostBean?.plid.toString();
        getVm()?.startJKJPlate(map)
    }

    /**
     * One observer serves three reply kinds. Each branch runs whenever its field is non-null, so
     * one emission carrying several fields runs several branches in this order.
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, Observer {
            it?.let {
                // A plate reply clears the loading view and becomes mJKJPlateBean before
                // rendering, because showPlate and the menu read it.
                it.mjkjPlateBean?.let {
                    hideViewLoadSir()
                    mJKJPlateBean = it
                    // Any exception thrown while rendering or showing the alert is logged and
                    // shown as a toast; views already filled before the throw keep their values
                    // and the rest stay as they were.
                    try {
                        showPlate()
                        showJKJAlert(mJKJPlateBean?.alertWords, {
                            showAlertMsg(mJKJPlateBean?.alertWords)
                        })
                    } catch (exception: Exception) {
                        Log.e("JKJPlateActivity", "showPlate failed", exception)
                        ToastUtils.showShort("数据异常")
                    }
                }
            }
            // Disables the save button, clears the inputs and returns the panel to link-existing
            // mode (link and add rows shown, birthday and sex rows hidden) before closing it.
            it?.savePlateBean?.let {
                ToastUtils.showShort("保存成功")
                findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = false
                KeyboardUtils.hideSoftInput(this)
                checkUser = null
                findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
                findViewById<MyEditText>(R.id.mEtInputName).setText("")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
            }
            // Filters with the text in the name field when the reply arrives, using a
            // case-sensitive substring match. For example, typed "ab" matches "abc" and "cab".
            it?.plateListBean?.let {
                hideLoading2()
                userList.clear()
                checkUserList.clear()
                if (it.list != null && it.list!!.isNotEmpty()) {
                    userList.addAll(it.list!!)
                }
                val name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                for ( userBean in userList) {
                    if (userBean?.trueName!= null && userBean.trueName!!.contains(name)) {
                        checkUserList.add(userBean)
                    }
                }
                // The first match is preselected. Other matches are reachable only through the
                // picker on mLlGlUser.
                if (checkUserList.size > 0) {
                    checkUser = checkUserList[0]
                    findViewById<MyTextView>(R.id.mTvGlName).text = "${checkUser?.trueName}（${checkUser?.xingBie}）———${checkUser?.shengXiao}"
                } else {
                    ToastUtils.showShort("暂无关联用户")
                    findViewById<MyTextView>(R.id.mTvGlName).text = ""
                }
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            }
        })
    }

    /**
     * Fills the plate views from mJKJPlateBean and mPlatePostBean. It is called from the observer
     * inside a try, so an exception leaves the remaining views unchanged.
     */
    fun showPlate() {
        // usex 2 gives the red female label; any other value, including null, gives the blue male
        // label.
        if (mPlatePostBean?.usex == 2) {
            findViewById<MyTextView>(R.id.mTvSexAsk).text = "女问："
            findViewById<MyTextView>(R.id.mTvSexAsk).setTextColor(Color.parseColor("#FF0000"))
        } else {
            findViewById<MyTextView>(R.id.mTvSexAsk).text = "男问："
            findViewById<MyTextView>(R.id.mTvSexAsk).setTextColor(Color.parseColor("#0906D3"))
        }
        findViewById<MyTextView>(R.id.mTvSex).text = mPlatePostBean?.question
        // The question is also prefilled into the save title, so it can be saved unchanged.
        findViewById<MyEditText>(R.id.mEtInputTitle).setText(mPlatePostBean?.question)

        // The row holding truedatestr and address is shown only when truedatestr is non-empty.
        if (TextUtils.isEmpty(mJKJPlateBean?.truedatestr)) {
            findViewById<MyLinearLayout>(R.id.mLlZty).gone()
            findViewById<View>(R.id.mLlZty1).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlZty).visible()
            findViewById<View>(R.id.mLlZty1).visible()
            findViewById<MyTextView>(R.id.mTvTime21).text = "${mJKJPlateBean?.truedatestr}（${mJKJPlateBean?.address}）"
        }
        findViewById<MyTextView>(R.id.mTvTime2)?.text = mJKJPlateBean?.glstr
        findViewById<MyTextView>(R.id.mTvTime3)?.text = mJKJPlateBean?.nlstr
        // Keeps the last two characters, so "abcd" shows "cd". A string shorter than two
        // characters throws, and the observer's catch turns that into a toast.
        findViewById<MyTextView>(R.id.mTvTime4)?.text = mJKJPlateBean?.jqstr?.let { it.substring(it.length - 2) }

        findViewById<MyTextView>(R.id.mTvFourZhu1).text = mJKJPlateBean?.ygz
        findViewById<MyTextView>(R.id.mTvFourZhu2).text = mJKJPlateBean?.mgz
        findViewById<MyTextView>(R.id.mTvFourZhu3).text = mJKJPlateBean?.dgz
        findViewById<MyTextView>(R.id.mTvFourZhu4).text = mJKJPlateBean?.hgz

        findViewById<MyTextView>(R.id.mTvrk).text = mJKJPlateBean?.dxk
        findViewById<MyTextView>(R.id.mTvRenYuan).text = mJKJPlateBean?.renyuan
        findViewById<MyTextView>(R.id.mTvDiFen).text = mJKJPlateBean?.df
        findViewById<MyTextView>(R.id.mTvSdkw).text = "${mJKJPlateBean?.kongmang}空"

        // Needs at least two entries; with fewer, the view keeps whatever text it had.
        mJKJPlateBean?.guishen?.let {
            if (it.isNotEmpty() && it.size > 1) {
                findViewById<MyTextView>(R.id.mTvGuiShen).text = "${it[0]}  ${it[1]}"
            }
        }

        findViewById<MyTextView>(R.id.mTvGuiShen1).text = mJKJPlateBean?.yongyao?.get("gs")
        // String templates render a missing map value as "null", so an absent jiangs shows that
        // text.
        findViewById<MyTextView>(R.id.mTvJiangShen).text = "${mJKJPlateBean?.jiangs?.get("gz")}  ${mJKJPlateBean?.jiangs?.get("js")}"
        findViewById<MyTextView>(R.id.mTvJiangShen1).text = mJKJPlateBean?.yongyao?.get("js")
        // The menu is rebuilt on every render, so it follows the latest plate's menu list.
        initSettingLayout()

        findViewById<MyTextView>(R.id.mTvSs).text = "贵人--${mJKJPlateBean?.dgshen?.gui}" + "   日禄--${mJKJPlateBean?.dgshen?.lu}" + "   驿马--${mJKJPlateBean?.ma}" + "   桃花--${mJKJPlateBean?.taohua}"
        findViewById<MyTextView>(R.id.mTvYj).text = "${mJKJPlateBean?.yuej}将"

        // With paixyear 1, each of the two rows shows only if its value is non-empty. Any other
        // paixyear hides both rows.
        if (mPlatePostBean?.paixyear == 1) {
            if (TextUtils.isEmpty(mJKJPlateBean?.birygz)) {
                findViewById<MyLinearLayout>(R.id.mLlNm).gone()
            } else {
                findViewById<MyLinearLayout>(R.id.mLlNm).visible()
                findViewById<MyTextView>(R.id.mTvNm).text = mJKJPlateBean?.birygz
            }
            if (TextUtils.isEmpty(mJKJPlateBean?.hangn)) {
                findViewById<MyLinearLayout>(R.id.mLlXn).gone()
            } else {
                findViewById<MyLinearLayout>(R.id.mLlXn).visible()
                findViewById<MyTextView>(R.id.mTvXn).text = mJKJPlateBean?.hangn
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mLlNm).gone()
            findViewById<MyLinearLayout>(R.id.mLlXn).gone()
        }
    }

    /**
     * Builds the dropdown menu. The first row is fixed, with param "1", and the plate's menu
     * entries follow it. On tap the menu closes: "1" opens ExerciseRoomActivity, "baogao" and
     * "jiedu" open FortuneReportActivity with bValue "3" and "2" respectively, and any other or
     * null param opens BasicLearnActivity.
     */
    private fun initSettingLayout() {
        val menu = ArrayList<PlateSettingBean>()
        val addBean = PlateSettingBean()
        addBean.name = "问事记录"
        addBean.param = "1"
        menu.add(addBean)
        mJKJPlateBean?.menu?.let {
            if (it.isNotEmpty()) {
                menu.addAll(it)
            }
        }
        val mLlRwList = findViewById<MyLinearLayout>(R.id.mLlRwList)
        // Clears rows from an earlier render, so a second plate emission does not duplicate the
        // menu.
        if (mLlRwList.childCount > 0) {
            mLlRwList.removeAllViews()
        }
        menu.forEachIndexed { index, plateSettingBean ->
            val itemView = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val mTvItem = itemView.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = itemView.findViewById<View>(R.id.mViewItem)
            // The divider is hidden only under the last row.
            if (index == menu.size - 1) {
                mViewItem.gone()
            } else {
                mViewItem.visible()
            }
            mTvItem.text = plateSettingBean.name
            itemView.singleClickListener {
                findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
                plateSettingBean.param?.let { param ->
                    when (param) {
                        "1" -> {
                            val intent = Intent(this, ExerciseRoomActivity::class.java)
                            val bean = TransBean()
                            bean.aValue = "1"
                            intent.putExtra("data", bean)
                            ActivityUtils.startActivity(intent)
                            // The labeled return leaves the whole click lambda, so the
                            // BasicLearnActivity launch below is skipped.
                            return@singleClickListener
                        }
                        //生成排盘报告
                        "baogao" -> {
                            val intent = Intent(this, FortuneReportActivity::class.java)
                            val intentBean = TransBean()
                            intentBean.aValue = "Jinkoujue"
                            intentBean.bValue = "3"
                            intentBean.fValue = mJKJPlateBean?.data?.pzlid ?: ""
                            // canshu is passed as JSON text. prejq passes through toString(), so a
                            // null becomes "null".
                            intentBean.gValue = GsonUtils.toJson(mJKJPlateBean?.canshu).toString()
                            intentBean.hValue = mJKJPlateBean?.prejq.toString()
                            intent.putExtra("data", intentBean)
                            ActivityUtils.startActivity(intent)
                            return@singleClickListener
                        }
                        //生成解读报告
                        "jiedu" -> {
                            val intent = Intent(this, FortuneReportActivity::class.java)
                            val intentBean = TransBean()
                            intentBean.aValue = "Jinkoujue"
                            intentBean.bValue = "2"
                            intentBean.fValue = mJKJPlateBean?.data?.pzlid ?: ""
                            intentBean.hValue = mJKJPlateBean?.prejq.toString()
                            intentBean.gValue = GsonUtils.toJson(mJKJPlateBean?.canshu).toString()
                            intent.putExtra("data", intentBean)
                            ActivityUtils.startActivity(intent)
                            return@singleClickListener
                        }
                        else -> {}
                    }
                }

                // Reached when param is null or matches none of the cases above. The row's param
                // and name are passed along with aValue "JK".
                val intent = Intent(this, BasicLearnActivity::class.java)
                val bean = TransBean()
                bean.aValue = "JK"
                bean.bValue = plateSettingBean.param
                bean.cValue = plateSettingBean.name
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            mLlRwList.addView(itemView)
        }
    }

    /**
     * Sets the title, shows the menu toggle and wires the QR image, then registers the listeners
     * and the eight-char birthday observer.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("金口诀（易百查）")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
        findViewById<MyImageView>(R.id.mIvQrCode).singleClickListener {
            // An empty or null qrcodeURL only shows a toast. Otherwise the full URL is passed both
            // as aValue and as the single entry of the image list.
            if (!TextUtils.isEmpty(mJKJPlateBean?.qrcodeURL)) {
                val intent = Intent(this, LookImageActivity::class.java)
                val imgPath = mJKJPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val datas = ArrayList<String>()
                datas.add(imgPath)
                val bean = TransBean()
                bean.aValue = imgPath
                bean.qValue = datas
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }
        initListener()
        mHomeViewModel.liveData.observe(this, Observer {
            it?.let {
                it.eightBirthdayBean?.let {
                    // A null maytime is passed on as null rather than as an empty list.
                    nsBirthDialog?.showResultList(it.maytime?.toMutableList())
                }
            }
        })
    }

    /**
     * Searches saved people by keyword with type "1". The reply is handled by the plateListBean
     * branch in initObserver.
     */
    private fun getPlateList(name: String) {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["keywords"] = name
        getVm()?.getPlateList(map, false)

    }

    /**
     * Sex for a new person: 1 by default or after tapping boy, 2 after tapping girl. It is sent as
     * usex only when no person is linked.
     */
    private var checkSex = 1
    private fun initListener() {
        // Toggles the dropdown menu built by initSettingLayout.
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).singleClickListener {
            if (findViewById<MyLinearLayout>(R.id.mLlRwList).visibility == View.VISIBLE) {
                findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
            } else {
                findViewById<MyLinearLayout>(R.id.mLlRwList).visible()
            }
        }
        // Opens the save panel. If the plate already has a pzlid, the name, link, add, birthday
        // and sex rows are hidden, since saving then sends that pzlid.
        findViewById<MyTextView>(R.id.mTvSavePlate).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
            val pzlid = mJKJPlateBean?.data?.pzlid
            if (!TextUtils.isEmpty(pzlid)) {
                findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            }
        }
        findViewById<MyImageView>(R.id.mIvCloseNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
        }
        // An empty name clears the link and returns to link-existing mode without a request.
        // Otherwise the search runs, and checkUser stays null until the reply arrives.
        findViewById<MyTextView>(R.id.mTvSearch).singleClickListener {
            val name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            checkUser = null
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            } else {
                getPlateList(name)
            }
        }
        // The boy and girl rows act as a two-way radio: each sets checkSex and swaps the two check
        // icons.
        findViewById<MyLinearLayout>(R.id.mLlBoy).setOnClickListener {
            checkSex = 1
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_check)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        findViewById<MyLinearLayout>(R.id.mLlGirl).setOnClickListener {
            checkSex = 2
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_uncheck)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_check)
        }
        // The first tap builds the picker and opens it at the current time. Later taps reopen the
        // same picker with its last selection.
        findViewById<MyTextView>(R.id.mTvBirthday).singleClickListener {
            if (pvTime != null) {
                pvTime?.show()
            } else {
                pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v2, v3 ->
                    val bean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                    nsBean = bean
                    if (pvTime?.isLunarCalendar == true) {
                        val str = "农历 " + bean.normalLunarCalendarString
                        findViewById<MyTextView>(R.id.mTvBirthday).text = str
                        if (str.contains("闰")) {
                            scIsRun = 1
                        } else {
                            scIsRun = 0
                        }
                        scIsNong = 1
                    } else {
                        findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 " + bean.solarCalendarString
                        scIsNong = 0
                    }
                })
                        .setSubmitColor(Color.parseColor("#181A26"))
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setTimeSelectChangeListener { _, _ ->
                        }
                        .setTimeRunSelectChangeListener {
                        }
                        .setTimeBaZiClickListener {
                            // A dialog is fetched on each tap. Submitting sends the four pillars
                            // to HomeViewModel, and the matches come back through the observer in
                            // onCreateV to showResultList.
                            nsBirthDialog = EightCharBirthdayDialog.getInstance(this)
                            nsBirthDialog?.setOnEightDialogSureClickListener(object : EightCharBirthdayDialog.OnEightDialogSureClickListener {
                                override fun submitEightData(year: String, month: String, day: String, hour: String) {
                                    val map = HashMap<String, String>()
                                    map.put("ygz", year)
                                    map.put("mgz", month)
                                    map.put("dgz", day)
                                    map.put("hgz", hour)
                                    mHomeViewModel.getEightBirthday(map)
                                }

                                override fun checkEightBirthday(eightBirthdayItemBean: EightBirthdayItemBean, isJinBu: Boolean) {
                                    // gl0 must follow the pattern yyyy-MM-dd HH:mm for parse to
                                    // succeed. A chosen match is always stored as a solar date, so
                                    // both lunar flags are reset.
                                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(eightBirthdayItemBean.gl0)
                                    nsBean = MyTimeUtils.getTimeByDate(date,false)
                                    findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 " + nsBean?.solarCalendarString
                                    scIsNong = 0
                                    scIsRun = 0
                                }

                            })


                            nsBirthDialog?.show()
                        }
                        .build()
                pvTime?.setDate(Calendar.getInstance());
                pvTime?.show()
            }
        }
        // A title is required. If the plate has a pzlid, that is sent as plid. Otherwise a linked
        // person's plid is sent, or for a new person the name is checked before the birthday, with
        // isme "1" and datetype "0". canshu is always included.
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            val title = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString()
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            val map = HashMap<String, Any?>()
            map["termid"] = "JK"
            map["question"] = title

            if (TextUtils.isEmpty(mJKJPlateBean?.data?.pzlid)) {
                if (checkUser == null) {
                    val userName = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                    if (TextUtils.isEmpty(userName)) {
                        ToastUtils.showShort("请输入姓名")
                        return@singleClickListener
                    }
                    map["isme"] = "1"
                    map["name"] = userName
                    map["usex"] = checkSex.toString()
                    if (nsBean == null) {
                        ToastUtils.showShort("请选择生辰")
                        return@singleClickListener
                    }
                    // Birthday text comes from nsBean, whichever picker set it.
                    map["gl_birthday"] = nsBean?.submitCalendarString.toString()
                    map["datetype"] = "0"
                } else {
                    map["plid"] = checkUser?.plid.toString()
                }
            } else {
                map["plid"] = mJKJPlateBean?.data?.pzlid.toString()
            }
            map["canshu"] = mJKJPlateBean?.canshu

            getVm()?.savePlateResult(map)
        }
        // Switches the panel to new-person mode and drops any linked person, so the next save
        // needs a name and birthday.
        findViewById<MyLinearLayout>(R.id.mLlAddUser).setOnClickListener {
            checkUser = null
            findViewById<MyTextView>(R.id.mTvGlName).text = ""
            findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
            findViewById<MyLinearLayout>(R.id.mLlSex).visible()
        }
        findViewById<MyLinearLayout>(R.id.mLlGlUser).singleClickListener {
            // With exactly one match the observer has already chosen it, so a tap does nothing.
            // With none, checkUser is null and nothing opens.
            if (checkUserList.size > 1) {
                // Items are rebuilt from checkUserList each time the picker opens. The cast works
                // because the initial value is an ArrayList.
                (lymhOptionsItems as MutableList).clear()
                for (userBean in checkUserList) {
                    (lymhOptionsItems as MutableList).add(userBean?.trueName + "（" + userBean?.xingBie + "）———" + userBean?.shengXiao)
                }
                //条件选择器初始化
                lymhOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val tx = if (lymhOptionsItems.size > 0) lymhOptionsItems[options1] else ""
                    // options1 indexes checkUserList directly, because the labels were built from
                    // it in the same order just above.
                    checkUser = checkUserList[options1]
                    findViewById<MyTextView>(R.id.mTvGlName).text = tx
                })
                        .setSubmitText("确定")//确定按钮文字
                        .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                        .setCancelText("取消")//取消按钮文字
                        .setTitleText("")
                        .setBgColor(0x01000000)
                        .setContentTextSize(16)//设置文字大小
                        .setLabels("", "", "")//设置选择的三级单位
                        .setCyclic(false, false, false)//循环与否
                        .setSelectOptions(0, 0, 0)  //设置默认选中项
                        .setOutSideCancelable(true)
                        .isDialog(false)//是否显示为对话框样式
                        .build()
                // The picker gets its items after build and before show().
                lymhOptions.setPicker(lymhOptionsItems)
                lymhOptions.show()
            }
        }
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_jkj_plate
    }
}
