/*
 * Wraps three order and payment endpoints in one pattern: each method hands safeApiCall its path,
 * the parameter map and a label, plus a block that sends the map as a request body through the
 * shared ApiService.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.One2oneCreateRenewOrderBean
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody

class One2oneVoiceChatRepository :BaseRepository(){
    suspend fun payBalance(map: Map<String, String>): BaseBean<EmptyBean> {
        return   safeApiCall("Consult/Orders/balanceOrderPay",map,"post:"){
            apiService.payBalance(map.toReqBody())
        }
    }

    suspend fun getPayMsg(map: Map<String, String>): BaseBean<PayResultDataVo> {
        return  safeApiCall("Pay/Ebaipay/index",map,"post"){
            apiService.getPayMsg(map.toReqBody())
        }
    }
    // 单对单语音通话订单续单
    suspend fun createVoiceChatOrderRenewals(map: Map<String, String>):BaseBean<One2oneCreateRenewOrderBean> {
        // The result carries renewal order data, unlike payBalance, which returns an EmptyBean.
        return  safeApiCall("Consult/Orders/orderRenewals",map,"post:单对单语音"){
            apiService.createVoiceChatOrderRenewals(map.toReqBody())
        }
    }
}
