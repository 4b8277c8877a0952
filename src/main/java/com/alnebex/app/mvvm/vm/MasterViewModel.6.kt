package com.alnebex.app.mvvm.vm

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.bean.ai.AIOrderBean
import com.alnebex.app.entity.ConfirmMasterOrderBean
import com.alnebex.app.entity.CreateMasterOrderBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.entity.ReviewListBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch

// Sends master-related requests through the repository and posts each result
// as a MasterUiModel to the live data.
class MasterViewModel : BaseAppViewModel() {

    /**
     * Each call posts a new MasterUiModel with only one field set, so observers tell the results
     * apart by which field they read.
     */
    fun getMasterQuestions(map: Map<String, String>) {
        launch(
            2, block = {
                val questions = masterRepository.getMasterQuestions(map)
                val questionListBean: ReviewListBean = questions.convertBean()
                val masterModel = MasterUiModel()
                masterModel.questionList = questionListBean
                liveData.value = masterModel
            })
    }

    fun attentionMaster(map: MutableMap<String, String> = HashMap()) {
        launch(1, block = {
            val attentionMaster = masterRepository.attentionMaster(map)
            val attentionBean: EmptyBean = attentionMaster.convertBean()
            val masterModel = MasterUiModel()
            masterModel.emptyBean = attentionBean
            liveData.value = masterModel
        })
    }

    fun createMasterOrder(map: MutableMap<String, String> = HashMap()) {
        launch(1, block = {
            val createMasterOrder = masterRepository.createMasterOrder(map)
            val submitOrder: CreateMasterOrderBean = createMasterOrder.convertBean()
            val masterModel = MasterUiModel()
            masterModel.submitBean = submitOrder
            liveData.value = masterModel
        })
    }

    /**
     * The repository call is createAIOrder, and its result is posted in aiOrderBean rather than
     * submitBean, so observers of createMasterOrder are not triggered.
     */
    fun createAiOrder(map: MutableMap<String, String> = HashMap()) {
        launch(1, block = {
            val createAiOrder = masterRepository.createAIOrder(map)
            val aiOrderBean: AIOrderBean = createAiOrder.convertBean()
            val model = MasterUiModel()
            model.aiOrderBean = aiOrderBean
            liveData.value = model
        })
    }

    fun confirmMasterOrder(map: MutableMap<String, String> = HashMap()) {
        launch(2, block = {
            val confirmMasterOrder = masterRepository.confirmMasterOrder(map)
            val confirmBean: ConfirmMasterOrderBean = confirmMasterOrder.convertBean()
            val masterModel = MasterUiModel()
            masterModel.confirmOrderBean = confirmBean
            liveData.value = masterModel
        })
    }

    fun getPayMsg(map: MutableMap<String, String> = HashMap()) {
        launch(2, block = {
            val payMsg = masterRepository.getPayMsg(map)
            val payBean: PayResultDataVo = payMsg.convertBean()
            val masterModel = MasterUiModel()
            masterModel.payResultDataVo = payBean
            liveData.value = masterModel
        })
    }
    // Same request as getPayMsg; the result is posted in its own field.
    fun getPayMsgQa(map: MutableMap<String, String> = HashMap()) {
        launch(2, block = {
            val payMsg = masterRepository.getPayMsg(map)
            val payBean: PayResultDataVo = payMsg.convertBean()
            val masterModel = MasterUiModel()
            masterModel.payResultDataVoQa = payBean
            liveData.value = masterModel
        })
    }
    /**
     * Same request as getPayMsg, but the result goes only to the callback. Nothing is posted to
     * the live data, so its observers never see this result.
     */
    fun getPayMsgMVC(map: MutableMap<String, String> = HashMap(),callback:(PayResultDataVo)->Unit) {
        launch(2, block = {
            val payMsg = masterRepository.getPayMsg(map)
            val payBean: PayResultDataVo = payMsg.convertBean()
            callback.invoke(payBean)
        })
    }

    /**
     * The response is not parsed into a bean; only the Boolean from code200() is posted, in
     * orderOpenBean.
     */
    fun creditPay(map: MutableMap<String, String> = HashMap()) {
        launch(1, block = {
            val creditPay = masterRepository.creditPay(map)
            val creditBean: Boolean = creditPay.code200()
            val masterModel = MasterUiModel()
            masterModel.orderOpenBean = creditBean
            liveData.value = masterModel
        })
    }
    /**
     * Same request as creditPay; the code200() flag goes only to the callback and is not posted to
     * the live data.
     */
    fun creditPayMVC(map: MutableMap<String, String> = HashMap(),callback:(Boolean)->Unit) {
        launch(1, block = {
            val creditPay = masterRepository.creditPay(map)
            val creditBean: Boolean = creditPay.code200()
            callback.invoke(creditBean)

        })
    }

}
