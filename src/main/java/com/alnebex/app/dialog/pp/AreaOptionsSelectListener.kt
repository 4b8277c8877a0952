/*
 * Turns the three wheel positions of a confirmed area pick into one comma-joined address. It
 * stores that address in the dialog's addressStr and shows it in mTvAddress in a darker text
 * colour.
 */
package com.alnebex.app.dialog.pp

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

internal class AreaOptionsSelectListener(private val listener: AreaPickerClickListener) :
    OnOptionsSelectListener {
    /**
     * options1, options2 and options3 index the three levels; options2Items and options3Items are
     * nested under the same options1 (and options2).
     */
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View) {
        val dialog = listener.dialog
        //返回的分别是三个级别的选中位置
        val tx1 = if (dialog.options1Items.size > 0) dialog.options1Items[options1] else {
            ""
        }
        // options2Items is indexed by options1 first because each second-level list belongs to one
        // first-level entry.
        val tx2 = if (dialog.options2Items.size > 0 && dialog.options2Items[options1].size > 0) {
            dialog.options2Items[options1][options2]
        } else {
            ""
        }
        val tx3 =
            if (dialog.options2Items.size > 0 && (dialog.options3Items[options1] as ArrayList<*>).size > 0 && dialog.options3Items[options1][options2].size > 0) {
                dialog.options3Items[options1][options2][options3]
            } else {
                ""
            }
        // The result always has two commas, because a level with no entries still keeps its slot
        // as an empty string. For example, picks 0,0,0 with no third-level entries give
        // "tx1,tx2,".
        dialog.addressStr = tx1 + "," + tx2 + "," + tx3
        var mTvAddress = dialog.findViewById<MyTextView>(R.id.mTvAddress)
        mTvAddress.setText(dialog.addressStr)
        dialog.findViewById<MyTextView>(R.id.mTvAddress).setTextColor(Color.parseColor("#333333"))
    }
}
