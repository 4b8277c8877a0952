/*
 * Lets the user either pick an existing chart record from a paged list or fill in a new person's
 * name, sex, birth date, birthplace, group and flags, and then returns a PlatePostBean in the
 * "data" extra with RESULT_OK. onCreateV wires the views, builds the group popup, installs the
 * listeners and asks PlateViewModel for page 1. Each page arrives through the view model's
 * liveData in initObserver, which uses currentPage to decide whether to replace the list or append
 * to it. The form values live in private fields that the clicks and pickers update and that
 * setCallBackData reads. The area lists for the three-level address picker are filled once, on the
 * first address click.
 */
package com.alnebex.app.ui.audit

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.AuditPlateRecordsListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.G_PLATE_SAVE_ZW
import com.alnebex.app.ext.OtherWise
import com.alnebex.app.ext.Success
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.JavaAreaUtil
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_audit_add_hp_msg.*
import java.util.Calendar
import java.util.Date

//添加合盘信息选择
class AuditAddHpMsgActivity : BaseVmActivity<PlateViewModel>() {
    /**
     * Created on first use and shared by the RecyclerView, the item-click hook and the observer
     * that fills it.
     */
    private val adapter: AuditPlateRecordsListAdapter by lazy { AuditPlateRecordsListAdapter() }

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_audit_add_hp_msg
    }

    /**
     * initPopup runs before initListener so that the lateinit mTeamWindow is ready before the
     * group row can be tapped. The first page is requested only after all the listeners are in
     * place.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        toolbarLine.gone()
        sTitle("添加档案")
        commonTitle.setTextColor(resources.getColor(R.color.white))
        commonImgBack.setImageResource(R.mipmap.img_back_white)
        rv_record.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_record.adapter = adapter
        mTvPaiPanBtn.text = "确认信息"
        // The confirm button returns whatever the form fields hold at that moment. None of the
        // fields is checked for being filled in.
        mLlStartSure.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                setCallBackData()
            }
        })
        refreshLayout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
               refresh(true)
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                load(true)
            }
        })
        // Tapping a record returns it at once, without going through the form.
        adapter.setPlateRecordsItemClickListener(object :AuditPlateRecordsListAdapter.PlateRecordsItemClickListener{
            override fun clickCateItem(plateItemBean: PlateItemBean) {
                // Maps a stored record to the bean. zty is 1 only when isZhen equals "1", kindid
                // falls back to 0 when kindID is null, and save is always 1 on this path.
                val bean = PlatePostBean().apply {
                    name = plateItemBean.trueName.toString()
                    sex = plateItemBean.sex.toString()
                    gl_birthday = plateItemBean.birthday.toString()
                    zty = if (TextUtils.equals("1",plateItemBean.isZhen)) 1 else 0
                    kindid = plateItemBean.kindID?.toInt() ?: 0
                    save = 1
                    // glshengri and the birthplace ids are copied only for records whose isZhen is
                    // "1". birthAddress is split on "-": "A-B-C" gives pid A, sid B and cid C.
                    // With "A-B", pid and sid are set before list[2] throws, and the empty catch
                    // keeps those two.
                    if (TextUtils.equals("1",plateItemBean.isZhen)) {
                        glshengri = plateItemBean.glstr.toString()
                        try {
                            if (!plateItemBean.birthAddress.isNullOrEmpty()) {
                                val list =
                                    plateItemBean.birthAddress.toString().split("-")
                                pid = list[0]
                                sid = list[1]
                                cid = list[2]
                            }
                        } catch (_: Exception) {

                        }

                    }

                }
                // This path writes the result into the activity's own launching intent, while
                // setCallBackData builds a new Intent.
                intent.putExtra("data", bean)
                setResult(Activity.RESULT_OK, intent)
                this@AuditAddHpMsgActivity.finish()
            }

        })
        initPopup()
        initListener()
        getRecordList()
    }

    /**
     * Builds the result from the form state. sex is "1" or "2" from checkSex, and zty follows
     * checkUse.
     */
    private fun setCallBackData() {
        val intent = Intent()
        val bean = PlatePostBean().apply {
            name = mEtName.text.toString()
            sex = checkSex.toString()
            // If no date was picked, gl_birthday is null and an empty string is sent.
            gl_birthday = this@AuditAddHpMsgActivity.gl_birthday ?: ""
            zty = if (checkUse) 1 else 0
            kindid = this@AuditAddHpMsgActivity.kindid
            try {
                // addressStr is set only by the area picker as "tx1,tx2,tx3", so it either has
                // three parts or is empty after "清空". "P,C,D" gives pid P, sid C and cid D. A
                // level with no entries gives an empty part, so "P,," sets sid and cid to "".
                if (addressStr.contains(",")) {
                    val list = addressStr.split(",")
                    pid = list[0]
                    sid = list[1]
                    cid = list[2]
                }
            } catch (e: Exception) {
            }
            // checkSave starts true, so save is 1 unless the user toggled it off.
            save = if (checkSave) 1 else 0
        }
        intent.putExtra("data", bean)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    /**
     * 下拉刷新
     */
    fun refresh(bol: Boolean) {
        // Going back to page 1 makes the observer replace the adapter list instead of appending to
        // it.
        currentPage = 1
        getRecordList()
    }

    /**
     * 上拉加载
     */
    fun load(bol: Boolean) {
        // The page number goes up before the request is sent. If that page comes back empty, the
        // observer steps it back down.
        currentPage++
        getRecordList()
    }

    /**
     * The page counter is shared between the request builders and the observer. The observer reads
     * it when a response arrives to choose between replace and append.
     */
    private var currentPage: Int = 1  //默认第一页

    private fun getRecordList() {
        val map = HashMap<String, String>()
        map["type"] = "1" //获取排盘记录
        map["p"] = currentPage.toString()
        vm?.getPlateList(map, false)
    }

    override fun initObserver() {
        super.initObserver()
        // A null model or a null plateListBean is ignored. In that case neither finishRefresh nor
        // finishLoadMore is called.
        vm?.liveData?.observe(this, object : Observer<PlateViewModel.PlateUiModel> {
            override fun onChanged(t: PlateViewModel.PlateUiModel?) {
                t?.plateListBean?.let {
                    // Page 1 means an initial load or a pull-to-refresh, which replaces the list.
                    // Higher pages append. An empty later page shows a toast, and currentPage
                    // steps back to the last page that had rows.
                    if (currentPage > 1) {
                        refreshLayout.finishLoadMore()
                        if (it.list.isEmpty()) {
                            currentPage--
                            ToastUtils.showShort("没有更多数据")
                        } else {
                            adapter.addData(it.list)
                        }
                    } else {
                        refreshLayout.finishRefresh()
                        adapter.setList(it.list)
                    }
                }
            }
        })
    }

    /****去排盘界面需要用到的参数******/
    private var checkSex = 1
    /**
     * This starts false, so zty is 0 until the user toggles mLlUse.
     */
    private var checkUse = false
    private var checkSave = true
    /**
     * Set only by the time picker's confirm callback, and it holds the submit-format string. It
     * stays null until a date is picked.
     */
    var gl_birthday:String? = null
    /**
     * This holds "province,city,district" from the area picker, or "" when nothing is chosen or
     * the picker was cleared.
     */
    private var addressStr = ""// 出生地址

    /**
     * All listeners only write the form fields and the labels. Nothing is sent until the user
     * confirms.
     */
    private fun initListener() {
        //性别：1为男，2为女
        mLlBoyCheck.setOnClickListener {
            switchSex(1)
        }
        mLlGirlCheck.setOnClickListener {
            switchSex(2)
        }
        // 1为保存到档案
        mLlSaveList.setOnClickListener {
            // Each tap flips the current state.
            switchSaveList(!checkSave)
        }
        mLlNameFZ?.singleClickListener {
            // Opens the group list 2 dp below the group row. Its entries set kindid.
            mTeamWindow.showAsDropDown(
                mLlNameFZ,
                0,
                2.dp
            )
        }

        //出生日期选择
        mLlBirthLayout.singleClickListener {
            //已创建过的时间选择器直接显示
            if (pvTime != null) {
                // The picker is reused after its first build, so it reopens on the last date the
                // user picked.
                pvTime?.show()
                return@singleClickListener
            }
            pvTime =
                //时间选择器
                TimePickerBuilder(
                    this,
                    OnTimeSelectListener { date1, date2, view ->
                        val getTimeByDate = MyTimeUtils.getTimeByDate(date1, pvTime?.forgetHour())
                        // The stored value is the same submit string whether the wheel is in lunar
                        // or solar mode. Only the label shown in mTvBirth changes with the mode.
                        gl_birthday = getTimeByDate.submitCalendarString
                        //农历
                        if ((pvTime != null) && (pvTime!!.isLunarCalendar)) {
                            val nongli = "农历 " + getTimeByDate.normalLunarCalendarString
                            mTvBirth.text = nongli
                        } else {
                            val nongli = "公历 " + getTimeByDate.solarCalendarString
                            mTvBirth.text = nongli
                        }
                        mTvBirth.setTextColor(Color.parseColor("#333333"))
                    }
                )
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setLabel("年", "月", "日", "时", "分", "秒") //自定义中文
                    .setTimeSelectChangeListener(
                        object :
                            OnTimeSelectChangeListener {
                            override fun onTimeSelectChanged(date: Date?, isLunarCalendar: Date?) {

                            }
                        }
                    )
                    .setTimeRunSelectChangeListener(
                        object :
                            OnTimeRunSelectChangeListener {
                            override fun onTimeRunSelectChanged(isAdd: Boolean) {

                            }
                        }
                    )
                    .setRangYear() //设置可选择范围
                    .build()
            // The date is set to the current time only when the picker is first built. Later opens
            // skip this block through the early return.
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.showEightLayout(false)
            pvTime?.showInputLayout(false)
            pvTime?.show()
        }

        //出生地址修改
        mLlChoseAddress.singleClickListener {
            //点击选择地址
            if (areaListData.size == 0) {
                // initAreaBean appends to the option lists, so the size check stops the lists from
                // filling twice. If the parsed list is empty, the file is read again on the next
                // click.
                val areaDemo = JavaAreaUtil.getJson("area.json", this)
                areaListData = GsonUtils.fromJson<java.util.ArrayList<CitysBean>>(
                    areaDemo,
                    object : TypeToken<ArrayList<CitysBean>>() {}.type
                )
                initAreaBean()
            }
            // The picker is rebuilt on every click with setSelectOptions(0, 0, 0), so the wheels
            // always open on the first entries and not on the last choice.
            pvOptions = OptionsPickerBuilder(
                this,
                OnOptionsSelectListener { options1, options2, options3, v ->  //返回的分别是三个级别的选中位置
                    val tx1: String = if (options1Items.size > 0) options1Items[options1] else ""
                    // The size checks guard levels that are missing. For example, a province whose
                    // city list is empty gives tx2 = "" and tx3 = "", so addressStr becomes
                    // "Province,,".
                    val tx2: String =
                        if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][options2] else ""
                    val tx3: String =
                        if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][options2].size > 0) {
                            options3Items[options1][options2][options3]
                        } else {
                            ""
                        }
                    // This comma format is what setCallBackData splits into pid, sid and cid.
                    addressStr = "$tx1,$tx2,$tx3"
                    mTvAddress.text = addressStr
                    mTvAddress.setTextColor(Color.parseColor("#333333"))
                })
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener {
                    // The cancel button, labelled "清空", also clears the stored address, so the
                    // result leaves pid, sid and cid unset.
                    addressStr = ""
                    mTvAddress.text = "点击选取"
                    mTvAddress.setTextColor(Color.parseColor("#9F9DA7"))
                }
                .setTitleText("")
                .setBgColor(0x0100_0000)
                .setContentTextSize(14) //设置滚轮文字大小
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0) //设置默认选中项
                .setOutSideCancelable(true)
                .isDialog(false)
                .build()
            // The three lists are index-aligned: options2Items[p] holds province p's cities, and
            // options3Items[p][c] holds that city's districts.
            pvOptions.setPicker(options1Items, options2Items, options3Items)
            pvOptions.show()
        }

        mLlUse.setOnClickListener {
            switchUse(!checkUse)
        }
    }

    private lateinit var pvOptions: OptionsPickerView<String>
    private var pvTime: TimePickerView? = null// 时间选择器
    /**
     * The same pair of icons as the save toggle shows the selected or unselected state.
     */
    private fun switchUse(use: Boolean) {
        checkUse = use
        mIvUse.setImageResource(if (checkUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    //1为男，2为女
    private fun switchSex(sex: Int) {
        // Icons are updated only when the sex actually changes, so tapping the selected option
        // twice does nothing.
        if (checkSex != sex) {
            checkSex = sex
            mIvBoy.setImageResource(
                if (checkSex == 1) {
                    R.mipmap.ds_fw_xz_nan
                } else {
                    R.mipmap.ds_fw_wxz_nan
                }
            )
            mIvGirl.setImageResource(
                if (checkSex == 2) {
                    R.mipmap.ds_fw_xz_nv
                } else {
                    R.mipmap.ds_fw_wxz_nv
                }
            )
            Success(Unit)
        } else {
            OtherWise
        }
    }

    //切换是否保存到档案库
    private fun switchSaveList(save: Boolean) {
        checkSave = save
        // The shared global G_PLATE_SAVE_ZW is written only here, on a toggle. Opening the screen
        // does not reset it to match the default checkSave = true.
        G_PLATE_SAVE_ZW = if (save) "1" else "0"
        mIvSaveList.setImageResource(if (checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private lateinit var mTeamWindow: PopupWindow

    /**
     * The group id is 0 (未分组) until the popup sets one of 0 to 4.
     */
    private var kindid = 0
    /**
     * Builds the focusable 85×163 dp group popup once. Each of its five entries sets the mTvNameFZ
     * label and kindid, then dismisses the window.
     */
    private fun initPopup() {
        val inflate =
            View.inflate(this, R.layout.layout_team_pop, null)
        mTeamWindow =
            PopupWindow(inflate, 85.dp, 163.dp, true)
        val mTvTeam1 = inflate.findViewById<MyTextView>(R.id.mTvTeam1)
        val mTvTeam2 = inflate.findViewById<MyTextView>(R.id.mTvTeam2)
        val mTvTeam3 = inflate.findViewById<MyTextView>(R.id.mTvTeam3)
        val mTvTeam4 = inflate.findViewById<MyTextView>(R.id.mTvTeam4)
        val mTvTeam5 = inflate.findViewById<MyTextView>(R.id.mTvTeam5)
        // The safe calls mean that an entry missing from layout_team_pop is skipped rather than
        // crashing.
        mTvTeam1?.singleClickListener {
            //未分组
            mTvNameFZ.text = "未分组"
            kindid = 0
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }

        mTvTeam2?.singleClickListener {
            mTvNameFZ.text = "客户"
            kindid = 1
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }
        mTvTeam3?.singleClickListener {
            mTvNameFZ.text = "亲人"
            kindid = 2
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }
        mTvTeam4?.singleClickListener {
            mTvNameFZ.text = "朋友"
            kindid = 3
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }
        mTvTeam5?.singleClickListener {
            mTvNameFZ.text = "同事"
            kindid = 4
            if (mTeamWindow != null && mTeamWindow.isShowing) {
                mTeamWindow.dismiss()
            }
        }
    }

    /**
     * 出生地址修改
     */
    var areaListData = ArrayList<CitysBean>()
    /**
     * The three option lists start empty and are filled by initAreaBean. options1Items holds the
     * province names in the order of areaListData.
     */
    var options1Items: MutableList<String> = java.util.ArrayList()
    var options2Items: MutableList<MutableList<String>> = ArrayList()
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()

    /**
     * 传统三级联动数据
     */
    fun initAreaBean() {
        //省、省下的市、市下的区三级数据
        for (p in areaListData.indices) {
            // A null province name is shown as an empty entry, so the indices still line up with
            // areaListData.
            options1Items.add(areaListData[p].name ?: "")
        }
        for (j in areaListData.indices) {
            val options21 = ArrayList<String>()
            val options31: MutableList<MutableList<String>> = ArrayList()
            // A province with null city data adds an empty city list and an empty district list,
            // which keeps all three lists the same length.
            for (i in 0 until (areaListData[j].city?.size ?: 0)) {
                options21.add(areaListData[j].city?.get(i)?.name ?: "")
                val listArea21 = ArrayList<String>()
                // A null district list becomes an empty one. Each city's district names are copied
                // into a new list.
                listArea21.addAll(areaListData[j].city?.get(i)?.area ?: ArrayList())
                options31.add(listArea21)
            }
            options2Items.add(options21)
            options3Items.add(options31)
        }
    }

}
