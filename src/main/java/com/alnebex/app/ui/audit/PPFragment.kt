/*
 * Runs a form screen and a paged history list. The form collects name, sex, birth time, region,
 * group and two switches, and hands them as a PlatePostBean to the hosting AuditMainActivity
 * through homePlate. Form state lives in fields (checkSex, kindid, gl_birthday, addressStr,
 * checkSave, checkUse) that click handlers write and setCallBackData reads when the confirm button
 * is pressed. The history list is requested through PlateViewModel.getPlateList with a page
 * number, and the reply comes back via liveData in initObserver, which replaces or appends rows
 * depending on currentPage. onCreateV must call initPopup before initListener, because the group
 * button's handler uses the lateinit popup.
 */
package com.alnebex.app.ui.audit

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.AuditPlateRecordsListAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.setG_PLATE_SAVE_ZW
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.JavaAreaUtil
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.Calendar
import java.util.HashMap

class PPFragment : BaseVmFragment<PlateViewModel>() {
    override fun createVm(): PlateViewModel? {
        return PlateViewModel()
    }

    /**
     * Stays null until the time picker is confirmed; setCallBackData then sends an empty string.
     */
    var gl_birthday: String? = null
    /**
     * Group index written by the popup entries, from 0 to 4; the default 0 matches the first
     * entry.
     */
    private var kindid: Int = 0

    private val adapter: AuditPlateRecordsListAdapter by lazy {
        AuditPlateRecordsListAdapter()
    }

    /**
     * Assigned in initPopup; touching it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mTeamWindow: PopupWindow
    /**
     * Rebuilt on every address click, so each picker opens at the first option set by
     * setSelectOptions.
     */
    lateinit var pvOptions: OptionsPickerView<String>
    /**
     * Built on the first birth click and then reused, so the picker keeps its last selection and
     * mode between openings.
     */
    var pvTime: TimePickerView? = null

    /**
     * The three option lists are parallel: options2Items[i] holds the city names of
     * options1Items[i], and options3Items[i][c] holds the areas of city c in that province.
     */
    var areaListData: ArrayList<CitysBean> = ArrayList()
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<MutableList<String>> = ArrayList()
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()
    /**
     * Either "province,city,area" from the picker or empty after the clear button.
     */
    var addressStr: String = ""

    override fun fetchData() {
    }

    /**
     * checkSave becomes save=1 or 0 and checkUse becomes zty=1 or 0; currentPage is 1-based.
     */
    private var checkSave = true
    private var currentPage = 1
    private var checkUse = false

    /**
     * 1 is set by the mLlBoyCheck row and 2 by the mLlGirlCheck row; it is sent as a string.
     */
    private var checkSex = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_pp
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("示例应用-排盘")
        requireView().findViewById<MyTextView>(R.id.commonTitle).setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<MyImageView>(R.id.commonImgBack).gone()
        requireView().findViewById<View>(R.id.toolbarLine).gone()
        requireView().findViewById<RecyclerView>(R.id.rv_record).layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_record).adapter = adapter

        // A tapped record sends a bean with only plid filled in, so every other field keeps
        // PlatePostBean's own defaults.
        adapter.setPlateRecordsItemClickListener(object : AuditPlateRecordsListAdapter.PlateRecordsItemClickListener {
            override fun clickCateItem(plateItemBean: PlateItemBean) {
                val bean = PlatePostBean()
                bean.plid = plateItemBean.PLID ?: ""
                goHomePP(bean)
            }
        })

        // Pull-down restarts at page 1 and pull-up asks for the next page; both go through
        // getRecordList.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                load(true)
            }
        })
        requireView().findViewById<MyLinearLayout>(R.id.mLlStartSure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Closes the keyboard left open by the name field before the screen switches.
                KeyboardUtils.hideSoftInput(mActivity as Activity)
                setCallBackData()
            }
        })
        initPopup()
        initListener()
        getRecordList()
    }

    /**
     * Builds the request from the current field values at the moment of the click, so choices made
     * earlier and never cleared are sent too.
     */
    private fun setCallBackData() {
        val plateBean = PlatePostBean()
        plateBean.name = requireView().findViewById<MyEditText>(R.id.mEtName).text.toString()
        plateBean.sex = checkSex.toString()
        plateBean.gl_birthday = gl_birthday ?: ""
        plateBean.zty = if (checkUse) 1 else 0
        plateBean.kindid = kindid
        try {
            // The picker always writes two commas, so the split gives three parts even when a
            // level is empty; for example "A,B," gives ["A","B",""] and cid becomes "". With no
            // comma, pid, sid and cid keep their defaults. The catch absorbs an index error from a
            // shorter string.
            if (addressStr.contains(",")) {
                val split = addressStr.split(",")
                plateBean.pid = split[0]
                plateBean.sid = split[1]
                plateBean.cid = split[2]
            }
        } catch (e: Exception) {
        }
        plateBean.save = if (checkSave) 1 else 0
        goHomePP(plateBean)
    }

    private fun goHomePP(plateBean: PlatePostBean) {
        (mActivity as AuditMainActivity).homePlate(plateBean)
    }

    fun refresh(bol: Boolean) {
        currentPage = 1
        getRecordList()
    }

    /**
     * The page counter is advanced before the request; the observer steps it back if the page
     * returns no rows.
     */
    fun load(bol: Boolean) {
        currentPage += 1
        getRecordList()
    }

    /**
     * Fires the request only; the rows come back later through liveData and are handled in
     * initObserver.
     */
    private fun getRecordList() {
        val map: MutableMap<String, String> = HashMap()
        map["type"] = "1"
        map["p"] = currentPage.toString()
        vm?.getPlateList(map, false)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this , object : Observer<PlateViewModel.PlateUiModel> {
            override fun onChanged(uiModel: PlateViewModel.PlateUiModel?) {
                // The branch is picked by currentPage when the reply arrives: the first load and a
                // refresh both take the replacing branch.
                uiModel?.plateListBean?.run {
                    // Pages after the first are appended. An empty later page leaves the list
                    // unchanged and shows a toast; currentPage steps back to the last page that
                    // had rows.
                    if (currentPage > 1) {
                        // Stops the load-more indicator on both outcomes, so the footer never
                        // stays spinning.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        if (list.isEmpty()) {
                            currentPage--
                            ToastUtils.showShort("没有更多数据")
                        } else {
                            adapter.addData(list)
                        }
                    } else {
                        // Stops the pull-down indicator and replaces all rows with page 1.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        adapter.setList(list)
                    }
                }
            }
        })
    }

    private fun initListener() {
        requireView().findViewById<MyLinearLayout>(R.id.mLlBoyCheck).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                switchSex(1)
            }
        })
        requireView().findViewById<MyLinearLayout>(R.id.mLlGirlCheck).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                switchSex(2)
            }
        })
        requireView().findViewById<MyLinearLayout>(R.id.mLlSaveList).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                switchSaveList(!checkSave)
            }
        })

        // Opens the group popup 2dp below the group row.
        requireView().findViewById<MyLinearLayout>(R.id.mLlNameFZ)?.singleClickListener {
            mTeamWindow.showAsDropDown(requireView().findViewById<MyLinearLayout>(R.id.mLlNameFZ), 0, getDp(2))
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlBirthLayout).singleClickListener {
            if (pvTime != null) {
                pvTime?.show()
            } else {
                pvTime = TimePickerBuilder(context, OnTimeSelectListener { date, date1, v ->
                    val myTimeBean: MyTimeUtils.NSStringBean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                    gl_birthday = myTimeBean.submitCalendarString
                    if (pvTime != null && pvTime!!.isLunarCalendar) {
                        requireView().findViewById<MyTextView>(R.id.mTvBirth).text = "农历 " + myTimeBean.normalLunarCalendarString
                    } else {
                        requireView().findViewById<MyTextView>(R.id.mTvBirth).text = "公历 " + myTimeBean.solarCalendarString
                    }
                    requireView().findViewById<MyTextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
                })
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTimeSelectChangeListener(OnTimeSelectChangeListener { _, _ -> })
                    .setTimeRunSelectChangeListener(OnTimeRunSelectChangeListener { false })
                    .setRangYear()
                    .build()

                // The picker opens at the current date and time the first time it is shown.
                pvTime?.setDate(Calendar.getInstance())
                pvTime?.showEightLayout(false)
                pvTime?.showInputLayout(false)
                pvTime?.show()
            }
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlChoseAddress).singleClickListener {
            // The area file is parsed only while the list is empty, because initAreaBean appends
            // to the option lists rather than replacing them.
            if (areaListData.size == 0) {
                val json = JavaAreaUtil.getJson("area.json", context)
                val listType = object : TypeToken<ArrayList<CitysBean?>?>() {}.type
                areaListData = GsonUtils.fromJson(json, listType)
                initAreaBean()
            }
            pvOptions = OptionsPickerBuilder(
                context,
                OnOptionsSelectListener { option1, option2, option3, v ->
                    val option1Name = if (options1Items.size > 0) options1Items[option1] else ""
                    val option2Name = if (options2Items.size > 0 && options2Items[option1].size > 0) options2Items[option1][option2] else ""
                    val option3Name = if (options2Items.size > 0 && options3Items[option1].size > 0 && options3Items[option1][option2].size > 0) options3Items[option1][option2][option3] else ""
                    addressStr = ("$option1Name,$option2Name,$option3Name")

                    requireView().findViewById<MyTextView>(R.id.mTvAddress).text = addressStr
                    requireView().findViewById<MyTextView>(R.id.mTvAddress).setTextColor(Color.parseColor("#333333"))
                })
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener {
                    // The cancel button acts as a clear: it empties the address and restores the
                    // grey placeholder text.
                    addressStr = ""
                    requireView().findViewById<MyTextView>(R.id.mTvAddress).text = "点击选取"
                    requireView().findViewById<MyTextView>(R.id.mTvAddress).setTextColor(Color.parseColor("#9F9DA7"))
                }
                .setTitleText("")
                .setBgColor(0x01000000)
                .setContentTextSize(14)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build()
            // The three nested lists must stay index-aligned, or the linked wheels show the wrong
            // cities and areas.
            pvOptions.setPicker(options1Items, options2Items, options3Items)
            pvOptions.show()
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlUse).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                switchUse(!checkUse)
            }
        })
    }

    /**
     * Sets the flag and swaps the icon; the flag is read only when the form is submitted.
     */
    private fun switchUse(use: Boolean) {
        checkUse = use
        requireView().findViewById<MyImageView>(R.id.mIvUse).setImageResource(if (checkUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Does nothing when the same sex is tapped again; otherwise both icons are redrawn so exactly
     * one looks selected.
     */
    private fun switchSex(sex: Int) {
        if (checkSex != sex) {
            checkSex = sex
            requireView().findViewById<MyImageView>(R.id.mIvBoy).setImageResource(if (checkSex == 1) R.mipmap.ds_fw_xz_nan else R.mipmap.ds_fw_wxz_nan)
            requireView().findViewById<MyImageView>(R.id.mIvGirl).setImageResource(if (checkSex == 2) R.mipmap.ds_fw_xz_nv else R.mipmap.ds_fw_wxz_nv)
        }
    }

    /**
     * Also stores the choice through setG_PLATE_SAVE_ZW as "1" or "0", so the setting outlives the
     * form, unlike the other switches.
     */
    private fun switchSaveList(save: Boolean) {
        checkSave = save
        setG_PLATE_SAVE_ZW(this, if (save) "1" else "0")
        requireView().findViewById<MyImageView>(R.id.mIvSaveList).setImageResource(if (checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Five entries each write a label into mTvNameFZ and a kindid from 0 to 4, then close the
     * popup.
     */
    private fun initPopup() {
        val contentView = View.inflate(context, R.layout.layout_team_pop, null)
        // The fourth argument makes the popup focusable, so it takes input focus while it is
        // shown.
        mTeamWindow = PopupWindow(contentView, getDp(85), getDp(163), true)

        contentView.findViewById<MyTextView>(R.id.mTvTeam1)?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = "未分组"
            kindid = 0
            if (mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }
        contentView.findViewById<MyTextView>(R.id.mTvTeam2)?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = "客户"
            kindid = 1
            if (mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }
        contentView.findViewById<MyTextView>(R.id.mTvTeam3)?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = "亲人"
            kindid = 2
            if (mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }
        contentView.findViewById<MyTextView>(R.id.mTvTeam4)?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = "朋友"
            kindid = 3
            if (mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }
        contentView.findViewById<MyTextView>(R.id.mTvTeam5)?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = "同事"
            kindid = 4
            if (mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }
    }

    /**
     * Flattens areaListData into the picker's three levels, one province per index.
     */
    fun initAreaBean() {
        //省级数据
        for (i in areaListData.indices) {
            val name = areaListData[i].name
            options1Items.add(name ?: "")
        }
        //市级数据
        for (i in areaListData.indices) {
            val list: MutableList<String> = ArrayList()
            val list2: MutableList<MutableList<String>> = ArrayList()
            // A null city list counts as size 0, yet empty lists are still added for that
            // province, so the indexes of the three lists stay aligned.
            for (c in 0..<(areaListData[i].city?.size ?: 0)) {
                val node = areaListData[i].city?.get(c)?.name ?: ""
                list.add(node)
                val list3: MutableList<String> = ArrayList()
                // A city with a null area list gets an empty third-level list, which the guard in
                // the select handler turns into an empty name.
                list3.addAll(areaListData[i].city?.get(c)?.area ?: mutableListOf())
                list2.add(list3)
            }
            options2Items.add(list)
            options3Items.add(list2)
        }
    }

    /**
     * Left empty, so showing or hiding the fragment does not reload the list.
     */
    override fun onShow(show: Boolean) {
    }
}
