/*
 * Routes a tap on one plate-setting entry to its action. It first hides the mLlRwList layout, then
 * matches the entry's param string. Most branches open a screen and pass a TransBean as the "data"
 * extra. The "11" branch shows a share dialog instead: it renders the mLlContent view to a bitmap,
 * merges it with two bundled images and sends that one image through the dialog's WeChat or
 * Moments callback.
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

internal class PlateSettingItemClick(
    private val item: PlateSettingBean,
    private val activity: NewYinMagicPlateActivity,
    private val list: ArrayList<PlateSettingBean?>
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The list is hidden before the branch runs, so it closes whatever action was picked.
        activity.findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
        // Matching is by exact string; any param not listed here falls through to the else branch.
        when (item.param) {
            "1" -> {
                val mIntent2 = Intent(activity, ExerciseRoomActivity::class.java)
                val transBean2 = TransBean()
                transBean2.aValue = "1"
                mIntent2.putExtra("data", transBean2)
                ActivityUtils.startActivity(mIntent2)
            }

            "11" -> {
                val dialog = SharePaipanDialog.getInstance(activity)
                dialog.show()
                val uiUtils = UiUtils()
                val bitmap =
                    uiUtils.createViewBitmap(activity.findViewById<MyLinearLayout>(R.id.mLlContent))
                val shareBottom =
                    BitmapFactory.decodeResource(activity.resources, R.mipmap.sharebottom)
                val head = BitmapFactory.decodeResource(activity.resources, R.mipmap.yinpanqimenhead)
                val uiUtilsnew = UiUtils()
                // Both share callbacks capture this single merged bitmap, so WeChat and Moments
                // receive the same image, and each callback dismisses the dialog after sharing.
                val shareCombine =
                    uiUtilsnew.mergeBitmapsVertically(bitmap, shareBottom, head)

                // 实现分享到微信的逻辑
                dialog.shareToWx = {
                    val shareUtils = ShareUtils()
                    shareUtils.shareBitmapToWeChat(activity, shareCombine)
                    dialog.dismiss()
                }

                // 实现分享到朋友圈的逻辑
                dialog.shareToPYQ = {
                    val shareUtils = ShareUtils()
                    shareUtils.shareBitmapToPYQ(activity, shareCombine)
                    dialog.dismiss()
                }
            }

            "baogao" -> {
                val mIntent2 = Intent(activity, FortuneReportActivity::class.java)
                val transBean2 = TransBean()
                transBean2.aValue = "Qimen"
                transBean2.bValue = "3"
                // PZLID falls back to an empty string when the plate bean or its data is null, and
                // the canshu parameters travel as a JSON string.
                transBean2.fValue = activity.mMagicPlateBean?.data?.PZLID ?: ""
                transBean2.gValue = GsonUtils.toJson(activity.mMagicPlateBean?.canshu).toString()
                mIntent2.putExtra("data", transBean2)
                ActivityUtils.startActivity(mIntent2)
            }

            "jiedu" -> {
                // Same as the "baogao" branch except bValue is "2" instead of "3".
                val mIntent2 = Intent(activity, FortuneReportActivity::class.java)
                val transBean2 = TransBean()
                transBean2.aValue = "Qimen"
                transBean2.bValue = "2"
                transBean2.fValue = activity.mMagicPlateBean?.data?.PZLID ?: ""
                transBean2.gValue = GsonUtils.toJson(activity.mMagicPlateBean?.canshu).toString()
                mIntent2.putExtra("data", transBean2)
                ActivityUtils.startActivity(mIntent2)
            }

            "10" -> {
                val mIntent2 = Intent(activity, MyNoteListActivity::class.java)
                val transBean2 = TransBean()
                transBean2.aValue = "QM"
                mIntent2.putExtra("data", transBean2)
                ActivityUtils.startActivity(mIntent2)
            }

            else -> {
                // The entry's param and name are passed on as bValue and cValue, so
                // BasicLearnActivity receives the exact key that failed to match above.
                val mIntent = Intent(activity, BasicLearnActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "QM"
                transBean.bValue = item.param
                transBean.cValue = item.name
                mIntent.putExtra("data", transBean)
                ActivityUtils.startActivity(mIntent)
            }
        }
    }
}
