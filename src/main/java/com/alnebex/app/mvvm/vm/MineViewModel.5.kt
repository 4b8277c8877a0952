package com.alnebex.app.mvvm.vm

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import java.util.HashMap

/**
 * Every request posts a fresh MineUiModel with only its own field set, so observers must check
 * which field is non-null and not expect the other results to carry over.
 */
class MineViewModel: BaseAppViewModel() {

    //获取订单详情
    fun getOrderDetails(map: MutableMap<String, String>){
        launch(1) {
            val result = mineRepository.getOrderDetails(map)
            // The value is assigned directly, which LiveData only allows on the main thread, so
            // the launch block must run there.
            liveData.value = MineUiModel().apply {
                orderDetailsBean = result.convertBean()
            }
        }
    }

    //删除指定订单
    fun deleteOrder(map: MutableMap<String, String> = HashMap()){
        launch(1) {
            val result = mineRepository.deleteOrder(map)
            liveData.value = MineUiModel().apply {
                deleteOrderBean = result.code200()
            }
        }
    }

    //获取用户消费明细
    fun getUserFinanceLog(map: MutableMap<String, String> = HashMap()){
        launch(2) {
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
                // The safe call means a null result gives a null applyMasterStatus, not a failure.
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
            val result = mineRepository.getHxUserInfo(map)
            liveData.value = MineUiModel().apply {
                hxUserInfo = result.convertBean()
            }
        }
    }

}
