/*
 * Shows a ranking list for one term. It reads a TransBean from the "data" extra, adds one tappable
 * label per name in pValue, and asks QAViewModel for ranks at the chosen level. Tapping a label
 * takes the qValue entry at the same position as the level and reloads. The first load uses the
 * first qValue entry. The observer replaces the list when rankListBean arrives and empties it when
 * clearBean arrives.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.RankListController
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView

/**
 * story：闯关排行榜。TransBean：aValue 术数 termid，bValue 术数名，cValue 类型，dValue 系列题 qsid，
 * pValue/qValue 各级的名称和 level（题库首页带来，点名称切换级别）。
 * 系列考试交卷后也会只带 "qsid"、"type"、"time" 三个 extra 打开。
 */
class RankListActivity : BaseVmActivity<QAViewModel>() {

    private var mTransBean: TransBean? = null
    private var level: String? = null

    private val controller by lazy { RankListController() }

    override fun createVm(): QAViewModel = QAViewModel()

    override fun getLayoutId(): Int = R.layout.activity_rank_list

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Null when the page is opened without the "data" extra. Then the title is only the
        // suffix, no labels are added and level stays null.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        sTitle("${mTransBean?.bValue ?: ""}排行榜")
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        val levelLayout = findViewById<LinearLayout>(R.id.mLlLevel)
        // Labels and levels pair by position. If qValue is shorter than pValue, tapping an extra
        // label sets level to null, and the request goes without a level key.
        mTransBean?.pValue?.forEachIndexed { index, name ->
            levelLayout.addView(TextView(this).apply {
                text = name
                setPadding(20, 20, 20, 20)
                setOnClickListener {
                    level = mTransBean?.qValue?.getOrNull(index)
                    getRankList()
                }
            })
        }
        level = mTransBean?.qValue?.firstOrNull()
        getRankList()
    }

    private fun getRankList() {
        // Only non-null values go into the map, so a missing key means the parameter is not sent.
        // qsid and type fall back to the intent extras when the bean lacks them.
        val map = HashMap<String, String>()
        mTransBean?.aValue?.let { map["termid"] = it }
        level?.let { map["level"] = it }
        (mTransBean?.dValue ?: intent.getStringExtra("qsid"))?.let { map["qsid"] = it }
        (mTransBean?.cValue ?: intent.getStringExtra("type"))?.let { map["type"] = it }
        vm?.getRankList(map, true)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            // Both fields may be set in one update. clearBean is applied second, so the list ends
            // up empty.
            it?.rankListBean?.let { list -> controller.setData(list.toMutableList()) }
            it?.clearBean?.let { controller.setData(null) }
        })
    }
}
