/*
 * Reacts to membership info for SeriesExaminationOnGoingActivity by showing an image dialog and
 * then, once that is confirmed, one of two payment dialogs chosen by type. The dialogs and order
 * calls all belong to the activity, so this object only shows them and wires their callbacks in
 * order.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.bean.user.HYInfoBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.TransBean
import java.io.Serializable

class BuyVipCallback(private val activity: SeriesExaminationOnGoingActivity,
                     private val type:String) :
    Function1<HYInfoBean?, Unit> {
    override fun invoke(bean: HYInfoBean?) {
        // Nothing is shown when the info has no picture, and finishTime is passed on only when it
        // is present.
        if (!bean?.pic.isNullOrEmpty()) {
            activity.apply {
                imgVipDialog.show()
                imgVipDialog.setData(bean?.pic!!)
                if (!bean?.finishTime.isNullOrEmpty()) {
                    imgVipDialog.setTime(bean?.finishTime!!)
                }
                imgVipDialog.setCallback {
                    imgVipDialog.dismiss()
                    // Type "2" uses the first price entry and orders the chosen item id, while any
                    // other type uses the member pay dialog.
                    if (type == "2") {
                        payDialogTK?.show()
                        payDialogTK!!.setOrderMessage(bean!!.price.get(0))
                        payDialogTK!!.setCallback {
                            createOrder(payDialogTK!!.chooseItemId)
                        }

                    } else {
                        payDialogHy?.show()
                        payDialogHy?.setCanClick()
                        payDialogHy?.setCount(bean!!)
                        payDialogHy?.setCheckCouponCallback {
                            val intent = Intent(this, CheckUserCouponActivity::class.java)
                            val transBean = TransBean()
                            // The coupon list is wrapped in a TransBean, and the result comes back
                            // under request code 1098.
                            transBean.coupListValue = it as List<CouponItemBean>
                            intent.putExtra("data", transBean as Serializable)
                            ActivityUtils.startActivityForResult(this, intent, 1098)
                        }
                        payDialogHy?.setCallback {
                            startPay(it)
                        }
                    }
                }
            }
        }
    }

}
