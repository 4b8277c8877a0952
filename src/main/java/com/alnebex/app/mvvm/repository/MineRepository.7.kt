package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.user.YizhuSMBean
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.CommonReplyBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.OrderListBean
import com.alnebex.app.entity.SpecialOfferBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.UpdateListBean
import com.alnebex.app.entity.UpdateMasterBean
import com.alnebex.app.ext.getApiService
import com.alnebex.app.ext.toReqBody
import com.alnebex.app.ext.toReqBodyAny

/**
 * Each call goes through safeApiCall with the path, the request map and a label. GET calls pass
 * the map as it is, while POST calls convert it to a request body first.
 */
class MineRepository : BaseRepository() {

    
    suspend fun getActivityList(map: Map<String, String>): BaseBean<BaseListBean<SpecialOfferBean>> {
        return safeApiCall("Consult/Index/activityList", map, "get:获取活动列表") {
            getApiService().getActivityList(map)
        }
    }

    
    /**
     * Takes Map<String, Any> so values other than strings can be sent, which is why it uses
     * toReqBodyAny rather than toReqBody.
     */
    suspend fun postOrderReview(map: Map<String, Any>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Orders/orderReview", map, "post:用户评价") {
            getApiService().postOrderReview(map.toReqBodyAny())
        }
    }

    
    suspend fun getCommonOrderReviewReplyDetail(map: Map<String, String>): BaseBean<CommonReplyBean> {
        return safeApiCall("Consult/Orders/orderReviewReply", map, "get:获取通用的查看评价详情") {
            getApiService().getCommonOrderReviewReplyDetail(map)
        }
    }

    
    suspend fun getUpdateMasterList(map: Map<String, String>): BaseBean<UpdateListBean<UpdateMasterBean>> {
        return safeApiCall("Consult/Master/replaceMaster", map, "get:获取更换大师列表") {
            getApiService().getUpdateMasterList(map)
        }
    }

    
     suspend fun getYZshuoming(map: Map<String, String>): BaseBean<YizhuSMBean> {
        return safeApiCall("Consult/User/getuseCredit", map, "get:获取易铢说明") {
            getApiService().getYZshuoming(map)
        }
    }

   
    /**
     * Gives safeApiCall the same path string as postOrderAftersale. Only the service method called
     * differs.
     */
    suspend fun postUpdateMaster(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Orders/orderAftersale", map, "post:更换大师动作") {
            getApiService().postUpdateMaster(map.toReqBody())
        }
    }

    
    suspend fun orderReplaceMaster(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Orders/orderReplaceMaster", map, "post:更换大师动作") {
            getApiService().orderReplaceMaster(map.toReqBody())
        }
    }

    
    suspend fun getTermList(map: Map<String, String>): BaseBean<List<TermItemBean>> {
        return safeApiCall("Question/Question/category", map, "get:获取首页右上角术数列表 简易问答item") {
            // The service method is getHomeTermList, not getTermList.
            getApiService().getHomeTermList(map)
        }
    }


    suspend fun postOrderAftersale(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Orders/orderAftersale", map, "post:退款回余额提交理由") {
            getApiService().postOrderAftersale(map.toReqBody())
        }
    }


    suspend fun getAftersaleOrderList(map: Map<String, String>): BaseBean<OrderListBean> {
        // Passes no path, map or label, so safeApiCall's defaults for them apply.
        return safeApiCall() {
            getApiService().getAftersaleOrderList(map)
        }
    }

}
