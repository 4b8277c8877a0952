/*
 * Asks the user to confirm the question shown in mTvLeftQuestion through the
 * CommonDialog2.instance dialog, and on confirm passes it to mQaViewModel.createTopicDetails. The
 * map always carries termid and channel; content is added unless checkBirth is -1, and muidSTR
 * only when leftCheckMaster is set.
 */
package com.alnebex.app.ui.ew

import android.text.TextUtils
import android.view.View
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.dialog.CommonDialog2
import com.alnebex.app.dialog.DIALOG_ENTER_2
import com.alnebex.app.view.MyTextView
import java.util.HashMap

class ConfirmQuestionClickListener(private val activity: EWPreChatActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val commonDialog = CommonDialog2.instance
        commonDialog.showInActivity(activity)
        commonDialog.showContent(true)
        commonDialog.title("您确认要咨询此问题吗？")
        val content = activity.findViewById<MyTextView>(R.id.mTvLeftQuestion).text.toString()
        commonDialog.content(content.trim().toString())
        commonDialog.enterText("确认提问")
        commonDialog.cancelText("返回")
        // Only DIALOG_ENTER_2, the confirm button, submits anything.
        commonDialog.setOnClick { which: Int ->
            if (which == DIALOG_ENTER_2) {
                //submit question
                val map: MutableMap<String, String> = HashMap()
                map["termid"] = activity.leftEwCreateOrderBean?.info?.termID.toString()
                if (activity.checkBirth != -1) {
                    // A sex of "1" maps to 男; any other value, null included, maps to 女.
                    val sex =
                        if (TextUtils.equals("1", activity.leftEwCreateOrderBean?.info?.sex)) "男" else "女"
                    // With checkBirth 0 the bracket holds only sex and random number; with any
                    // other value, such as 1 after a birth time was picked, the stored birthday
                    // comes before the sex.
                    val content = if (activity.checkBirth == 0) {
                        (activity.leftEwCreateOrderBean?.info?.content + "【性别: (" + sex + ") 随机报数: "
                                + activity.leftEwCreateOrderBean?.info?.randCode + "】")
                    } else {
                        (activity.leftEwCreateOrderBean?.info?.content + "【"
                                + activity.leftEwCreateOrderBean?.info?.birthday + " (" + sex + ") 随机报数: "
                                + activity.leftEwCreateOrderBean?.info?.randCode + "】")

                    }
                    map["content"] = content
                }
                if (activity.leftCheckMaster != null) {
                    map["muidSTR"] = activity.leftCheckMaster?.aValue.toString()
                }
                map["channel"] = MyConstants.PAY_CHANNEL
                activity.mQaViewModel.createTopicDetails(map)
            }
        }
    }
}
