package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.CheckReplyBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.ShareResellerItemBean
import com.alnebex.app.entity.UserInfoBean
import com.alnebex.app.entity.UserResellerBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody

/**
 * Each method wraps one apiService call in safeApiCall, passing the endpoint path, the params and
 * a method-plus-description label, so callers always get a BaseBean back.
 */
class MineRepository : BaseRepository() {
    /**
     * 大师入驻申请
     */
    suspend fun applyMasterComeIn(params: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Consult/Master/masterApply", params, "POST:大师入驻申请") {
            // Write calls encode the map into a request body with toReqBody, while lookups such as
            // getUserReseller pass the map unchanged.
            apiService.applyMasterComeIn(params.toReqBody())
        }

    /**
     * 获取用户分销信息
     */
    suspend fun getUserReseller(params: Map<String, String>): BaseBean<UserResellerBean> =
        safeApiCall<UserResellerBean>(
            "Consult/Users/userReseller",
            params,
            "GET:获取用户分销信息"
        ) {
            apiService.getUserReseller(params)
        }

    /**
     * 获取素材详情
     */
    suspend fun getUserResellerDetails(params: Map<String, String>): BaseBean<ShareResellerItemBean> =
        safeApiCall<ShareResellerItemBean>(
            "Consult/Users/shareMaterial",
            params,
            "GET:获取素材详情"
        ) {
            apiService.getUserResellerDetails(params)
        }

    /**
     * 获取素材列表
     */
    suspend fun getUserResellerList(params: Map<String, String>): BaseBean<BaseListBean<ShareResellerItemBean>> =
        safeApiCall<BaseListBean<ShareResellerItemBean>>(
            "Consult/Users/resellerShare",
            params,
            "GET:获取素材列表"
        ) {
            apiService.getUserResellerList(params)
        }

    /**
     * 查询用户头像昵称
     */
    suspend fun getHxUserInfo(params: Map<String, String>): BaseBean<List<UserInfoBean>> =
        safeApiCall("Consult/Users/userHeadInfo", params, "GET:查询用户头像昵称") {
            // Params here are body-encoded like the write calls, unlike the other lookups, which
            // pass the map directly.
            apiService.getHxUserInfo(params.toReqBody())
        }

    /**
     * 用户反馈
     */
    suspend fun userFeedback(params: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Consult/Users/userFeedback", params, "post:用户反馈") {
            apiService.userFeedback(params.toReqBody())
        }

    /**
     * 编辑快捷回复
     */
    suspend fun editQuickReply(params: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Consult/Master/masterFastreply", params, "post:编辑快捷回复") {
            apiService.editQuickReply(params.toReqBody())
        }

    /**
     * 不合规检测-举报提交
     */
    suspend fun updateIllegalMsg(params: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Consult/Orders/checkOrderChat", params, "post:举报") {
            apiService.updateIllegalMsg(params.toReqBody())
        }

    /**
     * 余额支付
     */
    suspend fun payBalance(params: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Consult/Orders/balanceOrderPay", params, "post:余额支付") {
            // The payload type is EmptyBean, so callers learn whether the balance payment went
            // through only from the BaseBean wrapper.
            apiService.payBalance(params.toReqBody())
        }

    /***
     *  填写订单信息
     */
    suspend fun postFillOrderInfo(params: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Consult/Orders/fillOrderInfo", params, "post:填写订单信息") {
            apiService.postFillOrderInfo(params.toReqBody())
        }


    /*
   获取快捷回复列表
    */
    suspend fun getQuickReplyList(params: Map<String, String>): BaseBean<CheckReplyBean> =
        safeApiCall("Consult/Orders/checkOrderChat", params, "get:获取快捷回复列表") {
            // The map goes to apiService as is, with no body encoding.
            apiService.getQuickReplyList(params)
        }
}
