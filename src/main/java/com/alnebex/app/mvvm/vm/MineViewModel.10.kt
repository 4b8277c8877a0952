package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.FenXShareBean
import com.alnebex.app.bean.FenXiaoCommissionBean
import com.alnebex.app.bean.FenXiaoHomeBean
import com.alnebex.app.bean.FenXiaoInviteBean
import com.alnebex.app.bean.FenXiaoLeaderboard
import com.alnebex.app.bean.OrderInfoEntity
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.bean.user.ChangeBirBean
import com.alnebex.app.bean.user.DownAppBean
import com.alnebex.app.bean.user.NewHYInfoBean
import com.alnebex.app.bean.user.UserFeedBean
import com.alnebex.app.bean.user.UserMenuBean
import com.alnebex.app.bean.user.YizhuSMBean
import com.alnebex.app.bean.wd.ArrangeTeacherBean
import com.alnebex.app.bean.wd.YunShiOverBean
import com.alnebex.app.entity.BalanceItemBean
import com.alnebex.app.entity.BaseBannerBean
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.BuyCreditBean
import com.alnebex.app.entity.BuyCreditSuccessBean
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CancelCauseBean
import com.alnebex.app.entity.ChatListHistoryBean
import com.alnebex.app.entity.CheckReplyBean
import com.alnebex.app.entity.CoinBean
import com.alnebex.app.entity.CommonReplyBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CourseItemBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.MasterComeInBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.MasterSetBean
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.NeedTaskListBean
import com.alnebex.app.entity.OrderDetailsBean
import com.alnebex.app.entity.OrderItemBean
import com.alnebex.app.entity.QAShipBean
import com.alnebex.app.entity.ShareResellerItemBean
import com.alnebex.app.entity.ShareUserResBean
import com.alnebex.app.entity.SpecialOfferBean
import com.alnebex.app.entity.StartWithDrawBean
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.entity.UpdateListBean
import com.alnebex.app.entity.UpdateMasterBean
import com.alnebex.app.entity.UserInfoBean
import com.alnebex.app.entity.UserResellerBean
import com.alnebex.app.entity.UserShareBean
import com.alnebex.app.entity.WithDrawBean
import com.alnebex.app.entity.WithDrawBeanNew
import com.alnebex.app.entity.ew.EWCreateOrderBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.MineRepository

/**
 * One LiveData carries every result kind. Each call posts a fresh MineUiModel with exactly one
 * field set and the rest null, so observers tell results apart by which field is non-null.
 */
class MineViewModel : BaseAppViewModel() {

    /**
     * Built on first use, so a ViewModel that never loads anything creates no repository.
     */
    private val mineRepository by lazy { MineRepository() }

    /**
     * Assigned with setValue, not postValue, so every emission must happen on the main thread. A
     * newly attached observer immediately receives the last posted model, which can replay an old
     * result.
     */
    val liveData by lazy { MutableLiveData<MineUiModel>() }

    /**
     * With no argument, an empty map is sent. A new HashMap is created for each such call.
     */
    fun changeBir(map: Map<String, String> = HashMap()) {
        // This passes 1 to launch while the list loaders below pass 2. Keep that value when
        // editing the call.
        launch(1) {
            val mBaseBean = mineRepository.changeBir(map)
            // code200() gives the Boolean stored in changeBirBack, not the parsed response body.
            val bean = mBaseBean.code200()
            // This sets changeBirBack, not the similarly named changeBirBean. Observers of this
            // call must check changeBirBack.
            liveData.value = MineUiModel().apply { changeBirBack = bean }
        }
    }


    fun getInviteList(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val baseBean = mineRepository.getInviteList(map)
            // The converted value goes straight into a nullable field, so a null result is posted
            // as-is. The observer then sees a model with every field null.
            val convertBean = baseBean.convertBean<FenXiaoInviteBean>()
            // This is a new instance, not a reused one, so fields from an earlier emission never
            // carry over into this one.
            val mineUiModel = MineUiModel()
            mineUiModel.fenXiaoInviteBean = convertBean
            liveData.value = mineUiModel

        }
    }

    fun getCommissionList(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val baseBean = mineRepository.getCommissionList(map)
            val convertBean = baseBean.convertBean<FenXiaoCommissionBean>()
            val mineUiModel = MineUiModel()
            mineUiModel.fenXiaoCommissionBean = convertBean
            liveData.value = mineUiModel
        }
    }


    fun getUserRanking(
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val baseBean = mineRepository.getUserRanking(map)
            val convertBean = baseBean.convertBean<FenXiaoLeaderboard>()
            val mineUiModel = MineUiModel()
            mineUiModel.userRanking = convertBean
            liveData.value = mineUiModel
        }
    }


    /**
     * A bag of nullable result slots. Only the fields set by this ViewModel's methods are filled
     * here: changeBirBack, fenXiaoInviteBean, fenXiaoCommissionBean and userRanking. Several names
     * are near twins (updateMasterList and updateMasterListBean, ewCreateOrderBean and
     * getEwCreateOrderBean, changeBirBean and changeBirBack), so the setter and the observer must
     * use the same field.
     */
    class MineUiModel : BaseViewModel.BaseModelBean() {
        var baseBannerBean: BaseBannerBean? = null
        var updateMasterList: UpdateListBean<UpdateMasterBean>? = null

        var coinBean: CoinBean? = null
        var buyCreditSuccessBean: BuyCreditSuccessBean? = null
        var buyCreditBean: BuyCreditBean? = null

        var updateMasterBol: Boolean? = null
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
        var fenXiaoHomeBean: FenXiaoHomeBean? = null
        var userShareBean: List<UserShareBean>? = null
        var collectListBean: BaseListBean<TermItemBean>? = null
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
        var userSureMasterOnline: Boolean? = null
        var userMasterOnline: Boolean? = null
        var postMasterReplyUserStatus: Boolean? = null
        var masterOnline: Boolean? = null
        var updateMasterStatusSwitch: Boolean? = null
        var quickReplyBean: CheckReplyBean? = null
        var commonReplyBean: CommonReplyBean? = null
        var arrangeTeacherBean: ArrangeTeacherBean? = null
        var yunShiOverBean: YunShiOverBean? = null
        var userNeedTaskBean: NeedTaskListBean? = null
        var yizhuSMBean: YizhuSMBean? = null
        var hxUserInfo: List<UserInfoBean>? = null

        var systemInfo: SystemInfoBean? = null
        var hyInfoList: NewHYInfoBean? = null
        var orderListBean: BaseListBean<OrderItemBean>? = null
        var changeBirBack: Boolean? = null
        var getEwCreateOrderBean: EWCreateOrderBean? = null
        var addAnswerBean: Boolean? = null
        var deleteOrderBean: Boolean? = null
        var askCustomer: Boolean? = null
        var memberInfoBean: MemberInfoBean? = null
        var baseBean: BaseBean<EmptyBean>? = null

        var postOrderAftersaleStatus: BaseBean<EmptyBean>? = null
        var masterSetBean: MasterSetBean? = null
        var cancelCauseList: ArrayList<CancelCauseBean>? = null
        var userMenuBeans: List<UserMenuBean>? = null
        var fenXiaoShareBean: FenXShareBean? = null
        var updateBean: UpdateMasterBean? = null
        var updateMasterStatus: Boolean? = null
        var userDownApp: List<DownAppBean>? = null
        var userFeedBean: UserFeedBean? = null
        var orderInfoEntity: OrderInfoEntity? = null
        var termInfoList: List<TermItemBean>? = null

    }
}
