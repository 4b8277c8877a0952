/*
 * Handles a click on one plate settings entry: it hides the mLlRwList panel, then acts on the
 * entry's param. Most params open another activity with a TransBean extra under the key "data".
 * The two report params pass pzlid, prejq and the JSON form of canshu, read from the activity's
 * mJKJPlateBean at click time. Param "11" builds a share image and opens the share dialog instead.
 * Any other param opens BasicLearnActivity with the entry's own param and name.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Bitmap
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

/**
 * Implements the function type (View) -> Unit, so an instance can be passed wherever a click
 * lambda is expected.
 */
class PlateSettingClick(
    val item : PlateSettingBean,
    val activity : NewJKJPlateActivity,
    val list:ArrayList<PlateSettingBean>
) : ((View) -> Unit) {
    override fun invoke(it: View) {
        (activity.findViewById<MyLinearLayout>(R.id.mLlRwList)!!).gone()
        val intent: Intent
        // Matches param exactly. "jiedu" and "baogao" build the same extra except for bValue,
        // which is "2" or "3".
        when(item.param){
            "jiedu" -> {
                intent = Intent(activity, FortuneReportActivity::class.java)
                intent.putExtra("data", TransBean().apply {
                    aValue = "Jinkoujue"
                    bValue = "2"
                    // A missing plate, data or pzlid gives an empty string. The let returns its
                    // receiver unchanged.
                    fValue = activity.mJKJPlateBean?.data?.pzlid?.let { it } ?: ""
                    // When the plate or prejq is null, toString yields the text "null" rather than
                    // an empty value.
                    hValue = activity.mJKJPlateBean?.prejq.toString()
                    // canshu is serialized with Gson so the whole object fits into one string
                    // field.
                    gValue = GsonUtils.toJson(activity.mJKJPlateBean?.canshu).toString()
                })
                ActivityUtils.startActivity(intent)
            }
            "1" -> {
                intent = Intent(activity, ExerciseRoomActivity::class.java)
                intent.putExtra("data", TransBean().apply {
                    aValue = "1"
                })
                ActivityUtils.startActivity(intent)
            }
            "10" -> {
                intent = Intent(activity, MyNoteListActivity::class.java)
                intent.putExtra("data", TransBean().apply {
                    aValue = "JK"
                })
                ActivityUtils.startActivity(intent)
            }
            "11" -> {
                val shareDialog = SharePaipanDialog.getInstance(activity)
                // The dialog is shown first. The image shared from it merges a bitmap captured
                // from the ll_photo view with two mipmap images.
                shareDialog.show()
                val uiUtils = UiUtils()
                val bitmap1: Bitmap = uiUtils.createViewBitmap(activity.findViewById<LinearLayout>(R.id.ll_photo))
                val bitmap2 =
                    BitmapFactory.decodeResource(activity.resources, R.mipmap.sharebottom)
                val bitmap3 =
                    BitmapFactory.decodeResource(activity.resources, R.mipmap.jinkoujuehead)
                val bit = UiUtils().mergeBitmapsVertically(bitmap1, bitmap2, bitmap3)
                // Both share callbacks reuse the one merged bitmap and close the dialog after
                // passing the bitmap to ShareUtils.
                shareDialog.setShareToWx {
                    val shareUtils = ShareUtils()
                    shareUtils.shareBitmapToWeChat(activity, bit)
                    shareDialog.dismiss()
                }
                shareDialog.setShareToPYQ {
                    val shareUtils = ShareUtils()
                    shareUtils.shareBitmapToPYQ(activity, bit)
                    shareDialog.dismiss()
                }

            }
            "baogao" -> {
                intent = Intent(activity, FortuneReportActivity::class.java)
                intent.putExtra("data", TransBean().apply {
                    aValue = "Jinkoujue"
                    bValue = "3"
                    fValue = activity.mJKJPlateBean?.data?.pzlid?.let { it } ?: ""
                    gValue = GsonUtils.toJson(activity.mJKJPlateBean?.canshu).toString()
                    hValue = activity.mJKJPlateBean?.prejq.toString()
                })
                ActivityUtils.startActivity(intent)
            }
            else -> {
                // Fallback for every other param value, including null. It forwards the entry's
                // param and name.
                intent = Intent(activity, BasicLearnActivity::class.java)
                intent.putExtra("data", TransBean().apply {
                    aValue = "JK"
                    bValue = item.param
                    cValue = item.name
                })
                ActivityUtils.startActivity(intent)
            }
        }
    }
}
