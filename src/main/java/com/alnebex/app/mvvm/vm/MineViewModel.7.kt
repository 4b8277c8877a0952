package com.alnebex.app.mvvm.vm

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.ChatListHistoryBean
import com.alnebex.app.entity.CheckReplyBean
import com.alnebex.app.entity.CommonReplyBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.SpecialOfferBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch

class MineViewModel : BaseAppViewModel() {
    /**
     * 充值余额更新状态
     */
    fun payBalanceMVC(
        map: Map<String, String> = HashMap(),
        callback: ((success: Boolean?) -> Unit)
    ) {
        launch(1) {
            val baseBean = mineRepository.payBalance(map)
            // The callback receives null, not false, when the repository returns null, so callers
            // must handle three outcomes.
            callback.invoke(baseBean?.code200())

        }
    }

    /**
     * 提交资料
     */
    fun postFillOrderInfo(map: Map<String, String> = HashMap()) {
        launch(1) {
            val baseBean = mineRepository.postFillOrderInfo(map).convertBean<EmptyBean>()
            // Each call posts a new MineUiModel with only this one field set, so observers should
            // check which field is filled.
            with(MineUiModel()) {
                this.setFillInfo(baseBean)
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
                this.setQuickReplyBean(baseBean)
                liveData.value = this
            }
        }
    }
    /**
     * 快捷回复
     */
    fun getQuickReplyListMVC(map: Map<String, String> = HashMap(),  callback:((success: CheckReplyBean?) -> Unit)) {
        // This sends the same request as getQuickReplyList, but the result goes only to the
        // callback, so liveData observers are not notified.
        launch(2) {
            val baseBean = mineRepository.getQuickReplyList(map).convertBean<CheckReplyBean>()
            callback.invoke(baseBean)
        }
    }

    /**
     * 获取优惠活动列表
     */
    fun getActivityList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val baseBean =
                mineRepository.getActivityList(map).convertBean<BaseListBean<SpecialOfferBean>>()
            with(MineUiModel()) {
                this.setSpecialOfferListBean(baseBean)
                liveData.value = this
            }
        }
    }

    /**
     * 评价
     */
    fun postOrderReview(map: Map<String, Any>) {
        launch(1) {
            // The status is null, not false, when the repository returns null.
            val baseBean = mineRepository.postOrderReview(map)?.code200()
            with(MineUiModel()) {
                this.setOrderReviewStatus(baseBean)
                liveData.value = this
            }
        }
    }

    /**
     * 获取订单点评回复详情
     */
    fun getCommonOrderReviewReplyDetail(map: Map<String, String>) {
        launch(2) {
            val baseBean =
                mineRepository.getCommonOrderReviewReplyDetail(map)?.convertBean<CommonReplyBean>()
            with(MineUiModel()) {
                this.setCommonReplyBean(baseBean)
                liveData.value = this
            }
        }
    }

    /**
     * 对话页面
     */
    fun orderChatHistory(map: Map<String, String>) {
        launch(2) {
            val baseBean =
                mineRepository.orderChatHistory(map)?.convertBean<ChatListHistoryBean>()
            with(MineUiModel()) {
                // Both chat-history requests fill the same field, so an observer cannot tell which
                // request produced a given update.
                this.setChatListHistoryBean(baseBean)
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
                this.setChatListHistoryBean(baseBean)
                liveData.value = this
            }
        }
    }
}
