/*
 * Sends user-account, order, payment, distribution, master and prediction requests to a single
 * MineRepository, and hands each response back to the UI. Each public method runs its request
 * inside launch, turns the response into a typed bean with convertBean or into a success flag with
 * code200, and usually posts a fresh MineUiModel with one field set to the shared liveData. A few
 * MVC-suffixed variants and loadSystemInfoCommon pass the result to a caller-supplied callback
 * instead and post nothing. attentionMaster and updateIllegalMsg discard their responses. Methods
 * can be called in any order, because the only shared state is the lazily created repository and
 * the single live data object.
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.bean.FenXiaoHomeBean
import com.alnebex.app.bean.OrderInfoEntity
import com.alnebex.app.bean.ball.BallCompetition
import com.alnebex.app.bean.ball.BallCompetitionDetailBean
import com.alnebex.app.bean.chat.ChatOrderBean
import com.alnebex.app.bean.wd.YunShiOverBean
import com.alnebex.app.entity.BaseBannerBean
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.ew.EWCreateOrderBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.MineRepository
import com.alnebex.app.bean.user.UserFeedBean
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CoinBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.NeedTaskListBean
import com.alnebex.app.entity.QAShipBean
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.entity.BuyCreditBean
import com.alnebex.app.entity.BuyCreditSuccessBean
import com.alnebex.app.entity.MasterSetBean
import com.alnebex.app.entity.ShareUserResBean
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.CourseItemBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.OrderItemBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.entity.UserShareBean
import java.util.HashMap
import com.alnebex.app.entity.ChatListHistoryBean
import com.alnebex.app.entity.CheckReplyBean
import com.alnebex.app.entity.CommonReplyBean
import com.alnebex.app.entity.SpecialOfferBean
import com.alnebex.app.entity.ErrorBean
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.ext.G_CHANNEL
import com.alnebex.app.ext.needAudit
import com.alnebex.app.bean.CancelCauseBean
import com.alnebex.app.bean.FenXShareBean
import com.alnebex.app.bean.user.ChangeBirBean
import com.alnebex.app.bean.user.YizhuSMBean
import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.FenXiaoCommissionBean
import com.alnebex.app.bean.FenXiaoInviteBean
import com.alnebex.app.bean.FenXiaoLeaderboard
import com.alnebex.app.bean.user.DownAppBean
import com.alnebex.app.bean.user.NewHYInfoBean
import com.alnebex.app.bean.user.UserMenuBean
import com.alnebex.app.bean.wd.ArrangeTeacherBean
import com.alnebex.app.entity.BalanceItemBean
import com.alnebex.app.entity.MasterComeInBean
import com.alnebex.app.entity.OrderDetailsBean
import com.alnebex.app.entity.ShareResellerItemBean
import com.alnebex.app.entity.StartWithDrawBean
import com.alnebex.app.entity.UpdateListBean
import com.alnebex.app.entity.UpdateMasterBean
import com.alnebex.app.entity.UserInfoBean
import com.alnebex.app.entity.UserResellerBean
import com.alnebex.app.entity.WithDrawBean
import com.alnebex.app.entity.WithDrawBeanNew

// Requests that load mine-screen data and post each result to the live data as a MineUiModel.
class MineViewModel : BaseAppViewModel() {
    /**
     * Nothing here calls initMineRepository while the view model is being constructed. The
     * repository is created on the first read of mineRepository, which happens inside the first
     * launched request, and Kotlin's default lazy mode synchronizes that first creation.
     */
    private val mineRepositoryDelegate : Lazy<MineRepository> = lazy(initializer = {
        initMineRepository()
    })
    private val liveDataDelegate :Lazy<MutableLiveData<MineUiModel>> = lazy(initializer = {
        initLiveData()
    })

    /**
     * Delegating to mineRepositoryDelegate means every request in this view model goes through the
     * same MineRepository instance.
     */
    private val mineRepository: MineRepository by mineRepositoryDelegate
    private fun initMineRepository() =MineRepository()

    /**
     * The liveData property declared further down already compiles to a JVM getter named
     * getLiveData. This function is therefore renamed to getUiLiveData for Java callers to avoid a
     * clashing signature, while Kotlin callers still write getLiveData().
     */
    @JvmName("getUiLiveData")
    fun getLiveData(): MutableLiveData<MineUiModel> {
        // This returns the liveData property, so methods that write through getLiveData().value
        // and methods that write liveData.value update the same object, and an observer attached
        // to either sees every post.
        return liveData
    }

    private fun initLiveData()= MutableLiveData<MineUiModel> ()

    /**
     * Every request builds a new instance and sets only the field for that request, leaving all
     * the others null; postUpdateMaster is the one case that sets two fields. Observers must
     * therefore branch on which field is non-null. Each post also replaces the previous value. For
     * example, if getUserInfo and getUserMenu both finish while the observer is inactive, LiveData
     * delivers only the later model, and memberInfoBean is never seen.
     */
    class MineUiModel : BaseViewModel.BaseModelBean() {
        var userMenuBeans: List<UserMenuBean>? = null

        var memberInfoBean: MemberInfoBean? = null

        var fenXiaoHomeBean: FenXiaoHomeBean? = null
        var yunShiOverBean: YunShiOverBean? = null

        // Written only by getOrderTempInfo. createOrderTemp fills the separate ewCreateOrderBean
        // field instead, so an observer watching one of them never sees the other's result.
        var getEwCreateOrderBean: EWCreateOrderBean? = null

        var baseBannerBean: BaseBannerBean? = null
        var orderInfoEntity: OrderInfoEntity? = null
        // Holds the code200 result of askForCustomer. It stays null, rather than false, when the
        // repository returns no response.
        var askCustomer: Boolean? = null

        var updateMasterList: UpdateListBean<UpdateMasterBean>? = null

        var coinBean: CoinBean? = null
        var buyCreditSuccessBean: BuyCreditSuccessBean? = null
        var buyCreditBean: BuyCreditBean? = null

        var updateMasterBol: Boolean? = null
        // Written by both orderChatHistory and getMasterSayHistoryChat, so the field alone does
        // not tell an observer which of the two calls produced the history.
        var chatListHistoryBean: ChatListHistoryBean? = null
        var chatWDHistoryBean: ChatWDHistoryBean? = null
        var collectCourseListBean: BaseListBean<CourseItemBean>? = null
        var collectBookListBean: BaseListBean<BookItemsBean>? = null
        var collectTopicListBean: BaseListBean<TopicItemBean>? = null
        var collectMasterListBean: BaseListBean<MasterItemBean>? = null
        var masterApplyState: MasterComeInBean? = null
        var fenXiaoCommissionBean: FenXiaoCommissionBean? = null
        var fenXiaoInviteBean: FenXiaoInviteBean? = null
        var userRanking: FenXiaoLeaderboard? = null

        var userShareBean: List<UserShareBean>? = null
        var collectListBean: BaseListBean<TermItemBean>? = null

        // Filled by startWithDrawNew with a converted bean. The Boolean startWithDrawBean field
        // further down is filled by startWithDraw and only records the code200 outcome.
        var startWithDrawBeanNew: StartWithDrawBean? = null
        var withDrawBeanNew: WithDrawBeanNew? = null
        var fillInfo: EmptyBean? = null
        var emptyBean: EmptyBean? = null
        var shareUserResBean: ShareUserResBean? = null

        var teamUserResBean: ShareUserResBean? = null

        var shareDetailsBean: ShareResellerItemBean? = null
        var shareListBean: BaseListBean<ShareResellerItemBean>? = null
        var shareMoneyListBean: BaseListBean<BalanceItemBean>? = null

        var startWithDrawBean: Boolean? = null
        var withDrawBean: WithDrawBean? = null

        // Filled by getUpdateMasterList. Note that the similarly named updateMasterList field
        // above is a different field.
        var updateMasterListBean: UpdateListBean<UpdateMasterBean>? = null

        var balanceListBean: BaseListBean<BalanceItemBean>? = null

        var userResellerBean: UserResellerBean? = null
        var resellerBalanceListBean: BaseListBean<BalanceItemBean>? = null
        var exchangeBuyCouponBean: Boolean? = null
        var couponListBean: BaseListBean<CouponItemBean>? = null
        var specialOfferListBean: BaseListBean<SpecialOfferBean>? = null
        var ewCreateOrderBean: EWCreateOrderBean? = null
        var paySuccessBean: Boolean? = null
        var editQuick: EmptyBean? = null
        var orderReviewStatus: Boolean? = null
        var shareOrderPublishSuccess: Boolean? = null
        var editUserBean: EmptyBean? = null
        var changeBirBean: ChangeBirBean? = null
        var alertBean: EmptyBean? = null
        // Set by postMasterSet, which is the only shown method that writes this field.
        var editUserSuccess: Boolean? = null
        var feedBackBean: EmptyBean? = null
        var lookAdBack: Boolean? = null
        var upChatData: EmptyBean? = null
        var qAShipBean: QAShipBean? = null
        var orderDetailsBean: OrderDetailsBean? = null
        var buyMemberBean: BuyShipBean? = null
        var cancelUserBean: Boolean? = null
        var checkMsgBean: Boolean? = null
        var applyMasterStatus: Boolean? = null
        // userSureMasterOnline and userMasterOnline below are both filled by userSetMasterOnLine.
        // Which one gets the value depends on the act entry of the request map.
        var userSureMasterOnline: Boolean? = null
        var userMasterOnline: Boolean? = null
        var postMasterReplyUserStatus: Boolean? = null
        // Written by both setMasterOnline and updateMasterPJStatus, so a true value here can come
        // from either call.
        var masterOnline: Boolean? = null
        // Echoes the bol argument that was passed to postUpdateMaster. It is not read from the
        // server, and it arrives in the same model as updateMasterStatus.
        var updateMasterStatusSwitch: Boolean? = null
        var quickReplyBean: CheckReplyBean? = null
        var commonReplyBean: CommonReplyBean? = null
        var arrangeTeacherBean: ArrangeTeacherBean? = null
        var userNeedTaskBean: NeedTaskListBean? = null
        var yizhuSMBean: YizhuSMBean? = null

        var hxUserInfo: List<UserInfoBean>? = null

        var systemInfo: SystemInfoBean? = null
        var hyInfoList: NewHYInfoBean? = null
        var orderListBean: BaseListBean<OrderItemBean>? = null
        var changeBirBack: Boolean? = null
        var addAnswerBean: Boolean? = null

        var deleteOrderBean: Boolean? = null

        var baseBean: BaseBean<EmptyBean>? = null

        // Holds the repository response object itself rather than a converted bean, and is null
        // when postOrderAftersale gets no response.
        var postOrderAftersaleStatus: BaseBean<EmptyBean>? = null
        var masterSetBean: MasterSetBean? = null
        var cancelCauseList: ArrayList<CancelCauseBean>? = null
        var fenXiaoShareBean: FenXShareBean? = null
        var updateBean: UpdateMasterBean? = null
        var updateMasterStatus: Boolean? = null
        var userDownApp: List<DownAppBean>? = null
        var userFeedBean: UserFeedBean? = null
        var termInfoList: List<TermItemBean>? = null

        /**
         * 竞彩预测：赛事列表（足球、篮球、综合）、我的购买、报告详情、下单、免费领取
         */
        var ballCompetitionList: BallCompetition? = null
        var ballMyCompetitionList: BallCompetition? = null
        var ballCompetitionDetail: BallCompetitionDetailBean? = null
        var ballOrderBean: ChatOrderBean? = null
        var freeBallBean: EmptyBean? = null
    }

    /**
     * Uses a safe call on the response, so a null response posts askCustomer as null, while a
     * response that fails code200 posts false.
     */
    fun askForCustomer(map: Map<String, String> = hashMapOf()) {
        launch(type = 1, block = {
            val b = mineRepository.askCustomer(map)
            val code = b?.code200()
            val model = MineUiModel()
            model.askCustomer = code
            getLiveData().value = model
        })

    }

    /**
     * 获取下载app列表
     */
    fun getDownMenu(map: Map<String, String>) {
        launch(2) {
            // The target type for convertBean is inferred from the declared List<DownAppBean>?
            // type of data, rather than given as a type argument as in other methods.
            val data: List<DownAppBean>? = mineRepository.getDownLoad(map).convertBean()
            val uiModel = MineUiModel().apply {
                userDownApp = data
            }
            liveData.value = uiModel
        }
    }

    fun getDistributionHome(map: Map<String, String> = hashMapOf()) {
        // Unlike the methods further down, this and the next several loaders publish through
        // getLiveData() instead of liveData. Both reach the same object.
        launch(type = 2, block = {
            val besBean = mineRepository.getDistributionHome(map).convertBean<FenXiaoHomeBean>()
            val model = MineUiModel()
            model.fenXiaoHomeBean = besBean
            getLiveData().value = model
        })

    }
    fun getFortuneReport(map: Map<String, String> = hashMapOf()) {
        launch(type = 2, block = {
            val besBean = mineRepository.getFortuneReport(map).convertBean<YunShiOverBean>()
            val model = MineUiModel()
            model.yunShiOverBean = besBean
            getLiveData().value = model
        })
    }

    fun getOrderInfo(map: Map<String, String> = hashMapOf()) {
        launch(type = 2, block = {
            val besBean = mineRepository.getOrderInfo(map).convertBean<OrderInfoEntity>()
            val model = MineUiModel()
            model.orderInfoEntity = besBean
            getLiveData().value = model
        })
    }

    /**
     * The response is dropped and no model is posted, so a caller gets no success or failure
     * signal through the live data.
     */
    fun attentionMaster(map: Map<String, String> = hashMapOf()) {
        launch(type = 1, block = {
            mineRepository.attentionMaster(map)
        })
    }

    /**
     * 获取默认数据 用于创建订单
     */
    fun getOrderTempInfo(map: Map<String, String> = hashMapOf()) {
        // Fetches default values that pre-fill an order. The result goes into
        // getEwCreateOrderBean, not into the ewCreateOrderBean field that createOrderTemp writes.
        launch(type = 2, block = {

            val besBean = mineRepository.getOrderTempInfo(map).convertBean<EWCreateOrderBean>()
            val model = MineUiModel()
            model.getEwCreateOrderBean = besBean
            getLiveData().value = model

        })
    }

    fun getBannerData(map: Map<String, String> = hashMapOf()) {
        launch(type = 2, block = {
            val besBean = mineRepository.getBannerData(map).convertBean<BaseBannerBean>()
            val model = MineUiModel()
            model.baseBannerBean = besBean
            getLiveData().value = model
        })

    }

    fun getUserInfo(map: Map<String, String> = hashMapOf()) {
        launch(type = 2, block = {
            val besBean = mineRepository.getUserInfo(map).convertBean<MemberInfoBean>()
            val model = MineUiModel()
            model.memberInfoBean = besBean
            getLiveData().value = model
        })

    }

    fun getUserMenu(map: Map<String, String> = hashMapOf()) {
            // Converts the response straight into a List<UserMenuBean>. The model's userMenuBeans
            // is null if the conversion yields nothing.
            launch(type = 2, block = {
                val besBean = mineRepository.getUserMenu(map).convertBean<List<UserMenuBean>>()
                val model = MineUiModel()
                model.userMenuBeans = besBean
                getLiveData().value = model
            })
        }

    /**
     * 意见反馈
     */
    fun getUserFeedBack(map: Map<String, String> = HashMap()) {
        launch(2) {
            val data: UserFeedBean? = mineRepository.getUserFeedBack(map).convertBean()
            val uiModel = MineUiModel().apply {
                userFeedBean = data
            }
            liveData.value = uiModel
        }
    }

    /**
     * 用户需求任务
     */
    fun getUserNeedTask(map: Map<String, String> = HashMap()) {
        launch(2) {
            val data: NeedTaskListBean? = mineRepository.getUserNeedTask(map).convertBean()
            val uiModel = MineUiModel().apply {
                userNeedTaskBean = data
            }
            liveData.value = uiModel
        }
    }

    /**
     * 充值会员
     */
    fun buyMemberShip(map: Map<String, String> = HashMap()) {
        launch(1) {
            // Writes buyMemberBean. No other shown method touches that field, so an observer can
            // treat a non-null value as this call's answer.
            val data: BuyShipBean? = mineRepository.buyMemberShip(map).convertBean()
            val uiModel = MineUiModel().apply {
                buyMemberBean = data
            }
            liveData.value = uiModel
        }
    }

    /**
     * 会员充值问答币
     */
    fun createQuesMember(map: Map<String, String> = HashMap()) {
        launch(1) {
            // Posts through the live data. The MVC variant below sends the same request but
            // delivers the result by callback instead.
            val data: QAShipBean? = mineRepository.createQuesMember(map).convertBean()
            val uiModel = MineUiModel().apply {
                qAShipBean = data
            }
            liveData.value = uiModel
        }
    }

    /**
     * 会员充值问答币，结果通过回调返回
     */
    fun createQuesMemberMVC(map: Map<String, String> = HashMap(), callback: (QAShipBean) -> Unit) {
        launch(1) {
            // The callback runs only when conversion produces a non-null bean. A failed or empty
            // response leads to no callback and no post, so the caller cannot tell it apart from a
            // request that is still running.
            val data: QAShipBean? = mineRepository.createQuesMember(map).convertBean()
            data?.let(callback)
        }
    }

    /**
     * 增加回答次数
     */
    fun addAnswerCount(map: Map<String, String> = HashMap()) {
        launch(1) {
            // Only the code200 outcome is kept, so the model carries true or false and none of the
            // response body.
            val data = mineRepository.addAnswerCount(map).code200()
            val uiModel = MineUiModel().apply {
                addAnswerBean = data
            }
            liveData.value = uiModel
        }
    }

    /**
     * 获取提示信息
     */
    fun getAlertInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            // Converts the response to EmptyBean, so the observer learns only whether conversion
            // produced a value, not any alert content.
            val data: EmptyBean? = mineRepository.getAlertInfo(map).convertBean()
            val uiModel = MineUiModel().apply {
                alertBean = data
            }
            liveData.value = uiModel
        }
    }

    /**
     * 充值配置
     */
    fun getTopUpDetail(map: Map<String, String> = HashMap()) {
        launch(2) {
            val data: CoinBean? = mineRepository.getTopUpDetail(map).convertBean()
            val uiModel = MineUiModel().apply {
                coinBean = data
            }
            liveData.value = uiModel
        }
    }

    fun getConsultationDetail(map: Map<String, String>) {
        launch(2) {
            // This method has no default map, so callers must always pass parameters for the
            // consultation detail request.
            val convertBean = mineRepository.getConsultationDetail(map).convertBean<ChatWDHistoryBean>()
            val model = MineUiModel()
            model.chatWDHistoryBean = convertBean
            liveData.value = model
        }
    }

    fun editUserInfo(map: Map<String, String> = HashMap()) {
        launch(1) {
            // Converts to EmptyBean and stores the result in editUserBean. postMasterSet, despite
            // the similar purpose, reports through the Boolean editUserSuccess field instead.
            val convertBean = mineRepository.editUserInfo(map).convertBean<EmptyBean>()
            val model = MineUiModel()
            model.editUserBean = convertBean
            liveData.value = model
        }
    }

    fun upConsultationCount(map: Map<String, String> = HashMap()) {
        launch(2) {
            val convertBean = mineRepository.upConsultationCount(map).convertBean<EmptyBean>()
            val model = MineUiModel()
            model.upChatData = convertBean
            liveData.value = model
        }
    }

    fun getMasterSet(map: Map<String, String> = HashMap()) {
        launch(2) {
            // This call passes an explicit false as the first argument of convertBean, whereas the
            // other loaders use the defaults of convertBean.
            val convertBean = mineRepository.getMasterSet(map).convertBean<MasterSetBean>(false)
            val model = MineUiModel()
            model.masterSetBean = convertBean
            liveData.value = model
        }
    }

    fun buyCreditList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val convertBean = mineRepository.buyCreditList(map).convertBean<BuyCreditBean>()
            val model = MineUiModel()
            model.buyCreditBean = convertBean
            liveData.value = model
        }
    }

    fun buyCredit(map: Map<String, String> = HashMap()) {
        launch(1) {
            // The purchase result is a converted bean. buyCreditList above fills the separate
            // buyCreditBean field, so the option list and the purchase outcome do not overwrite
            // each other.
            val convertBean = mineRepository.buyCredit(map).convertBean<BuyCreditSuccessBean>()
            val model = MineUiModel()
            model.buyCreditSuccessBean = convertBean
            liveData.value = model
        }
    }

    fun exchangeBuyCoupon(map: Map<String, String> = HashMap()) {
        launch(1) {
            // Reduces the response to a Boolean through code200 and posts it in
            // exchangeBuyCouponBean.
            val convertBean = mineRepository.exchangeBuyCoupon(map).code200()
            val model = MineUiModel()
            model.exchangeBuyCouponBean = convertBean
            liveData.value = model
        }
    }

    fun postMasterSet(map: Map<String, String> = HashMap()) {
        launch(1) {
            // Reports success through editUserSuccess, the same field an observer of user edits
            // would check. masterSetBean from getMasterSet is left null in this post.
            val convertBean = mineRepository.postMasterSet(map).code200()
            val model = MineUiModel()
            model.editUserSuccess = convertBean
            liveData.value = model
        }
    }

    fun cancelAccount(map: Map<String, String> = HashMap()) {
        launch(1) {
            // Only the code200 flag is posted in cancelUserBean. The observer gets true or false
            // and none of the response body.
            val convertBean = mineRepository.cancelAccount(map).code200()
            val model = MineUiModel()
            model.cancelUserBean = convertBean
            liveData.value = model
        }
    }

    fun getResellerUser(map: Map<String, String> = HashMap()) {
        launch(2) {
            // Fills shareUserResBean. getResellerTeamUser converts to the same ShareUserResBean
            // type but stores into teamUserResBean, so the two lists stay apart.
            val convertBean = mineRepository.getResellerUser(map).convertBean<ShareUserResBean>()
            val model = MineUiModel()
            model.shareUserResBean = convertBean
            liveData.value = model
        }
    }

    /**
     * Accepts a MutableMap, but the body only hands it to the repository, so passing an immutable
     * map would work the same way through the Map parameter.
     */
    fun getUserShareData(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val bean = mineRepository.getUserShareData(map).convertBean<List<UserShareBean>>()
            val model = MineUiModel()
            model.userShareBean = bean
            liveData.value = model
        }
    }

    fun getResellerTeamUser(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val bean = mineRepository.getResellerTeamUser(map).convertBean<ShareUserResBean>()
            val model = MineUiModel()
            model.teamUserResBean = bean
            liveData.value = model
        }
    }

    fun getUserCoupon(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val bean = mineRepository.getUserCoupon(map).convertBean<BaseListBean<CouponItemBean>>()
            val model = MineUiModel()
            model.couponListBean = bean
            liveData.value = model
        }
    }

    fun getUserCollectTerm(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            // Calls the repository's getUserCollect and stores the result in collectListBean. Each
            // collection kind (term, topic, course, master, book) has its own field, so the five
            // loaders cannot overwrite each other.
            val bean = mineRepository.getUserCollect(map).convertBean<BaseListBean<TermItemBean>>()
            val model = MineUiModel()
            model.collectListBean = bean
            liveData.value = model
        }
    }

    fun getUserCollectTopic(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val bean = mineRepository.getUserCollectTopic(map).convertBean<BaseListBean<TopicItemBean>>()
            val model = MineUiModel()
            model.collectTopicListBean = bean
            liveData.value = model
        }
    }

    fun getUserCollectCourse(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val bean = mineRepository.getUserCollectCourse(map).convertBean<BaseListBean<CourseItemBean>>()
            val model = MineUiModel()
            model.collectCourseListBean = bean
            liveData.value = model
        }
    }

    fun getUserCollectMaster(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val bean = mineRepository.getUserCollectMaster(map).convertBean<BaseListBean<MasterItemBean>>()
            val model = MineUiModel()
            model.collectMasterListBean = bean
            liveData.value = model
        }
    }

    fun getUserCollectBook(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            val bean = mineRepository.getUserCollectBook(map).convertBean<BaseListBean<BookItemsBean>>()
            val model = MineUiModel()
            model.collectBookListBean = bean
            liveData.value = model
        }
    }

    fun getOrderList(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            val bean = mineRepository.getOrderList(map).convertBean<BaseListBean<OrderItemBean>>()
            val model = MineUiModel()
            model.orderListBean = bean
            liveData.value = model
        }
    }

    //获取订单详情
    fun getOrderDetails(map: MutableMap<String, String>){
        launch(1) {
            // Conversion happens inside apply, so the target type is inferred from
            // orderDetailsBean. The map has no default, so callers must supply the order
            // parameters.
            val result = mineRepository.getOrderDetails(map)
            liveData.value = MineUiModel().apply {
                orderDetailsBean = result.convertBean()
            }
        }
    }

    //删除指定订单
    fun deleteOrder(map: MutableMap<String, String> = HashMap()){
        launch(1) {
            // The model carries only the code200 outcome of the delete, with no order data.
            val result = mineRepository.deleteOrder(map)
            liveData.value = MineUiModel().apply {
                deleteOrderBean = result.code200()
            }
        }
    }

    //获取用户消费明细
    fun getUserFinanceLog(map: MutableMap<String, String> = HashMap()){
        launch(2) {
            // The type for convertBean comes from balanceListBean, a
            // BaseListBean<BalanceItemBean>. getResellerFinanceLog and getShareMoneyList convert
            // to the same type but fill their own fields.
            val result = mineRepository.getUserFinanceLog(map)
            liveData.value = MineUiModel().apply {
                balanceListBean = result.convertBean()
            }
        }
    }

    //获取我的大师入驻信息
    fun getMasterApply(map: MutableMap<String, String> = HashMap()){
        launch(2) {
            val result = mineRepository.getMasterApply(map)
            liveData.value = MineUiModel().apply {
                masterApplyState = result.convertBean()
            }
        }
    }

    //申请大师入驻
    fun applyMasterComeIn(map: MutableMap<String, String> = HashMap()){
        launch(1) {
            val result = mineRepository.applyMasterComeIn(map)
            liveData.value = MineUiModel().apply {
                // Uses a safe call, so a null repository response posts applyMasterStatus as null
                // rather than false.
                applyMasterStatus = result?.code200()
            }
        }
    }

    //获取分销数据
    fun getUserReseller(map: MutableMap<String, String> = HashMap()){
        launch(2) {
            val result = mineRepository.getUserReseller(map)
            liveData.value = MineUiModel().apply {
                userResellerBean = result.convertBean()
            }
        }
    }

    //获取分销具体数据
    fun getUserResellerDetails(map: MutableMap<String, String> = HashMap()){
        launch(2) {
            val result = mineRepository.getUserResellerDetails(map)
            liveData.value = MineUiModel().apply {
                shareDetailsBean = result.convertBean()
            }
        }
    }

    //获取分销名下用户
    fun getUserResellerList(map: MutableMap<String, String> = HashMap()){
        launch(2) {
            val result = mineRepository.getUserResellerList(map)
            liveData.value = MineUiModel().apply {
                shareListBean = result.convertBean()
            }
        }
    }

    //获取多个环信用户的信息
    fun getHxUserInfo(map: MutableMap<String, String> = HashMap()){
        launch(2) {
            // The result is converted into the List<UserInfoBean> held by hxUserInfo. An empty or
            // failed conversion posts null.
            val result = mineRepository.getHxUserInfo(map)
            liveData.value = MineUiModel().apply {
                hxUserInfo = result.convertBean()
            }
        }
    }

    fun userFeedback(map: Map<String, String> = HashMap()) {
        launch(1) {
            // The response is converted to EmptyBean, so feedBackBean only signals whether
            // conversion produced a value.
            var b = mineRepository.userFeedback(map)
            liveData.value = MineUiModel().apply {
                feedBackBean = b.convertBean()
            }
        }
    }

    fun editQuickReply(map: Map<String, String> = HashMap()) {
        launch(1) {
            // As with userFeedback, editQuick carries an EmptyBean result and none of the reply
            // content.
            var b = mineRepository.editQuickReply(map)
            liveData.value = MineUiModel().apply {
                editQuick = b.convertBean()
            }
        }
    }

    // The response is not posted anywhere.
    fun updateIllegalMsg(map: Map<String, String> = HashMap()) {
        launch(2) {
            mineRepository.updateIllegalMsg(map)
        }
    }

    fun payBalance(map: Map<String, String> = HashMap()) {
        launch(1) {
            // Posts the code200 outcome in paySuccessBean, or null when the repository returns
            // nothing. payBalanceMVC sends the same request but answers through a callback.
            var b = mineRepository.payBalance(map)
            liveData.value = MineUiModel().apply {
                paySuccessBean = b?.code200()
            }
        }
    }

    fun getResellerFinanceLog(map: Map<String, String>) {
        launch(2) {
            // Needs an explicit map because there is no default. The converted list goes into
            // resellerBalanceListBean.
            var bean = mineRepository.getResellerFinanceLog(map)
            liveData.value = MineUiModel().apply {
                resellerBalanceListBean = bean.convertBean()
            }
        }
    }

    fun getWithDrawInfoNew(map: Map<String, String> = HashMap()) {
        launch(2) {
            // Pairs with startWithDrawNew. getWithDrawInfo below fetches into the separate
            // withDrawBean field, so both info forms can be loaded without clashing.
            var bean = mineRepository.getWithDrawInfoNew(map)
            liveData.value = MineUiModel().apply {
                withDrawBeanNew = bean.convertBean()
            }
        }
    }

    fun getWithDrawInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            var bean = mineRepository.getWithDrawInfo(map)
            liveData.value = MineUiModel().apply {
                withDrawBean = bean.convertBean()
            }
        }
    }

    fun startWithDraw(map: Map<String, String> = HashMap()) {
        launch(1) {
            // Only the code200 outcome is kept in startWithDrawBean, unlike startWithDrawNew,
            // which posts a converted bean.
            var bean = mineRepository.startWithDraw(map)
            liveData.value = MineUiModel().apply {
                startWithDrawBean = bean.code200()
            }
        }
    }

    fun startWithDrawNew(map: Map<String, String> = HashMap()) {
        launch(1) {
            var bean = mineRepository.startWithDrawNew(map)
            liveData.value = MineUiModel().apply {
                startWithDrawBeanNew = bean.convertBean()
            }
        }
    }

    fun getShareMoneyList(map: Map<String, String> = HashMap()) {
        launch(2) {
            // Fills shareMoneyListBean, which is separate from balanceListBean and
            // resellerBalanceListBean even though all three share the same list type.
            var bean = mineRepository.getShareMoneyList(map)
            liveData.value = MineUiModel().apply {
                shareMoneyListBean = bean.convertBean()
            }
        }
    }

    /**
     * 充值余额更新状态
     */
    fun payBalanceMVC(
        map: Map<String, String> = HashMap(),
        callback: ((success: Boolean?) -> Unit)
    ) {
        launch(1) {
            // The callback always runs, even when the repository returns null, in which case it
            // receives null. Nothing is posted to the live data.
            val baseBean = mineRepository.payBalance(map)
            callback.invoke(baseBean?.code200())

        }
    }

    /**
     * 提交资料
     */
    fun postFillOrderInfo(map: Map<String, String> = HashMap()) {
        launch(1) {
            val baseBean = mineRepository.postFillOrderInfo(map).convertBean<EmptyBean>()
            // with builds and fills the model, then posts the same instance as this. The effect is
            // the same as the apply pattern used elsewhere.
            with(MineUiModel()) {
                this.fillInfo = baseBean
                liveData.value = this
            }
        }
    }

    /**
     * 快捷回复
     */
    fun getQuickReplyList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val baseBean = mineRepository.getQuickReplyList(map).convertBean<CheckReplyBean>()
            with(MineUiModel()) {
                this.quickReplyBean = baseBean
                liveData.value = this
            }
        }
    }
    /**
     * 快捷回复
     */
    fun getQuickReplyListMVC(map: Map<String, String> = HashMap(),  callback:((success: CheckReplyBean?) -> Unit)) {
        launch(2) {
            // The callback always runs with the converted bean, which may be null, and nothing is
            // posted. Callers must handle the null case themselves.
            val baseBean = mineRepository.getQuickReplyList(map).convertBean<CheckReplyBean>()
            callback.invoke(baseBean)
        }
    }

    /**
     * 获取优惠活动列表
     */
    fun getActivityList(map: Map<String, String> = HashMap()) {
        launch(2) {
            // Converts the response to a BaseListBean<SpecialOfferBean> and posts it in
            // specialOfferListBean.
            val baseBean =
                mineRepository.getActivityList(map).convertBean<BaseListBean<SpecialOfferBean>>()
            with(MineUiModel()) {
                this.specialOfferListBean = baseBean
                liveData.value = this
            }
        }
    }

    /**
     * 评价
     */
    fun postOrderReview(map: Map<String, Any>) {
        // This is the only shown method that accepts Map<String, Any>, so review payloads may
        // carry non-string values. The result is reduced to a nullable code200 flag.
        launch(1) {
            val baseBean = mineRepository.postOrderReview(map)?.code200()
            with(MineUiModel()) {
                this.orderReviewStatus = baseBean
                liveData.value = this
            }
        }
    }

    /**
     * 获取订单点评回复详情
     */
    fun getCommonOrderReviewReplyDetail(map: Map<String, String>) {
        launch(2) {
            // The safe call before convertBean means a null response leaves commonReplyBean null
            // instead of calling convertBean.
            val baseBean =
                mineRepository.getCommonOrderReviewReplyDetail(map)?.convertBean<CommonReplyBean>()
            with(MineUiModel()) {
                this.commonReplyBean = baseBean
                liveData.value = this
            }
        }
    }

    /**
     * 对话页面
     */
    fun orderChatHistory(map: Map<String, String>) {
        launch(2) {
            // Shares chatListHistoryBean with getMasterSayHistoryChat. If both requests are in
            // flight, the model posted last is the one observers keep.
            val baseBean =
                mineRepository.orderChatHistory(map)?.convertBean<ChatListHistoryBean>()
            with(MineUiModel()) {
                this.chatListHistoryBean = baseBean
                liveData.value = this
            }
        }
    }

    /**
     * 大师介绍聊天记录
     */
    fun getMasterSayHistoryChat(map: Map<String, String>) {
        launch(2) {
            val baseBean =
                mineRepository.getMasterSayHistoryChat(map)?.convertBean<ChatListHistoryBean>()
            with(MineUiModel()) {
                this.chatListHistoryBean = baseBean
                liveData.value = this
            }
        }
    }

    /**
     * 老师回复用户状态上报接口
     */
    fun postMasterReplyUser(map: Map<String, String>) {
        launch(1) {
            // let passes the possibly-null response through, and code200 is applied with a safe
            // call, so a missing response posts null.
            mineRepository.postMasterReplyUser(map).let {
                liveData.value = MineUiModel().apply {
                    postMasterReplyUserStatus = it?.code200()
                }
            }
        }
    }

    /**
     * 设置老师在线状态
     */
    fun setMasterOnline(map: Map<String, String>) {
        launch(1) {
            mineRepository.setMasterOnline(map).let {
                liveData.value = MineUiModel().apply {
                    masterOnline = it?.code200()
                }
            }
        }
    }

    /**
     * 更改老师批命状态
     */
    fun updateMasterPJStatus(map: Map<String, String>) {
        launch(1) {
            // Posts into masterOnline, the same field that setMasterOnline uses. An observer
            // cannot tell the two results apart by field.
            mineRepository.updateMasterPJStatus(map).let {
                liveData.value = MineUiModel().apply {
                    masterOnline = it?.code200()
                }
            }
        }
    }

    /**
     * 用户更改师傅在线状态，act 为 "1" 时表示确认
     */
    fun userSetMasterOnLine(map: Map<String, String>) {
        launch(1) {
            mineRepository.userSetMasterOnLine(map).let {
                liveData.value = MineUiModel().apply {
                    // Any act value other than "1" takes the else branch, including a missing key,
                    // since map["act"] is then null. For example, act "1" fills
                    // userSureMasterOnline, while act "0" or no act fills userMasterOnline.
                    if (map["act"] == "1"){
                        userSureMasterOnline = it?.code200()
                    }else {
                        userMasterOnline = it?.code200()
                    }
                }
            }
        }
    }

    /**
     * 通用获取系统数据接口
     */
    fun loadSystemInfo(errorCallback: ((errorBean: ErrorBean) -> Unit)? = null) {
        // The parameters are built before launch, so needAudit is checked when the call is made.
        // If needAudit is true, the map is channel=G_CHANNEL as a string plus open=0. Otherwise it
        // is only open=1, with no channel entry.
        val map = HashMap<String, String>()
        if (needAudit()) {
            map["channel"] = G_CHANNEL.toString()
            map["open"] = "0"
        }else{
            map["open"] = "1"
        }

        launch(2) {
            mineRepository.getSystemInfo(map).let {
                liveData.value = MineUiModel().apply {
                    // The caller's errorCallback is passed straight into convertBean, along with
                    // true and null, so a conversion error can reach the caller while systemInfo
                    // is still posted as null.
                    systemInfo = it?.convertBean(true, null, errorCallback)
                }
            }
        }
    }

    /**
     * 通用获取系统数据接口
     */
    fun loadSystemInfoCommon(callback: (info: SystemInfoBean) -> Unit) {
        // Unlike loadSystemInfo, this always sends channel and never sends open. The callback runs
        // only when conversion succeeds, and nothing is posted to the live data.
        val map = HashMap<String, String>()
        map["channel"] = G_CHANNEL.toString()

        launch(2) {
            mineRepository.getSystemInfo(map).let {
                it.convertBean()?.run {
                    callback(this)
                }
            }
        }
    }

    /**
     * 命盘请求-流年
     */
    fun getTermList(map: Map<String, String> = HashMap<String, String>()) {
        launch(2) {
            mineRepository.getTermList(map).let {
                liveData.value = MineUiModel().apply {
                    // termInfoList is a List<TermItemBean>, so conversion targets a plain list
                    // here, not the BaseListBean wrapper used by collectListBean.
                    termInfoList = it.convertBean()
                }
            }
        }
    }

    /**
     * 获取用户信息，会员身份
     */
    fun getMemberInfo(map: Map<String, String> = HashMap<String, String>()) {
        launch(2) {
            mineRepository.getMemberInfo(map).let {
                liveData.value = MineUiModel().apply {
                    // The member-identity data lands in hyInfoList, not in memberInfoBean, which
                    // getUserInfo fills.
                    hyInfoList = it.convertBean()
                }
            }
        }
    }

    /**
     * 获取师傅更新信息列表
     */
    fun getUpdateMasterList(map: Map<String, String>) {
        launch(2) {
            mineRepository.getUpdateMasterList(map).let {
                liveData.value = MineUiModel().apply {
                    // Fills updateMasterListBean. The safe call means a null response posts that
                    // field as null.
                    updateMasterListBean = it?.convertBean()
                }
            }
        }
    }

    /*
     * 获取说明信息
     */
    fun getYZshuoming(map: Map<String, String>) {
        launch(2) {
            // Converts to YizhuSMBean and posts it on its own in yizhuSMBean.
            val bean = mineRepository.getYZshuoming(map).convertBean<YizhuSMBean>()
            val uiModel = MineUiModel()
            uiModel.yizhuSMBean = bean
            liveData.value = uiModel
        }
    }

    /*
     *  更换命理师
     */
    fun postUpdateMaster(map: Map<String, String> = HashMap(), bol: Boolean) {
        launch(1) {
            // The repository status and the caller's bol are posted together in one model. This
            // lets the observer match the outcome to the switch state it requested.
            val status = mineRepository.postUpdateMaster(map)?.code200()
            val uiModel = MineUiModel()
            uiModel.updateMasterStatus = status
            uiModel.updateMasterStatusSwitch=bol
            liveData.value = uiModel
        }
    }

    /*
    * 更换命理师
    */
    fun orderReplaceMaster(map: Map<String, String> = HashMap()) {
        launch(1) {
            // Despite the similar purpose, this reports through updateMasterBol rather than
            // updateMasterStatus, so the two replace-master calls have separate result fields.
            val status = mineRepository.orderReplaceMaster(map)?.code200()
            val uiModel = MineUiModel()
            uiModel.updateMasterBol = status
            liveData.value = uiModel
        }
    }

    /*
     *  创建订单
     */
    fun createOrderTemp(map: Map<String, String> = HashMap()) {
        launch(1) {
            // The created order goes into ewCreateOrderBean. The default template from
            // getOrderTempInfo is kept apart in getEwCreateOrderBean.
            val bean = mineRepository.createOrderTemp(map).convertBean<EWCreateOrderBean>()
            val uiModel = MineUiModel()
            uiModel.ewCreateOrderBean = bean
            liveData.value = uiModel
        }
    }

    /*
     *  取消订单/售后申请
     */
    fun postOrderAftersale(map: Map<String, String>, showLoading: Boolean = true) {
        // The numeric type given to launch follows showLoading: true passes 1 and false passes 2.
        launch(if (showLoading) 1 else 2) {
            // apply returns its receiver, so the value posted is the repository response itself.
            // The convertBean result inside the block is not stored.
            val bean = mineRepository.postOrderAftersale(map)?.apply {
                convertBean<EmptyBean>()
            }
            val uiModel = MineUiModel()
            uiModel.postOrderAftersaleStatus = bean
            liveData.value = uiModel
        }
    }

    /*
     * 订单取消原因列表
     */
    fun getOrderAftersale(map: Map<String, String>) {
        launch(2) {
            // Converts into an ArrayList of cancel causes. cancelCauseList is null when nothing
            // converts.
            val list = mineRepository.getOrderAftersale(map).convertBean<ArrayList<CancelCauseBean>>()
            val uiModel = MineUiModel()
            uiModel.cancelCauseList = list
            liveData.value = uiModel
        }
    }

    /*
      * 获取客户获取分享
      */
    fun getSharePic(map: Map<String, String> = HashMap()) {
        launch(2) {
            // Converts the response to FenXShareBean and posts it in fenXiaoShareBean.
            val bean = mineRepository.getSharePic(map).convertBean<FenXShareBean>()
            val uiModel = MineUiModel()
            uiModel.fenXiaoShareBean = bean
            liveData.value = uiModel
        }
    }

    /*
     * 分享消息
     */
    fun shareOrder(map: Map<String, String> = HashMap()) {
        launch(1) {
            // Posts only the code200 outcome of sharing, in shareOrderPublishSuccess.
            val success = mineRepository.shareOrder(map).code200()
            val uiModel = MineUiModel()
            uiModel.shareOrderPublishSuccess = success
            liveData.value = uiModel
        }
    }

    /*
     *  看广告后响应
     */
    fun lookAd(map: Map<String, String> = HashMap()) {
        launch(1) {
            // Posts the code200 outcome as lookAdBack, with no response body.
            val success = mineRepository.lookAd(map).code200()
            val uiModel = MineUiModel()
            uiModel.lookAdBack = success
            liveData.value = uiModel
        }
    }

    /*
     * 获取用户生辰一次是否可修改结果
     */
    fun getUserBirBack(map: Map<String, String> = HashMap()) {
        launch(2) {
            // Posts changeBirBean from this call. changeBir below reports its outcome separately
            // in changeBirBack.
            val bean = mineRepository.getUserBirBack(map).convertBean<ChangeBirBean>()
            val uiModel = MineUiModel()
            uiModel.changeBirBean = bean
            liveData.value = uiModel
        }
    }

    /**
     * This is the single LiveData returned by getLiveData and written by every posting method. It
     * is created on first access, and it is public, so screens can observe it directly.
     */
    val liveData by lazy { MutableLiveData<MineUiModel>() }

    fun changeBir(map: Map<String, String> = HashMap()) {
        launch(1) {
            val mBaseBean = mineRepository.changeBir(map)
            // Only the code200 outcome is kept and posted as changeBirBack.
            val bean = mBaseBean.code200()
            liveData.value = MineUiModel().apply { changeBirBack = bean }
        }
    }

    fun getInviteList(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            // Loads the invite list into fenXiaoInviteBean. The commission and ranking loaders
            // below use their own fields, so all three can load at the same time without
            // overwriting each other.
            val baseBean = mineRepository.getInviteList(map)
            val convertBean = baseBean.convertBean<FenXiaoInviteBean>()
            val mineUiModel = MineUiModel()
            mineUiModel.fenXiaoInviteBean = convertBean
            liveData.value = mineUiModel

        }
    }

    fun getCommissionList(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            // Fills fenXiaoCommissionBean from the commission response.
            val baseBean = mineRepository.getCommissionList(map)
            val convertBean = baseBean.convertBean<FenXiaoCommissionBean>()
            val mineUiModel = MineUiModel()
            mineUiModel.fenXiaoCommissionBean = convertBean
            liveData.value = mineUiModel
        }
    }

    /**
     * Writes ballCompetitionList, the same field getZHData writes. When both are requested, the
     * screen keeps whichever model is posted last.
     */
    fun getBallCompetitionList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean = mineRepository.getBallCompetitionList(map).convertBean<BallCompetition>()
            liveData.value = MineUiModel().apply { ballCompetitionList = bean }
        }
    }

    /**
     * 综合：与单一球类共用 ballCompetitionList
     */
    fun getZHData(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean = mineRepository.getZHData(map).convertBean<BallCompetition>()
            liveData.value = MineUiModel().apply { ballCompetitionList = bean }
        }
    }

    fun getBallCompetitionDetail(map: Map<String, String> = HashMap()) {
        launch(2) {
            // Posts the report detail in ballCompetitionDetail, which no other shown method
            // writes.
            val bean = mineRepository.getBallCompetitionDetail(map).convertBean<BallCompetitionDetailBean>()
            liveData.value = MineUiModel().apply { ballCompetitionDetail = bean }
        }
    }

    fun getMyBallCompetitionList(map: Map<String, String> = HashMap()) {
        launch(2) {
            // The purchased list goes into ballMyCompetitionList, so it never replaces the public
            // lists in ballCompetitionList.
            val bean = mineRepository.getMyBallCompetitionList(map).convertBean<BallCompetition>()
            liveData.value = MineUiModel().apply { ballMyCompetitionList = bean }
        }
    }

    fun createBallOrder(map: Map<String, String> = HashMap()) {
        launch(1) {
            // The paid order result is a ChatOrderBean in ballOrderBean. createBallFreeOrder below
            // reports through freeBallBean instead.
            val bean = mineRepository.createBallOrder(map).convertBean<ChatOrderBean>()
            liveData.value = MineUiModel().apply { ballOrderBean = bean }
        }
    }

    fun createBallFreeOrder(map: Map<String, String> = HashMap()) {
        launch(1) {
            // The free claim only yields an EmptyBean, so freeBallBean signals whether conversion
            // produced a value.
            val bean = mineRepository.createBallFreeOrder(map).convertBean<EmptyBean>()
            liveData.value = MineUiModel().apply { freeBallBean = bean }
        }
    }

    fun getUserRanking(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            // Loads the leaderboard into userRanking, alongside the invite and commission loaders.
            val baseBean = mineRepository.getUserRanking(map)
            val convertBean = baseBean.convertBean<FenXiaoLeaderboard>()
            val mineUiModel = MineUiModel()
            mineUiModel.userRanking = convertBean
            liveData.value = mineUiModel
        }
    }
    }
