/*
 * Dialog that shows one plate cell: a title built from the bean's name, gz or gan, and shen, and a
 * body listing its gzgx relations when isTgjzgx is "true". showPopupWindow opens it unless the
 * activity is finishing.
 */
package com.alnebex.app.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.alnebex.app.R
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.LYItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.view.MyTextView

/**
 * 八字盘里点一格藏干后的详情：这一格的干支、十神，isTgjzgx 为 "true" 时再列出它的干支关系。
 */
class MoreInfoPlateDialog(
    context: Context,
    private val bean: LYItemBean,
    private val isTgjzgx: String,
    private val activity: Activity,
    platePostBean: PlatePostBean?,
    isLmShow: String,
    isLyShow: String,
    isCgShow: String,
    plateBean: EightCharPlateBean?,
    showGear: Boolean,
    resultNum: String,
    gearList: List<List<LYItemBean>?>
) : Dialog(context, R.style.Dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_more_info_plate)
        setCanceledOnTouchOutside(true)
        findViewById<MyTextView>(R.id.mTvTitle).text =
            listOfNotNull(bean.name, bean.gz ?: bean.gan, bean.shen).joinToString(" ")
        val lines = if (isTgjzgx == "true") {
            // Each inner list becomes one space-joined line. Null rows are skipped, and a null
            // gzgx leaves the body empty.
            bean.gzgx?.mapNotNull { it?.joinToString(" ") } ?: emptyList()
        } else emptyList()
        findViewById<MyTextView>(R.id.mTvContent).text = lines.joinToString("\n")
    }

    fun showPopupWindow() {
        if (!activity.isFinishing) show()
    }
}
