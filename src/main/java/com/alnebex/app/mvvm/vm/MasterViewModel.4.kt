package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.entity.CreateMasterSayQaBean
import com.alnebex.app.entity.MasterSayCaseListBean
import com.alnebex.app.entity.MasterSayDetailsBean
import com.alnebex.app.entity.MasterSayServiceBean
import com.alnebex.app.entity.MasterSayTermListBean
import com.alnebex.app.entity.NoteBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.MasterRepository

class MasterViewModel : BaseAppViewModel() {

    /**
     * Every call publishes to this one LiveData. Each emission is a new MasterUiModel with only
     * the field for that call set. Observers must check which field is non-null. An observer that
     * subscribes later receives only the most recent emission, not earlier results from other
     * calls.
     */
    val liveData = MutableLiveData<MasterUiModel>()


    /**
     * With the default empty map the request is sent with no parameters.
     */
    fun viewQuestion(map: Map<String, String> = HashMap()) {//查看是否有问领
        launch(2) {
            val viewQuestion = getMasterRepository().viewQuestion(map)
            val uiModel = MasterUiModel()
            uiModel.viewQuestionSuccess = viewQuestion.code200()
            // LiveData.value must be set on the main thread, so this relies on launch running this
            // block there.
            liveData.value = uiModel
        }
    }

    fun createMasterSayQuestion(map: Map<String, Any> = HashMap()) {   //生成问题单
        launch(1) {
            getMasterRepository().createMasterSayQuestion(map).convertBean<CreateMasterSayQaBean>().apply {
                val uiModel = MasterUiModel()
                uiModel.createMasterSayQaSuccess = this
                liveData.value = uiModel
            }
        }
    }

    fun masterSayQACreditPay(map: Map<String, Any> = HashMap()) {//支付问领费用
        launch(1) {
            getMasterRepository().masterSayQACreditPay(map).apply {
                val uiModel = MasterUiModel()
                // Only the Boolean from code200() is kept here, not the response body.
                uiModel.createMasterSayQaPayBean = code200()
                liveData.value = uiModel
            }
        }
    }
    fun seriesCreditPay(map: Map<String, Any> = HashMap()) {//支付费用系列课
        launch(1) {
            getMasterRepository().seriesCreditPay(map).apply {
                val uiModel = MasterUiModel()
                // Only the Boolean from code200() is kept, as in masterSayQACreditPay.
                uiModel.seriesQaPayBean = code200()
                liveData.value = uiModel
            }
        }
    }
    fun createMasterSay(map: Map<String, String> = HashMap()) {
        launch(2) {
            val createMasterSay = getMasterRepository().createMasterSay(map)
            val uiModel = MasterUiModel()
            uiModel.createMasterSaySuccess = createMasterSay.code200()
            liveData.value = uiModel
        }
    }

    fun getMasterTalkInfo(map: Map<String, String> = HashMap()) {//获取后台语音配置信息
        launch(2) {
            getMasterRepository().getMasterTalkInfo(map).convertBean<MasterSayDetailsBean>().apply {
                val uiModel = MasterUiModel()
                uiModel.masterSayDetailsBean = this
                liveData.value = uiModel
            }
        }
    }

    fun getMasterTalkService(map: Map<String, String> = HashMap()) {//创建语音服务
        launch(2) {
            getMasterRepository().getMasterTalkService(map).convertBean<MasterSayServiceBean>().apply {
                val uiModel = MasterUiModel()
                uiModel.masterSayServiceBean = this
                liveData.value = uiModel
            }
        }
    }



    fun getMasterSayCaseList(map: Map<String, String> = HashMap()) {//案例列表
        launch(2) {
            getMasterRepository().getMasterSayCaseList(map).convertBean<List<MasterSayCaseListBean>>().apply {
                val uiModel = MasterUiModel()
                uiModel.masterSayCaseListBean = this
                liveData.value = uiModel
            }
        }
    }

    fun getMasterSayTermList(map: Map<String, String> = HashMap()) {//名词解释
        launch(2) {
            getMasterRepository().getMasterSayTermList(map).convertBean<List<MasterSayTermListBean>>().apply {
                val uiModel = MasterUiModel()
                uiModel.masterSayTermListBean = this
                liveData.value = uiModel
            }
        }
    }

    fun getMasterSayNote(map: Map<String, String> = HashMap()) {//获取读书笔记
        launch(2) {
            getMasterRepository().getMasterSayNote(map).convertBean<List<NoteBean>>().apply {
                val uiModel = MasterUiModel()
                uiModel.masterSayNoteBean = this
                liveData.value = uiModel
            }
        }
    }

    /**
     * A new repository is created on every request, so no state carries over between calls.
     */
    private fun getMasterRepository(): MasterRepository {
        return MasterRepository()
    }

    /**
     * All fields start as null and each method sets exactly one of them. A null field means the
     * emission came from a different call, not that the call failed.
     */
    class MasterUiModel : BaseModelBean() {
        var viewQuestionSuccess: Boolean? = null
        var createMasterSayQaSuccess: CreateMasterSayQaBean? = null
        var createMasterSayQaPayBean: Boolean? = null
        var seriesQaPayBean: Boolean? = null
        var createMasterSaySuccess: Boolean? = null
        var masterSayDetailsBean: MasterSayDetailsBean? = null
        var masterSayServiceBean: MasterSayServiceBean? = null
        var masterSayCaseListBean: List<MasterSayCaseListBean>? = null
        var masterSayTermListBean: List<MasterSayTermListBean>? = null
        var masterSayNoteBean: List<NoteBean>? = null
    }
}
