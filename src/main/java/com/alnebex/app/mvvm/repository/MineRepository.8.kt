package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.FenXShareBean
import com.alnebex.app.bean.user.NewHYInfoBean
import com.alnebex.app.entity.CancelCauseBean
import com.alnebex.app.entity.ChatListHistoryBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody

/**
 * Every method wraps exactly one apiService call in safeApiCall and returns its BaseBean.
 */
class MineRepository : BaseRepository() {

    suspend fun getOrderAftersale(map: Map<String, String>): BaseBean<ArrayList<CancelCauseBean>> {
        // The path and desc strings are given to safeApiCall separately from the lambda that makes
        // the request, so if the apiService endpoint changes, update this path to match.
        return safeApiCall(
            "Consult/Orders/orderAftersale", map, desc = "get:获取退款或者更换大师理由"
        ) {
            // The map is passed to apiService unchanged and is the same map handed to safeApiCall,
            // so both see the same parameters.
            apiService.getOrderAftersale(map)
        }
    }

    suspend fun getSharePic(map: Map<String, String>): BaseBean<FenXShareBean> {
        return safeApiCall(
            "Card/Customers/sharePic", map, desc = "get:获取分享图片"
        ) {
            apiService.getSharePic(map)
        }
    }

    suspend fun orderChatHistory(map: Map<String, String>): BaseBean<ChatListHistoryBean> {
        return safeApiCall("Consult/Orders/orderChat", map, desc = "get:聊天历史记录") {
            apiService.orderChatHistory(map)
        }
    }

    suspend fun getMasterSayHistoryChat(map: Map<String, String>): BaseBean<ChatListHistoryBean> {
        return safeApiCall("Question/Talk/subjectRecord", map, desc = "get:大师说历史记录") {
            apiService.getMasterSayHistoryChat(map)
        }
    }

    /*老师回复用户*/
    suspend fun postMasterReplyUser(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Orders/orderReviewReply", map, desc = "post:老师回复用户"
        ) {
            // The POST endpoints send the map as a request body through toReqBody, while the GET
            // calls above pass the same map straight to apiService.
            apiService.postMasterReplyUser(map.toReqBody())
        }
    }

    /*老师设置上线时间提醒*/
    suspend fun setMasterOnline(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Master/masterOnline", map, desc = "post:设置上线时间提醒") {
            apiService.setMasterOnline(map.toReqBody())
        }
    }

    /*评价老师*/
    suspend fun updateMasterPJStatus(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Consultpreorders/updateStatus", map, desc = "post:评价老师"
        ) {
            apiService.updateMasterPJStatus(map.toReqBody())
        }
    }

    /*用户晒单*/
    suspend fun shareOrder(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Orders/orderShare", map, desc = "post:晒单") {
            apiService.shareOrder(map.toReqBody())
        }
    }

    /*用户确定或者取消上线沟通*/
    suspend fun userSetMasterOnLine(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Master/userMasterOnline", map, desc = "post:用户确定或者取消上线沟通"
        ) {
            apiService.userSetMasterOnLine(map.toReqBody())
        }
    }

    suspend fun getSystemInfo(map: Map<String, String>): BaseBean<SystemInfoBean> {
        return safeApiCall(
            "Consult/Login/systemInfo", map, desc = "get:获取系统消息"
        ) {
            apiService.getSystemInfo(map)
        }
    }

    suspend fun getMemberInfo(map: Map<String, String>): BaseBean<NewHYInfoBean> {
        return safeApiCall(
            "Consult/User/center", map, desc = "get:获取会员介绍信息"
        ) {
            apiService.getMemberInfo(map)
        }
    }

}
