/*
 * Runs one entry of the six-yao plate's menu when it is tapped, choosing the action by the entry's
 * param code. Most codes open another screen with a TransBean in the "data" extra. Code "11"
 * instead renders the plate view to an image and offers it through a share dialog. The report
 * entries pass the activity's current mLYPlateBean, so they reflect whatever plate the observer
 * last stored there.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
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

class SettingItemClickListener(private val item: PlateSettingBean, private val activity: LYaoPlateActivity, private val  list:ArrayList<PlateSettingBean>) : (View) -> Unit {

    override fun invoke(view: View) {
        // The menu list is hidden first for every entry, including share, which stays on this
        // screen.
        activity.findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
        // Any param not matched below, including null, falls through to the generic learning
        // screen with the param and the entry name.
        when (item.param) {
            "10" -> {
                // Opens the notes list for this plate type, tagged "LY".
                ActivityUtils.startActivity(
                    Intent(
                        activity,
                        MyNoteListActivity::class.java
                    ).putExtra(
                        "data",
                        TransBean().apply { aValue = "LY" }
                    )
                )
            }

            "11" -> {
                var   dialog = SharePaipanDialog.getInstance(activity)
                dialog!!.show()
                // The snapshot is taken after the dialog is shown and before any button is
                // pressed. Both share buttons therefore send this same merged bitmap of the plate
                // view plus the bundled head and bottom images.
                val bottomBitmap = UiUtils().createViewBitmap(activity.findViewById(R.id.mlyall)!!)
                val bottomDrawable = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.sharebottom)
                val headDrawable = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.liuyaohead)
                var   bitmap: Bitmap =  UiUtils().mergeBitmapsVertically(bottomBitmap,bottomDrawable,headDrawable)

                // Each share button sends the image, then dismisses the dialog.
                dialog!!.setShareToWx {
                    ShareUtils().shareBitmapToWeChat(activity,bitmap)
                    dialog!!. dismiss()

                }
                dialog!!.setShareToPYQ {
                    ShareUtils().shareBitmapToPYQ(activity,bitmap)
                    dialog!!. dismiss()
                }

            }

            "1" -> {
                ActivityUtils.startActivity(
                    Intent(
                        activity,
                        ExerciseRoomActivity::class.java
                    ).putExtra(
                        "data",
                        TransBean().apply { aValue = "1" }
                    )
                )
            }

            "jiedu" -> {
                // Interpretation and full report open the same screen with the same data; only
                // bValue differs, "2" here and "3" below.
                ActivityUtils.startActivity(
                    Intent(
                        activity,
                        FortuneReportActivity::class.java
                    ).putExtra("data", TransBean().apply {
                        aValue = "Liuyao"
                        bValue = "2"
                        // With no plate loaded or no pzlid, an empty id is sent rather than null.
                        fValue = activity.mLYPlateBean?.data?.pzlid ?: ""
                        hValue = activity.mLYPlateBean?.prejq.toString()
                        // The plate parameters travel as a JSON string made by Gson.
                        gValue = (GsonUtils.toJson(activity.mLYPlateBean?.canshu)).toString()
                    })
                )
            }

            "baogao" -> {
                ActivityUtils.startActivity(
                    Intent(
                        activity,
                        FortuneReportActivity::class.java
                    ).putExtra("data", TransBean().apply {
                        aValue = "Liuyao"
                        bValue = "3"
                        fValue = activity.mLYPlateBean?.data?.pzlid ?: ""
                        gValue = (GsonUtils.toJson(activity.mLYPlateBean?.canshu)).toString()
                        hValue = activity.mLYPlateBean?.prejq.toString()
                    })
                )
            }

            else -> {
                // The param picks the lesson and the name fills its title.
                ActivityUtils.startActivity(
                    Intent(
                        activity,
                        BasicLearnActivity::class.java
                    ).putExtra(
                        "data",
                        TransBean().apply {
                            aValue = "LY"
                            bValue = item.param
                            cValue = item.name
                        }
                    )
                )
            }
        }

    }
}
