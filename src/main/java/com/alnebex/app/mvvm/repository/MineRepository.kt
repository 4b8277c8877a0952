/*
 * Wraps each endpoint of the mine section in a suspend function that hands a path string, the
 * caller's parameter map and a method-and-purpose label to BaseRepository's safeApiCall, along
 * with a lambda that makes the actual service call. Every method passes through safeApiCall, and
 * all but one also supply that path, map and label. None of the methods checks, copies or changes
 * the map, and each returns whatever BaseBean safeApiCall yields for the declared payload type.
 * Some calls hand the map straight to the service, while others first turn it into a request body
 * with toReqBody, or with toReqBodyAny for the one map whose values are not all strings. Several
 * paths are shared by a read and a write method, or by several reads with different payload types,
 * so the method a caller picks decides both how the map is sent and how the response is typed. The
 * class holds no fields, so calls need no particular order.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.FenXiaoHomeBean
import com.alnebex.app.bean.OrderInfoEntity
import com.alnebex.app.bean.ball.BallCompetition
import com.alnebex.app.bean.ball.BallCompetitionDetailBean
import com.alnebex.app.bean.user.ChangeBirBean
import com.alnebex.app.bean.wd.ArrangeTeacherBean
import com.alnebex.app.bean.wd.YunShiOverBean
import com.alnebex.app.entity.BaseBannerBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.ew.EWCreateOrderBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody
import com.alnebex.app.bean.FenXiaoCommissionBean
import com.alnebex.app.bean.FenXiaoInviteBean
import com.alnebex.app.bean.FenXiaoLeaderboard
import com.alnebex.app.bean.user.DownAppBean
import com.alnebex.app.bean.user.UserFeedBean
import com.alnebex.app.bean.user.UserMenuBean
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.NeedTaskListBean
import com.alnebex.app.entity.QAShipBean
import com.alnebex.app.bean.chat.ChatOrderBean
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.entity.BuyCreditBean
import com.alnebex.app.entity.BuyCreditSuccessBean
import com.alnebex.app.entity.CoinBean
import com.alnebex.app.entity.MasterSetBean
import com.alnebex.app.ext.getApiService
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CourseItemBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.ShareUserResBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.entity.UserShareBean
import com.alnebex.app.entity.BalanceItemBean
import com.alnebex.app.entity.MasterComeInBean
import com.alnebex.app.entity.OrderDetailsBean
import com.alnebex.app.entity.OrderItemBean
import com.alnebex.app.entity.StartWithDrawBean
import com.alnebex.app.entity.WithDrawBean
import com.alnebex.app.entity.WithDrawBeanNew
import com.alnebex.app.entity.CheckReplyBean
import com.alnebex.app.entity.ShareResellerItemBean
import com.alnebex.app.entity.UserInfoBean
import com.alnebex.app.entity.UserResellerBean
import com.alnebex.app.bean.user.YizhuSMBean
import com.alnebex.app.entity.CommonReplyBean
import com.alnebex.app.entity.OrderListBean
import com.alnebex.app.entity.SpecialOfferBean
import com.alnebex.app.entity.UpdateListBean
import com.alnebex.app.entity.UpdateMasterBean
import com.alnebex.app.ext.toReqBodyAny
import com.alnebex.app.bean.FenXShareBean
import com.alnebex.app.bean.user.NewHYInfoBean
import com.alnebex.app.entity.CancelCauseBean
import com.alnebex.app.entity.ChatListHistoryBean
import com.alnebex.app.entity.SystemInfoBean

/**
 * Network calls for the mine section: birthday, orders, masters,
 * distribution, fortune report, banners and temporary orders.
 */
class MineRepository : BaseRepository() {
    /**
     * Reads the stored birthday by passing the map unchanged to apiService.getUserBirBack. The
     * result is typed as ChangeBirBean. changeBir further down saves to a Paipan path, not to this
     * Consult/User one.
     */
    suspend fun getUserBirBack(map: Map<String, String>): BaseBean<ChangeBirBean> =safeApiCall("Consult/User/getBirthday", map, "get:获取用户生日"){
        apiService.getUserBirBack(map)
    }

    /**
     * Uses the Consult/Notice/orderInfo path and yields OrderInfoEntity. getOrderDetails further
     * down uses Consult/Orders/orderInfo and yields OrderDetailsBean, so the two cannot be swapped
     * for each other.
     */
    suspend fun getOrderInfo(map: Map<String, String>): BaseBean<OrderInfoEntity> =safeApiCall("Consult/Notice/orderInfo", map, "get:获取订单信息"){
        apiService.getOrderInfo(map)
    }

    /**
     * Follow action: the map is turned into a request body by toReqBody before the call. The
     * payload type is EmptyBean, so the BaseBean wrapper is the only typed data the caller
     * receives.
     */
    suspend fun attentionMaster(map: Map<String, String>): BaseBean<EmptyBean> = safeApiCall("Consult/Master/masterFans", map, "POST:关注大师"){
        apiService.attentionMaster(map.toReqBody())
    }

    /**
     * Sits under the Card/Customers prefix, like the distribution home, invite, commission,
     * ranking, share-picture and newer withdrawal calls. The map is sent as a toReqBody body.
     */
    suspend fun askCustomer(map: Map<String, String>): BaseBean<EmptyBean> = safeApiCall("Card/Customers/applyInfo", map, "POST:申请分销客"){
        apiService.askCustomer(map.toReqBody())
    }

    suspend fun getFortuneReport(map: Map<String, String>): BaseBean<YunShiOverBean> = safeApiCall("Consult/Ordinaryindex/fortuneReport", map, "get:小白获取运势报告中间页"){
        apiService.getFortuneReport(map)
    }

    /**
     * Passes the map unchanged and decodes the distribution home page into FenXiaoHomeBean.
     */
    suspend fun getDistributionHome(map: Map<String, String>): BaseBean<FenXiaoHomeBean> = safeApiCall("Card/Customers/home", map, "get:分销客首页"){
        apiService.getDistributionHome(map)
    }

    /**
     * Passes the map unchanged to getArrangeTeachers and yields ArrangeTeacherBean.
     */
    suspend fun getArrangeTeachers(map: Map<String, String>): BaseBean<ArrangeTeacherBean> = safeApiCall("Consult/Consultfore/arrangeTeachers", map, "get:等待老师"){
        apiService.getArrangeTeachers(map)
    }

    /**
     * Passes the map unchanged and yields BaseBannerBean.
     */
    suspend fun getBannerData(map: Map<String, String>): BaseBean<BaseBannerBean> = safeApiCall("Consult/Index/getBanner", map, "get:获取banner数据"){
        apiService.getBannerData(map)
    }

    /**
     * getOrderTempInfo maps onto the service method getOrderTempInfoNew and the
     * newGetOrderTempInfo path. It yields the same EWCreateOrderBean as createOrderTemp, so a
     * temporary order reads the same whether it was fetched or just created.
     */
    suspend fun getOrderTempInfo(map: Map<String, String>): BaseBean<EWCreateOrderBean> = safeApiCall("Consult/Orders/newGetOrderTempInfo", map, "get:获取订单信息"){
        apiService.getOrderTempInfoNew(map)
    }

    /**
     * Calls the newCreateOrderTemp path through createOrderTempNew, sending the map as a body
     * built by toReqBody.
     */
    suspend fun createOrderTemp(map: Map<String, String>): BaseBean<EWCreateOrderBean> = safeApiCall("Consult/Orders/newCreateOrderTemp", map, "get:获取订单信息"){
        apiService.createOrderTempNew(map.toReqBody())
    }

    /**
     * Saves the birthday by sending the map as a toReqBody body. The payload is EmptyBean, so an
     * updated birthday has to be read back separately, for example through getUserBirBack.
     */
    suspend fun changeBir(map: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Paipan/Bazi/saveBirthday", map, "post:修改个人信息") {
            apiService.changeBir(map.toReqBody())
        }

    /**
     * Shares the Consult/Users/userInfo path with editUserInfo. This method passes the map
     * unchanged and expects MemberInfoBean. editUserInfo sends a body and expects only EmptyBean.
     */
    suspend fun getUserInfo(map: Map<String, String>): BaseBean<MemberInfoBean> =
        safeApiCall(
            "Consult/Users/userInfo", map,
            "get:获取用户信息"
        ) {
            apiService.getUserInfo(map)
        }

    /**
     * Passes the map unchanged and decodes the invitee list into FenXiaoInviteBean.
     */
    suspend fun getInviteList(map: Map<String, String>): BaseBean<FenXiaoInviteBean> =
        safeApiCall(
            "Card/Customers/invite", map,
            "get:获取邀请人列表"
        ) {
            apiService.getInviteList(map)
        }

    /**
     * Passes the map unchanged and decodes the earnings list into FenXiaoCommissionBean.
     */
    suspend fun getCommissionList(map: Map<String, String>): BaseBean<FenXiaoCommissionBean> =
        safeApiCall(
            "Card/Customers/commission", map,
            "get:获取收益列表"
        ) {
            apiService.getCommissionList(map)
        }

    /**
     * Passes the map unchanged and decodes the distribution ranking into FenXiaoLeaderboard.
     */
    suspend fun getUserRanking(map: Map<String, String>): BaseBean<FenXiaoLeaderboard> =
        safeApiCall(
            "Card/Customers/userRanking", map,
            "get:获取分销客排行榜"
        ) {
            apiService.getUserRanking(map)
        }

    /**
     * The competition list, the combined data (getZHData) and the user's own purchases
     * (getMyBallCompetitionList) all decode into BallCompetition, so one consumer can read any of
     * the three. Only the path and the service method differ between them.
     */
    suspend fun getBallCompetitionList(map: Map<String, String>): BaseBean<BallCompetition> =
        safeApiCall("Consult/Ball/getBallCompetitionList", map, "get:竞彩预测赛事列表") {
            apiService.getBallCompetitionList(map)
        }

    suspend fun getZHData(map: Map<String, String>): BaseBean<BallCompetition> =
        safeApiCall("Consult/Ball/getZHData", map, "get:竞彩预测综合") {
            apiService.getZHData(map)
        }

    /**
     * The report detail has its own type, BallCompetitionDetailBean, unlike the three list-style
     * calls around it.
     */
    suspend fun getBallCompetitionDetail(map: Map<String, String>): BaseBean<BallCompetitionDetailBean> =
        safeApiCall("Consult/Ball/getBallCompetitionDetail", map, "get:竞彩预测报告详情") {
            apiService.getBallCompetitionDetail(map)
        }

    suspend fun getMyBallCompetitionList(map: Map<String, String>): BaseBean<BallCompetition> =
        safeApiCall("Consult/Ball/getMyBallCompetitionList", map, "get:竞彩预测我的购买") {
            apiService.getMyBallCompetitionList(map)
        }

    /**
     * The paid order returns ChatOrderBean, while createBallFreeOrder below returns only
     * EmptyBean. So only the paid call gives the caller order data to carry on with. Both send the
     * map as a toReqBody body.
     */
    suspend fun createBallOrder(map: Map<String, String>): BaseBean<ChatOrderBean> =
        safeApiCall("Consult/Ball/createBallOrder", map, "post:竞彩预测下单") {
            apiService.createBallOrder(map.toReqBody())
        }

    suspend fun createBallFreeOrder(map: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Consult/Ball/createBallFreeOrder", map, "post:竞彩预测免费领取") {
            apiService.createBallFreeOrder(map.toReqBody())
        }

    /**
     * The payload is a plain List of UserMenuBean directly inside BaseBean, not wrapped in
     * BaseListBean like the paged lists further down.
     */
    suspend fun getUserMenu(map: Map<String, String>): BaseBean<List<UserMenuBean>> =
        safeApiCall(
            "Consult/User/menu", map,
            "get:获取用户菜单"
        ) {
            apiService.getUserMenu(map)
        }

    /**
     * getDownLoad maps onto the service method getUserDown and yields a List of DownAppBean.
     */
    suspend fun getDownLoad(map: Map<String, String>): BaseBean<List<DownAppBean>> =
        safeApiCall(
            "Consult/User/down", map,
            "get:拿下载数据"
        ) {
            apiService.getUserDown(map)
        }

    /**
     * Reads feedback from Consult/Users/getUserFeedBack. userFeedback further down posts to a
     * different path, Consult/Users/userFeedback.
     */
    suspend fun getUserFeedBack(map: Map<String, String>): BaseBean<UserFeedBean> =
        safeApiCall(
            "Consult/Users/getUserFeedBack", map,
            "get:获取用户反馈"
        ) {
            apiService.getUserFeedBack(map)
        }

    /**
     * Passes the map unchanged and yields NeedTaskListBean.
     */
    suspend fun getUserNeedTask(map: Map<String, String>): BaseBean<NeedTaskListBean> =
        safeApiCall(
            "Consult/Users/userNeedTask", map,
            "get:获取待办事项"
        ) {
            apiService.getUserNeedTask(map)
        }

    /**
     * Sends the map as a toReqBody body and yields BuyShipBean.
     */
    suspend fun buyMemberShip(map: Map<String, String>): BaseBean<BuyShipBean> =
        safeApiCall(
            "Consult/Users/buyMemberShip", map,
            "post:购买会员"
        ) {
            apiService.buyMemberShip(map.toReqBody())
        }

    /**
     * The only call here under the Pay/Member prefix. It sends a body and yields QAShipBean.
     */
    suspend fun createQuesMember(map: Map<String, String>): BaseBean<QAShipBean> =
        safeApiCall("Pay/Member/createQuesMember", map, "post:购买题库会员") {
            apiService.createQuesMember(map.toReqBody())
        }

    /**
     * Uses the Question/Question prefix, also used by getTermList, and sends the map as a body.
     */
    suspend fun addAnswerCount(map:Map<String,String>): BaseBean<EmptyBean> =
        safeApiCall("Question/Question/addAnswerCount", map, "post:易铢兑换增加答题次数") {
            apiService.addAnswerCount(map.toReqBody())
        }

    //获取弹窗信息
    suspend fun getAlertInfo(map: Map<String, String>): BaseBean<EmptyBean> {
        // Reaches the service through getApiService() rather than the apiService property. The
        // payload type is EmptyBean even though the map is passed as is.
        return safeApiCall(
            "Consult/Users/AlertUrl",
            map,
            "get:获取弹窗信息"
        ) { getApiService().getAlertInfo(map) }
    }

    //获取充值记录
    suspend fun getTopUpDetail(map: Map<String, String>): BaseBean<CoinBean> {
        // Reads recharge records from Consult/Users/buyCoin into CoinBean. The buyCredit pair
        // below uses Consult/Users/buyCredit instead.
        return safeApiCall(
            "Consult/Users/buyCoin",
            map,
            "get:获取充值记录"
        ) { getApiService().getTopUpDetail(map) }
    }

    //获取咨询内容
    suspend fun getConsultationDetail(map: Map<String, String>): BaseBean<ChatWDHistoryBean> {
        // Passes the map unchanged and yields the consultation content as ChatWDHistoryBean.
        return safeApiCall(
            "Consult/Consultfore/consultProcess",
            map,
            "get:咨询内容"
        ) { getApiService().getConsultationDetail(map) }
    }

    //修改个人资料
    suspend fun editUserInfo(map: Map<String, String>): BaseBean<EmptyBean> {
        // Write half of the userInfo pair. It posts to the same path that getUserInfo reads, after
        // converting the map with toReqBody.
        return safeApiCall(
            "Consult/Users/userInfo",
            map,
            "post:修改个人资料"
        ) { getApiService().editUserInfo(map.toReqBody()) }
    }

    //上报前置聊天信息
    suspend fun upConsultationCount(map: Map<String, String>): BaseBean<EmptyBean> {
        // Sends the map to createTempConsult as a body, and only EmptyBean comes back.
        return safeApiCall(
            "Consult/Consultfore/createTempConsult",
            map,
            "post:上报前置聊天信息"
        ) { getApiService().upConsultationCount(map.toReqBody()) }
    }

    //看广告
    suspend fun lookAd(map: Map<String, String>): BaseBean<EmptyBean> {
        // Sends the map to viewAdCredit as a body. The EmptyBean payload carries no updated
        // balance, so any new balance has to be fetched separately.
        return safeApiCall(
            "Consult/Credit/viewAdCredit",
            map,
            "post:看广告viewAdCredit"
        ) { getApiService().lookAd(map.toReqBody()) }
    }

    //大师设置动作接口
    suspend fun postMasterSet(map: Map<String, String>): BaseBean<EmptyBean> {
        // Write half of the masterSet pair. getMasterSet below uses the same path and passes the
        // map unchanged, but expects MasterSetBean instead of EmptyBean.
        return safeApiCall(
            "Consult/Master/masterSet",
            map,
            "post:大师设置动作接口"
        ) { getApiService().postMasterSet(map.toReqBody()) }
    }

    suspend fun getMasterSet(map: Map<String, String>): BaseBean<MasterSetBean> {
        // Read half of the masterSet pair, passing the map as is.
        return safeApiCall(
            "Consult/Master/masterSet",
            map,
            "get:大师设置动作接口"
        ) { getApiService().getMasterSet(map) }
    }

    suspend fun buyCreditList(map: Map<String, String>): BaseBean<BuyCreditBean> {
        // Read half of the Consult/Users/buyCredit pair, returning BuyCreditBean. buyCredit below
        // sends a body to the same path and returns BuyCreditSuccessBean.
        return safeApiCall(
            "Consult/Users/buyCredit",
            map,
            "get:购买易铢前职页"
        ) { getApiService().buyCreditList(map) }
    }

    suspend fun buyCredit(map: Map<String, String>): BaseBean<BuyCreditSuccessBean> {
        // Converts the map with toReqBody and yields BuyCreditSuccessBean.
        return safeApiCall(
            "Consult/Users/buyCredit",
            map,
            "post:购买易铢"
        ) { getApiService().buyCredit(map.toReqBody()) }
    }

    suspend fun exchangeBuyCoupon(map: Map<String, String>): BaseBean<EmptyBean> {
        // Posts to Consult/Users/userCoupon, the same path that getUserCoupon reads the coupon
        // list from.
        return safeApiCall(
            "Consult/Users/userCoupon",
            map,
            "post:兑换优惠卷"
        ) { getApiService().exchangeBuyCoupon(map.toReqBody()) }
    }

    suspend fun cancelAccount(map: Map<String, String>): BaseBean<EmptyBean> {
        // Sends the map as a body to cancelAccount. Only EmptyBean comes back.
        return safeApiCall("Consult/Users/cancelAccount", map, "post:注销账号") {
            apiService.cancelAccount(map.toReqBody())
        }
    }
    suspend fun getResellerUser(map: Map<String, String>): BaseBean<ShareUserResBean> {
        // Yields ShareUserResBean, the same type as getResellerTeamUser, so recommended users and
        // team members decode alike.
        return safeApiCall("Consult/Users/resellerUser",map,"get:分销客获取推荐用户列表") {
            apiService.getResellerUser(map)
        }
    }

    /**
     * Takes a MutableMap but only forwards it and never changes it. The same is true of every
     * MutableMap-taking method that follows.
     */
    suspend fun getResellerTeamUser(map: MutableMap<String, String>): BaseBean<ShareUserResBean> {
        return safeApiCall("Consult/Users/resellerTeam",map,"get:团队人数列表") {
            apiService.getResellerTeamUser(map)
        }
    }

    suspend fun getUserShareData(map: MutableMap<String, String>): BaseBean<List<UserShareBean>> {
        // Yields a plain List of UserShareBean.
        return safeApiCall("Consult/Users/userShareData",map,"GET:获取分享海报") {
            apiService.getUserShareData(map)
        }
    }

    suspend fun getUserCoupon(map: MutableMap<String, String>): BaseBean<BaseListBean<CouponItemBean>> {
        // Paged list of CouponItemBean inside BaseListBean, read from the path that
        // exchangeBuyCoupon posts to.
        return safeApiCall("Consult/Users/userCoupon",map,"GET:获取优惠券列表") {
            apiService.getUserCoupon(map)
        }
    }

    /**
     * First of five methods on Consult/Users/userCollect. They differ only in the label, the
     * service method and the list element type: terms, topics, courses, masters and books. The
     * method chosen fixes how the response is decoded.
     */
    suspend fun getUserCollect(map: MutableMap<String, String>): BaseBean<BaseListBean<TermItemBean>> {
        return safeApiCall("Consult/Users/userCollect",map,"GET:获取用户收藏术语") {
            apiService.getUserCollect(map)
        }
    }

    suspend fun getUserCollectTopic(map: MutableMap<String, String>): BaseBean<BaseListBean<TopicItemBean>> {
        // Same path as getUserCollect; items decode as TopicItemBean.
        return safeApiCall("Consult/Users/userCollect",map,"GET:获取用户收藏问答") {
            apiService.getUserCollectTopic(map)
        }
    }

    suspend fun getUserCollectCourse(map: MutableMap<String, String>): BaseBean<BaseListBean<CourseItemBean>> {
        // Same path as getUserCollect; items decode as CourseItemBean.
        return safeApiCall("Consult/Users/userCollect",map,"GET:获取用户收藏课程") {
            apiService.getUserCollectCourse(map)
        }
    }

    suspend fun getUserCollectMaster(map: MutableMap<String, String>): BaseBean<BaseListBean<MasterItemBean>> {
        // Same path as getUserCollect; items decode as MasterItemBean.
        return safeApiCall("Consult/Users/userCollect",map,"GET:获取用户收藏老师") {
            apiService.getUserCollectMaster(map)
        }
    }

    suspend fun getUserCollectBook(map: MutableMap<String, String>): BaseBean<BaseListBean<BookItemsBean>> {
        // Same path as getUserCollect; items decode as BookItemsBean.
        return safeApiCall("Consult/Users/userCollect",map,"GET:获取用户收藏宝典") {
            apiService.getUserCollectBook(map)
        }
    }

    /**
     * 获取订单列表
     */
    suspend fun getOrderList(map: Map<String, String>): BaseBean<BaseListBean<OrderItemBean>> {
        return safeApiCall("Consult/Orders/orderList", map, "GET:获取订单列表") {
            // Passes the map unchanged and yields a paged BaseListBean of OrderItemBean.
            apiService.getOrderList(map)
        }
    }

    /**
     * 获取订单详情
     */
    suspend fun getOrderDetails(map: Map<String, String>): BaseBean<OrderDetailsBean> {
        return safeApiCall("Consult/Orders/orderInfo", map, "GET:获取订单详情") {
            // Passes the map unchanged and yields OrderDetailsBean.
            apiService.getOrderDetails(map)
        }
    }

    /**
     * 删除订单
     */
    suspend fun deleteOrder(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Orders/operationOrder", map, "POST:删除订单") {
            // Sends the map as a body to Consult/Orders/operationOrder and yields EmptyBean.
            apiService.deleteOrder(map.toReqBody())
        }
    }

    /**
     * 获取财务日志
     */
    suspend fun getUserFinanceLog(map: Map<String, String>): BaseBean<BaseListBean<BalanceItemBean>> {
        return safeApiCall("Consult/Users/userFinanceLog", map, "GET:获取日志") {
            // Items decode as BalanceItemBean, the same item type used by getResellerFinanceLog
            // and getShareMoneyList.
            apiService.getUserFinanceLog(map)
        }
    }

    /**
     * 获取提现信息
     */
    suspend fun getWithDrawInfo(map: Map<String, String>): BaseBean<WithDrawBean> {
        return safeApiCall("Consult/Users/resellerCash", map, "GET:获取提现信息") {
            // Read half of the Consult/Users/resellerCash pair with startWithDraw. The New variant
            // below uses Card/Customers/getUserCash and yields WithDrawBeanNew.
            apiService.getWithDrawInfo(map)
        }
    }

    /**
     * 获取提现信息
     */
    suspend fun getWithDrawInfoNew(map: Map<String, String>): BaseBean<WithDrawBeanNew> {
        return safeApiCall("Card/Customers/getUserCash", map, "GET:获取提现信息") {
            // Passes the map unchanged and yields WithDrawBeanNew.
            apiService.getWithDrawInfoNew(map)
        }
    }

    /**
     * 提现
     */
    suspend fun startWithDraw(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Users/resellerCash", map, "post:提现") {
            // Posts a body to resellerCash and returns only EmptyBean. startWithDrawNew posts to
            // applyResellerCash and returns StartWithDrawBean.
            apiService.startWithDraw(map.toReqBody())
        }
    }

    /**
     * 提现
     */
    suspend fun startWithDrawNew(map: Map<String, String>): BaseBean<StartWithDrawBean> {
        return safeApiCall("Card/Customers/applyResellerCash", map, "post:提现") {
            // Sends the map as a toReqBody body and yields StartWithDrawBean.
            apiService.startWithDrawNew(map.toReqBody())
        }
    }

    /**
     * 获取易铢日志
     */
    suspend fun getResellerFinanceLog(map: Map<String, String>): BaseBean<BaseListBean<BalanceItemBean>> {
        return safeApiCall("Consult/Users/userCreditLog", map, "GET:获取易铢日志") {
            // Reads from Consult/Users/userCreditLog. Items decode as BalanceItemBean.
            apiService.getResellerFinanceLog(map)
        }
    }

    /**
     * 获取推荐奖励
     */
    suspend fun getShareMoneyList(map: Map<String, String>): BaseBean<BaseListBean<BalanceItemBean>> {
        return safeApiCall("Consult/Users/resellerFinanceLog", map, "GET:获取推荐奖励") {
            // Reads from Consult/Users/resellerFinanceLog. Items decode as BalanceItemBean.
            apiService.getShareMoneyList(map)
        }
    }

    /***
     * 获取大师入驻状态
     */
    suspend fun getMasterApply(map: Map<String, String>): BaseBean<MasterComeInBean> {
        return safeApiCall("Consult/Master/masterApply", map, "GET:获取大师入驻状态") {
            // Read half of the masterApply pair, yielding MasterComeInBean. applyMasterComeIn
            // posts to the same path.
            apiService.getMasterApply(map)
        }
    }

    /**
     * 大师入驻申请
     */
    suspend fun applyMasterComeIn(params: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Consult/Master/masterApply", params, "POST:大师入驻申请") {
            // Sends the params as a body and yields EmptyBean.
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
            // The explicit type argument on safeApiCall matches the declared return type, the same
            // as inference would give.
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
            // Passes the params unchanged and yields a single ShareResellerItemBean.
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
            // Paged list whose items use the same ShareResellerItemBean type as
            // getUserResellerDetails.
            apiService.getUserResellerList(params)
        }

    /**
     * 查询用户头像昵称
     */
    suspend fun getHxUserInfo(params: Map<String, String>): BaseBean<List<UserInfoBean>> =
        safeApiCall("Consult/Users/userHeadInfo", params, "GET:查询用户头像昵称") {
            // Unlike most reads here, the params are converted with toReqBody before the call. The
            // result is a List of UserInfoBean.
            apiService.getHxUserInfo(params.toReqBody())
        }

    /**
     * 用户反馈
     */
    suspend fun userFeedback(params: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Consult/Users/userFeedback", params, "post:用户反馈") {
            // Sends the params as a body and yields EmptyBean.
            apiService.userFeedback(params.toReqBody())
        }

    /**
     * 编辑快捷回复
     */
    suspend fun editQuickReply(params: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Consult/Master/masterFastreply", params, "post:编辑快捷回复") {
            // Sends the params as a body to masterFastreply and yields EmptyBean.
            apiService.editQuickReply(params.toReqBody())
        }

    /**
     * 不合规检测-举报提交
     */
    suspend fun updateIllegalMsg(params: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Consult/Orders/checkOrderChat", params, "post:举报") {
            // Shares Consult/Orders/checkOrderChat with getQuickReplyList. This method posts a
            // body and gets EmptyBean. The other passes the params as is and expects
            // CheckReplyBean.
            apiService.updateIllegalMsg(params.toReqBody())
        }

    /**
     * 余额支付
     */
    suspend fun payBalance(params: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Consult/Orders/balanceOrderPay", params, "post:余额支付") {
            // Sends the params as a body to balanceOrderPay and yields EmptyBean.
            apiService.payBalance(params.toReqBody())
        }

    /***
     *  填写订单信息
     */
    suspend fun postFillOrderInfo(params: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Consult/Orders/fillOrderInfo", params, "post:填写订单信息") {
            // Sends the params as a body to fillOrderInfo and yields EmptyBean.
            apiService.postFillOrderInfo(params.toReqBody())
        }

    /*
   获取快捷回复列表
    */
    suspend fun getQuickReplyList(params: Map<String, String>): BaseBean<CheckReplyBean> =
        safeApiCall("Consult/Orders/checkOrderChat", params, "get:获取快捷回复列表") {
            // Read half of the checkOrderChat pair, passing the params unchanged.
            apiService.getQuickReplyList(params)
        }

    suspend fun getActivityList(map: Map<String, String>): BaseBean<BaseListBean<SpecialOfferBean>> {
        return safeApiCall("Consult/Index/activityList", map, "get:获取活动列表") {
            // Passes the map unchanged and yields a paged BaseListBean of SpecialOfferBean.
            getApiService().getActivityList(map)
        }
    }

    suspend fun postOrderReview(map: Map<String, Any>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Orders/orderReview", map, "post:用户评价") {
            // The only method taking Map<String, Any>, so its values need not be strings. It
            // builds the body with toReqBodyAny instead of toReqBody.
            getApiService().postOrderReview(map.toReqBodyAny())
        }
    }

    suspend fun getCommonOrderReviewReplyDetail(map: Map<String, String>): BaseBean<CommonReplyBean> {
        return safeApiCall("Consult/Orders/orderReviewReply", map, "get:获取通用的查看评价详情") {
            // Shares Consult/Orders/orderReviewReply with postMasterReplyUser. This one passes the
            // map as is and expects CommonReplyBean.
            getApiService().getCommonOrderReviewReplyDetail(map)
        }
    }

    suspend fun getUpdateMasterList(map: Map<String, String>): BaseBean<UpdateListBean<UpdateMasterBean>> {
        return safeApiCall("Consult/Master/replaceMaster", map, "get:获取更换大师列表") {
            // Passes the map unchanged and yields UpdateListBean of UpdateMasterBean.
            getApiService().getUpdateMasterList(map)
        }
    }

     suspend fun getYZshuoming(map: Map<String, String>): BaseBean<YizhuSMBean> {
        return safeApiCall("Consult/User/getuseCredit", map, "get:获取易铢说明") {
            // Passes the map unchanged to getUserCredit and yields YizhuSMBean.
            getApiService().getYZshuoming(map)
        }
    }

    suspend fun postUpdateMaster(map: Map<String, String>): BaseBean<EmptyBean> {
        // Posts to Consult/Orders/orderAftersale, the same path used by postOrderAftersale and
        // getOrderAftersale. orderReplaceMaster below has its own path.
        return safeApiCall("Consult/Orders/orderAftersale", map, "post:更换大师动作") {
            getApiService().postUpdateMaster(map.toReqBody())
        }
    }

    suspend fun orderReplaceMaster(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Orders/orderReplaceMaster", map, "post:更换大师动作") {
            // Sends the map as a body to orderReplaceMaster and yields EmptyBean.
            getApiService().orderReplaceMaster(map.toReqBody())
        }
    }

    suspend fun getTermList(map: Map<String, String>): BaseBean<List<TermItemBean>> {
        return safeApiCall("Question/Question/category", map, "get:获取首页右上角术数列表 简易问答item") {
            // getTermList maps onto the service method getHomeTermList and yields a plain List of
            // TermItemBean.
            getApiService().getHomeTermList(map)
        }
    }

    suspend fun postOrderAftersale(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Orders/orderAftersale", map, "post:退款回余额提交理由") {
            // Write call on orderAftersale. getOrderAftersale reads the list of reasons from the
            // same path.
            getApiService().postOrderAftersale(map.toReqBody())
        }
    }

    suspend fun getAftersaleOrderList(map: Map<String, String>): BaseBean<OrderListBean> {
        // Calls safeApiCall with no path, map or label, so whatever defaults BaseRepository
        // declares for them apply. The map still reaches the service call.
        return safeApiCall() {
            getApiService().getAftersaleOrderList(map)
        }
    }

    suspend fun getOrderAftersale(map: Map<String, String>): BaseBean<ArrayList<CancelCauseBean>> {
        return safeApiCall(
            "Consult/Orders/orderAftersale", map, "get:获取退款或者更换大师理由"
        ) {
            // The payload is an ArrayList of CancelCauseBean.
            apiService.getOrderAftersale(map)
        }
    }

    suspend fun getSharePic(map: Map<String, String>): BaseBean<FenXShareBean> {
        return safeApiCall(
            "Card/Customers/sharePic", map, "get:获取分享图片"
        ) {
            // Under Card/Customers. Passes the map unchanged and yields FenXShareBean.
            apiService.getSharePic(map)
        }
    }

    suspend fun orderChatHistory(map: Map<String, String>): BaseBean<ChatListHistoryBean> {
        return safeApiCall("Consult/Orders/orderChat", map, "get:聊天历史记录") {
            // Yields ChatListHistoryBean, the same type as getMasterSayHistoryChat, although the
            // two read from different path prefixes.
            apiService.orderChatHistory(map)
        }
    }

    suspend fun getMasterSayHistoryChat(map: Map<String, String>): BaseBean<ChatListHistoryBean> {
        return safeApiCall("Question/Talk/subjectRecord", map, "get:大师说历史记录") {
            // Reads from the Question/Talk prefix. The history decodes into ChatListHistoryBean.
            apiService.getMasterSayHistoryChat(map)
        }
    }

    /*老师回复用户*/
    suspend fun postMasterReplyUser(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Orders/orderReviewReply", map, "post:老师回复用户"
        ) {
            // Write half of the orderReviewReply pair. The map is sent as a body.
            apiService.postMasterReplyUser(map.toReqBody())
        }
    }

    /*老师设置上线时间提醒*/
    suspend fun setMasterOnline(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Master/masterOnline", map, "post:设置上线时间提醒") {
            // Sends the map as a body to masterOnline and yields EmptyBean.
            apiService.setMasterOnline(map.toReqBody())
        }
    }

    /*评价老师*/
    suspend fun updateMasterPJStatus(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Consultpreorders/updateStatus", map, "post:评价老师"
        ) {
            // Uses the Consult/Consultpreorders prefix. The map is sent as a body.
            apiService.updateMasterPJStatus(map.toReqBody())
        }
    }

    /*用户晒单*/
    suspend fun shareOrder(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Orders/orderShare", map, "post:晒单") {
            // Sends the map as a body to orderShare and yields EmptyBean.
            apiService.shareOrder(map.toReqBody())
        }
    }

    /*用户确定或者取消上线沟通*/
    suspend fun userSetMasterOnLine(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Master/userMasterOnline", map, "post:用户确定或者取消上线沟通"
        ) {
            // Sends the map as a body to userMasterOnline and yields EmptyBean.
            apiService.userSetMasterOnLine(map.toReqBody())
        }
    }

    suspend fun getSystemInfo(map: Map<String, String>): BaseBean<SystemInfoBean> {
        return safeApiCall(
            "Consult/Login/systemInfo", map, "get:获取系统消息"
        ) {
            // Reads from the Consult/Login prefix and yields SystemInfoBean.
            apiService.getSystemInfo(map)
        }
    }

    suspend fun getMemberInfo(map: Map<String, String>): BaseBean<NewHYInfoBean> {
        return safeApiCall(
            "Consult/User/center", map, "get:获取会员介绍信息"
        ) {
            // Reads Consult/User/center and yields NewHYInfoBean, unlike getUserInfo, which yields
            // MemberInfoBean.
            apiService.getMemberInfo(map)
        }
    }
}
