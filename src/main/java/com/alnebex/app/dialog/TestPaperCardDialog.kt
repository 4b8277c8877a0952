/*
 * Shows a certificate-style card filled from a TestPaperResultBean. setData looks up views from
 * the layout set in onCreate, so it must be called after the dialog has been created, for example
 * after show. A null bean or null fields become empty text, except plant, which is assigned as it
 * is.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.bean.TestPaperResultBean
import com.alnebex.app.ext.loadNormal

class TestPaperCardDialog(context: Context) : Dialog(context, R.style.Dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_test_paper_card)
    }

    fun setData(data: TestPaperResultBean?) {
        findViewById<TextView>(R.id.tv_card_num_value).text = data?.identifier ?: ""
        findViewById<TextView>(R.id.tv_card_time_value).text = data?.sendTime ?: ""
        findViewById<TextView>(R.id.tv_nickname).text = data?.userName ?: ""
        findViewById<TextView>(R.id.tv_score).text = data?.totalScore ?: ""
        findViewById<TextView>(R.id.tv_level).text = data?.title ?: ""
        findViewById<TextView>(R.id.tv_manager).text = data?.plant
        findViewById<TextView>(R.id.tv_term).text = data?.termName ?: ""
        findViewById<ImageView>(R.id.iv_grade_pic).loadNormal(data?.gradePic)
        // The sentence embeds termName, and the name portion is left empty when it is missing.
        findViewById<TextView>(R.id.tv_describe).text =
            "本卡证确认持有人在${data?.termName ?: ""}领域达到了相关标准要求"
    }
}
