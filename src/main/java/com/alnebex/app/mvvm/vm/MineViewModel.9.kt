package com.alnebex.app.mvvm.vm

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.bean.CancelCauseBean
import com.alnebex.app.bean.FenXShareBean
import com.alnebex.app.bean.user.ChangeBirBean
import com.alnebex.app.bean.user.YizhuSMBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.ew.EWCreateOrderBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch

class MineViewModel : BaseAppViewModel() {

    /*
     * 获取说明信息
     */
    fun getYZshuoming(map: Map<String, String>) {
        launch(2) {
            val bean = mineRepository.getYZshuoming(map).convertBean<YizhuSMBean>()
            // Each call posts a fresh MineUiModel with only its own field set, so observers tell
            // results apart by which field is non-null.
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
            // The safe call leaves status null when the repository returns null, which differs
            // from a false result.
            val status = mineRepository.postUpdateMaster(map)?.code200()
            val uiModel = MineUiModel()
            uiModel.updateMasterStatus = status
            // bol is passed through unchanged so the observer can tell which kind of request this
            // status belongs to.
            uiModel.updateMasterStatusSwitch=bol
            liveData.value = uiModel
        }
    }

    /*
    * 更换命理师
    */
    fun orderReplaceMaster(map: Map<String, String> = HashMap()) {
        launch(1) {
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
        // showLoading true selects mode 1 and false selects mode 2, the same two values the other
        // calls here pass directly.
        launch(if (showLoading) 1 else 2) {
            // apply returns the response itself, not the convertBean result, so
            // postOrderAftersaleStatus holds the raw response, or null when the repository returns
            // null.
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
            // No safe call here, unlike postUpdateMaster, so code200 runs on whatever shareOrder
            // returns.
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
            val bean = mineRepository.getUserBirBack(map).convertBean<ChangeBirBean>()
            val uiModel = MineUiModel()
            uiModel.changeBirBean = bean
            liveData.value = uiModel
        }
    }
}
