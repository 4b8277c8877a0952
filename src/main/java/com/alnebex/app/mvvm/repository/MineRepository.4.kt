package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CourseItemBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.ShareUserResBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.entity.UserShareBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody

// Suspending calls that post or fetch a user's account, reseller, share, coupon
// and collection data through the API service.
class MineRepository : BaseRepository() {

    /**
     * Unlike the getters, the map goes to apiService only after toReqBody converts it to a request
     * body. The raw map is still what safeApiCall receives as parameters.
     */
    suspend fun cancelAccount(map: MutableMap<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(url = "Consult/Users/cancelAccount", parameters = map, methodName = "post:注销账号") {
            apiService.cancelAccount(map.toReqBody())
        }
    }
    suspend fun getResellerUser(map: MutableMap<String, String>): BaseBean<ShareUserResBean> {
        // The map is handed to apiService unchanged. Keys the endpoint expects must already be in
        // it.
        return safeApiCall("Consult/Users/resellerUser",map,"get:分销客获取推荐用户列表") {
            apiService.getResellerUser(map)
        }
    }

    suspend fun getResellerTeamUser(map: MutableMap<String, String>): BaseBean<ShareUserResBean> {
        return safeApiCall("Consult/Users/resellerTeam",map,"get:团队人数列表") {
            apiService.getResellerTeamUser(map)
        }
    }

    /**
     * Yields a plain List rather than a BaseListBean, unlike the coupon and collection calls.
     */
    suspend fun getUserShareData(map: MutableMap<String, String>): BaseBean<List<UserShareBean>> {
        return safeApiCall("Consult/Users/userShareData",map,"GET:获取分享海报") {
            apiService.getUserShareData(map)
        }
    }

    suspend fun getUserCoupon(map: MutableMap<String, String>): BaseBean<BaseListBean<CouponItemBean>> {
        return safeApiCall("Consult/Users/userCoupon",map,"GET:获取优惠券列表") {
            apiService.getUserCoupon(map)
        }
    }

    suspend fun getUserCollect(map: MutableMap<String, String>): BaseBean<BaseListBean<TermItemBean>> {
        return safeApiCall("Consult/Users/userCollect",map,"GET:获取用户收藏术语") {
            apiService.getUserCollect(map)
        }
    }

    /**
     * Same url as getUserCollect and the three calls below. Only the apiService method, the
     * element type and the methodName label differ, so the url passed to safeApiCall cannot tell
     * these five collection calls apart.
     */
    suspend fun getUserCollectTopic(map: MutableMap<String, String>): BaseBean<BaseListBean<TopicItemBean>> {
        return safeApiCall("Consult/Users/userCollect",map,"GET:获取用户收藏问答") {
            apiService.getUserCollectTopic(map)
        }
    }

    suspend fun getUserCollectCourse(map: MutableMap<String, String>): BaseBean<BaseListBean<CourseItemBean>> {
        return safeApiCall("Consult/Users/userCollect",map,"GET:获取用户收藏课程") {
            apiService.getUserCollectCourse(map)
        }
    }

    suspend fun getUserCollectMaster(map: MutableMap<String, String>): BaseBean<BaseListBean<MasterItemBean>> {
        return safeApiCall("Consult/Users/userCollect",map,"GET:获取用户收藏老师") {
            apiService.getUserCollectMaster(map)
        }
    }

    suspend fun getUserCollectBook(map: MutableMap<String, String>): BaseBean<BaseListBean<BookItemsBean>> {
        return safeApiCall("Consult/Users/userCollect",map,"GET:获取用户收藏宝典") {
            apiService.getUserCollectBook(map)
        }
    }
}
