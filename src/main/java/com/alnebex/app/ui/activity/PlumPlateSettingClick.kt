/*
 * Handles a click on one settings entry. It first hides the mLlRwList menu, then dispatches on
 * item.param. Most params start an activity through ActivityUtils, passing a TransBean under the
 * "data" key whose fields tell the target what to show. Param "11" instead opens a share dialog
 * with an image of the current plate. The report and reading branches read the plate loaded into
 * activity.mMHPlateBean, so they depend on a plate having been shown.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.dialog.SharePaipanDialog
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.util.ShareUtils
import com.alnebex.app.util.UiUtils
import com.alnebex.app.view.MyLinearLayout
import java.io.Serializable
import java.util.ArrayList

internal class PlumPlateSettingClick(
    private val item: PlateSettingBean,
    private val activity: PlumPlateActivity,
    private val list: ArrayList<PlateSettingBean>
) : ((View) -> Unit) {
    override fun invoke(it: View) {
        activity.findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
        // "1" opens the exercise room, "10" the note list and "11" the share dialog. "baogao" and
        // "jiedu" both open FortuneReportActivity and differ only in bValue ("3" vs "2"). Any
        // other param falls through to BasicLearnActivity.
        when (item.param) {
            "1" -> {
                val intent = Intent(activity, ExerciseRoomActivity::class.java)
                // The cast picks the putExtra(String, Serializable) overload.
                intent.putExtra("data", TransBean().apply {
                    aValue = "1"
                } as Serializable)
                ActivityUtils.startActivity(intent)
            }
            "10" -> {
                val intent = Intent(activity, MyNoteListActivity::class.java)
                intent.putExtra("data", TransBean().apply {
                    aValue = "MH"
                } as Serializable)
                ActivityUtils.startActivity(intent)
            }
            "11" -> {
                // Share a snapshot of the plate framed by header and footer images
                SharePaipanDialog.getInstance(activity).apply {
                    // The dialog is shown first. The plate image is then captured from the
                    // mmhppall layout as it is currently drawn.
                    show()
                    val layout = activity.findViewById<LinearLayout>(R.id.mmhppall)
                    val bitmap1 = UiUtils().createViewBitmap(layout)
                    var bitmap2 = BitmapFactory.decodeResource(
                        activity.resources,
                        R.mipmap.sharebottom
                    )
                    var bitmap3 = BitmapFactory.decodeResource(
                        activity.resources,
                        R.mipmap.meihuahead
                    )
                    // The merge runs once when the dialog opens. Both share callbacks reuse this
                    // single result.
                    var res = UiUtils().mergeBitmapsVertically(
                        bitmap1, bitmap2, bitmap3
                    )
                    // Each share callback sends the merged bitmap and then closes the dialog.
                    shareToWx = {
                        ShareUtils().shareBitmapToWeChat(activity, res)
                        dismiss()
                    }
                    shareToPYQ = {
                        ShareUtils().shareBitmapToPYQ(activity, res)
                        dismiss()
                    }
                }
            }
            "baogao" -> {
                val intent = Intent(activity, FortuneReportActivity::class.java)
                intent.putExtra("data", TransBean().apply {
                    aValue = "Meihua"
                    bValue = "3"
                    // A missing plate or data gives an empty string here. hValue, by contrast,
                    // uses string interpolation, so a null prejq becomes the text "null".
                    fValue = activity.mMHPlateBean?.data?.PZLID ?: ""
                    hValue = "${activity.mMHPlateBean?.prejq}"
                    // The plate's canshu is passed as a JSON string so it fits in a TransBean
                    // field.
                    gValue = GsonUtils.toJson(activity.mMHPlateBean?.canshu).toString()
                } as Serializable)
                ActivityUtils.startActivity(intent)
            }
            "jiedu" -> {
                val intent = Intent(activity, FortuneReportActivity::class.java)
                intent.putExtra("data", TransBean().apply {
                    aValue = "Meihua"
                    bValue = "2"
                    fValue = activity.mMHPlateBean?.data?.PZLID ?: ""
                    gValue = GsonUtils.toJson(activity.mMHPlateBean?.canshu).toString()
                    hValue = "${activity.mMHPlateBean?.prejq}"
                } as Serializable)
                ActivityUtils.startActivity(intent)
            }
            else -> {
                val intent = Intent(activity, BasicLearnActivity::class.java)
                intent.putExtra("data", TransBean().apply {
                    aValue = "MH"
                    // The entry's own param and name are forwarded so the learning screen knows
                    // which topic was chosen.
                    bValue = item.param
                    cValue = item.name
                } as Serializable)
                ActivityUtils.startActivity(intent)
            }
        }
    }
}
