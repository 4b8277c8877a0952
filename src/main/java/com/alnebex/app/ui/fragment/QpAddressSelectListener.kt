/*
 * Turns the three wheel positions chosen in an area picker into one "level1,level2,level3" string,
 * reading the item lists through click.fragment. It stores the result in qpAddress and shows it in
 * mTvCheckAddress. A level whose list is empty becomes an empty segment while the commas remain,
 * so nothing loaded gives ",,".
 */
package com.alnebex.app.ui.fragment

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView

/**
 * Select listener for AreaPickerClick. It reaches the item lists through the click handler's
 * fragment.
 */
class QpAddressSelectListener(val click: AreaPickerClick) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        //返回的分别是三个级别的选中位置
        val tx =
            (if (click.fragment.options1Items.size > 0) click.fragment.options1Items.get(options1) else "") +
                    "," + (if (click.fragment.options2Items.size > 0 && (click.fragment.options2Items.get(
                    options1
                ) as List<String?>).size > 0
            ) (click.fragment.options2Items.get(options1) as List<String?>).get(
                options2
            ) else "") + "," +
                    (if (click.fragment.options2Items.size > 0 && ((click.fragment.options3Items.get(options1) as List<List<String?>>)).size > 0 && (click.fragment.options3Items.get(
                            options1
                        ) as List<List<String?>>).get(
                            options2
                        ).size > 0
                    ) (click.fragment.options3Items.get(options1) as List<List<String?>>).get(
                        options2
                    ).get(options3) else "")
        click.fragment.qpAddress = tx
        // Only the label's text is set here, and its color is left unchanged.
        click.fragment.requireView().findViewById<MyTextView>(R.id.mTvCheckAddress).text = click.fragment.qpAddress
    }
}
