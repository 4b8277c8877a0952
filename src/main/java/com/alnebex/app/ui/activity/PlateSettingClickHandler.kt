/*
 * Handles a click on one plate-setting entry by hiding the mLlRwList panel and then dispatching on
 * the entry's param. The value "11" captures the plate layout as a bitmap and connects it to the
 * share dialog's two WeChat targets. The other listed values open specific screens, passing a
 * TransBean under the "data" extra that is filled from fixed values or from the activity's
 * mLRPlateBean. Any other param, including null, opens BasicLearnActivity with the entry's own
 * param and name.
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

class PlateSettingClickHandler(private val item: PlateSettingBean, private val activity: NewSexRenPlateActivity, private val list: ArrayList<*>) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The panel is hidden before any branch runs, whichever action the click leads to.
        activity.findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
        item.param?.apply {
            when (this) {
                "11" -> {
                    val dialog: SharePaipanDialog = SharePaipanDialog.getInstance(activity)
                    dialog.show()

                    // 获取需要截图的View
                    val viewToCapture = activity.findViewById<LinearLayout>(R.id.mlrppall)

                    // The mlrppall layout is rendered to a bitmap and merged vertically with the
                    // two mipmap images. This happens once, before either share button can be
                    // pressed.
                    val bitmap = UiUtils().createViewBitmap(viewToCapture)
                    val bottomBitmap =
                        BitmapFactory.decodeResource(activity.getResources(), R.mipmap.sharebottom)
                    val headBitmap =
                        BitmapFactory.decodeResource(activity.getResources(), R.mipmap.liurenhead)
                    val tmpBitmap =
                        UiUtils().mergeBitmapsVertically(bitmap, bottomBitmap, headBitmap)

                    // 设置分享到微信好友
                    dialog.setShareToWx({
                        ShareUtils().shareBitmapToWeChat(
                            activity,
                            tmpBitmap
                        )
                        dialog.dismiss()

                    })

                    // 设置分享到朋友圈
                    dialog.setShareToPYQ({
                        ShareUtils().shareBitmapToPYQ(activity, tmpBitmap)
                        dialog.dismiss()

                    })

                }



                "1" -> {
                    val intent = Intent(activity, ExerciseRoomActivity::class.java)
                    // The other screen launches differ only in the fixed aValue they pass: "1"
                    // here and "LR" for the notes list.
                    intent.putExtra("data", TransBean().apply {
                        aValue = "1"
                    })
                    ActivityUtils.startActivity(intent)
                }

                "10" -> {
                    val intent = Intent(activity, MyNoteListActivity::class.java)
                    intent.putExtra("data", TransBean().apply {
                        aValue = "LR"
                    })
                    ActivityUtils.startActivity(intent)
                }

                "jiedu" -> {
                    // The two report launches differ only in bValue: "2" here and "3" for
                    // "baogao". fValue falls back to an empty string, while hValue turns a null
                    // prejq into "null" through toString.
                    val intent = Intent(activity, FortuneReportActivity::class.java)
                    val bean = TransBean().apply {
                        aValue = "Liuren"
                        bValue = "2"
                        fValue = activity.mLRPlateBean?.data?.pzlid ?: ""
                        hValue = activity.mLRPlateBean?.prejq.toString()
                        gValue = GsonUtils.toJson(activity.mLRPlateBean?.canshu).toString()
                    }
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                }

                "baogao" -> {
                    val intent = Intent(activity, FortuneReportActivity::class.java)
                    val bean = TransBean().apply {
                        aValue = "Liuren"
                        bValue = "3"
                        fValue = activity.mLRPlateBean?.data?.pzlid ?: ""
                        hValue = activity.mLRPlateBean?.prejq.toString()
                        gValue = GsonUtils.toJson(activity.mLRPlateBean?.canshu).toString()
                    }
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                }

                "setting" -> {
                    ActivityUtils.startActivity(Intent(activity, LiuRenPlateSettingActivity::class.java))
                }

                else -> {
                    // Any param not listed above opens the learning screen with the entry's own
                    // param and name.
                    val intent = Intent(activity, BasicLearnActivity::class.java)
                    intent.putExtra("data", TransBean().apply {
                        aValue = "LR"
                        bValue = item.param
                        cValue = item.name
                    })
                    ActivityUtils.startActivity(intent)

                }
            }

        } ?: run {
            val intent = Intent(activity, BasicLearnActivity::class.java)
            intent.putExtra("data", TransBean().apply {
                aValue = "LR"
                bValue = item.param
                cValue = item.name
            })
            ActivityUtils.startActivity(intent)

        }
    }
}
