/*
 * Shows a settings screen for one of two chart kinds, picked by the aValue of the TransBean passed
 * as the "data" extra: "1" loads the eight-character settings and "2" the ZW settings through
 * PlateViewModel. When the view model delivers groups of SettingItemBean, the observer flattens
 * them into settingList, adds a local "plateSave" switch to the first group and overlays the show
 * flags saved as JSON in preferences. It then writes the merged list back and hands it to the
 * adapter. Taps edit the same list: a group with several options acts like a radio group, and a
 * one-item group acts like a switch. Each accepted tap saves the JSON and the per-name flags
 * again, so the observer must fill settingList before taps have any effect.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.PlateSettingListAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SettingItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.getG_PLATE_SAVE
import com.alnebex.app.ext.getG_ZW_SET
import com.alnebex.app.ext.setG_EC_CLICK
import com.alnebex.app.ext.setG_EC_MODE
import com.alnebex.app.ext.setG_EC_SET
import com.alnebex.app.ext.setG_EC_SYBL
import com.alnebex.app.ext.setG_EC_YJGW
import com.alnebex.app.ext.setG_EC_YXNL
import com.alnebex.app.ext.setG_EC_YZLM
import com.alnebex.app.ext.setG_EC_ZWZS
import com.alnebex.app.ext.setG_PLATE_SAVE
import com.alnebex.app.ext.setG_ZW_DEFAULT_SHOW
import com.alnebex.app.ext.setG_ZW_SET
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_plate_setting.*
import org.greenrobot.eventbus.EventBus

class PlateSettingActivity : BaseVmActivity<PlateViewModel>() {

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * Set from the "data" extra in fetchData. aValue picks the chart kind ("1" or "2") for
     * fetching, saving and flag updates, and bValue, when present, prefixes the title.
     */
    private var mTransBean: TransBean? = null

    /**
     * Created on first use in onCreateV; every setList call in this class passes settingList.
     */
    val adapter:PlateSettingListAdapter by lazy {
        PlateSettingListAdapter()
    }
    /**
     * Flat list of every option across all groups, in group order and then option order. The
     * observer rebuilds it on each load, and the click handler changes its items in place.
     */
    private val settingList = arrayListOf<SettingItemBean>()
    /**
     * Chooses which remote settings to request; any aValue other than "1" or "2" closes the screen
     * after the loading view is shown. Results arrive through the observer registered in
     * initObserver, not as a return value.
     */
    override fun fetchData() {
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean==null){
            ToastUtils.showShort("数据异常")
            finish()
        }
        // The loading view stays over smartRefreshLayout until the observer receives a non-null
        // settings list and calls hideViewLoadSir.
        showViewLoadSir(smartRefreshLayout)
        if (TextUtils.equals("1",mTransBean?.aValue)){
            getEightCharPlateSetting()
        }else if (TextUtils.equals("2",mTransBean?.aValue)){
            getZwPlateSetting()
        }else{
            finish()
        }

    }

    /**
     * 获取八字开关设置
     */
    private fun getEightCharPlateSetting() {
        // The request is sent with an empty parameter map.
        val map = HashMap<String, String>()
        vm?.getEightCharPlateSetting(map)
    }

    /**
     * 获取紫薇开关设置
     */
    private fun getZwPlateSetting() {
        // As with the eight-character request, the map is empty and the reply comes back through
        // liveData.
        val map = HashMap<String, String>()
        vm?.getZWCharPlateSetting(map)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Without a bValue the title is only the generic word for settings.
        if (mTransBean?.bValue!=null){
            sTitle(mTransBean?.bValue + "设置")
        }else{
            sTitle("设置")
        }

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        // The listener does nothing useful until the observer has filled settingList, since every
        // branch walks that list.
        adapter.setSettingClickListener(object :PlateSettingListAdapter.SettingClickListener{
            override fun clickSetting(bean: SettingItemBean) {
                // Snapshot of name, value and show for every item, serialized to JSON after the
                // loop so the next load can restore the flags.
                val list = arrayListOf<SaveSettingItemBean>()
                // show "0" means the tapped option is currently off, so this branch turns it on.
                if (TextUtils.equals("0",bean.show)){//开
                    //1 当前布局选中
                    //2 全部布局中，同组的其他布局不选中
                    //3 重新设置缓存参数
                    for (settingItemBean in settingList) {
                        // Items sharing the tapped item's name form one group; inside it only the
                        // option whose value also matches becomes "1", and the rest become "0".
                        // Example: in a defaultpan group with values "0", "1", "2", tapping "1"
                        // leaves the flags "0", "1", "0". A group with a single item simply turns
                        // on.
                        if (TextUtils.equals(bean.name,settingItemBean.name)){
                            if (TextUtils.equals(bean.value,settingItemBean.value)){
                                settingItemBean.show = "1"
                            }else{
                                settingItemBean.show = "0"
                            }
                        }
                        // Every item is copied, not just the changed group, so the saved JSON
                        // describes the whole list.
                        val saveSettingItemBean = SaveSettingItemBean()
                        saveSettingItemBean.name = settingItemBean.name
                        saveSettingItemBean.value = settingItemBean.value
                        saveSettingItemBean.show = settingItemBean.show
                        list.add(saveSettingItemBean)
                    }
                    // Resubmits the list so the adapter redraws the changed flags.
                    adapter.setList(settingList)
                    if (TextUtils.equals("1",mTransBean?.aValue)){
                        // Eight-character branch: the full JSON goes to G_EC_SET, then each known
                        // name becomes its own boolean flag, true when show is "1".
                        setG_EC_SET(this, GsonUtils.toJson(list))
                        for (settingItemBean in settingList) {
                            if (TextUtils.equals("fuzhu",settingItemBean.name)){
                                setG_EC_CLICK(this,TextUtils.equals("1",settingItemBean.show))
                            }
                            if (TextUtils.equals("yizhu",settingItemBean.name)){
                                setG_EC_YZLM(this,TextUtils.equals("1",settingItemBean.show))
                            }
                            if (TextUtils.equals("gongwei",settingItemBean.name)){
                                setG_EC_YJGW(this,TextUtils.equals("1",settingItemBean.show))
                            }
                            if (TextUtils.equals("yxage",settingItemBean.name)){
                                setG_EC_YXNL(this,TextUtils.equals("1",settingItemBean.show))
                            }
                            if (TextUtils.equals("suiyunbl",settingItemBean.name)){
                                setG_EC_SYBL(this,TextUtils.equals("1",settingItemBean.show))
                            }
                            if (TextUtils.equals("ifdunzi",settingItemBean.name)){
                                setG_EC_ZWZS(this,TextUtils.equals("1",settingItemBean.show))
                            }
                            if (TextUtils.equals("defaultpan",settingItemBean.name)){
                                setG_EC_MODE(this,TextUtils.equals("1",settingItemBean.show))
                            }
                            // This runs on every saved tap, whether or not plateSave was the
                            // tapped item, so the "108" event is posted each time. plateSave
                            // stores the raw show string rather than a boolean.
                            if (TextUtils.equals("plateSave",settingItemBean.name)){
                                setG_PLATE_SAVE(this,settingItemBean.show.toString())
                                val eventMessageBean = EventMessageBean()
                                eventMessageBean.status = "108"
                                EventBus.getDefault().post(eventMessageBean)
                            }
                        }
                    }else if (TextUtils.equals("2",mTransBean?.aValue)){
                        // The ZW branch stores only the JSON, the default chart index and the
                        // plateSave value.
                        setG_ZW_SET(this, GsonUtils.toJson(list))
                        for (settingItemBean in settingList) {
                            if (TextUtils.equals("defaultpan",settingItemBean.name)){
                                // Only an option that is on sets the default. Its text maps to 0,
                                // 1 or 2, and any other text falls back to 0. If no defaultpan
                                // option is on, the stored default is left as it was.
                                if (TextUtils.equals("1",settingItemBean.show)){
                                    setG_ZW_DEFAULT_SHOW(this,when(settingItemBean.text){
                                        "三合盘" -> 0
                                        "飞星盘" -> 1
                                        "四化盘" -> 2
                                        else -> 0
                                    })
                                }
                            }
                            if (TextUtils.equals("plateSave",settingItemBean.name)){
                                setG_PLATE_SAVE(this,settingItemBean.show.toString())
                                val eventMessageBean = EventMessageBean()
                                eventMessageBean.status = "108"
                                EventBus.getDefault().post(eventMessageBean)
                            }
                        }
                    }
                }else{//关
                    // 单项开关可直接关闭，同组有多个选项时至少保留一个
                    var inNumber = 0
                    // Counts the options in the tapped item's group to tell a single switch from a
                    // multi-option group.
                    for (settingItemBean in settingList) {
                        if (TextUtils.equals(bean.name,settingItemBean.name)){
                            inNumber++
                        }
                    }
                    // Only a one-item group can be turned off. In a larger group the selected
                    // option stays on, a toast asks to keep at least one selected, and nothing is
                    // saved. Example: tapping the lit option of a three-option group leaves
                    // inNumber at 3 and shows the toast.
                    if (inNumber==1){
                        for (settingItemBean in settingList) {
                            // Because the group has exactly one item, this matches only the tapped
                            // option.
                            if (TextUtils.equals(bean.name,settingItemBean.name)
                                &&TextUtils.equals(bean.value,settingItemBean.value)){
                                settingItemBean.show = "0"
                            }
                            val saveSettingItemBean = SaveSettingItemBean()
                            saveSettingItemBean.name = settingItemBean.name
                            saveSettingItemBean.value = settingItemBean.value
                            saveSettingItemBean.show = settingItemBean.show
                            list.add(saveSettingItemBean)
                        }
                        adapter.setList(settingList)
                        // Same saving steps as in the turn-on branch, run on the updated list.
                        if (TextUtils.equals("1",mTransBean?.aValue)){
                            setG_EC_SET(this, GsonUtils.toJson(list))
                            for (settingItemBean in settingList) {
                                if (TextUtils.equals("fuzhu",settingItemBean.name)){
                                    setG_EC_CLICK(this,TextUtils.equals("1",settingItemBean.show))
                                }
                                if (TextUtils.equals("yizhu",settingItemBean.name)){
                                    setG_EC_YZLM(this,TextUtils.equals("1",settingItemBean.show))
                                }
                                if (TextUtils.equals("gongwei",settingItemBean.name)){
                                    setG_EC_YJGW(this,TextUtils.equals("1",settingItemBean.show))
                                }
                                if (TextUtils.equals("yxage",settingItemBean.name)){
                                    setG_EC_YXNL(this,TextUtils.equals("1",settingItemBean.show))
                                }
                                if (TextUtils.equals("suiyunbl",settingItemBean.name)){
                                    setG_EC_SYBL(this,TextUtils.equals("1",settingItemBean.show))
                                }
                                if (TextUtils.equals("ifdunzi",settingItemBean.name)){
                                    setG_EC_ZWZS(this,TextUtils.equals("1",settingItemBean.show))
                                }
                                if (TextUtils.equals("defaultpan",settingItemBean.name)){
                                    setG_EC_MODE(this,TextUtils.equals("1",settingItemBean.show))
                                }
                                if (TextUtils.equals("plateSave",settingItemBean.name)){
                                    setG_PLATE_SAVE(this,settingItemBean.show.toString())
                                    val eventMessageBean = EventMessageBean()
                                    eventMessageBean.status = "108"
                                    EventBus.getDefault().post(eventMessageBean)
                                }
                            }
                        }else if (TextUtils.equals("2",mTransBean?.aValue)){
                            // Same ZW saving steps as in the turn-on branch.
                            setG_ZW_SET(this, GsonUtils.toJson(list))
                            for (settingItemBean in settingList) {
                                if (TextUtils.equals("defaultpan",settingItemBean.name)){
                                    if (TextUtils.equals("1",settingItemBean.show)){
                                        setG_ZW_DEFAULT_SHOW(this,when(settingItemBean.text){
                                            "三合盘" -> 0
                                            "飞星盘" -> 1
                                            "四化盘" -> 2
                                            else -> 0
                                        })
                                    }
                                }
                                if (TextUtils.equals("plateSave",settingItemBean.name)){
                                    setG_PLATE_SAVE(this,settingItemBean.show.toString())
                                    val eventMessageBean = EventMessageBean()
                                    eventMessageBean.status = "108"
                                    EventBus.getDefault().post(eventMessageBean)
                                }
                            }
                        }
                    }else{
                        // The toast text asks the user to keep at least one option selected.
                        ToastUtils.showShort("至少选中一个")
                    }
                }
            }
        })
    }

    /**
     * The toast appears whenever the screen is destroyed, even if nothing was changed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ToastUtils.showShort("排盘设置将在下次生效")
    }

    override fun initObserver() {
        super.initObserver()
        // One observer serves both kinds; which block runs depends on which list in the
        // PlateUiModel is non-null.
        vm?.liveData?.observe(this, object : Observer<PlateViewModel.PlateUiModel> {
            override fun onChanged(model: PlateViewModel.PlateUiModel?) {
                if (model?.eightCharPlateSettingBean!=null){
                    hideViewLoadSir()
                    // Cleared before rebuilding, so a repeated delivery replaces the rows instead
                    // of adding to them.
                    settingList.clear()
                    var eightSettingList = arrayListOf<SaveSettingItemBean>()
                    // Previously saved flags. When nothing is stored, the list stays empty and the
                    // server's show values are kept.
                    if (!TextUtils.isEmpty(getG_EC_SET(this@PlateSettingActivity))){
                        eightSettingList = GsonUtils.fromJson(getG_EC_SET(this@PlateSettingActivity), object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type)
                    }
                    val list = arrayListOf<SaveSettingItemBean>()
                    if (!model.eightCharPlateSettingBean.isNullOrEmpty()){
                        model.eightCharPlateSettingBean!!.forEachIndexed { index, it ->
                            if (!it.parameter.isNullOrEmpty()){
                                // The synthetic plateSave item goes into the first group only, and
                                // only if that group has parameters. Its state comes from
                                // G_PLATE_SAVE, not from the server.
                                if (index==0){
                                    val settingItemBean = SettingItemBean()
                                    settingItemBean.name = "plateSave"
                                    settingItemBean.value = "0"
                                    settingItemBean.text = "保存排盘"
                                    settingItemBean.show = getG_PLATE_SAVE(this@PlateSettingActivity)
                                    // It is added before the inner loop, so it is listed last in
                                    // the first group and counted in inLength. Example: a first
                                    // group of three options becomes four, with plateSave at
                                    // inIndex 3.
                                    it.parameter?.add(settingItemBean)
                                }
                                it.parameter?.forEachIndexed { inIndex, bean ->
                                    if (!eightSettingList.isNullOrEmpty()){
                                        // A saved entry overrides the server's show only when both
                                        // name and value match; if several saved entries match,
                                        // the last one wins.
                                        eightSettingList.forEach{settingItemBean ->
                                            if (TextUtils.equals(settingItemBean.name,bean.name)){
                                                if (TextUtils.equals(settingItemBean.value,bean.value)){
                                                    bean.show = settingItemBean.show
                                                }
                                            }
                                        }
                                    }
                                    // Records the flag after the overlay, so the JSON written
                                    // below matches what the adapter shows.
                                    val saveSettingItemBean = SaveSettingItemBean()
                                    saveSettingItemBean.name = bean.name
                                    saveSettingItemBean.value = bean.value
                                    saveSettingItemBean.show = bean.show
                                    list.add(saveSettingItemBean)
                                    // Position data for the adapter: inIndex and inLength place
                                    // the item in its group, and outIndex and outLength place the
                                    // group. outLength counts all groups, including ones skipped
                                    // for having no parameters, so outIndex values can have gaps.
                                    bean.title = it.title
                                    bean.inIndex = inIndex
                                    bean.inLength = it.parameter?.size!!
                                    bean.outIndex = index
                                    bean.outLength = model.eightCharPlateSettingBean!!.size
                                    settingList.add(bean)
                                }
                            }
                        }
                    }
                    // Writes the merged list back. Options new from the server are saved with
                    // their defaults, and saved entries with no matching option are dropped.
                    setG_EC_SET(this@PlateSettingActivity, GsonUtils.toJson(list))
                    // Refreshes the per-name boolean flags from the merged state. Unlike the click
                    // handler, this loop does not touch G_PLATE_SAVE or post the event.
                    for (settingItemBean in settingList) {
                        if (TextUtils.equals("fuzhu",settingItemBean.name)){
                            setG_EC_CLICK(this@PlateSettingActivity,TextUtils.equals("1",settingItemBean.show))
                        }
                        if (TextUtils.equals("yizhu",settingItemBean.name)){
                            setG_EC_YZLM(this@PlateSettingActivity,TextUtils.equals("1",settingItemBean.show))
                        }
                        if (TextUtils.equals("gongwei",settingItemBean.name)){
                            setG_EC_YJGW(this@PlateSettingActivity,TextUtils.equals("1",settingItemBean.show))
                        }
                        if (TextUtils.equals("yxage",settingItemBean.name)){
                            setG_EC_YXNL(this@PlateSettingActivity,TextUtils.equals("1",settingItemBean.show))
                        }
                        if (TextUtils.equals("suiyunbl",settingItemBean.name)){
                            setG_EC_SYBL(this@PlateSettingActivity,TextUtils.equals("1",settingItemBean.show))
                        }
                        if (TextUtils.equals("ifdunzi",settingItemBean.name)){
                            setG_EC_ZWZS(this@PlateSettingActivity,TextUtils.equals("1",settingItemBean.show))
                        }
                        if (TextUtils.equals("defaultpan",settingItemBean.name)){
                            setG_EC_MODE(this@PlateSettingActivity,TextUtils.equals("1",settingItemBean.show))
                        }
                    }
                    adapter.setList(settingList)
                }
                // ZW block: it follows the same merge steps as the eight-character block, and it
                // also sets the default chart index instead of the boolean flags.
                if (model?.zwPlateSettingBean!=null){
                    hideViewLoadSir()
                    settingList.clear()
                    var zwSettingList = arrayListOf<SaveSettingItemBean>()
                    if (!TextUtils.isEmpty(getG_ZW_SET(this@PlateSettingActivity))){
                        // Saved ZW flags are read from G_ZW_SET, which is separate from the
                        // eight-character JSON.
                        zwSettingList = GsonUtils.fromJson(getG_ZW_SET(this@PlateSettingActivity), object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type)
                    }
                    val list = arrayListOf<SaveSettingItemBean>()
                    if (!model.zwPlateSettingBean.isNullOrEmpty()){
                        model.zwPlateSettingBean!!.forEachIndexed { index, it ->
                            if (!it.parameter.isNullOrEmpty()){
                                if (index==0){
                                    val settingItemBean = SettingItemBean()
                                    settingItemBean.name = "plateSave"
                                    settingItemBean.value = "0"
                                    settingItemBean.text = "保存排盘"
                                    settingItemBean.show = getG_PLATE_SAVE(this@PlateSettingActivity)
                                    it.parameter?.add(settingItemBean)
                                }
                                it.parameter?.forEachIndexed { inIndex, bean ->
                                    if (!zwSettingList.isNullOrEmpty()){
                                        zwSettingList.forEach{settingItemBean ->
                                            if (TextUtils.equals(settingItemBean.name,bean.name)){
                                                if (TextUtils.equals(settingItemBean.value,bean.value)){
                                                    bean.show = settingItemBean.show
                                                }
                                            }
                                        }
                                    }
                                    // The default chart index is set as each option is read, using
                                    // the flag after the saved overlay.
                                    if (TextUtils.equals("defaultpan",bean.name)){
                                        if (TextUtils.equals("1",bean.show)){
                                            setG_ZW_DEFAULT_SHOW(this@PlateSettingActivity,when(bean.text){
                                                "三合盘" -> 0
                                                "飞星盘" -> 1
                                                "四化盘" -> 2
                                                else -> 0
                                            })
                                        }
                                    }
                                    val saveSettingItemBean = SaveSettingItemBean()
                                    saveSettingItemBean.name = bean.name
                                    saveSettingItemBean.value = bean.value
                                    saveSettingItemBean.show = bean.show
                                    list.add(saveSettingItemBean)
                                    bean.title = it.title
                                    bean.inIndex = inIndex
                                    // As in the eight-character block, the first group's inLength
                                    // includes the appended plateSave item.
                                    bean.inLength = it.parameter?.size!!
                                    bean.outIndex = index
                                    bean.outLength = model.zwPlateSettingBean!!.size
                                    settingList.add(bean)
                                }
                            }
                        }
                    }
                    // Writes the merged ZW list back, dropping saved entries that no longer match
                    // an option.
                    setG_ZW_SET(this@PlateSettingActivity,GsonUtils.toJson(list))
                    // Sets the default chart index again from the final list, with the same
                    // text-to-index mapping and fallback to 0.
                    for (settingItemBean in settingList) {
                        if (TextUtils.equals("defaultpan",settingItemBean.name)){
                            if (TextUtils.equals("1",settingItemBean.show)){
                                setG_ZW_DEFAULT_SHOW(this@PlateSettingActivity,when(settingItemBean.text){
                                    "三合盘" -> 0
                                    "飞星盘" -> 1
                                    "四化盘" -> 2
                                    else -> 0
                                })
                            }
                        }
                    }
                    adapter.setList(settingList)
                }
            }
        })
    }

    /**
     * Supplies the layout that holds smartRefreshLayout and recycler_view.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_plate_setting
    }
}
