package com.alnebex.app.mvvm.vm

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.bean.user.UserFeedBean
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CoinBean
import com.alnebex.app.entity.DownAppBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.NeedTaskListBean
import com.alnebex.app.entity.QAShipBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch

class MineViewModel : BaseAppViewModel() {

    /**
     * 获取下载app列表
     */
    fun getDownMenu(map: Map<String, String>) {
        launch(2) {
            val data: List<DownAppBean> = mineRepository.getDownLoad(map).convertBean()
            // Each result is posted as a new MineUiModel with only one field set and the rest left
            // at their defaults, so observers tell results apart by which field is filled.
            val uiModel = MineUiModel().apply {
                userDownApp = data
            }
            // A later call on this view model replaces this value, so observers act on each
            // emission as it arrives.
            liveData.value = uiModel
        }
    }


    /**
     * 意见反馈
     */
    fun getUserFeedBack(map: Map<String, String> = HashMap()) {
        launch(2) {
            val data: UserFeedBean = mineRepository.getUserFeedBack(map).convertBean()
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
            val data: NeedTaskListBean = mineRepository.getUserNeedTask(map).convertBean()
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
            val data: BuyShipBean = mineRepository.buyMemberShip(map).convertBean()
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
            val data: QAShipBean = mineRepository.createQuesMember(map).convertBean()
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
        // Sends the same request as createQuesMember, but the result goes only to the callback, so
        // liveData observers never see it.
        launch(1) {
            val data: QAShipBean = mineRepository.createQuesMember(map).convertBean()
            callback(data)
        }
    }

    /**
     * 增加回答次数
     */
    fun addAnswerCount(map: Map<String, String> = HashMap()) {
        launch(1) {
            // Uses code200() rather than convertBean(), so addAnswerBean holds whatever code200
            // returns, not a parsed response body.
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
            val data: EmptyBean = mineRepository.getAlertInfo(map).convertBean()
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
            val data: CoinBean = mineRepository.getTopUpDetail(map).convertBean()
            val uiModel = MineUiModel().apply {
                coinBean = data
            }
            liveData.value = uiModel
        }
    }
}
