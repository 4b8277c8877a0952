/*
 * Exposes each search, group-buying, share and sign-in request as a suspend function returning a
 * BaseBean of its result type. Every method hands safeApiCall a path string, the caller's map and
 * a label, plus a lambda that makes the matching apiService call. Some calls pass the map as is;
 * others convert it with toReqBody first.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.PinTuanOrderBean
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.bean.search.SearchRSBean
import com.alnebex.app.bean.search.SearchResultBean
import com.alnebex.app.bean.signin.SignAnswerBean
import com.alnebex.app.bean.signin.SignResultBean
import com.alnebex.app.bean.signin.SignRlBean
import com.alnebex.app.entity.MyPinTuanListBean
import com.alnebex.app.entity.PinTuanHomeListBean
import com.alnebex.app.entity.PinTuanListBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody

class SearchRepository : BaseRepository() {
    suspend fun getHotList(map: Map<String, String>): BaseBean<SearchRSBean> {
        // Same path string as getSearchDataList, but this call passes the map to apiService as is,
        // while getSearchDataList converts it with toReqBody.
        return safeApiCall("Consult/Index/search", map, "get:搜索热词") { apiService.getHotList(map) }
    }

    suspend fun getGroupBuying(map: Map<String, String>): BaseBean<PinTuanHomeListBean> {
        return safeApiCall("Course/Groupbuying/index", map, "get:拼团首页") { apiService.getGroupBuying(map) }
    }

    suspend fun getPinTuanList(map: Map<String, String>): BaseBean<PinTuanListBean> {
        return safeApiCall("Course/Groupbuying/Groupbuying", map, "get:拼团列表") { apiService.getPinTuanList(map) }
    }

    suspend fun myGroupBuying(map: Map<String, String>): BaseBean<MyPinTuanListBean> {
        return safeApiCall("Course/Groupbuying/myGroupBuying", map, "get:我的拼团列表") { apiService.myGroupBuying(map) }
    }

    suspend fun createPinTuanOrder(map: Map<String, String>): BaseBean<PinTuanOrderBean> {
        // The map goes to apiService as a request body built by toReqBody, while safeApiCall still
        // receives the unconverted map as its second argument.
        return safeApiCall("Course/Groupbuying/createOrder", map, "get:创建拼团订单") { apiService.createPinTuanOrder(map.toReqBody()) }
    }

    suspend fun getSearchDataList(map: Map<String, String>): BaseBean<SearchResultBean> {
        return safeApiCall("Consult/Index/search", map, "get:搜索结果") { apiService.getSearchDataList(map.toReqBody()) }
    }

    suspend fun getShareDetails(map: Map<String, String>): BaseBean<ShareBean> {
        return safeApiCall("Consult/Share/index", map, "get:分享详情") { apiService.getShareDetails(map) }
    }

    suspend fun getRlList(map: Map<String, String>): BaseBean<SignRlBean> {
        // The path and the apiService method both spell "Calender", and the map is sent through
        // toReqBody.
        return safeApiCall("Consult/Sign/Calender", map, "get:签到日历") { apiService.getCalender(map.toReqBody()) }
    }

    suspend fun signAd(map: Map<String, String>): BaseBean<SignResultBean> {
        // signAd and signGeneral share the SignResultBean result type and differ only in path,
        // label and apiService method.
        return safeApiCall("Consult/Sign/Ad", map, "get:看广告签到") { apiService.signAd(map) }
    }

    suspend fun signGeneral(map: Map<String, String>): BaseBean<SignResultBean> {
        return safeApiCall("Consult/Sign/General", map, "get:普通签到") { apiService.signGeneral(map) }
    }

    suspend fun getSignQuestion(map: Map<String, String>): BaseBean<SignAnswerBean> {
        return safeApiCall("Consult/Sign/Question", map, "get:查看普通签到题目") { apiService.getSignQuestion(map) }
    }
}
