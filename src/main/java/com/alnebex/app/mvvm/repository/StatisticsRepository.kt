/*
 * Sends button-click and payment-success statistics. Each method turns the string map into a
 * request body and calls apiService inside safeApiCall. safeApiCall also gets the endpoint path,
 * the raw map and a label.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody

class StatisticsRepository : BaseRepository() {

    /**
     * 按钮被点击的-统计
     */
    suspend fun userClickButton(map: MutableMap<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Card/ClickStatistics/visitName", map, "post:按钮点击买点") {
            apiService.userClickButton(map.toReqBody())
        }
    }
    /**
     * 支付成功-统计
     */
    suspend fun userPaySuccess(map: MutableMap<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Card/ClickStatistics/userPay", map, "post:支付成功买点") {
            apiService.usePaySuccess(map.toReqBody())
        }
    }

}
