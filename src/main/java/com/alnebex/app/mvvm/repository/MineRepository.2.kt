package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.FenXiaoCommissionBean
import com.alnebex.app.bean.FenXiaoInviteBean
import com.alnebex.app.bean.FenXiaoLeaderboard
import com.alnebex.app.bean.user.DownAppBean
import com.alnebex.app.bean.user.UserFeedBean
import com.alnebex.app.bean.user.UserMenuBean
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.NeedTaskListBean
import com.alnebex.app.entity.QAShipBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody

/**
 * Each method passes safeApiCall the endpoint path, the parameter map and a label, and runs the
 * matching apiService call inside it. The path and label are written by hand beside the call, so
 * they must be updated together with it.
 */
class MineRepository() : BaseRepository() {
    suspend fun getUserInfo(map: Map<String, String>): BaseBean<MemberInfoBean> =
        safeApiCall(
            "Consult/Users/userInfo", map,
            "get:获取用户信息"
        ) {
            apiService.getUserInfo(map)
        }


    suspend fun getInviteList(map: Map<String, String>): BaseBean<FenXiaoInviteBean> =
        safeApiCall(
            "Card/Customers/invite", map,
            "get:获取邀请人列表"
        ) {
            apiService.getInviteList(map)
        }

    suspend fun getCommissionList(map: Map<String, String>): BaseBean<FenXiaoCommissionBean> =
        safeApiCall(
            "Card/Customers/commission", map,
            "get:获取收益列表"
        ) {
            apiService.getCommissionList(map)
        }

    suspend fun getUserRanking(map: Map<String, String>): BaseBean<FenXiaoLeaderboard> =
        safeApiCall(
            "Card/Customers/userRanking", map,
            "get:获取分销客排行榜"
        ) {
            apiService.getUserRanking(map)
        }

    suspend fun getUserMenu(map: Map<String, String>): BaseBean<List<UserMenuBean>> =
        safeApiCall(
            "Consult/User/menu", map,
            "get:获取用户菜单"
        ) {
            apiService.getUserMenu(map)
        }

    /**
     * This method calls apiService.getUserDown, a different name from getDownLoad, so trace the
     * request through that name.
     */
    suspend fun getDownLoad(map: Map<String, String>): BaseBean<List<DownAppBean>> =
        safeApiCall(
            "Consult/User/down", map,
            "get:拿下载数据"
        ) {
            apiService.getUserDown(map)
        }

    suspend fun getUserFeedBack(map: Map<String, String>): BaseBean<UserFeedBean> =
        safeApiCall(
            "Consult/Users/getUserFeedBack", map,
            "get:获取用户反馈"
        ) {
            apiService.getUserFeedBack(map)
        }

    suspend fun getUserNeedTask(map: Map<String, String>): BaseBean<NeedTaskListBean> =
        safeApiCall(
            "Consult/Users/userNeedTask", map,
            "get:获取待办事项"
        ) {
            apiService.getUserNeedTask(map)
        }

    /**
     * Methods labelled "post:" convert the map with toReqBody before sending. The "get:" methods
     * above pass the map unchanged. When a method switches between the two, change the label
     * prefix and the conversion together.
     */
    suspend fun buyMemberShip(map: Map<String, String>): BaseBean<BuyShipBean> =
        safeApiCall(
            "Consult/Users/buyMemberShip", map,
            "post:购买会员"
        ) {
            apiService.buyMemberShip(map.toReqBody())
        }

    suspend fun createQuesMember(map: Map<String, String>): BaseBean<QAShipBean> =
        safeApiCall("Pay/Member/createQuesMember", map, "post:购买题库会员") {
            apiService.createQuesMember(map.toReqBody())
        }

    suspend fun addAnswerCount(map:Map<String,String>): BaseBean<EmptyBean> =
        safeApiCall("Question/Question/addAnswerCount", map, "post:易铢兑换增加答题次数") {
            apiService.addAnswerCount(map.toReqBody())
        }

}
