/*
 * Runs when a plate-setting item is tapped: it first hides mLlRwList, then chooses an action by
 * item.param. Most branches start another activity with a TransBean under the extra key "data",
 * filling its fields per branch. "11" instead opens SharePaipanDialog and builds one merged bitmap
 * that both share callbacks send. Any param not matched goes to BasicLearnActivity, which gets the
 * param and the item name.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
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

internal class MingLiMagicSettingItemClick(
    private val item: PlateSettingBean,
    private val activity: MingLiMagicPlateActivity,
    private val list: ArrayList<*>
) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        activity.findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
        // Matching is on exact strings, so any value not listed, including variants such as "01",
        // goes to the else branch.
        when (item.param) {
            "1" -> {
                val intent =
                    Intent(activity, ExerciseRoomActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "1"
                intent.putExtra(
                    "data",
                    transBean
                )
                ActivityUtils.startActivity(intent)
            }

            "baogao" -> {

                // Same target and fields as "jiedu" below; only bValue differs, "3" here and "2"
                // there.
                val intent =
                    Intent(activity, FortuneReportActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "Qimen"
                transBean.bValue = "3"
                // Falls back to an empty string when mMagicPlateBean, its data or PZLID is null.
                transBean.fValue = activity.mMagicPlateBean?.data?.PZLID ?: ""
                // canshu is serialised to JSON text so it can be passed as a plain string field.
                transBean.gValue = GsonUtils.toJson(activity.mMagicPlateBean?.canshu).toString()
                intent.putExtra(
                    "data",
                    transBean
                )
                ActivityUtils.startActivity(intent)
            }

            "jiedu" -> {
                val intent =
                    Intent(activity, FortuneReportActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "Qimen"
                transBean.bValue = "2"
                transBean.fValue = activity.mMagicPlateBean?.data?.PZLID ?: ""
                transBean.gValue = GsonUtils.toJson(activity.mMagicPlateBean?.canshu).toString()
                intent.putExtra(
                    "data",
                    transBean
                )
                ActivityUtils.startActivity(intent)
            }

            "10" -> {
                val intent = Intent(activity, MyNoteListActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "QM"
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            "11" -> {
                // The dialog is shown before the bitmaps are built, and its share callbacks are
                // set only afterwards.
                val sharePaipanDialog = SharePaipanDialog.getInstance(activity)
                sharePaipanDialog.show()
                val uiUtils = UiUtils()
                // Captures mLlContent as it is at this point, after mLlRwList was hidden above.
                val bit1 = uiUtils.createViewBitmap(activity.findViewById<MyLinearLayout>(R.id.mLlContent))
                val bit2 = BitmapFactory.decodeResource(activity.resources, R.mipmap.sharebottom)
                val bit3 = BitmapFactory.decodeResource(
                    activity.resources,
                    R.mipmap.mingliqimenhead
                )
                // Merged once here; both callbacks share this same outBitMap rather than
                // rebuilding it.
                val outBitMap = UiUtils()
                    .mergeBitmapsVertically(bit1, bit2, bit3)
                sharePaipanDialog.shareToWx = {
                    ShareUtils().shareBitmapToWeChat(
                        activity,
                        outBitMap
                    )
                    sharePaipanDialog.dismiss()
                }
                // Like shareToWx, this dismisses the dialog after handing off the bitmap.
                sharePaipanDialog.shareToPYQ = {
                    ShareUtils().shareBitmapToPYQ(
                        activity,
                        outBitMap
                    )
                    sharePaipanDialog.dismiss()
                }
            }

            else -> {
                // Reached by any param other than "1", "baogao", "jiedu", "10" and "11"; it passes
                // the param as bValue and the name as cValue.
                val intent = Intent(activity, BasicLearnActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "QM"
                transBean.bValue = item.param
                transBean.cValue = item.name
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        }
    }
}
