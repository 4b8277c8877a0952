/*
 * Handles a tap on an order notice. Called with type 0, it opens the order list that matches the
 * order type captured at construction. For topic replies, the screen also depends on whether
 * getIS_MASTER reports a master user.
 */
package com.alnebex.app.ui.activity

import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.ext.getIS_MASTER

private class OrderTypeAction(
    private val activeOrderType: Any?,
    private val activity: MainActivity
) : (Int) -> Unit {
    override fun invoke(type: Int) {
        // Nothing opens for any type other than 0, or for an order type outside these two strings,
        // including null.
        if (type == 0) {
            when {
                activeOrderType == "consult_order" -> {
                    ActivityUtils.startActivity(OrderListActivity::class.java)
                }

                activeOrderType == "topic_reply" -> {
                    if (activity.getIS_MASTER()) {
                        ActivityUtils.startActivity(MasterTopicOrderActivity::class.java)
                    } else {
                        ActivityUtils.startActivity(TopicOrderActivity::class.java)
                    }
                }

                else -> {}
            }
        }
    }
}
