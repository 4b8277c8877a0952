package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.entity.BuyCreditBean
import com.alnebex.app.entity.BuyCreditSuccessBean
import com.alnebex.app.entity.CoinBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.MasterSetBean
import com.alnebex.app.ext.getApiService
import com.alnebex.app.ext.toReqBody

/**
 * Each method wraps one service call in safeApiCall with its endpoint path and a showTips label.
 * The get: or post: prefix of the label matches whether the map is sent as is or through
 * toReqBody.
 */
class MineRepository : BaseRepository() {
    //获取弹窗信息
    suspend fun getAlertInfo(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Users/AlertUrl",
            params = map,
            showTips = "get:获取弹窗信息"
        ) { getApiService().getAlertInfo(map) }
    }

    //获取充值记录
    suspend fun getTopUpDetail(map: Map<String, String>): BaseBean<CoinBean> {
        return safeApiCall(
            "Consult/Users/buyCoin",
            params = map,
            showTips = "get:获取充值记录"
        ) { getApiService().getTopUpDetail(map) }
    }

    //获取咨询内容
    suspend fun getConsultationDetail(map: Map<String, String>): BaseBean<ChatWDHistoryBean> {
        return safeApiCall(
            "Consult/Consultfore/consultProcess",
            params = map,
            showTips = "get:咨询内容"
        ) { getApiService().getConsultationDetail(map) }
    }

    //修改个人资料
    suspend fun editUserInfo(map: Map<String, String>): BaseBean<EmptyBean> {
        // POST calls convert the map with toReqBody for the service, while params still gets the
        // map as passed in.
        return safeApiCall(
            "Consult/Users/userInfo",
            params = map,
            showTips = "post:修改个人资料"
        ) { getApiService().editUserInfo(map.toReqBody()) }
    }

    //上报前置聊天信息
    suspend fun upConsultationCount(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Consultfore/createTempConsult",
            params = map,
            showTips = "post:上报前置聊天信息"
        ) { getApiService().upConsultationCount(map.toReqBody()) }
    }

    //看广告
    suspend fun lookAd(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Credit/viewAdCredit",
            params = map,
            showTips = "post:看广告viewAdCredit"
        ) { getApiService().lookAd(map.toReqBody()) }
    }

    //大师设置动作接口
    suspend fun postMasterSet(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Master/masterSet",
            params = map,
            showTips = "post:大师设置动作接口"
        ) { getApiService().postMasterSet(map.toReqBody()) }
    }

    /**
     * Shares its path with postMasterSet. The two differ only in the get:/post: prefix of showTips
     * and in passing the map as is rather than through toReqBody.
     */
    suspend fun getMasterSet(map: Map<String, String>): BaseBean<MasterSetBean> {
        return safeApiCall(
            "Consult/Master/masterSet",
            params = map,
            showTips = "get:大师设置动作接口"
        ) { getApiService().getMasterSet(map) }
    }

    suspend fun buyCreditList(map: Map<String, String>): BaseBean<BuyCreditBean> {
        return safeApiCall(
            "Consult/Users/buyCredit",
            params = map,
            showTips = "get:购买易铢前职页"
        ) { getApiService().buyCreditList(map) }
    }

    /**
     * Same path as buyCreditList, but here the map goes out as a request body and the result is a
     * BuyCreditSuccessBean instead of the list.
     */
    suspend fun buyCredit(map: Map<String, String>): BaseBean<BuyCreditSuccessBean> {
        return safeApiCall(
            "Consult/Users/buyCredit",
            params = map,
            showTips = "post:购买易铢"
        ) { getApiService().buyCredit(map.toReqBody()) }
    }

    suspend fun exchangeBuyCoupon(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Users/userCoupon",
            params = map,
            showTips = "post:兑换优惠卷"
        ) { getApiService().exchangeBuyCoupon(map.toReqBody()) }
    }
}
