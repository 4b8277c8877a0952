/*
 * Collects the two people for a compatibility reading and starts the analysis screen. The optional
 * "data" extra fills the first slot. Either slot can also be filled through the shared
 * input-and-history dialog. The plates array is the state shared between filling a slot and the
 * start button. Start converts both plates into one HPPostBean only when both slots are set.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.dialog.pp.PPInputAndChooseHistoryDialog
import com.alnebex.app.entity.HPPostBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView

/**
 * story：八字合盘输入页（首页合盘、档案、路由 74）。"data" 里的 PlatePostBean 是第一个人（可没有），
 * 两个人都从输入或档案里选定后进入合盘分析 EightCharHPAnalyseActivity。
 */
class EightCharHPActivity : BaseActivity() {

    /**
     * Slot 0 is the first person and slot 1 the second; null means not chosen yet.
     */
    private val plates = arrayOfNulls<PlatePostBean>(2)

    /**
     * One dialog serves both slots; choosePlate decides which slot it fills.
     */
    private val ppInputAndChooseHistoryDialog by lazy { PPInputAndChooseHistoryDialog(this) }

    override fun getLayoutId(): Int = R.layout.activity_eight_char_hp

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("合盘")
        (intent.getSerializableExtra("data") as PlatePostBean?)?.let { showPlate(0, it) }
        findViewById<MyTextView>(R.id.mTvPerson1).singleClickListener { choosePlate(0) }
        findViewById<MyTextView>(R.id.mTvPerson2).singleClickListener { choosePlate(1) }
        findViewById<MyTextView>(R.id.mTvStart).singleClickListener {
            val first = plates[0]
            val second = plates[1]
            // If either slot is still null, only a toast is shown and no screen opens.
            if (first == null || second == null) {
                showShortMsg("请先添加合盘双方的信息")
                return@singleClickListener
            }
            val postBean = HPPostBean()
            postBean.name1 = first.name
            postBean.usex1 = sexOf(first)
            postBean.birthtime1 = birthTime(first)
            postBean.name2 = second.name
            postBean.usex2 = sexOf(second)
            postBean.birthtime2 = birthTime(second)
            val intent = Intent(this, EightCharHPAnalyseActivity::class.java)
            intent.putExtra("data", postBean)
            ActivityUtils.startActivity(intent)
        }
    }

    private fun choosePlate(index: Int) {
        ppInputAndChooseHistoryDialog.show()
        // Each call replaces the previous callback, so the result goes to the slot clicked last.
        ppInputAndChooseHistoryDialog.setStartPaiPanCallback {
            ppInputAndChooseHistoryDialog.dismiss()
            showPlate(index, it)
        }
    }

    private fun showPlate(index: Int, bean: PlatePostBean) {
        plates[index] = bean
        val id = if (index == 0) R.id.mTvPerson1 else R.id.mTvPerson2
        // A null name or birthday prints as empty text, so name "A" with no birthday shows "A ".
        findViewById<MyTextView>(id).text = "${bean.name ?: ""} ${bean.gl_birthday ?: ""}"
    }

    /**
     * The usex value, as text, wins when non-null; otherwise the sex string is used.
     */
    private fun sexOf(bean: PlatePostBean) = bean.usex?.toString() ?: bean.sex

    //公历生日 "yyyy-MM-dd HH:mm" 转成秒
    private fun birthTime(bean: PlatePostBean) =
        (TimeUtils.string2Millis(bean.gl_birthday, "yyyy-MM-dd HH:mm") / 1000).toString()
}
