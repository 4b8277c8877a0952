/*
 * Toggles the plate screen between a plain mode and an assist mode, keyed on isFuzhu. Leaving
 * assist mode sets showGj, showCs and showWs to false, disables the settings button and dismisses
 * its window if it is open. Entering assist mode sets all three flags back to true and re-enables
 * the button. In both cases showCs is saved, and the plate layout is rebuilt in a posted runnable.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.alnebex.app.R
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class SimpleModeClick(private val activity: NewMagicPlateActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The mode button stays unclickable until the posted layout update has run, so a second
        // tap cannot toggle the mode again in the middle of an update.
        activity.findViewById<MyTextView>(R.id.mTvJpNote).isClickable = false

        if (activity.isFuzhu) {
            //点击纯简洁模式
            activity.showGj = false
            activity.showCs = false
            activity.showWs = false
            activity.isFuzhu = false

            activity.findViewById<MyTextView>(R.id.mTvShowSet).isEnabled = false
            activity.findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
            activity.findViewById<MyTextView>(R.id.mTvShowSet).setTextColor(Color.parseColor("#333333"))

            activity.findViewById<MyTextView>(R.id.mTvJpNote).text = "简洁模式"
            activity.findViewById<MyTextView>(R.id.mTvJpNote).setTextColor(Color.parseColor("#ffffff"))
            activity.findViewById<MyTextView>(R.id.mTvJpNote).setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)

            // The settings window is dismissed only if it is currently showing, since it depends
            // on the flags that were just cleared.
            if (activity.mShowSettingWindow.isShowing) {
                activity.mShowSettingWindow.dismiss()
            }
        } else {
            //切换到辅助模式
            activity.showGj = true
            activity.showCs = true
            activity.showWs = true
            activity.isFuzhu = true

            activity.findViewById<MyTextView>(R.id.mTvShowSet).isEnabled = true
            // All three flags were just set to true, so this check always picks the selected
            // background here, and the next line always picks white text.
            activity.findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(if (activity.showCs || activity.showWs || activity.showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            activity.findViewById<MyTextView>(R.id.mTvShowSet).setTextColor(if (activity.showCs || activity.showWs || activity.showGj) Color.parseColor("#ffffff") else Color.parseColor("#333333"))

            activity.findViewById<MyTextView>(R.id.mTvJpNote).setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
            activity.findViewById<MyTextView>(R.id.mTvJpNote).text = "辅助模式"
            activity.findViewById<MyTextView>(R.id.mTvJpNote).setTextColor(Color.parseColor("#333333"))
        }
        // Only showCs is persisted, under the key show_cs; showGj, showWs and isFuzhu are not
        // saved by this handler.
        SPUtils.getInstance().put("show_cs", activity.showCs)

        // Posting to mll_all defers updatePlateLayout until after this click handler returns, so
        // it runs with the flags and views already set above.
        activity.findViewById<MyLinearLayout>(R.id.mll_all).post(object : Runnable {
            override fun run() {
                activity.updatePlateLayout()
                activity.findViewById<MyTextView>(R.id.mTvJpNote).isClickable = true
            }
        })
    }
}
