package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.bean.ai.AIAnswerBean
import com.alnebex.app.bean.ai.AIDetial
import com.alnebex.app.bean.ai.AIOrderBean
import com.alnebex.app.bean.ai.AIQusetion
import com.alnebex.app.bean.ai.AiLogData
import com.alnebex.app.entity.BookDetailsBean
import com.alnebex.app.entity.BookListBean
import com.alnebex.app.entity.CaseItemBean
import com.alnebex.app.entity.ConfirmMasterOrderBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.CreateMasterOrderBean
import com.alnebex.app.entity.CreateMasterSayQaBean
import com.alnebex.app.entity.CreateOrderVo
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.EvaluateListBean
import com.alnebex.app.entity.LivePicItemBean
import com.alnebex.app.entity.MasterAppreciatedBean
import com.alnebex.app.entity.MasterDetailsBean
import com.alnebex.app.entity.MasterRewardData
import com.alnebex.app.entity.MasterSayDetailsBean
import com.alnebex.app.entity.MasterSayHistoryListBean
import com.alnebex.app.entity.MasterSayListBean
import com.alnebex.app.entity.MasterSayQaListBean
import com.alnebex.app.entity.MasterSayServiceBean
import com.alnebex.app.entity.MasterSayTalkDetailsBean
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.entity.MaterListBean
import com.alnebex.app.entity.MessageRecommendBean
import com.alnebex.app.entity.NoteItemBean
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.entity.PlateControlBean
import com.alnebex.app.entity.ReviewListBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicListBean
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.MasterRepository

class MasterViewModel : BaseAppViewModel() {

    //创建案例订单
    fun createCaseOrder(map: Map<String, String> = HashMap()) {
        // With the default empty map, the request is sent without parameters.
        launch(1) {
            // The declared type is nullable, so a result that does not convert reaches observers
            // as null rather than stopping the call.
            val bean: CreateDownloadOrderBean? = masterRepository.createCaseOrder(map).convertBean()
            // Each result goes out as a fresh MasterUiModel with only this field set, so observers
            // tell results apart by which field is non-null. A null bean leaves every field null.
            liveData.value = MasterUiModel().apply { createCaseOrderBean = bean }
        }
    }

    /**
     * Lazy, so the repository is created on first use inside a request rather than when the view
     * model is built.
     */
    private val masterRepository by lazy { MasterRepository() }

    /**
     * This single LiveData carries the results of every request in this view model. Each new value
     * replaces the last, so an observer attached late sees only the latest result.
     */
    val liveData: MutableLiveData<MasterUiModel> by lazy { MutableLiveData<MasterUiModel>() }


    /**
     * One nullable field per kind of result. A null field means the model is not about that
     * request, so observers should check only the field they care about.
     */
    class MasterUiModel : BaseViewModel.BaseModelBean() {
        var masterService: MasterDetailsBean? = null
        var submitBean: CreateMasterOrderBean? = null
        var materListBean: MaterListBean? = null
        var confirmOrderBean: ConfirmMasterOrderBean? = null
        var topicListBean: TopicListBean? = null
        var questionList: ReviewListBean? = null
        var masterAppreciatedBean: MasterAppreciatedBean? = null
        var masterRewardData: MasterRewardData? = null
        var aIInFo: AIQusetion? = null
        var aiOrderBean: AIOrderBean? = null
        var aIAnswer: AIAnswerBean? = null
        var aiLogDetials: AIDetial? = null
        var aiLogDatas: MutableList<AiLogData>? = null

        var masterDetailsBean: MasterDetailsBean? = null
        var createCaseOrderBean: CreateDownloadOrderBean? = null

        var createOrderVo: CreateOrderVo? = null
        var payResultDataVo: PayResultDataVo? = null
        var payResultDataVoQa: PayResultDataVo? = null

        var operateMasterSaySuccess: Boolean? = null
        var messageRecommendBean: MessageRecommendBean? = null
        var createMasterSaySuccess: Boolean? = null
        var createMasterSayQaSuccess: CreateMasterSayQaBean? = null
        var createMasterSayQaPayBean: Boolean? = null
        var evaluateListBean: EvaluateListBean? = null
        var masterSayListBean: MasterSayListBean? = null
        var masterSayServiceBean: MasterSayServiceBean? = null
        var masterSayTalkDetailsBean: MasterSayTalkDetailsBean? = null
        var masterSayQaListBean: MasterSayQaListBean? = null
        var masterSayDetailsBean: MasterSayDetailsBean? = null
        var masterSayTermListBean: MutableList<TermItemBean>? = null
        var exitMasterSaySuccess: Boolean? = null
        var seriesQaPayBean: Boolean? = null
        var emptyBean: EmptyBean? = null

        var bookListBean: BookListBean? = null
        var bookDetailsBean: BookDetailsBean? = null
        var orderOpenBean: Boolean? = null
        var viewQuestionSuccess: Boolean? = null

        var teacherSolveList: MutableList<PlateControlBean>? = null
        var teacherPicList: MutableList<LivePicItemBean>? = null

        var endShowPicBean: Boolean? = null
        var startShowPicBean: Boolean? = null
        //老师结束一个盘
        var teacherEndSolveBean: Boolean? = null
        //老师开始一个盘
        var teacherSolveStartBean: Boolean? = null
        //删除盘的内容
        var deleteSolveSuccessBean: Boolean? = null
        var deleteSolvePicSuccessBean: Boolean? = null
        var replySuccessBean: Boolean? = null
        var addMasterAttentionSuccess: Boolean? = null
        //添加盘回复
        var addSolvePlateSuccessBean: Boolean? = null
        var addSolvePicSuccessBean: Boolean? = null

        var masterSaySubjectChatBean: MasterSayTopBean? = null
        var masterSaySubjectRecordBean: EmptyBean? = null
        var masterSayCaseListBean: MutableList<CaseItemBean>? = null
        var masterSayNoteBean: NoteItemBean? = null
        var masterSayHistoryListBean: MasterSayHistoryListBean? = null
    }
}
