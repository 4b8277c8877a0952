/*
 * Handles a tap on one entry of the mLlRwList menu by hiding that list and opening a screen chosen
 * by the entry's param. Param "1" opens ExerciseRoomActivity for a result with request code 1000,
 * and "2" opens PlateSettingActivity. "baogao" and "jiedu" open NewYunShiReportActivity and
 * FortuneReportActivity. The launches other than the one for a result pass a Serializable
 * TransBean under the "data" extra, and any other param only hides the list.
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
import java.io.Serializable
import java.util.ArrayList

class NewEightCharSettingItemClick(
    private val item: PlateSettingBean,
    private val activity: NewEightCharPlateActivity,
    private val list: ArrayList<*>,
) : Function1<View, Unit> {

    override fun invoke(v: View) {
        activity.findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
        when (item.param) {
            "1" -> {
                val intent = Intent(activity, ExerciseRoomActivity::class.java)
                ActivityUtils.startActivityForResult(activity, intent, 1000)
            }
            "2" -> {
                val intent = Intent(activity, PlateSettingActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "1"
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
            }
            "baogao" -> {
                val intent = Intent(activity, NewYunShiReportActivity::class.java)
                // Both report launches fill the same fields from the activity (gl_birthday,
                // sizhuStr, usex and plid) and differ only in bValue, "3" here against "2", and in
                // the target screen.
                val transBean = TransBean()
                transBean.aValue = "Bazi"
                transBean.bValue = "3"
                transBean.cValue = activity.mPlatePostBean?.gl_birthday
                transBean.dValue = activity.sizhuStr
                // toString is called on a nullable result, so when mPlatePostBean is null, eValue
                // holds the text "null" rather than null.
                transBean.eValue = activity.mPlatePostBean?.usex.toString()
                transBean.fValue = activity.mPlatePostBean?.plid
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
            }
            "jiedu" -> {
                val intent = Intent(activity, FortuneReportActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "Bazi"
                transBean.bValue = "2"
                transBean.cValue = activity.mPlatePostBean?.gl_birthday
                transBean.dValue = activity.sizhuStr
                transBean.eValue = activity.mPlatePostBean?.usex.toString()
                transBean.fValue = activity.mPlatePostBean?.plid
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
            }
        }
    }

}
