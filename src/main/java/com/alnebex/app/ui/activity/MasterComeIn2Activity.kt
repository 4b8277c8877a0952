/*
 * Builds one checkbox per skill name from the BEAN extra, tagging each with the id at the same
 * index. On Next it joins the checked tags into params and hands bean and params on to step three.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.entity.MasterComeInBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterComeInActivity3
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView

/**
 * story：大师入驻第 2 步：选择擅长的术数（BEAN.SkillTagList 是名称，SkillTagTermList 是对应的术数 id），写个人简介。
 * PARAMS 是前面几步填好的参数，加上本步的 skilltag（id 用 "|" 连接）和 resume 传给第 3 步。
 */
class MasterComeIn2Activity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_master_come_in2

    override fun needUseSoftInput(): Boolean = true

    @Suppress("UNCHECKED_CAST")
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("擅长领域")
        // A missing PARAMS extra gives an empty map, so step three then receives only this step's
        // two keys.
        val params = intent.getSerializableExtra("PARAMS") as HashMap<String, String>? ?: hashMapOf()
        val bean = intent.getParcelableExtra<MasterComeInBean>("BEAN")
        val skillLayout = findViewById<LinearLayout>(R.id.mLlSkill)
        val skills = bean?.SkillTagList ?: mutableListOf()
        skills.forEachIndexed { index, name ->
            skillLayout.addView(CheckBox(this).apply {
                text = name
                // getOrNull keeps a shorter id list from throwing and leaves that box's tag null.
                tag = bean?.SkillTagTermList?.getOrNull(index)
            })
        }
        findViewById<MyTextView>(R.id.mTvNext).singleClickListener {
            // Every child of mLlSkill is cast to CheckBox and read in insertion order, so checking
            // boxes tagged 3 and 7 yields "3|7".
            val checked = (0 until skillLayout.childCount).map { i -> skillLayout.getChildAt(i) as CheckBox }
                .filter { box -> box.isChecked }.joinToString("|") { box -> box.tag.toString() }
            // A selection is required only when skills were shown; with none, skilltag is sent as
            // an empty string.
            if (skills.isNotEmpty() && checked.isEmpty()) {
                ToastUtils.showShort("请选择擅长的术数")
                return@singleClickListener
            }
            params["skilltag"] = checked
            // The resume is trimmed but not checked, so it may be empty.
            params["resume"] = findViewById<MyEditText>(R.id.mEtResume).text.toString().trim()
            startMasterComeInActivity3(this, bean, params)
        }
    }
}
