/*
 * Handles a click on one plate setting entry by first hiding the mLlRwList panel and then
 * dispatching on the entry's param. Params "10", "11", "jiedu", "baogao" and "1" each open a
 * specific screen or the share dialog and return early. Any other param falls through to
 * BasicLearnActivity. Each screen is started through ActivityUtils with a TransBean under the
 * "data" extra, and the TransBean's fields carry that screen's parameters.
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

/**
 * Implements Function1<View, Unit> so an instance can be used directly as a click lambda, with
 * item deciding the action.
 */
internal class NewMagicSettingItemClick(private val item: PlateSettingBean, private val activity: NewMagicPlateActivity, private val list: ArrayList<PlateSettingBean>) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
        when (item.param) {
            "10" -> {
                val intent = Intent(activity, MyNoteListActivity::class.java)
                intent.putExtra("data", TransBean().apply {
                    aValue = "QM"
                })
                ActivityUtils.startActivity(intent)
                return
            }

            "11" -> {
                // The dialog is shown before the screenshot is taken. The bitmap of mll_all is
                // captured once and merged with the two decoded resource images, and both share
                // targets use that single merged bitmap.
                val shareDialog = SharePaipanDialog.getInstance(activity)
                shareDialog.show()
                val bit = UiUtils().createViewBitmap(activity.findViewById<MyLinearLayout>(R.id.mll_all))
                val bottomBitmap = BitmapFactory.decodeResource(activity.resources, R.mipmap.sharebottom)
                val headBitmap = BitmapFactory.decodeResource(activity.resources, R.mipmap.qimenhead)
                val mbit = UiUtils().mergeBitmapsVertically(bit, bottomBitmap, headBitmap)
                // Each share action dismisses the dialog after sharing.
                shareDialog.setShareToWx {
                    ShareUtils().shareBitmapToWeChat(activity, mbit)
                    shareDialog.dismiss()
                }
                shareDialog.setShareToPYQ {
                    ShareUtils().shareBitmapToPYQ(activity, mbit)
                    shareDialog.dismiss()
                }
                return
            }

            "jiedu" -> {
                val intent = Intent(activity, FortuneReportActivity::class.java)
                // The report intent carries the plate's PZLID, or an empty string when the plate
                // or its data is missing. It also carries the canshu parameters serialised as JSON
                // and prejq interpolated into a string.
                intent.putExtra(
                    "data",
                    TransBean().apply {
                        aValue = "Qimen"
                        bValue = "2"
                        fValue = activity.mMagicPlateBean?.data?.PZLID ?: ""
                        gValue = GsonUtils.toJson(activity.mMagicPlateBean?.canshu).toString()
                        hValue = "${activity.mMagicPlateBean?.prejq}"
                    }
                )
                ActivityUtils.startActivity(intent)
                return
            }

            "baogao" -> {
                val intent = Intent(activity, FortuneReportActivity::class.java)
                intent.putExtra(
                    "data",
                    TransBean().apply {
                        aValue = "Qimen"
                        // The extras match the jiedu branch except bValue, which is 3 here and 2
                        // there.
                        bValue = "3"
                        fValue = activity.mMagicPlateBean?.data?.PZLID ?: ""
                        gValue = GsonUtils.toJson(activity.mMagicPlateBean?.canshu).toString()
                        hValue = "${activity.mMagicPlateBean?.prejq}"
                    }
                )
                ActivityUtils.startActivity(intent)
                return
            }

            "1" -> {
                val intent = Intent(activity, ExerciseRoomActivity::class.java)
                intent.putExtra("data", TransBean().apply {
                    aValue = "1"
                })
                ActivityUtils.startActivity(intent)
                return
            }

        }



        // Reached for every param not matched above. For example, param "5" opens the learning
        // screen with bValue "5" and cValue set to the entry's name.
        val intent = Intent(activity, BasicLearnActivity::class.java)
        intent.putExtra("data", TransBean().apply {
            aValue = "QM"
            bValue = item.param
            cValue = item.name
        })
        ActivityUtils.startActivity(intent)
    }
}
