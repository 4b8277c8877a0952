/*
 * Timer task that, on each tick, slides the activity's pop-up layer off to the right and later
 * back, counting ticks in the activity's timeNum.
 */
package com.alnebex.app.ui.activity

import android.animation.ObjectAnimator
import com.alnebex.app.R
import com.alnebex.app.view.MyFrameLayout
import java.util.TimerTask

/**
 *
 * 描述：定时移出、移回弹出层的任务
 */
internal class StartScheduleTask constructor(private val activity: MasterSayCourseDetailsActivity) :
    TimerTask() {
    override fun run() {
        activity.timeNum++
        activity.runOnUiThread {
            var mAnim: ObjectAnimator? = null
            // With chu = 5, ticks 1, 6 and 11 slide the layer 400 px out, ticks 5 and 10 bring it
            // back, and other ticks animate nothing. chu must be non-zero, or the remainder throws
            // ArithmeticException.
            if (activity.timeNum % activity.chu == 1) {
                mAnim = ObjectAnimator.ofFloat(
                    activity.findViewById<MyFrameLayout>(R.id.mLlPopLayout),
                    "translationX",
                    0f,
                    400f
                )
            } else if (activity.timeNum % activity.chu == 0) {
                mAnim = ObjectAnimator.ofFloat(
                    activity.findViewById<MyFrameLayout>(R.id.mLlPopLayout),
                    "translationX",
                    400f,
                    0f
                )
            }
            mAnim?.duration = 500
            mAnim?.start()
        }
    }

}
