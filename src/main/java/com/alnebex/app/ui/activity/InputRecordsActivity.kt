/*
 * Lets the user either type in a person's birth details or pick saved records, and hands the
 * choice back through setResult with code 4321 in the "data" extra. A TransBean from the launch
 * intent sets the mode: aValue "1" lists question records for one pick, bValue "1" lists plate
 * records for one pick, and otherwise up to two plate records can be picked, fewer when iValue is
 * set. Record pages come through PlateViewModel and InputRecordsObserver, while HomeViewModel is
 * used here only for the four-pillar birthday lookup. The option pickers feed inputBirthDialog
 * through its setters, and the area picker is built from areaListData.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.YearPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.PlateRecordsListAdapter
import com.alnebex.app.adapter.QuestionAskListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.EightCharBirthdayDialog
import com.alnebex.app.entity.EightBirthdayItemBean
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.entity.AskQuestionItemBean
import com.alnebex.app.entity.CheckAskPlateBean
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.MonthBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class InputRecordsActivity : BaseVmActivity<HomeViewModel>() {

    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_input_records
    }

    /**
     * Holds the mode flags aValue, bValue and iValue. While it is null no "1" check matches, so
     * the plate-list paths are taken.
     */
    private var mTransBean: TransBean? = null
    /**
     * Reads the TransBean from the "data" extra, then calls refresh so the first page is requested
     * right away.
     */
    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        refresh()
    }

    /**
     * Both refresh layouts get the same refresh and load handlers and share one currentPage. The
     * mode decides which request each one sends.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
        initListener()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { refresh() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener { load() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2).setOnRefreshListener { refresh() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2).setOnLoadMoreListener { load() }
        // Record pages returned by plateViewModel are passed to InputRecordsObserver, which
        // receives this activity.
        plateViewModel.liveData.observe(this, InputRecordsObserver<Any>(this))
    }

    /**
     * -1 matches no tab, so the first switchTitle(0) in initView passes the change check and lays
     * out the screen.
     */
    private var currentTitle = -1
    /**
     * 1 is set by the mLlHwBoyCheck row and 2 by the mLlHwGirlCheck row. The value is sent as usex
     * on submit.
     */
    private var checkHwSex = 1
    private var checkHwUse = false
    private var checkHwSave = false
    /**
     * Tapping the option that is already chosen does nothing. Otherwise the two icons are swapped
     * so only the chosen one shows ds_fw_xz. Icons change only on a switch, so the starting icons
     * come from the layout.
     */
    private fun switchHwSex(sex: Int) {
        if (checkHwSex != sex) {
            checkHwSex = sex
            findViewById<MyImageView>(R.id.mIvHwBoy)
                .setImageResource(if (checkHwSex == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            findViewById<MyImageView>(R.id.mIvHwGirl)
                .setImageResource(if (checkHwSex == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
    }

    /**
     * Stores the flag and updates its icon. When it is on, submit requires a chosen area and sends
     * zty 1.
     */
    private fun switchHwUse(use: Boolean) {
        checkHwUse = use
        findViewById<MyImageView>(R.id.mIvHwUse)
            .setImageResource(if (checkHwUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Stores the flag that submit sends as save 1 or 0, and updates its icon.
     */
    private fun switchHwSaveList(save: Boolean) {
        checkHwSave = save
        findViewById<MyImageView>(R.id.mIvHwSaveList)
            .setImageResource(if (checkHwSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun initListener() {
        findViewById<MyTextView>(R.id.mTvSd).setOnClickListener { switchTitle(0) }
        findViewById<MyTextView>(R.id.mTvXz).setOnClickListener { switchTitle(1) }
        findViewById<MyLinearLayout>(R.id.mLlHwBoyCheck).setOnClickListener {
            switchHwSex(
                1
            )
        }
        findViewById<MyLinearLayout>(R.id.mLlHwGirlCheck).setOnClickListener {
            switchHwSex(
                2
            )
        }
        // Submits the manual-input form. It checks the name, the birth date and, when checkHwUse
        // is on, the area, then returns a one-item list holding a PlatePostBean with plateType 0.
        findViewById<MyTextView>(R.id.mTvHwStartCxBtn).singleClickListener {
            val mNameStr = findViewById<MyEditText>(R.id.mEtHwName).text.toString().trim()
            if (TextUtils.isEmpty(mNameStr)) {
                showShortMsg("请输入姓名")
                return@singleClickListener
            }
            // Either birth bean is enough. The dialog callback sets newNsBean and clears nsBean,
            // so after it runs at most one of them is non-null.
            if (nsBean == null && newNsBean == null) {
                showShortMsg("请选择生辰")
                return@singleClickListener
            }
            if (checkHwUse && TextUtils.isEmpty(addressHwStr)) {
                showShortMsg("请选择出生地区")
                return@singleClickListener
            }

            val bean = PlatePostBean()
            bean.plateType = 0
            bean.name = mNameStr
            bean.usex = checkHwSex
            // newNsBean wins when both are set. It carries the lunar flag scIsNong and the
            // leap-month flag scIsRun. The nsBean path always sends datetype 0 and leaves ifrun
            // untouched.
            if (newNsBean != null) {
                bean.gl_birthday = "${newNsBean?.submitCalendarString}"
                bean.datetype = scIsNong
                bean.ifrun = scIsRun
            } else if (nsBean != null) {
                bean.gl_birthday = "${nsBean?.submitCalendarString}"
                bean.datetype = 0
            }
            bean.save = if (checkHwSave) 1 else 0
            bean.zty = if (checkHwUse) 1 else 0
            bean.kindid = this.kindid
            // addressHwStr holds three picker positions joined by commas, so "2,0,5" gives pid
            // "2", sid "0" and cid "5". An empty string skips the block, and any split error is
            // swallowed, which leaves the ids unset.
            try {
                if (addressHwStr.contains(",")) {
                    val splitStr = addressHwStr.split(",")
                    bean.pid = splitStr[0]
                    bean.sid = splitStr[1]
                    bean.cid = splitStr[2]
                }
            } catch (e: Exception) {
            }

            val list = arrayListOf<PlatePostBean>()
            list.add(0, bean)
            // The activity's own launch intent is reused as the result. Its "data" extra, which
            // held the TransBean, is replaced by the list before setResult.
            intent.putExtra("data", list)
            this.setResult(4321, intent)
            finish()
        }
        // Submits the list tab. The branch is chosen by aValue, then bValue. Each branch either
        // returns result 4321 with a "data" extra or shows a prompt and stays open.
        findViewById<MyTextView>(R.id.mTvSure).singleClickListener {
            //问题档案
            if (TextUtils.equals("1", mTransBean?.aValue)) {
                val checkAskBean = CheckAskPlateBean()
                //问题单选
                var checkHave = false
                // The click handler keeps at most one question selected. The loop still overwrites
                // on every selected item, so the last one wins. canshu is the JSON of its
                // jsonResult.
                adapter2.data.forEach {
                    if (it != null && it.isSelect) {
                        checkAskBean.canshu = GsonUtils.toJson(it.jsonResult)
                        checkAskBean.name = it.trueName
                        checkHave = true
                    }
                }
                if (checkHave) {
                    intent.putExtra("data", checkAskBean)
                    this.setResult(4321, intent)
                    finish()
                } else {
                    showShortMsg("请选择一个档案")
                }
            } else {
                //判断单选排盘
                if (TextUtils.equals("1", mTransBean?.bValue)) {
                    val checkAskBean = CheckAskPlateBean()
                    //排盘单选
                    var checkHave = false
                    // Uses the same single-pick rule for plate records, which the click listener
                    // enforces by clearing other picks. canshu becomes the JSON of the record's
                    // own canshu.
                    adapter.data.forEach {
                        if (it?.isSelect == true) {
                            checkAskBean.canshu = GsonUtils.toJson(it.canshu)
                            checkAskBean.name = it.trueName
                            checkHave = true
                        }
                    }
                    if (checkHave) {
                        intent.putExtra("data", checkAskBean)
                        this.setResult(4321, intent)
                        finish()
                    } else {
                        showShortMsg("请选择一个档案")
                    }
                } else {
                    //排盘
                    var selectCount = 0
                    adapter.data.forEach {
                        if (it?.isSelect == true) selectCount++
                    }
                    if (selectCount == 0) {
                        showShortMsg("至少选择一个档案")
                        return@singleClickListener
                    }
                    val checkList = arrayListOf<PlateItemBean>()
                    // Keeps adapter order, so the record higher in the list becomes the first bean
                    // whatever the click order.
                    adapter.data.forEach { if (it?.isSelect == true) checkList.add(it) }

                    val kisBeans = arrayListOf<PlatePostBean>()

                    val kisBean1 = PlatePostBean()
                    val checkBean1 = checkList[0]
                    kisBean1.name = "${checkBean1.trueName}"
                    // A missing sex defaults to 1, a missing isZhen to zty 0 and a missing kindID
                    // to kindid 0. Values that are present are parsed as integers.
                    kisBean1.usex =
                        if (checkBean1.sex != null) Integer.parseInt(checkBean1.sex) else 1
                    kisBean1.gl_birthday = "${checkBean1.birthday}"
                    kisBean1.datetype = 0
                    kisBean1.zty =
                        if (checkBean1.isZhen != null) Integer.parseInt(
                            checkBean1.isZhen
                        ) else 0
                    kisBean1.kindid =
                        if (checkBean1.kindID != null) Integer.parseInt(
                            checkBean1.kindID
                        ) else 0
                    // With isZhen "1", glstr and the whole birthAddress are sent as glshengri and
                    // area. Otherwise birthAddress is split on "-" and used only when it yields
                    // exactly three parts: "3-12-5" gives pid "3", sid "12" and cid "5", while
                    // "3-12" leaves all three unset.
                    if (TextUtils.equals("1", checkBean1.isZhen)) {
                        kisBean1.glshengri = "${checkBean1.glstr}"
                        kisBean1.area = "${checkBean1.birthAddress}"
                    } else {
                        if (!TextUtils.isEmpty(checkBean1.birthAddress)) {
                            val birthAddress = checkBean1.birthAddress?.split("-")
                            if (birthAddress != null && birthAddress.isNotEmpty() && birthAddress.size == 3) {
                                kisBean1.pid = birthAddress[0]
                                kisBean1.sid = birthAddress[1]
                                kisBean1.cid = birthAddress[2]
                            }
                        }
                    }
                    kisBean1.plid = "${checkBean1.pLID}"

                    kisBeans.add(kisBean1)

                    // The second record is mapped with the same rules as the first, and only when
                    // exactly two are selected.
                    if (checkList.size == 2) {
                        val kisBean2 = PlatePostBean()
                        val checkBean2 = checkList[1]
                        kisBean2.name = "${checkBean2.trueName}"
                        kisBean2.usex =
                            if (checkBean2.sex != null) Integer.parseInt(checkBean2.sex) else 1
                        kisBean2.gl_birthday = "${checkBean2.birthday}"
                        kisBean2.datetype = 0
                        kisBean2.zty =
                            if (checkBean2.isZhen != null) Integer.parseInt(
                                checkBean2.isZhen
                            ) else 0
                        kisBean2.kindid =
                            if (checkBean2.kindID != null) Integer.parseInt(
                                checkBean2.kindID
                            ) else 0
                        if (TextUtils.equals("1", checkBean2.isZhen)) {
                            kisBean2.glshengri = "${checkBean2.glstr}"
                            kisBean2.area = "${checkBean2.birthAddress}"
                        } else {
                            if (!TextUtils.isEmpty(checkBean2.birthAddress)) {
                                val birthAddress = checkBean2.birthAddress?.split("-")
                                if (birthAddress != null && birthAddress.isNotEmpty() && birthAddress.size == 3) {
                                    kisBean2.pid = birthAddress[0]
                                    kisBean2.sid = birthAddress[1]
                                    kisBean2.cid = birthAddress[2]
                                }
                            }
                        }
                        kisBean2.plid = "${checkBean2.pLID}"


                        kisBeans.add(kisBean2)
                    }

                    // kisBeans holds one or two PlatePostBean objects, in the order of the
                    // selection list.
                    intent.putExtra("data", kisBeans)
                    this.setResult(4321, intent)
                    finish()
                }
            }
        }
        // Opens the four-pillar birthday dialog. It is created once and reused, and both of its
        // callbacks are set again on each open.
        findViewById<MyLinearLayout>(R.id.mLlHwBirthLayout)
            .singleClickListener {
                if (nsBirthDialog == null) nsBirthDialog =
                    EightCharBirthdayDialog(this@InputRecordsActivity, R.style.CustomDialog)
                nsBirthDialog?.setDialogCallback {
                    // Picking a result stores it as newNsBean along with its lunar and leap-month
                    // flags, clears nsBean, and shows both the pillar text and the calendar date.
                    scIsNong = if (it.isNong) 1 else 0
                    scIsRun = if (it.isRunMonth) 1 else 0
                    nsBean = null
                    newNsBean = it
                    findViewById<MyTextView>(R.id.mTvHwBirthSjText)
                        .text = "生辰：${it.showDayString}"
                    findViewById<MyTextView>(R.id.mTvHwBirthText)
                        .text = "出生日期：${it.showCalendarString}"
                }
                // The four pillars are looked up by vm; its answer fills the dialog's list (initObserver).
                nsBirthDialog?.setOnEightDialogSureClickListener(object : EightCharBirthdayDialog.OnEightDialogSureClickListener {
                    override fun submitEightData(year: String, month: String, day: String, hour: String) {
                        vm?.getEightBirthday(hashMapOf("ygz" to year, "mgz" to month, "dgz" to day, "hgz" to hour))
                    }
                    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {}
                })
                nsBirthDialog?.show()
            }
        findViewById<MyLinearLayout>(R.id.mLlHwUse).setOnClickListener {
            switchHwUse(!checkHwUse)
        }
        findViewById<MyLinearLayout>(R.id.mLlHwSaveList).setOnClickListener {
            switchHwSaveList(!checkHwSave)
        }
        findViewById<MyLinearLayout>(R.id.mLlHwChoseAddress).singleClickListener {
            // The three picker lists are rebuilt only when area data exists and the province count
            // differs. They are cleared first because initAreaBean only appends. Lists of the same
            // size are kept as they are.
            if (areaListData.size > 0) {
                if (options1Items.size != areaListData.size) {
                    options1Items.clear()
                    options2Items.clear()
                    options3Items.clear()
                    initAreaBean()
                }
            }
            // A new picker is built on every tap and always starts at positions 0,0,0, not at the
            // last pick.
            pvOptions = OptionsPickerBuilder(
                this@InputRecordsActivity
            ) { options1, options2, options3, v ->
                if (options1Items.size > 0
                    && options2Items.size > options1
                    && options3Items.size > options1
                    && options2Items[options1].size > 0
                    && options3Items[options1][options2].size > 0
                ) {
                    // The guard above checks the province index against both nested lists, and
                    // checks that the chosen province has cities and the chosen city has areas.
                    // Only then are the three names joined with no separator.
                    val tx = (options1Items[options1]
                            + options2Items[options1][options2]
                            + options3Items[options1][options2][options3])
                    findViewById<MyTextView>(R.id.mTvHwChoseAddress).text = tx
                    // Picker positions are stored, not names. Submit splits them into pid, sid and
                    // cid.
                    addressHwStr = "${options1},${options2},${options3}"
                }
            }
                .setSelectOptions(0, 0, 0)
                .build<String>()
            pvOptions.setTitleText("选择城市")
            pvOptions.setPicker(options1Items, options2Items, options3Items)
            pvOptions.show()
        }
        // Shows the grouping popup 2dp below its row. The popup's items set kindid.
        findViewById<MyLinearLayout>(R.id.mLlHwNameFZ)?.singleClickListener {
            mTeamWindow.showAsDropDown(
                findViewById<MyLinearLayout>(R.id.mLlHwNameFZ),
                0,
                2.dp
            )
        }
    }

    /**
     * Builds the screen once: title, the first tab, the picker label lists, both record lists with
     * their adapters and click handlers, and the grouping popup.
     */
    private fun initView() {
        sTitle("输入或选择档案")
        findViewById<View>(R.id.toolbarLine)?.gone()
        switchTitle(0)
        // Fills the picker lists by appending, so it runs once per activity.
        initInputYear()
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view2).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view2).adapter = adapter2
        // Handles clicks on plate records. Single-pick mode (bValue "1") is handled first, and
        // every other mode gets a capped multi-pick.
        adapter.setPlateRecordsItemClickListener(object : PlateRecordsListAdapter.PlateRecordsItemClickListener {
            override fun clickCateItem(bean: PlateItemBean) {
                    if (TextUtils.equals("1", mTransBean?.bValue)) {
                        // In single-select plate mode a click marks the clicked item and clears
                        // every other pick, so the submit loop below sees only that item.
                        adapter.data.forEach {
                            it?.isSelect = TextUtils.equals(it?.pLID, bean.pLID)
                        }
                        adapter.notifyDataSetChanged()
                    } else {
                        // The cap is 2 - iValue selections, with a null iValue counted as 0. For
                        // example, iValue 1 allows one pick and refuses the next tap, and iValue 0
                        // allows two.
                        var selectCount = 0
                        adapter.data.forEach {
                            if (it?.isSelect == true) selectCount++
                        }
                        val maxSize = mTransBean?.iValue ?: 0
                        // A tap at the cap is refused even on an item that is already selected.
                        // Below the cap a tap only sets isSelect, so a tap never clears a
                        // selection.
                        if (selectCount >= 2 - maxSize) {
                            // With iValue 2 the cap is 0, so every tap lands here and shows the
                            // fixed message.
                            if (maxSize == 2) {
                                showShortMsg("最多只能添加了2个合盘档案")
                            } else
                                showShortMsg("最多只能再添加了${2 - maxSize}个合盘档案")
                        } else {
                            adapter.data.forEach {
                                if (TextUtils.equals(it?.pLID, bean.pLID)) it?.isSelect = true
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
            }
        })
        // Question records are always single-pick: each tap selects the tapped pZLID and clears
        // every other item.
        adapter2.setQuestionAskItemClickListener(object : QuestionAskListAdapter.QuestionAskItemClickListener {
            override fun clickCateItem(bean: AskQuestionItemBean) {
                adapter2.data.forEach {
                    it?.isSelect = (TextUtils.equals(it?.pZLID, bean.pZLID))
                }
                adapter2.notifyDataSetChanged()
            }
        })
        //弹窗
        val mTeamView = View.inflate(this, R.layout.layout_team_pop, null)
        // Creates a focusable popup 85dp wide and 163dp high. Its five items set kindid 0 to 4 in
        // order, copy their own label to mTvHwNameFZ, and close the popup.
        mTeamWindow = PopupWindow(mTeamView, 85.dp, 163.dp, true)
        val mTvTeam1 = mTeamView.findViewById<MyTextView>(R.id.mTvTeam1)
        val mTvTeam2 = mTeamView.findViewById<MyTextView>(R.id.mTvTeam2)
        val mTvTeam3 = mTeamView.findViewById<MyTextView>(R.id.mTvTeam3)
        val mTvTeam4 = mTeamView.findViewById<MyTextView>(R.id.mTvTeam4)
        val mTvTeam5 = mTeamView.findViewById<MyTextView>(R.id.mTvTeam5)
        mTvTeam1?.singleClickListener {
            findViewById<MyTextView>(R.id.mTvHwNameFZ).text = "未分组"
            kindid = 0
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }
        mTvTeam2?.singleClickListener {
            findViewById<MyTextView>(R.id.mTvHwNameFZ).text = "客户"
            kindid = 1
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }
        mTvTeam3?.singleClickListener {
            findViewById<MyTextView>(R.id.mTvHwNameFZ).text = "亲人"
            kindid = 2
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }
        mTvTeam4?.singleClickListener {
            findViewById<MyTextView>(R.id.mTvHwNameFZ).text = "朋友"
            kindid = 3
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }
        mTvTeam5?.singleClickListener {
            findViewById<MyTextView>(R.id.mTvHwNameFZ).text = "同事"
            kindid = 4
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }
    }

    /**
     * Only a response that carries eightBirthdayBean acts here. Any other HomeViewModel response
     * passes through without effect, and the list is dropped if the dialog was never opened.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.apply {
                eightBirthdayBean?.apply {
                    nsBirthDialog?.showResultList(maytime?.toMutableList())
                }
            }
        }
    }

    internal val adapter: PlateRecordsListAdapter by lazy {
        PlateRecordsListAdapter()
    }

    internal val adapter2: QuestionAskListAdapter by lazy {
        QuestionAskListAdapter()
    }

    /**
     * Tab 0 shows the manual form. Tab 1 shows the confirm button and one refreshable list:
     * smartRefreshLayout2 for question records when aValue is "1", otherwise smartRefreshLayout.
     * Tapping the current tab does nothing.
     */
    private fun switchTitle(i: Int) {
        if (currentTitle != i) {
            currentTitle = i
            findViewById<MyTextView>(R.id.mTvSd).setTextColor(if (currentTitle == 0) Color.parseColor("#FFFFFF") else Color.parseColor("#333333"))
            findViewById<MyTextView>(R.id.mTvSd).setBackgroundResource(if (currentTitle == 0) R.drawable.shape_input_records_title_bg else R.drawable.transparency)
            findViewById<MyTextView>(R.id.mTvXz).setTextColor(if (currentTitle != 1) Color.parseColor("#333333") else Color.parseColor("#FFFFFF"))
            findViewById<MyTextView>(R.id.mTvXz).setBackgroundResource(if (currentTitle != 1) R.drawable.transparency else R.drawable.shape_input_records_title_bg)
            findViewById<MyLinearLayout>(R.id.mLlInputLayout).visibility = if (currentTitle == 0) View.VISIBLE else View.GONE
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).visibility =
                if (currentTitle == 1 && !TextUtils.equals("1", mTransBean?.aValue)) View.VISIBLE else View.GONE
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout2).visibility =
                if (currentTitle == 1 && TextUtils.equals("1", mTransBean?.aValue)) View.VISIBLE else View.GONE
            findViewById<MyTextView>(R.id.mTvSure).visibility = if (currentTitle == 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * The page last requested. refresh resets it to 0 and load increments it before the request,
     * so the first request sends p "1".
     */
    internal var currentPage = 0
    private var kindid = 0

    private val plateViewModel: PlateViewModel by lazy {
        PlateViewModel()
    }

    private lateinit var mTeamWindow: PopupWindow
    internal lateinit var pvOptions: OptionsPickerView<String>

    /**
     * Plate records are requested with type "1". isOnline is passed through unchanged, and load
     * always passes false.
     */
    private fun getPlateList(isOnline: Boolean) {
        val urlMap = HashMap<String, String>()
        urlMap["type"] = "1"
        urlMap["p"] = "$currentPage"
        plateViewModel.getPlateList(urlMap, isOnline)
    }

    private fun getAskQuestionList() {
        val urlMap = HashMap<String, String>()
        urlMap["p"] = "$currentPage"
        plateViewModel.getUserAskPlateList(urlMap)
    }

    /**
     * Both pull-to-refresh layouts call this, so a refresh always restarts from page 1 on the list
     * the mode selects.
     */
    fun refresh() {
        currentPage = 0
        load()
    }

    /**
     * Load-more from either layout advances the shared page. The request type follows aValue.
     */
    fun load() {
        currentPage++
        //判断问题
        if (TextUtils.equals("1", mTransBean?.aValue)) {
            getAskQuestionList()
        } else {
            getPlateList(false)
        }
    }

    /**
     * The picker dialogs below are built on first use and then kept. Their picks go to
     * inputBirthDialog, which is null-checked on each call.
     */
    private var inputYearOptions: YearPickerView<String>? = null
    internal var inputBirthDialog: InputBirthdayDialog? = null
    internal var nsBirthDialog: EightCharBirthdayDialog? = null
    internal var nsBean: MyTimeUtils.NSStringBean? = null
    internal var newNsBean: MyTimeUtils.NewNSStringBean? = null
    internal var scIsNong = 0
    internal var scIsRun = 0
    private var monthOptions: OptionsPickerView<String>? = null
    private var monthDateType = 0
    private var dayOptions: OptionsPickerView<String>? = null
    private var timeOptions: OptionsPickerView<String>? = null
    /**
     * The year picker has four columns and its callback receives positions. The first digit is y1
     * + 1 and the other three are digits 0 to 9, so positions 1,0,2,3 give "2023".
     */
    internal fun showYearPick() {
        if (null == inputYearOptions) {
            inputYearOptions = YearPickerBuilder(this) { y1, y2, y3, y4, _ ->
                inputBirthDialog?.setYearStr("${y1 + 1}$y2$y3$y4")
            }
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener { }
                .setTitleText("选择年份")
                .setBgColor(16777216)
                .setContentTextSize(16)
                .setLabels("", "", "", "")
                .setCyclic(false, false, false, false)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build()
            // Columns are attached only at creation, because initInputYear fills these lists once.
            inputYearOptions?.setNPicker(
                optionsYearItems1, optionsYearItems2, optionsYearItems3, optionsYearItems4
            )
        }
        inputYearOptions?.show()
    }

    /**
     * The month picker is built once. dateType 0 uses the "01月" to "12月" list, and any other value
     * uses the lunar month names.
     */
    internal fun showMonthPick(dateType: Int) {
        // Stored in a field because the callback is built only once. It reads this field to get
        // the type of the current opening, not the first one.
        monthDateType = dateType
        if (null == monthOptions) {
            monthOptions = OptionsPickerBuilder(
                this
            ) { options1, option2, options3, _ ->
                //返回的分别是三个级别的选中位置
                if (monthDateType == 0) {
                    // Sends the chosen label with a 1-based month, so position 0 gives month 1.
                    inputBirthDialog?.setMonthStr(MonthBean(optionsGlMonthItems1[options1], options1 + 1))
                } else {
                    inputBirthDialog?.setMonthStr(MonthBean(optionsYlMonthItems1[options1], options1 + 1))
                }
            }
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择月份")
                .setBgColor(16777216)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true).isDialog(true)
                .build()
        }
        // The column list is swapped on every show to match dateType.
        if (dateType == 0) monthOptions?.setPicker(optionsGlMonthItems1)
        else monthOptions?.setPicker(optionsYlMonthItems1)
        monthOptions?.show()
    }

    /**
     * The day picker is built once, but the day list is rebuilt from year, month and dateType
     * before every show. The callback reads the list at pick time and sends the label with a
     * 1-based day.
     */
    internal fun showDayPick(year: Int, month: Int, dateType: Int) {
        if (null == dayOptions) {
            dayOptions = OptionsPickerBuilder(
                this
            ) { options1, option2, options3, _ ->
                //返回的分别是三个级别的选中位置
                inputBirthDialog?.setDayStr(MonthBean(optionsDayItems[options1], options1 + 1))
            }
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择日期")
                .setBgColor(16777216)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true).isDialog(true)
                .build()
        }
        initDayList(year, month, dateType)
        dayOptions?.setPicker(optionsDayItems)
        dayOptions?.show()
    }

    /**
     * The hour picker offers twelve two-hour slots and sends the 1-based slot. For example,
     * position 0 is "00~01子时" with value 1.
     */
    internal fun showTimePick() {
        if (null == timeOptions) {
            timeOptions = OptionsPickerBuilder(
                this
            ) { options1, option2, options3, _ ->
                //返回的分别是三个级别的选中位置
                inputBirthDialog?.setTimeStr(MonthBean(optionsTimeItems[options1], options1 + 1))
            }
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择日期")
                .setBgColor(16777216)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true).isDialog(true)
                .build()
        }
        timeOptions?.setPicker(optionsTimeItems)
        timeOptions?.show()
    }

    internal var pvTime: TimePickerView? = null
    /**
     * Source lists for the pickers, filled by initInputYear and initDayList. The picker callbacks
     * read them by position.
     */
    var optionsYearItems1: MutableList<String> = ArrayList()
    var optionsYearItems2: MutableList<String> = ArrayList()
    var optionsYearItems3: MutableList<String> = ArrayList()
    var optionsYearItems4: MutableList<String> = ArrayList()
    var optionsGlMonthItems1: MutableList<String> = ArrayList()
    var optionsYlMonthItems1: MutableList<String> = ArrayList()
    var optionsDayItems: MutableList<String> = ArrayList()
    var optionsTimeItems: MutableList<String> = ArrayList()
    /**
     * The year columns are: first "1" or "2", second to fourth 0 to 9, so years 1000 to 2999.
     */
    private fun initInputYear() {
        optionsYearItems1.add("1")
        optionsYearItems1.add("2")
        for (i in 0..9) {
            optionsYearItems2.add("$i")
            optionsYearItems3.add("$i")
            optionsYearItems4.add("$i")
        }
        optionsYlMonthItems1.add("正月")
        optionsYlMonthItems1.add("二月")
        optionsYlMonthItems1.add("三月")
        optionsYlMonthItems1.add("四月")
        optionsYlMonthItems1.add("五月")
        optionsYlMonthItems1.add("六月")
        optionsYlMonthItems1.add("七月")
        optionsYlMonthItems1.add("八月")
        optionsYlMonthItems1.add("九月")
        optionsYlMonthItems1.add("十月")
        optionsYlMonthItems1.add("冬月")
        optionsYlMonthItems1.add("腊月")
        optionsGlMonthItems1.add("01月")
        optionsGlMonthItems1.add("02月")
        optionsGlMonthItems1.add("03月")
        optionsGlMonthItems1.add("04月")
        optionsGlMonthItems1.add("05月")
        optionsGlMonthItems1.add("06月")
        optionsGlMonthItems1.add("07月")
        optionsGlMonthItems1.add("08月")
        optionsGlMonthItems1.add("09月")
        optionsGlMonthItems1.add("10月")
        optionsGlMonthItems1.add("11月")
        optionsGlMonthItems1.add("12月")
        optionsTimeItems.add("00~01子时")
        optionsTimeItems.add("01~03丑时")
        optionsTimeItems.add("03~05寅时")
        optionsTimeItems.add("05~07卯时")
        optionsTimeItems.add("07~09辰时")
        optionsTimeItems.add("09~11巳时")
        optionsTimeItems.add("11~13午时")
        optionsTimeItems.add("13~15未时")
        optionsTimeItems.add("15~17申时")
        optionsTimeItems.add("17~19酉时")
        optionsTimeItems.add("19~21戌时")
        optionsTimeItems.add("21~23亥时")
    }

    /**
     * Clears optionsDayItems first, so each call replaces the previous month's days.
     */
    private fun initDayList(year: Int, month: Int, type: Int) {
        optionsDayItems.clear()
        if (type == 0) {
            optionsDayItems.add("01日")
            optionsDayItems.add("02日")
            optionsDayItems.add("03日")
            optionsDayItems.add("04日")
            optionsDayItems.add("05日")
            optionsDayItems.add("06日")
            optionsDayItems.add("07日")
            optionsDayItems.add("08日")
            optionsDayItems.add("09日")
            optionsDayItems.add("10日")
            optionsDayItems.add("11日")
            optionsDayItems.add("12日")
            optionsDayItems.add("13日")
            optionsDayItems.add("14日")
            optionsDayItems.add("15日")
            optionsDayItems.add("16日")
            optionsDayItems.add("17日")
            optionsDayItems.add("18日")
            optionsDayItems.add("19日")
            optionsDayItems.add("20日")
            optionsDayItems.add("21日")
            optionsDayItems.add("22日")
            optionsDayItems.add("23日")
            optionsDayItems.add("24日")
            optionsDayItems.add("25日")
            optionsDayItems.add("26日")
            optionsDayItems.add("27日")
            optionsDayItems.add("28日")
            // For solar dates, February gets a 29th only in a leap year. Other months get 29
            // and 30, and the listed months also get 31. For example, month 4 gives 30 entries,
            // and month 2 of year 2023 gives 28.
            if (month == 2) {
                // Gregorian leap-year rule: 2024 and 2000 qualify, while 1900 and 2023 do not.
                if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                    optionsDayItems.add("29日")
                }
            } else {
                optionsDayItems.add("29日")
                optionsDayItems.add("30日")
                if (month == 1 || month == 3 || month == 5 ||
                    month == 7 || month == 8 || month == 10 || month == 12
                ) {
                    optionsDayItems.add("31日")
                }
            }
        } else {
            // Lunar days ignore year and month: there are always 30 entries, from 初一 to 三十.
            optionsDayItems.add("初一")
            optionsDayItems.add("初二")
            optionsDayItems.add("初三")
            optionsDayItems.add("初四")
            optionsDayItems.add("初五")
            optionsDayItems.add("初六")
            optionsDayItems.add("初七")
            optionsDayItems.add("初八")
            optionsDayItems.add("初九")
            optionsDayItems.add("初十")
            optionsDayItems.add("十一")
            optionsDayItems.add("十二")
            optionsDayItems.add("十三")
            optionsDayItems.add("十四")
            optionsDayItems.add("十五")
            optionsDayItems.add("十六")
            optionsDayItems.add("十七")
            optionsDayItems.add("十八")
            optionsDayItems.add("十九")
            optionsDayItems.add("二十")
            optionsDayItems.add("廿一")
            optionsDayItems.add("廿二")
            optionsDayItems.add("廿三")
            optionsDayItems.add("廿四")
            optionsDayItems.add("廿五")
            optionsDayItems.add("廿六")
            optionsDayItems.add("廿七")
            optionsDayItems.add("廿八")
            optionsDayItems.add("廿九")
            optionsDayItems.add("三十")
        }
    }

    /**
     * Province data: each province has cities, and each city has area names. The three options
     * lists below mirror it by index for the three-column picker.
     */
    var areaListData: ArrayList<CitysBean> = ArrayList()
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<List<String>> = ArrayList()
    var options3Items: MutableList<List<List<String>>> = ArrayList()
    /**
     * Appends one name per province, then for each province a list of city names and a matching
     * list of area lists. A null name becomes "", and a null city or area list gives an empty
     * entry, so the three lists stay aligned by index.
     */
    internal fun initAreaBean() {
        for (i in areaListData.indices) {
            options1Items.add(areaListData[i].name ?: "")
        }
        for (i in areaListData.indices) {
            val options2Items01: MutableList<String> = ArrayList()
            val options3Items01: MutableList<List<String>> = ArrayList()
            val cityLen = areaListData[i].city?.size ?: 0
            for (c in 0 until cityLen) {
                options2Items01.add(areaListData[i].city?.get(c)?.name ?: "")
                val options3Items02: MutableList<String> = ArrayList()
                options3Items02.addAll(areaListData[i].city?.get(c)?.area ?: ArrayList())
                options3Items01.add(options3Items02)
            }
            options2Items.add(options2Items01)
            options3Items.add(options3Items01)
        }
    }

    /**
     * Comma-joined picker positions from the area picker. It stays empty until a region is chosen.
     */
    internal var addressHwStr = ""

}
