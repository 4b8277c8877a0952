package com.alnebex.app.mvvm.vm

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.entity.BuyCreditBean
import com.alnebex.app.entity.BuyCreditSuccessBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.MasterSetBean
import com.alnebex.app.entity.ShareUserResBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch

// Coroutine requests that load consultation, user, master-set, credit, coupon, account and
// reseller data and push the result to liveData.
class MineViewModel : BaseAppViewModel() {

    fun getConsultationDetail(map: Map<String, String>) {
        launch(2) {
            val orderCreateKT = mineRepository.getConsultationDetail(map)
            val convertBean = orderCreateKT.convertBean<ChatWDHistoryBean>()
            // Each call posts a fresh MineUiModel with only its own field set. Earlier results are
            // not carried over, so observers must check which field this emission fills.
            val model = MineUiModel()
            model.chatWDHistoryBean = convertBean
            liveData.value = model
        }
    }

    /**
     * With no argument an empty HashMap is sent, and the same default applies to every method
     * below except getConsultationDetail.
     */
    fun editUserInfo(map: Map<String, String> = HashMap()) {
        launch(1) {
            val orderCreateKT = mineRepository.editUserInfo(map)
            val convertBean = orderCreateKT.convertBean<EmptyBean>()
            val model = MineUiModel()
            model.editUserBean = convertBean
            liveData.value = model
        }
    }

    fun upConsultationCount(map: Map<String, String> = HashMap()) {
        // Like the read calls, this passes 2 to launch, while the other update calls pass 1.
        launch(2) {
            val orderCreateKT = mineRepository.upConsultationCount(map)
            val convertBean = orderCreateKT.convertBean<EmptyBean>()
            val model = MineUiModel()
            model.upChatData = convertBean
            liveData.value = model
        }
    }

    fun getMasterSet(map: Map<String, String> = HashMap()) {
        launch(2) {
            val orderCreateKT = mineRepository.getMasterSet(map)
            // This is the only call that passes false to convertBean; the others use its default.
            val convertBean = orderCreateKT.convertBean<MasterSetBean>(false)
            val model = MineUiModel()
            model.masterSetBean = convertBean
            liveData.value = model
        }
    }

    fun buyCreditList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val orderCreateKT = mineRepository.buyCreditList(map)
            val convertBean = orderCreateKT.convertBean<BuyCreditBean>()
            val model = MineUiModel()
            model.buyCreditBean = convertBean
            liveData.value = model
        }
    }

    fun buyCredit(map: Map<String, String> = HashMap()) {
        launch(1) {
            val orderCreateKT = mineRepository.buyCredit(map)
            val convertBean = orderCreateKT.convertBean<BuyCreditSuccessBean>()
            val model = MineUiModel()
            model.buyCreditSuccessBean = convertBean
            liveData.value = model
        }
    }

    fun exchangeBuyCoupon(map: Map<String, String> = HashMap()) {
        launch(1) {
            val orderCreateKT = mineRepository.exchangeBuyCoupon(map)
            // code200 takes the raw response with no target bean type, and its result is stored as
            // is.
            val convertBean = code200(orderCreateKT)
            val model = MineUiModel()
            model.exchangeBuyCouponBean = convertBean
            liveData.value = model
        }
    }

    fun postMasterSet(map: Map<String, String> = HashMap()) {
        launch(1) {
            val orderCreateKT = mineRepository.postMasterSet(map)
            val convertBean = code200(orderCreateKT)
            val model = MineUiModel()
            // The result of posting the master set lands in editUserSuccess, not masterSetBean, so
            // observers of a save must read editUserSuccess.
            model.editUserSuccess = convertBean
            liveData.value = model
        }
    }

    fun cancelAccount(map: Map<String, String> = HashMap()) {
        launch(1) {
            val orderCreateKT = mineRepository.cancelAccount(map)
            val convertBean = code200(orderCreateKT)
            val model = MineUiModel()
            model.cancelUserBean = convertBean
            liveData.value = model
        }
    }

    fun getResellerUser(map: Map<String, String> = HashMap()) {
        launch(2) {
            val orderCreateKT = mineRepository.getResellerUser(map)
            val convertBean = orderCreateKT.convertBean<ShareUserResBean>()
            val model = MineUiModel()
            model.shareUserResBean = convertBean
            liveData.value = model
        }
    }

}
