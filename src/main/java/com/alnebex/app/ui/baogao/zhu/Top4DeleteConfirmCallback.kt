package com.alnebex.app.ui.baogao.zhu

import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.dialog.DIALOG_CANCEL
import com.alnebex.app.dialog.DIALOG_ENTER

class Top4DeleteConfirmCallback(val owner: Top4DeleteClickListener) : Function1<Int, Unit> {
    override fun invoke(flag: Int) {
        when (flag) {
            // DIALOG_ENTER deletes the record at userKind index 3 and then reloads the list. A
            // missing entry sends "null" as the plid.
            DIALOG_ENTER -> {
                val map = HashMap<String, String>()
                map["plid"] =
                    owner.fragment.xinbanYunshiBean?.userKind?.get(3)?.PLID.toString()
                owner.fragment.vm?.deleteLogJson(map) {
                    // 删的是正在看的命盘时，改看默认命盘
                    if (owner.fragment.xinbanYunshiBean?.head?.plid == owner.fragment.xinbanYunshiBean?.userKind?.get(3)?.PLID) {
                        owner.fragment.plid = ""
                    }
                    //刷新列表
                    owner.fragment.getData()
                }
            }
            // DIALOG_CANCEL swaps the delete icon back to the text label.
            DIALOG_CANCEL -> {
                owner.fragment.view!!.findViewById<ImageView>(R.id.ivTop4D).visibility = View.GONE
                owner.fragment.view!!.findViewById<TextView>(R.id.tvTop4N).visibility = View.VISIBLE
            }
        }
    }
}
