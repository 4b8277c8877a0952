package com.alnebex.app.mvvm.vm

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.bean.FenXiaoCommissionBean
import com.alnebex.app.bean.FenXiaoInviteBean
import com.alnebex.app.bean.FenXiaoLeaderboard
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.bean.user.NewHYInfoBean
import com.alnebex.app.entity.BalanceItemBean
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.BuyCreditBean
import com.alnebex.app.entity.BuyCreditSuccessBean
import com.alnebex.app.entity.BuyShipBean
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

// The nested UI state holder of MineViewModel keeps the nullable data beans
// that the screens read and write, each exposed as a property.
class MineViewModel : BaseAppViewModel() {
    /**
     * Every field starts as null, so a fresh model carries no result. A property stays null until
     * something assigns it.
     */
    class MineUiModel : BaseViewModel.BaseModelBean() {
        /**
         * Boolean? fields have three states, and null is separate from false. A read must compare
         * with true or false explicitly, because Kotlin will not accept a Boolean? as a plain
         * condition.
         */
        var deleteOrderBean: Boolean? = null
        var editUserBean: EmptyBean? = null
        var editUserSuccess: Boolean? = null
        var postMasterReplyUserStatus: Boolean? = null
        var feedBackBean: EmptyBean? = null
        var emptyBean: EmptyBean? = null
        var applyMasterStatus: Boolean? = null
        var masterOnline: Boolean? = null
        var fillInfo: EmptyBean? = null
        var buyMemberBean: BuyShipBean? = null
        var exchangeBuyCouponBean: Boolean? = null
        var buyCreditBean: BuyCreditBean? = null
        var buyCreditSuccessBean: BuyCreditSuccessBean? = null
        /**
         * Two fields share the EWCreateOrderBean type but are stored separately, so setting one
         * leaves the other unchanged.
         */
        var getEwCreateOrderBean: EWCreateOrderBean? = null
        var ewCreateOrderBean: EWCreateOrderBean? = null
        var upChatData: EmptyBean? = null
        var chatWDHistoryBean: ChatWDHistoryBean? = null
        var changeBirBack: Boolean? = null
        var lookAdBack: Boolean? = null
        /**
         * This holds a reference to a MutableList, so changes made through any other holder of
         * that same list also show here.
         */
        var hxUserInfo: MutableList<UserInfoBean>? = null
        var checkMsgBean: Boolean? = null
        var userMasterOnline: Boolean? = null
        var userSureMasterOnline: Boolean? = null
        var masterApplyState: MasterComeInBean? = null
        var paySuccessBean: Boolean? = null
        var coinBean: CoinBean? = null
        /**
         * Shares its base name with startWithDrawBeanNew but is a Boolean, while that one holds a
         * StartWithDrawBean.
         */
        var startWithDrawBean: Boolean? = null
        var cancelUserBean: Boolean? = null
        var masterSetBean: MasterSetBean? = null
        var editQuick: EmptyBean? = null
        var addAnswerBean: Boolean? = null
        var shareListBean: BaseListBean<ShareResellerItemBean>? = null
        var shareDetailsBean: ShareResellerItemBean? = null
        var hyInfoList: NewHYInfoBean? = null
        var orderReviewStatus: Boolean? = null
        var fenXiaoCommissionBean: FenXiaoCommissionBean? = null
        var fenXiaoInviteBean: FenXiaoInviteBean? = null
        /**
         * WithDrawBean and WithDrawBeanNew are different types held in separate fields, and
         * neither is derived from the other.
         */
        var withDrawBean: WithDrawBean? = null
        var withDrawBeanNew: WithDrawBeanNew? = null
        var startWithDrawBeanNew: StartWithDrawBean? = null
        var chatListHistoryBean: ChatListHistoryBean? = null
        /**
         * These three balance lists share one element type but have their own fields, so loading
         * one list never replaces another.
         */
        var balanceListBean: BaseListBean<BalanceItemBean>? = null
        var resellerBalanceListBean: BaseListBean<BalanceItemBean>? = null
        var shareMoneyListBean: BaseListBean<BalanceItemBean>? = null
        var couponListBean: BaseListBean<CouponItemBean>? = null
        var orderListBean: BaseListBean<OrderItemBean>? = null
        var qAShipBean: QAShipBean? = null
        /**
         * Both of these fields use ShareUserResBean, and each keeps its own value.
         */
        var teamUserResBean: ShareUserResBean? = null
        var shareUserResBean: ShareUserResBean? = null
        var quickReplyBean: CheckReplyBean? = null
        var commonReplyBean: CommonReplyBean? = null
        var systemInfo: SystemInfoBean? = null
        /**
         * Each collected-item kind has its own list field, typed by its item bean.
         */
        var collectListBean: BaseListBean<TermItemBean>? = null
        var collectTopicListBean: BaseListBean<TopicItemBean>? = null
        var collectCourseListBean: BaseListBean<CourseItemBean>? = null
        var collectBookListBean: BaseListBean<BookItemsBean>? = null
        var collectMasterListBean: BaseListBean<MasterItemBean>? = null
        var userResellerBean: UserResellerBean? = null
        var userShareBean: MutableList<UserShareBean>? = null
        var shareOrderPublishSuccess: Boolean? = null
        var memberInfoBean: MemberInfoBean? = null
        var orderDetailsBean: OrderDetailsBean? = null
        var updateBean: UpdateMasterBean? = null
        /**
         * This is an UpdateListBean rather than a BaseListBean, and its element type matches
         * updateBean.
         */
        var updateMasterList: UpdateListBean<UpdateMasterBean>? = null
        var specialOfferListBean: BaseListBean<SpecialOfferBean>? = null
        var alertBean: EmptyBean? = null
        var userRanking: FenXiaoLeaderboard? = null
        var userNeedTaskBean: NeedTaskListBean? = null

    }

}
