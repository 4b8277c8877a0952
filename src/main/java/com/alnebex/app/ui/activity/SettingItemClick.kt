/*
 * Handles a tap on a setting entry. The mLlRwList panel is hidden first, then item.param picks the
 * screen to open, and a value with no matching branch only hides the panel. Both report branches
 * send FortuneReportActivity the birthday, sizhuStr, usex and plid from the activity, and they
 * differ only in bValue.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.view.MyLinearLayout

internal class SettingItemClick(
    private val item: PlateSettingBean,
    private val activity: EightCharPlateActivity,
    private val list: MutableList<*>
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
        when (item.param) {
            "1" -> {
                val intent = Intent(activity, ExerciseRoomActivity::class.java)
                // The screen is started for a result, so its reply reaches the activity with
                // request code 1000.
                ActivityUtils.startActivityForResult(activity, intent, 1000)
            }
            "baogao" -> {
                val intent = Intent(activity, FortuneReportActivity::class.java)
                val bean = TransBean()
                bean.aValue = "Bazi"
                bean.bValue = "3"
                // These fields are read at tap time. usex becomes the text "null" when
                // mPlatePostBean is null, and PlateUiObserver fills in plid after a save.
                bean.cValue = activity.mPlatePostBean?.gl_birthday
                bean.dValue = activity.sizhuStr
                bean.eValue = "${activity.mPlatePostBean?.usex}"
                bean.fValue = activity.mPlatePostBean?.plid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            //八字文解
            "jiedu" -> {
                val intent = Intent(activity, FortuneReportActivity::class.java)
                val bean = TransBean()
                bean.aValue = "Bazi"
                // Same payload as "baogao" except that bValue is "2" instead of "3".
                bean.bValue = "2"
                bean.cValue = activity.mPlatePostBean?.gl_birthday
                bean.dValue = activity.sizhuStr
                bean.eValue = "${activity.mPlatePostBean?.usex}"
                bean.fValue = activity.mPlatePostBean?.plid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            "2" -> {
                val intent = Intent(activity, PlateSettingActivity::class.java)
                val bean = TransBean()
                // aValue "1" is the only value passed to PlateSettingActivity.
                bean.aValue = "1"
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        }
    }
}
