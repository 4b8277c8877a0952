package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.entity.BalanceItemBean
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.MasterComeInBean
import com.alnebex.app.entity.OrderDetailsBean
import com.alnebex.app.entity.OrderItemBean
import com.alnebex.app.entity.StartWithDrawBean
import com.alnebex.app.entity.WithDrawBean
import com.alnebex.app.entity.WithDrawBeanNew
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody

/**
 * Each method wraps one apiService call in safeApiCall and returns its BaseBean unchanged.
 */
class MineRepository : BaseRepository() {

    /**
     * 获取订单列表
     */
    suspend fun getOrderList(map: Map<String, String>): BaseBean<BaseListBean<OrderItemBean>> {
        // The path, map and label go to safeApiCall only as arguments; the request itself is the
        // apiService call in the lambda, so the path string does not route it.
        return safeApiCall("Consult/Orders/orderList", map, "GET:获取订单列表") {
            apiService.getOrderList(map)
        }
    }

    /**
     * 获取订单详情
     */
    suspend fun getOrderDetails(map: Map<String, String>): BaseBean<OrderDetailsBean> {
        return safeApiCall("Consult/Orders/orderInfo", map, "GET:获取订单详情") {
            apiService.getOrderDetails(map)
        }
    }

    /**
     * 删除订单
     */
    suspend fun deleteOrder(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Orders/operationOrder", map, "POST:删除订单") {
            // POST calls turn the map into a request body with toReqBody, while GET calls hand the
            // map to apiService as is.
            apiService.deleteOrder(map.toReqBody())
        }
    }

    /**
     * 获取财务日志
     */
    suspend fun getUserFinanceLog(map: Map<String, String>): BaseBean<BaseListBean<BalanceItemBean>> {
        return safeApiCall("Consult/Users/userFinanceLog", map, "GET:获取日志") {
            apiService.getUserFinanceLog(map)
        }
    }

    /**
     * 获取提现信息
     */
    suspend fun getWithDrawInfo(map: Map<String, String>): BaseBean<WithDrawBean> {
        return safeApiCall("Consult/Users/resellerCash", map, "GET:获取提现信息") {
            apiService.getWithDrawInfo(map)
        }
    }

    /**
     * 获取提现信息
     */
    suspend fun getWithDrawInfoNew(map: Map<String, String>): BaseBean<WithDrawBeanNew> {
        return safeApiCall("Card/Customers/getUserCash", map, "GET:获取提现信息") {
            apiService.getWithDrawInfoNew(map)
        }
    }

    /**
     * 提现
     */
    suspend fun startWithDraw(map: Map<String, String>): BaseBean<EmptyBean> {
        // Same path as getWithDrawInfo; only the "post:" label and the map sent as a request body
        // set this call apart.
        return safeApiCall("Consult/Users/resellerCash", map, "post:提现") {
            apiService.startWithDraw(map.toReqBody())
        }
    }

    /**
     * 提现
     */
    suspend fun startWithDrawNew(map: Map<String, String>): BaseBean<StartWithDrawBean> {
        // Unlike startWithDraw, this returns a StartWithDrawBean payload rather than EmptyBean.
        return safeApiCall("Card/Customers/applyResellerCash", map, "post:提现") {
            apiService.startWithDrawNew(map.toReqBody())
        }
    }

    /**
     * 获取易铢日志
     */
    suspend fun getResellerFinanceLog(map: Map<String, String>): BaseBean<BaseListBean<BalanceItemBean>> {
        return safeApiCall("Consult/Users/userCreditLog", map, "GET:获取易铢日志") {
            apiService.getResellerFinanceLog(map)
        }
    }

    /**
     * 获取推荐奖励
     */
    suspend fun getShareMoneyList(map: Map<String, String>): BaseBean<BaseListBean<BalanceItemBean>> {
        return safeApiCall("Consult/Users/resellerFinanceLog", map, "GET:获取推荐奖励") {
            apiService.getShareMoneyList(map)
        }
    }

    /***
     * 获取大师入驻状态
     */
    suspend fun getMasterApply(map: Map<String, String>): BaseBean<MasterComeInBean> {
        return safeApiCall("Consult/Master/masterApply", map, "GET:获取大师入驻状态") {
            apiService.getMasterApply(map)
        }
    }

}
