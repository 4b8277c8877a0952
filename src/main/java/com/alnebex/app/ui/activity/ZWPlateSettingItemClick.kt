/*
 * Handles a tap on a plate settings entry. It first hides the mLlRwList layout, then opens
 * item.param as a web page when it starts with "http", or otherwise switches on param as a code.
 * Depending on the code, it starts the exercise room for a result, plate settings, the note list
 * or one of two report screens, or it flips a flag on the activity and redraws part of the plate.
 * The report branches copy the current birthday, sizhu string, sex, plate id and prejq from the
 * activity's beans into a TransBean, which is sent as the "data" extra. A null or unmatched param
 * only hides the list.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.g_OPEN_LNXX
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.view.MyLinearLayout
import java.io.Serializable

class ZWPlateSettingItemClick(
    private val item: PlateSettingBean,
    private val activity: ZWPlateActivity,
    private val list: ArrayList<Any>
) : Function1<View, Unit> {


    override fun invoke(it: View) {
        activity.findViewById<MyLinearLayout>(R.id.mLlRwList).gone()

        // The URL check runs before the when, so a param starting with "http" never reaches the
        // code branches.
        if (item.param != null && item.param!!.startsWith("http")) {
            activity.startWebViewActivity(activity!!, item.param!!)
        } else {
            when (item.param) {
                //练习
                "1" -> {
                    val intent = Intent(activity, ExerciseRoomActivity::class.java)
                    // Request code 1000 tags the result that comes back from the exercise room to
                    // this activity.
                    ActivityUtils.startActivityForResult(activity, intent, 1000)
                }
                //排盘设置
                "2" -> {
                    val intent = Intent(activity, PlateSettingActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = "2"
                    // aValue "2" is the value this screen passes to PlateSettingActivity. The
                    // Serializable cast selects the matching putExtra overload.
                    intent.putExtra("data", transBean as Serializable)
                    ActivityUtils.startActivity(intent)
                }
                //切换中部布局显示
                "3" -> {
                    // The flag is inverted and the centre layout is redrawn, so two taps bring
                    // back the starting layout.
                    activity.showTab2 = (!activity.showTab2)
                    activity.showPlateCenterLayout()
                }
                //切换G_OPEN_LNXX并刷新顶部布局
                "4" -> {
                    // Same toggle pattern as above, applied to g_OPEN_LNXX and the top layout.
                    activity.g_OPEN_LNXX = (!activity.g_OPEN_LNXX)
                    activity.showPlateTopLayout()
                }
                "11" -> {
                    item.param == "11"
                }
                //笔记列表
                "10" -> {
                    val intent = Intent(activity, MyNoteListActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = "ZW"
                    intent.putExtra("data", transBean as Serializable)
                    ActivityUtils.startActivity(intent)
                }
                "jiedu" -> {
                    val intent = Intent(activity, FortuneReportActivity::class.java)
                    TransBean().let {
                        it.aValue = "Ziwei"
                        it.bValue = "2"
                        // When mPlatePostBean or mZWPlateBean is null, cValue stays null and the
                        // toString() calls produce the text "null".
                        it.cValue = activity.mPlatePostBean?.gl_birthday
                        it.dValue = activity.sizhuStr
                        it.eValue = activity.mPlatePostBean?.usex.toString()
                        it.fValue = activity.mZWPlateBean?.data?.plid.toString()
                        it.hValue = activity.mZWPlateBean?.prejq.toString()
                        intent.putExtra("data", it as Serializable)
                    }
                    ActivityUtils.startActivity(intent)
                }
                "baogao" -> {
                    val intent = Intent(activity, NewYunShiReportActivity::class.java)
                    TransBean().let {
                        it.aValue = "Ziwei"
                        // This differs from "jiedu" only in bValue "3", the target activity, and
                        // showJL, which is true only when ishome equals 1.
                        it.bValue = "3"
                        it.cValue = activity.mPlatePostBean?.gl_birthday
                        it.dValue = activity.sizhuStr
                        it.eValue = activity.mPlatePostBean?.usex.toString()
                        it.fValue = activity.mZWPlateBean?.data?.plid.toString()
                        it.hValue = activity.mZWPlateBean?.prejq.toString()
                        it.showJL = activity.mPlatePostBean?.ishome == 1
                        intent.putExtra("data", it as Serializable)
                    }
                    ActivityUtils.startActivity(intent)
                }
            }
        }
    }
}
