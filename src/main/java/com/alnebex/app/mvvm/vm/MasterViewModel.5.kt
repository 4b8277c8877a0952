package com.alnebex.app.mvvm.vm

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch

/**
 * All requests here publish to the same LiveData. Each result is a new MasterUiModel with only its
 * own field set, so observers must check which field is non-null to tell which request finished.
 */
public class MasterViewModel : BaseAppViewModel() {

    /**
     * 大师说
     */
    fun getMasterSayNote(map:Map<String,String>) = launch(2) {
        val masterSayNoteBean = getMasterRepository().getMasterSayNote(map).convertBean()
        // This replaces the whole model instead of updating it, so a field set by an earlier
        // request is not carried into this emission.
        getLiveData().value = MasterUiModel().also { it.masterSayNoteBean = masterSayNoteBean }
    }

    /**
    大师说详情
     */
    fun getMasterTalkDetails(map: MutableMap<String, String> = mutableMapOf()) = launch(2) {
        val masterSayTalkDetailsBean =
            getMasterRepository().getMasterTalkDetails(map).convertBean()
        getLiveData().value =
            MasterUiModel().also { it.masterSayTalkDetailsBean = masterSayTalkDetailsBean }
    }

    /**
    大师详情
     */

    fun getMasterDetails(map: MutableMap<String, String> = mutableMapOf(), followFinishStatus: Boolean) = launch(2) {
        val masterDetailsBean = getMasterRepository().getMasterDetails(map).convertBean()
        getLiveData().value =
            MasterUiModel().also { it.masterDetailsBean = masterDetailsBean }
    }

    /**
     * 详情-大师服务
     */
    fun getMasterService(
        map: MutableMap<String, String> = mutableMapOf(),
        followFinishStatus: Boolean
    ) = launch(2) {
        val masterCommissionListBean = getMasterRepository().getMasterService(map).convertBean()
        getLiveData().value =
            MasterUiModel().also { it.masterService = masterCommissionListBean }
    }

    /**
     * 详情-谢师礼管拜师卡
     */
    fun getAppreciatesDetail(map: MutableMap<String, String> = mutableMapOf()) = launch(2) {
        val appreciatesDetail = getMasterRepository().getAppreciatesDetail(map).convertBean()
        getLiveData().value =
            MasterUiModel().also { it.masterAppreciatedBean = appreciatesDetail }
    }

    /**
     * 谢师礼-创建订单
     */
    fun postAppreciatesCreateOrder(map: MutableMap<String, String> = mutableMapOf()) = launch(1) {
        // Order creation uses launch(1) while every read in this class uses launch(2). Keep that
        // split when adding requests.
        val createOrderVo = getMasterRepository().postAppreciatesCreateOrder(map).convertBean()
        getLiveData().value =
            MasterUiModel().also { it.createOrderVo  = createOrderVo }
    }





    /**

     * 详情-大师评价
     */
    fun getMasterEvaluateList(map: MutableMap<String, String> = mutableMapOf()) = launch(2) {
        val evaluateListBean = getMasterRepository().getMasterEvaluateList(map).convertBean()
        getLiveData().value =
            MasterUiModel().also { it.evaluateListBean = evaluateListBean }
    }

    /**
     * 详情-书籍列表
     */
    fun getMasterBookList(map: MutableMap<String, String> = mutableMapOf()) = launch(2) {
        val bookListBean = getMasterRepository().getMasterBookList(map).convertBean()
        getLiveData().value =
            MasterUiModel().also { it.bookListBean = bookListBean }
    }

    /**
     * 详情-问答列表
     */
    fun getMasterTopicReply(map: MutableMap<String, String> = mutableMapOf()) = launch(2) {
        val topicListBean = getMasterRepository().getMasterTopicReply(map).convertBean()
        getLiveData().value =
            MasterUiModel().also { it.topicListBean = topicListBean }
    }


}
