/*
 * Lets the user pick up to five entries from two grids, a member grid and a regular grid, and
 * hands the picks back through the global G_CALENDAR_CHOOSE_JSON on confirm. initData restores
 * earlier picks and the G_CALENDAR_YJ toggle, then initListener wires the buttons and requests
 * calendar data. When calendarYJMenuBean arrives, the observer builds an adapter for each
 * non-empty list and marks items whose id is in selectedMembers. Both grids share selectedMembers,
 * so the cap counts picks from either grid.
 */
package com.alnebex.app.ui.riadcalendar

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_CALENDAR_CHOOSE_JSON
import com.alnebex.app.ext.G_CALENDAR_YJ
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.ui.activity.NewMemberDetailsActivity

import kotlinx.android.synthetic.main.activity_avoid_screening.*

class AvoidScreeningActivity : BaseVmActivity<HomeViewModel>() {
    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    // The cap is checked only when an item is being turned on; turning items off is never blocked.
    private val MAX_SELECT_COUNT = 5
    // Entries restored from JSON are separate instances from the adapter items, which is why
    // removal and syncing match by id.
    private var selectedMembers: MutableList<MemeberData> = mutableListOf()

    private var chooseYJ = true

    override fun getLayoutId() = R.layout.activity_avoid_screening

    private lateinit var hyAdapter: AvoidScreeningAdapter
    private lateinit var ptAdapter: AvoidScreeningAdapter
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("筛选")
        mLlYIJI.visible()
        // If parsing the stored JSON throws, the exception is only printed: the toggle image and
        // layout managers are already set, selectedMembers keeps its previous list, and
        // initListener still runs.
        try {
            initData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initListener()
    }

    private fun initListener() {
        btn_sure.setOnClickListener {
            if (selectedMembers.isEmpty()) {
                ToastUtils.showShort("请选择筛选宜忌")
                return@setOnClickListener
            }
            // Whole item objects are serialized, so initData can parse them back into MemeberData
            // on the next visit.
            val jsonString = JSON.toJSONString(selectedMembers)
            G_CALENDAR_CHOOSE_JSON = jsonString
            finish()
        }
        mLlYIJI.setOnClickListener {
            // The toggle is stored at once, so it persists even if the screen is left without
            // pressing btn_sure.
            chooseYJ = !chooseYJ
            G_CALENDAR_YJ = chooseYJ
            setImage()
        }
        // Called after initData, so selectedMembers is already restored by then.
        getVm()?.getCalendarData()
    }

    private fun initData() {
        chooseYJ = G_CALENDAR_YJ
        setImage()

        rv_hy.layoutManager = GridLayoutManager(this, 4)
        rv_pt.layoutManager = GridLayoutManager(this, 4)

        if (G_CALENDAR_CHOOSE_JSON?.isNotEmpty() == true) {
            // 恢复持久化数据
            selectedMembers = JSON.parseArray(G_CALENDAR_CHOOSE_JSON, MemeberData::class.java)
        }
    }

    private fun setImage() {
        if (chooseYJ) {
            mivYJ.setImageResource(R.mipmap.avoidyi)
        } else {
            mivYJ.setImageResource(R.mipmap.avoidji)
        }
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, Observer {
            it?.let {
                it.calendarYJMenuBean?.let { m ->
                    hideViewLoadSir()
                    if (m.showVip) {
                        LL_hy.visible()
                        rv_hy.visible()
                    } else {
                        LL_hy.gone()
                        rv_hy.gone()
                    }

                    // The audit switch overrides showVip and keeps the member section hidden.
                    if (isAuditSwitch()) {
                        LL_hy.gone()
                        rv_hy.gone()
                    }

                    m.memeberData?.let { member ->
                        if (member.isNotEmpty()) {
                            // A tap toggles the item only when vipStatus is true; otherwise it
                            // opens NewMemberDetailsActivity and finishes without touching the
                            // selection.
                            hyAdapter = AvoidScreeningAdapter(member) { itemPosition, item ->
                                if (m.vipStatus) {
                                    handleItemSelection(item, itemPosition, hyAdapter)
                                } else {
                                    // 非会员跳转到会员详情页
                                    val intent = Intent(this@AvoidScreeningActivity, NewMemberDetailsActivity::class.java)
                                    val bean = TransBean()
                                    bean.aValue = "102"
                                    intent.putExtra("data", bean)
                                    ActivityUtils.startActivity(intent)
                                    finish()
                                }
                            }
                            syncInitialSelections(member, hyAdapter)

                            rv_hy.adapter = hyAdapter
                        }
                    }

                    m.userData?.let {
                        if (it.isNotEmpty()) {
                            ptAdapter = AvoidScreeningAdapter(it) { position, item ->
                                handleItemSelection(item, position, ptAdapter)
                            }

                            syncInitialSelections(it, ptAdapter)

                            rv_pt.adapter = ptAdapter
                        }
                    }

                }
            }
        })
    }

    // Example: with five items selected, tapping an unselected item only shows the toast, while
    // tapping a selected one clears its flag and drops every entry with the same id, leaving four.
    fun handleItemSelection(item: MemeberData, position: Int, adapter: AvoidScreeningAdapter) {
        val newSelectState = !item.isSelect

        if (newSelectState && selectedMembers.size >= MAX_SELECT_COUNT) {
            ToastUtils.showShort("最多只能选择${MAX_SELECT_COUNT}个")
            return
        }

        item.isSelect = newSelectState
        // 更新选中列表（使用 id 作为唯一标识）
        if (item.isSelect) {
            selectedMembers.add(item)
        } else {
            selectedMembers.removeAll { it.id == item.id }
        }
        // 局部刷新
        adapter.notifyItemChanged(position)
    }

    // Every item's isSelect is reset, true only if its id is among selectedMembers, so items not
    // picked are explicitly cleared.
    fun syncInitialSelections(dataList: List<MemeberData>, adapter: AvoidScreeningAdapter) {
        // 将 selectedMembers 转换为 id 集合以便快速查找
        val selectedIds = selectedMembers.map { it.id }.toSet()

        // 同步初始选中状态
        dataList.forEach { item ->
            item.isSelect = selectedIds.contains(item.id)
        }

        // 通知适配器数据变化
        adapter.notifyDataSetChanged()
    }
}
