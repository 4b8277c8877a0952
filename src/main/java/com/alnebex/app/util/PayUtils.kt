/*
 * Sends payment and order requests. Each method packs its arguments into a string map and calls
 * one method on one of three view models. It then passes that method's result to the caller's
 * callback.
 */
package com.alnebex.app.util

import androidx.lifecycle.LifecycleOwner
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import java.math.BigDecimal

class PayUtils {

    /**
     * Every PayUtils instance constructs its own three view models directly.
     */
    private val mineViewModel = MineViewModel()
    private val masterViewModel = MasterViewModel()
    private val bookViewModel = BookViewModel()


    /**
     * 支付一柱
     */
    fun payYiZhu(context: LifecycleOwner, nid: String, callback: (Boolean) -> Unit) {
        val map = HashMap<String, String>()
        map["nid"] = nid

        bookViewModel.orderOpenMVC(map) {
            callback(it!!)
        }
    }

    /**
     * 支付图
     */
    fun payYiZhuImage(context: LifecycleOwner, nid: String, callback: (Boolean) -> Unit) {
        val map = HashMap<String, String>()
        map["tid"] = nid
        bookViewModel.tagDownloadMVC(map) {
            callback(it!!)
        }
    }


    /**
     * 使用余额
     *  sbmid 老师id
     */
    fun payUseBalance(context: LifecycleOwner, doid: String, sbmid: String?, callback: (Boolean) -> Unit) {
        val map = HashMap<String, String>()
        map["doid"] = doid
        // sbmid is sent only when it is non-null.
        if (sbmid != null) {
            map["sbmid"] = sbmid
        }

        mineViewModel.payBalanceMVC(map) {
            callback(it!!)
        }
    }


    /**
     * 使用支付
     *  sbmid 老师id
     */
    fun payUseMoney(context: LifecycleOwner, orderNo: String, bigDecimal: String, channel: String, sbmid: String?, callback: (PayResultDataVo) -> Unit) {
        val map = HashMap<String, String>()
        map["order_no"] = orderNo
        // The amount string is multiplied by 100, so "12.5" becomes "1250.0"; a non-numeric string
        // throws NumberFormatException.
        val decimal = BigDecimal(bigDecimal)
        val price = decimal.multiply(BigDecimal.valueOf(100))
        map["amount"] = price.toString()
        map["channel"] = channel
        if (sbmid != null) {
            map["sbmid"] = sbmid
        }

        masterViewModel.getPayMsgMVC(map) {
            // Any exception from the non-null assertion or from the callback is caught and
            // dropped, so the caller then receives no call.
            try {
                callback(it!!)
            } catch (_: Exception) {
            }
        }
    }


    /**
     * 积分支付
     */
    fun payYiZhuAll(context: LifecycleOwner, nid: String, callback: (Boolean) -> Unit) {
        val map = HashMap<String, String>()
        // The nid argument is sent under the key "doid".
        map["doid"] = nid

        masterViewModel.creditPayMVC(map) {
            callback(it!!)
        }
    }

    fun createTagOrder(context: LifecycleOwner, nid: String, callback: (CreateDownloadOrderBean) -> Unit) {
        val map = HashMap<String, String>()
        map["tid"] = nid
        bookViewModel.orderCreateMVC(map) {
            callback(it!!)
        }
    }

    /**
     * 使用余额，同 payUseBalance；callback 收到是否支付成功
     */
    fun payBalanceMVC(doid: String, sbmid: String?, callback: (Boolean) -> Unit) {
        val map = HashMap<String, String>()
        map["doid"] = doid
        if (sbmid != null) {
            map["sbmid"] = sbmid
        }
        mineViewModel.payBalanceMVC(map) {
            // A null result is reported as false instead of being asserted non-null as in
            // payUseBalance.
            callback(it == true)
        }
    }
}
