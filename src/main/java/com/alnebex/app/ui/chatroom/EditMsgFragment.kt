/*
 * A form for a person's details: name, sex, a birth date from a time picker, a three-level area
 * from a bundled area.json, a group kind and two toggles. Above it sits a paged list of earlier
 * records fetched through PlateViewModel. Refresh and load-more set currentPage before
 * getRecordList asks for that page, and the observer replaces or appends adapter rows depending on
 * whether currentPage is above 1. Each choice is kept in a fragment field until the send button
 * gathers them all into a PlatePostBean in setCallBackData. Tapping a record instead builds a bean
 * holding only that record's PLID.
 */
package com.alnebex.app.ui.chatroom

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
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.G_PLATE_SAVE_ZW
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
import java.util.Date

class EditMsgFragment : BaseVmFragment<PlateViewModel>() {
    /**
     * Created lazily; onCreateV binds this same instance to the RecyclerView, and the observer
     * fills it.
     */
    private val adapter by lazy { AuditPlateRecordsListAdapter() }
    /**
     * Toggled by the mLlUse row and sent as zty, 1 when true and 0 when false.
     */
    private var checkUse: Boolean = false
    /**
     * Built on the first tap of the birth row and reused on later taps, so the picker keeps its
     * last position.
     */
    var pvTime: TimePickerView? = null
    /**
     * Submit-format date from MyTimeUtils; stays null until a date is confirmed in the picker.
     */
    var gl_birthday:String?=null
    /**
     * Parsed from area.json on the first address tap; a size of 0 is what triggers that load.
     */
    var areaListData: ArrayList<CitysBean> = ArrayList()
    /**
     * Set to 0 to 4 by the five group items in the popup; the default 0 matches the first item.
     */
    private var kindid: Int = 0
    /**
     * Starts true. G_PLATE_SAVE_ZW is only written when switchSaveList runs, not at start.
     */
    private var checkSave: Boolean = true
    /**
     * One-based page number sent as "p"; the observer compares it with 1 to choose replace or
     * append.
     */
    private var currentPage: Int = 1
    /**
     * 1 or 2, set by the two sex rows and sent as sex.
     */
    private var checkSex: Int = 1
    /**
     * Assigned in initPopup, which onCreateV calls before any click can reach the group row.
     */
    private lateinit var mTeamWindow: PopupWindow

    /**
     * Province names. options2Items[i] holds the cities of province i, and options3Items[i][c]
     * holds the areas of city c in that province. All three are filled once by initAreaBean.
     */
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<MutableList<String>> = ArrayList<MutableList<String>>()
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()
    /**
     * Rebuilt on every tap of the address row.
     */
    lateinit var pvOptions: OptionsPickerView<String>
    /**
     * Always "province,city,area" with two commas once picked, for example "P,C,A" or "P,," when a
     * province has no cities; empty after the picker is cleared.
     */
    var addressStr: String = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_msg
    }

    override fun fetchData() {
    }

    override fun initObserver() {
        super.initObserver()
        // Responses without a plateListBean are ignored, so the refresh layout is not finished for
        // them.
        getVm()?.liveData?.observe(this, Observer { unPeekLiveData ->
            unPeekLiveData?.plateListBean?.let {
                // A page above 1 can only come from load(), which advanced currentPage before the
                // request. For example, if page 3 comes back empty, currentPage returns to 2 and
                // the next load-more asks for page 3 again.
                if(currentPage>1){
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    // An empty later page ends paging with a toast. currentPage steps back to
                    // the last page that had rows.
                    if (it.list.isEmpty()) {
                        currentPage--
                        ToastUtils.showShort("没有更多数据")
                    }else{
                        adapter.addData(it.list)
                    }
                }else{
                    // Page 1 comes from the first load in onCreateV or from refresh(), so the rows
                    // are replaced instead of appended.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    adapter.setList(it.list)
                }
            }
        })
    }

    override fun createVm(): PlateViewModel = PlateViewModel()

    override fun onCreateV(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rv_record).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_record).adapter = adapter

        // Sets the button label to "send message".
        requireView().findViewById<MyTextView>(R.id.mTvPaiPanBtn).text = "发送信息"
        requireView().findViewById<MyLinearLayout>(R.id.mLlStartSure).singleClickListener {
        }
        // A tapped record is posted with only its PLID filled; a null PLID becomes an empty
        // string.
        adapter.setPlateRecordsItemClickListener(object :
            AuditPlateRecordsListAdapter.PlateRecordsItemClickListener {
            override fun clickCateItem(plateItemBean: PlateItemBean) {
                var bean = PlatePostBean()
                bean.plid = plateItemBean.PLID ?: ""
                goHomePP(bean)
            }
        })


        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(
            object : OnRefreshLoadMoreListener{
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    load(true)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refresh(true)
                }

            }
        )
        // Replaces the single-click listener set above
        requireView().findViewById<MyLinearLayout>(R.id.mLlStartSure).setOnClickListener {
            // Hides the keyboard before the name field is read.
            KeyboardUtils.hideSoftInput(mActivity)
            setCallBackData()
        }
        // initPopup must run before initListener, because the group row's click shows mTeamWindow.
        // getRecordList then requests the first page.
        initPopup()
        initListener()
        getRecordList()
    }

    private fun setCallBackData() {
        var callBackData = PlatePostBean()
        val name = requireView().findViewById<MyEditText>(R.id.mEtName)
        // Sent as typed, with no trimming or empty check.
        callBackData.name = name.text.toString()
        callBackData.sex = checkSex.toString()
        // If no date was picked, gl_birthday is null and an empty string is sent.
        callBackData.gl_birthday = gl_birthday ?: ""
        callBackData.zty = if(checkUse) 1 else 0
        callBackData.kindid = kindid
        try {
            // The address is split only when it holds a comma, so a cleared address leaves pid,
            // sid and cid unset. A picked value such as "P,C," splits into three parts, so cid
            // becomes an empty string. If the split gives fewer than three parts, the catch keeps
            // any fields already set.
            if(addressStr.contains(",")) {
                var split = addressStr.split(",")
                callBackData.pid = split[0]
                callBackData.sid = split[1]
                callBackData.cid = split[2]
            }
        }catch (e:Exception){}
        // Mirrors checkSave as 1 or 0, the same value switchSaveList writes to G_PLATE_SAVE_ZW.
        callBackData.save = if(checkSave) 1 else 0

        goHomePP(callBackData)
    }

    fun refresh(b: Boolean) {
        // Resets to the first page; the observer then replaces the whole list.
        currentPage = 1
        getRecordList()
    }

    fun load(b: Boolean) {
        // Advances the page before fetching. The observer undoes this when the page comes back
        // empty.
        currentPage++
        getRecordList()
    }
    private fun goHomePP(plateBean: PlatePostBean) {
    }

    private fun getRecordList() {
        val params = HashMap<String, String>()
        // Record type is fixed at "1", and the page number is sent as a string.
        params["type"] = "1"
        params["p"] = currentPage.toString()
        vm?.getPlateList(params, false)
    }


    private fun initListener() {
        requireView().findViewById<MyLinearLayout>(R.id.mLlBoyCheck).setOnClickListener { switchSex(1) }
        requireView().findViewById<MyLinearLayout>(R.id.mLlGirlCheck).setOnClickListener { switchSex(2) }
        // Each tap flips the current save state.
        requireView().findViewById<MyLinearLayout>(R.id.mLlSaveList).setOnClickListener { switchSaveList(!checkSave) }
        requireView().findViewById<MyLinearLayout>(R.id.mLlNameFZ)?.singleClickListener {
            // Drops the group popup just below its row, offset downward by 2dp.
            mTeamWindow .showAsDropDown(requireView().findViewById<MyLinearLayout>(R.id.mLlNameFZ), 0, 2.dp)
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlBirthLayout).singleClickListener {
            // Shows the picker built on an earlier tap instead of building a new one.
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickListener
            }
            pvTime = TimePickerBuilder(context, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, date1: Date?, v: View?) {
                    // The picker's forgetHour value goes into MyTimeUtils along with the date. The
                    // submit string is stored, and the label is prefixed with "lunar" or "solar"
                    // depending on which calendar the picker was in.
                    var timeByDate = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                   gl_birthday = timeByDate.submitCalendarString
                    if (pvTime?.isLunarCalendar() == true) {
                        requireView().findViewById<MyTextView>(R.id.mTvBirth).text = "农历 "+ timeByDate.normalLunarCalendarString
                    } else {
                        requireView().findViewById<MyTextView>(R.id.mTvBirth).text  = "公历 "+timeByDate.solarCalendarString
                    }
                    // Switches the birth label from its placeholder look to the same color the
                    // address row uses once filled.
                    requireView().findViewById<MyTextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))

                }
            })
                .setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                    override fun onTimeSelectChanged(date: Date?, date1: Date?) {
                    }
                })
                .setTimeRunSelectChangeListener(object : OnTimeRunSelectChangeListener {
                    override fun onTimeRunSelectChanged(checked: Boolean) {
                    }
                })
                .setRangYear()
                .build()


            // Only a newly built picker opens on the current date; later taps keep the last
            // selection.
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.showEightLayout(false)
            pvTime?.showInputLayout(false)
            pvTime?.show()
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlChoseAddress).singleClickListener {
            // The area data is parsed and flattened only once. Later taps reuse options1Items to
            // options3Items.
            if (areaListData.size == 0) {
                val json = JavaAreaUtil.getJson("area.json",context)
                areaListData = GsonUtils.fromJson(json,object : TypeToken<ArrayList<CitysBean>>(){}.type)
                initAreaBean()
            }

            // A new picker is built on every tap, and setSelectOptions(0, 0, 0) resets it to the
            // first entries, so an earlier choice is not preselected.
            pvOptions = OptionsPickerBuilder(context,object : OnOptionsSelectListener{
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                   // Each segment falls back to an empty string, but both commas are always kept.
                   // The third guard checks options2Items.size, which equals options3Items.size
                   // because initAreaBean appends to both on every province.
                   addressStr = "${if(options1Items.size>0)options1Items[options1] else ""}," +
                           "${if(options2Items.size>0&&options2Items.get(options1).size>0)
                               options2Items.get(options1).get(options2) else ""}," +
                           "${if(options2Items.size>0 && options3Items.get(options1).size>0 && options3Items[options1][options2].size>0)
                               options3Items[options1][options2][options3] else ""}"
                    requireView().findViewById<MyTextView>(R.id.mTvAddress).text = addressStr
                    requireView().findViewById<MyTextView>(R.id.mTvAddress).setTextColor(Color.parseColor("#333333"))

                }
            })                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener(object : View.OnClickListener{
                    // The cancel button is labelled "clear". It empties addressStr, so
                    // setCallBackData skips the address fields, and restores the "tap to choose"
                    // placeholder and its color.
                    override fun onClick(v: View?) {
                        addressStr = ""
                        requireView().findViewById<MyTextView>(R.id.mTvAddress).text = "点击选取"
                        requireView().findViewById<MyTextView>(R.id.mTvAddress).setTextColor(Color.parseColor("#9F9DA7"))
                    }
                })
                .setTitleText("")
                .setBgColor(0x1000000)
                .setContentTextSize(14)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build()
            // Links the three levels, so the picker shows the cities and areas that belong to the
            // current province and city.
            pvOptions.setPicker(options1Items,options2Items,options3Items)
            pvOptions.show()
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlUse).setOnClickListener { switchUse(!checkUse) }
    }

    private fun switchUse(checked: Boolean) {
        checkUse = checked
        // The icon shows the checked state; switchSaveList uses the same two images.
        requireView().findViewById<MyImageView>(R.id.mIvUse)
            .setImageResource(if (checkUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchSex(type: Int) {
        // Tapping the sex that is already chosen changes nothing. Otherwise both icons are
        // redrawn, so exactly one shows as selected.
        if (checkSex != type) {

            checkSex = type
            requireView().findViewById<MyImageView>(R.id.mIvBoy)
                .setImageResource(if (checkSex == 1) R.mipmap.ds_fw_xz_nan else R.mipmap.ds_fw_wxz_nan)
            requireView().findViewById<MyImageView>(R.id.mIvGirl)
                .setImageResource(if (checkSex == 2) R.mipmap.ds_fw_xz_nv else R.mipmap.ds_fw_wxz_nv)
        }
    }

    private fun switchSaveList(checked: Boolean) {
        checkSave = checked
        // Writes the shared global G_PLATE_SAVE_ZW, "1" or "0", alongside the local flag.
        G_PLATE_SAVE_ZW = if (checkSave) "1" else "0"
        requireView().findViewById<MyImageView>(R.id.mIvSaveList)
            .setImageResource(if (checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }


    private fun initPopup() {
        var view: View = View.inflate(context, R.layout.layout_team_pop, null)
        // A focusable popup of 85dp by 163dp, built once and reused each time the group row is
        // tapped.
        var mAdvancedScreeningWindow = PopupWindow(view, 85.dp, 163.dp, true)
        mTeamWindow = mAdvancedScreeningWindow


        val team_1 = view.findViewById<MyTextView>(R.id.mTvTeam1)
        val team_2 = view.findViewById<MyTextView>(R.id.mTvTeam2)
        val team_3 = view.findViewById<MyTextView>(R.id.mTvTeam3)
        val team_4 = view.findViewById<MyTextView>(R.id.mTvTeam4)
        val team_5 = view.findViewById<MyTextView>(R.id.mTvTeam5)

        // The five items set the group label to ungrouped, customer, relatives, friends or
        // colleagues, with kindid 0 to 4 in that order. Each item closes the popup after choosing.
        team_1?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = "未分组"
            kindid = 0

            if(mTeamWindow.isShowing){
                mTeamWindow.dismiss()
            }
        }
        team_2?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = "客户"
            kindid = 1

            if(mTeamWindow.isShowing){
                mTeamWindow.dismiss()
            }
        }
        team_3?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = "亲人"
            kindid = 2

            if(mTeamWindow.isShowing){
                mTeamWindow.dismiss()
            }
        }
        team_4?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = "朋友"
            kindid = 3
            if(mTeamWindow.isShowing){
                mTeamWindow.dismiss()
            }
        }
        team_5?.singleClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = "同事"
            kindid = 4
            if(mTeamWindow.isShowing){
                mTeamWindow.dismiss()
            }
        }
    }


    /**
     * Flattens areaListData into the three parallel picker lists. It only appends to them, so it
     * relies on being called once, when areaListData is first loaded.
     */
    fun initAreaBean(){
        for (i in areaListData.indices) {
            var name = areaListData[i].name
            // A null province name becomes an empty string, so the indexes stay aligned with
            // areaListData.
            name = if (name == null) "" else name
            options1Items.add(name)
        }
        for (i in areaListData.indices) {
            val cityList = ArrayList<String>()

            val province_AreaList: ArrayList<MutableList<String>> = ArrayList<MutableList<String>>()
            // A province with no city list gets an empty city list and an empty area list, which
            // the picker callback turns into empty segments.
            val size = areaListData[i].city?.size ?: 0
            for (c in 0 until size) {
                val city = areaListData[i].city?.get(c)?.name ?: ""
                cityList.add(city)

                val city_AreaList: ArrayList<String> = ArrayList()

                city_AreaList
                    .addAll(areaListData[i].city?.get(c)?.area ?: arrayListOf())

                province_AreaList.add(city_AreaList)
            }
            // Both lists are appended in the same pass, so index i refers to the same province in
            // options1Items, options2Items and options3Items.
            options2Items.add(cityList)
            options3Items.add(province_AreaList)
        }

    }

    override fun onShow(isShow: Boolean) {
    }
}
