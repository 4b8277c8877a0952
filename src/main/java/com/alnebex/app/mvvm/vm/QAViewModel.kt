/*
 * Connects the question, exam, series and topic screens to QARepository. Each public method starts
 * a coroutine through launch and sends the caller's map to one repository request. The reply is
 * turned into a bean with convertBean or into a success flag with code200, and the method then
 * posts a new QAUiModel on the shared liveData. Observers tell results apart by which QAUiModel
 * field is non-null, and the topic detail page can use the type and mObject accessors instead. All
 * requests share one LiveData, so an observer that is inactive while several replies arrive
 * receives only the last one.
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.base.LearningMethodBean
import com.alnebex.app.bean.ExamRecordListBean
import com.alnebex.app.bean.NoticeBean
import com.alnebex.app.bean.TestPaperDetailBean
import com.alnebex.app.bean.TestPaperResultBean
import com.alnebex.app.bean.tk.DailyQusetion
import com.alnebex.app.bean.tk.EnthusiastsQuestionHomeBean
import com.alnebex.app.bean.tk.TKLevelInfoBean
import com.alnebex.app.bean.tk.TKTermsBean
import com.alnebex.app.bean.tk.TKUpFInishBean
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.CreateCourseOrderBean
import com.alnebex.app.entity.CreateTopicBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.ExamTag
import com.alnebex.app.entity.LookOrderBean
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.NewQuestionDetailsBean
import com.alnebex.app.entity.PaperTestBeanList
import com.alnebex.app.entity.PlateCacheBean
import com.alnebex.app.entity.QuesBankBean
import com.alnebex.app.entity.QuestionChallengeBean
import com.alnebex.app.entity.QuestionCommentItemBean
import com.alnebex.app.entity.QuestionDetailsBean
import com.alnebex.app.entity.QuestionListBean
import com.alnebex.app.entity.QuestionMasterBean
import com.alnebex.app.entity.RankItemBean
import com.alnebex.app.entity.ReviewListBean
import com.alnebex.app.entity.SeriesExaminationResultBean
import com.alnebex.app.entity.SeriesHomeBean
import com.alnebex.app.entity.SubmitChallengeBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicDetailsBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.codeReturn
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.QARepository

/**
 * Every request method follows the same shape: call the repository, build a fresh QAUiModel, fill
 * the field that belongs to that request, and assign it to liveData. Two methods differ: deleteLog
 * posts nothing, and reportSeriesQuestion fills two fields.
 */
class QAViewModel: BaseAppViewModel() {
    /**
     * The single channel for every result in this ViewModel. It is created on first access, and
     * each posted value replaces the previous one rather than merging with it.
     */
    val liveData by lazy { MutableLiveData<QAUiModel>() }

    /**
     * The property liveData already produces a JVM getter named getLiveData, so this function
     * would clash with it without a different JVM name. Java callers use liveDataOf, and Kotlin
     * callers can call either one.
     */
    @JvmName("liveDataOf")
    fun getLiveData() = liveData
    /**
     * Created lazily on the first request, then reused for every request made through this
     * ViewModel.
     */
    private val qARepository by lazy { QARepository() }

    /**
     * One result envelope per reply. Each instance starts with every nullable field null, so an
     * observer should check the one field that matches the request it made and ignore the rest.
     */
    class QAUiModel: BaseViewModel.BaseModelBean() {
        var submitResult: EmptyBean? = null
        /**
         * Unlike most flags here, this one is non-null and defaults to false, so a reader cannot
         * tell a failed submitSuggest from a model posted by another request by looking at this
         * field alone.
         */
        var submitSuggestBean = false
        var receiveCardBean: TestPaperResultBean? = null
        var saveExamInfoBean: Boolean? = null
        var changeStatus: Boolean? = null
        var clearBean: EmptyBean? = null
        var createQuestionBean: CreateTopicBean? = null
        var deleteQuestion: EmptyBean? = null
        var createCommentBean: EmptyBean? = null
        var emptyBean: EmptyBean? = null
        var createQuesLogBean: QuestionMasterBean? = null
        var tktermsbean: TKTermsBean? = null
        var reviewListBean: ReviewListBean? = null
        var userQuestionListBean: ReviewListBean? = null
        var underStandBean: Boolean? = null
        var termList: List<TermItemBean>? = null
        var plateCacheBean: PlateCacheBean? = null
        var memberInfoBean: MemberInfoBean? = null
        var examOrderBean: CreateCourseOrderBean? = null
        var examInfoBean: List<TestPaperDetailBean>? = null
        var noticeList: NoticeBean? = null
        var enthusiastsQuestionHomeBean: EnthusiastsQuestionHomeBean? = null
        var seriesHomeBean: SeriesHomeBean? = null
        var paperTestBeanList: PaperTestBeanList? = null
        var seriesQuestionBean: SeriesExaminationResultBean? = null
        var reportSeriesQuestionBean: Boolean? = null
        var examinationBean: SeriesExaminationResultBean? = null
        var seriesQaPayBean: Boolean? = null
        var questionListBean: QuestionListBean? = null
        var questionListEliBean: QuestionListBean? = null
        var jingxuanQusetion: QuestionListBean? = null
        var topicDetailsBean: TopicDetailsBean? = null
        var createTopicBean: CreateTopicBean? = null
        var questionDetailsBean: QuestionDetailsBean? = null
        var commentListBean: BaseListBean<QuestionCommentItemBean>? = null
        var topicCollectBean: EmptyBean? = null
        var cancelQABean: EmptyBean? = null
        var questionsMasterBean: QuestionMasterBean? = null
        var lookOrderPayBean: Boolean? = null
        var saveUpBean: Boolean? = null
        var startTopicBean: Boolean? = null
        var rankListBean: List<RankItemBean>? = null
        var createLookOrderBean: LookOrderBean? = null
        /**
         * Also non-null with a default of false. Only upgradeOrder sets it, to the code200 result,
         * and a true value makes type return 13.
         */
        var upgradeOrderBack: Boolean = false
        var resultList: List<Int>? = null
        var examListBean: ExamRecordListBean? = null
        var leveInfoBean: TKLevelInfoBean? = null
        var suggestTagBean: List<ExamTag>? = null
        var questionChallengeBean: QuestionChallengeBean? = null
        var quesBankBean: QuesBankBean? = null
        var submitChallengeBean: SubmitChallengeBean? = null
        var tkUpFInishBean: TKUpFInishBean? = null
        var dailyQusetion: DailyQusetion? = null
        var newQuestionDetailsBean: NewQuestionDetailsBean? = null
        var learningMethodBean: LearningMethodBean? = null

        /**
         * Holds the action value from the map passed to topicCollect. The type getter reads it to
         * tell the collect variants apart.
         */
        var topicCollectAction: String? = null
        // 问答详情页按编号区分回复：6 终止后收藏，7 终止订单，10/11 收藏与取消，8 详情，9 查看订单，12 支付，13 追加订单，4 回答
        val type: Int
            get() = when {
                // The checks run top to bottom and the first match wins. For example, a model with
                // both topicDetailsBean and cancelQABean set reports 8, not 7. Models filled by
                // the methods below normally set only one of these fields.
                topicDetailsBean != null -> 8
                createLookOrderBean != null -> 9
                cancelQABean != null -> 7
                // If topicCollectBean is set, an action of "2" gives 10 and "-2" gives 11. Any
                // other action, including null when the map had no "action" key, gives 6.
                topicCollectBean != null -> when (topicCollectAction) { "2" -> 10; "-2" -> 11; else -> 6 }
                // Only an explicit true counts here. A null or false lookOrderPayBean, as left by
                // a failed lookOrderPay, falls through to the later checks.
                lookOrderPayBean == true -> 12
                upgradeOrderBack -> 13
                startTopicBean == true -> 4
                else -> 0
            }
        /**
         * Returns topicDetailsBean when present. Otherwise it wraps createLookOrderBean in a new
         * CreateLookOrder whose lookOrder points to it. When neither field is set, the result is
         * null.
         */
        val mObject: Any?
            get() = topicDetailsBean
                ?: createLookOrderBean?.let { com.alnebex.app.entity.CreateLookOrder().apply { lookOrder = it } }
    }

    /**
     * The default empty HashMap sends the request with no parameters. The same holds for every
     * method below that takes a map.
     */
    fun myExamList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.myExamList(map)
            // The type argument tells convertBean what to build. In later methods it is left out
            // and inferred from the field being assigned.
            val newbean=bean.convertBean<ExamRecordListBean>()
            val tempBean= QAUiModel()

            tempBean.examListBean=newbean
            // This assigns through LiveData.setValue, which only works on the main thread. The
            // launch block must therefore resume there before this line runs.
            liveData.value=tempBean
        }
    }

    fun getExamInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getExamInfo(map)
            // The reply is converted to a list of TestPaperDetailBean, not a single object, and
            // stored in examInfoBean.
            val newbean=bean.convertBean<List<TestPaperDetailBean>>()
            val tempBean= QAUiModel()

            tempBean.examInfoBean=newbean
            liveData.value=tempBean
        }
    }

    fun getLeveInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getLeveInfo(map)
            val newbean=bean.convertBean<TKLevelInfoBean>()
            val tempBean= QAUiModel()

            tempBean.leveInfoBean=newbean
            liveData.value=tempBean
        }
    }

    fun getSuggestTag(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getSuggestTag(map)
            // Converts the reply to a list of ExamTag and stores it in suggestTagBean.
            val newbean=bean.convertBean<List<ExamTag>>()
            val tempBean= QAUiModel()
            tempBean.suggestTagBean=newbean
            liveData.value=tempBean
        }
    }

    fun getHobbyQuestionTerms(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getHobbyQuestionTerms(map)
            // The hobby-question terms reply goes into tktermsbean. This is separate from
            // termList, which getQuestionTermList fills.
            val newbean=bean.convertBean<TKTermsBean>()
            val tempBean= QAUiModel()
            tempBean.tktermsbean=newbean
            liveData.value=tempBean
        }
    }

    fun submitSuggest(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.submitSuggest(map)
            val tempBean= QAUiModel()
            // Only the reply's success check is kept. Any body the server returns is thrown away.
            tempBean.submitSuggestBean=bean.code200()
            liveData.value=tempBean
        }
    }

    fun upgradeOrder(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.upgradeOrder(map)
            val tempBean= QAUiModel()
            // Setting true here makes the model report type 13, unless one of the fields checked
            // earlier in type is also set.
            tempBean.upgradeOrderBack=bean.code200()
            liveData.value=tempBean
        }
    }

    fun getAnsweringInstructions(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getAnsweringInstructions(map)
            val tempBean= QAUiModel()
            // The answering instructions reply is stored in the field named noticeList, which
            // holds a single NoticeBean.
            tempBean.noticeList=bean.convertBean<NoticeBean>()
            liveData.value=tempBean
        }
    }

    fun receiveCard(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.receiveCard(map)
            val tempBean= QAUiModel()
            // The card reply becomes a TestPaperResultBean. A separate method, postUseCard, stores
            // its reply as a list of integers.
            tempBean.receiveCardBean=bean.convertBean<TestPaperResultBean>()
            liveData.value=tempBean
        }
    }

    /**
     * Takes Map<String, Any> instead of Map<String, String>, so values that are not strings can be
     * passed. Four other methods here do the same: reportSeriesQuestion, createTopicDetails,
     * createQuestion and submitQuestionChallenge.
     */
    fun saveExamInfo(map: Map<String, Any> = HashMap()) {
        launch(2) {
            val bean= qARepository.saveExamInfo(map)
            val tempBean= QAUiModel()
            tempBean.saveExamInfoBean=bean.code200()
            liveData.value=tempBean
        }
    }

    fun getQuestionTermList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getQuestionTermList(map)
            val tempBean= QAUiModel()
            tempBean.termList=bean.convertBean<List<TermItemBean>>()
            liveData.value=tempBean
        }
    }

    fun upTKUnderstand(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.upTKUnderstand(map)
            val tempBean= QAUiModel()
            // Stores only the success flag. A null underStandBean means the model came from some
            // other request.
            tempBean.underStandBean=bean.code200()
            liveData.value=tempBean
        }
    }

    fun getPlateCache(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getPlateCache(map)
            val tempBean= QAUiModel()
            tempBean.plateCacheBean=bean.convertBean<PlateCacheBean>()
            liveData.value=tempBean
        }
    }

    /**
     * Uses launch(1), while getUserQuestionsList uses launch(2). Both convert to ReviewListBean
     * but fill different fields, so an observer can tell the two lists apart.
     */
    fun getQuestionsList(map: Map<String, String> = HashMap()) {
        launch(1) {
            val bean= qARepository.getQuestionsList(map)
            val tempBean= QAUiModel()
            tempBean.reviewListBean=bean.convertBean<ReviewListBean>()
            liveData.value=tempBean
        }
    }

    fun getUserQuestionsList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getUserQuestionsList(map)
            val tempBean= QAUiModel()
            tempBean.userQuestionListBean=bean.convertBean<ReviewListBean>()
            liveData.value=tempBean
        }
    }

    /**
     * This is the only method where the caller chooses the launch argument: 2 when needLoading is
     * true, otherwise 1.
     */
    fun getRankList(map: Map<String, String> = HashMap(),needLoading:Boolean) {
        launch(if (needLoading) 2 else 1) {
            val bean= qARepository.getRankList(map)
            val code=bean.codeReturn()
            val tempBean= QAUiModel()
            // The reply code is compared as a string, so only an exact "200" takes the success
            // branch.
            if(code=="200"){
                // The target type comes from rankListBean, so the reply is converted to a list of
                // RankItemBean.
                tempBean.rankListBean=bean.convertBean()
            }else{
                // On any other code, rankListBean stays null and an empty EmptyBean is sent in
                // clearBean. This gives the observer a separate signal that no ranking arrived.
                tempBean.clearBean= EmptyBean()
            }
            liveData.value=tempBean
        }
    }

    fun getQuestionChallengeInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getQuestionChallengeInfo(map)
            val tempBean= QAUiModel()
            // The reply is converted to QuestionChallengeBean, the type inferred from the field
            // being assigned.
            tempBean.questionChallengeBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun getQuestionDetails(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getQuestionDetails(map)
            val tempBean= QAUiModel()
            // Although the method is named getQuestionDetails, its reply goes into quesBankBean as
            // a QuesBankBean. getOneQuestionDetails fills questionDetailsBean instead.
            tempBean.quesBankBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun postExamOrder(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.postExamOrder(map)
            val tempBean= QAUiModel()
            // The exam order reply becomes a CreateCourseOrderBean in examOrderBean.
            tempBean.examOrderBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun getSeriesHomeData(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getSeriesHomeData(map)
            val tempBean= QAUiModel()
            // The series home reply fills seriesHomeBean, and getEnthusiastsHomeData below fills
            // enthusiastsQuestionHomeBean, so the two home screens get separate results.
            tempBean.seriesHomeBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun getEnthusiastsHomeData(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getEnthusiastsHomeData(map)
            val tempBean= QAUiModel()
            tempBean.enthusiastsQuestionHomeBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun getExamPaper(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getExamPaper(map)
            val tempBean= QAUiModel()
            // The converted exam paper goes into paperTestBeanList.
            tempBean.paperTestBeanList=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun seriesQuestion(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.seriesQuestion(map)
            val tempBean= QAUiModel()
            // The field filled here is the same one reportSeriesQuestion fills. An observer that
            // needs to know the source should check reportSeriesQuestionBean, which stays null on
            // this path.
            tempBean.seriesQuestionBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun reportSeriesQuestion(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val bean= qARepository.reportSeriesQuestion(map)
            val tempBean= QAUiModel()
            // The result goes into seriesQuestionBean, the same field seriesQuestion fills;
            // reportSeriesQuestionBean tells the observer that this was the submission.
            tempBean.seriesQuestionBean=bean.convertBean()
            // Set beside seriesQuestionBean. With a failed code it is false while
            // seriesQuestionBean may still hold whatever convertBean returned.
            tempBean.reportSeriesQuestionBean=bean.code200()
            liveData.value=tempBean
        }
    }

    fun getQuestionList(map: Map<String, String> = HashMap()) {
        launch(1) {
            val bean= qARepository.getQuestionList(map)
            val tempBean= QAUiModel()
            tempBean.questionListBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun getQuestionExaList(map: Map<String, String> = HashMap()) {
        launch(1) {
            // The repository method called is getQuestionEliList, and its result goes into
            // questionListEliBean. It does not touch questionListBean.
            val bean= qARepository.getQuestionEliList(map)
            val tempBean= QAUiModel()
            tempBean.questionListEliBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun getJingXuanQuestionList(map: Map<String, String> = HashMap()) {
        launch(1) {
            val bean= qARepository.getJingXuanQuestionList(map)
            val tempBean= QAUiModel()
            // Stored in jingxuanQusetion, a third QuestionListBean field, so it does not overwrite
            // the lists from getQuestionList or getQuestionExaList.
            tempBean.jingxuanQusetion=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun deleteLog(map: Map<String, String> = HashMap()) {
        launch(1) {
            // The reply is dropped. Nothing is posted to liveData, so callers get no result from
            // this request.
            qARepository.deleteLog(map)
        }
    }

    fun getTopicDetails(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getTopicDetails(map)
            val tempBean= QAUiModel()
            // A non-null result makes type return 8 and mObject return this bean, ahead of every
            // other field.
            tempBean.topicDetailsBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun createTopicDetails(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val bean= qARepository.createTopicDetails(map)
            val tempBean= QAUiModel()
            // The created topic goes into createTopicBean. createQuestion stores the same
            // CreateTopicBean type in createQuestionBean instead.
            tempBean.createTopicBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun collectQuestion(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.collectQuestion(map)
            val tempBean= QAUiModel()
            // This fills emptyBean. Observers listening for other EmptyBean results
            // (createCommentBean, deleteQuestion, topicCollectBean, cancelQABean) must not react
            // to this field.
            tempBean.emptyBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun getOneQuestionDetails(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getOneQuestionDetails(map)
            val tempBean= QAUiModel()
            tempBean.questionDetailsBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun questionCollectInfo(map: Map<String, String> = HashMap()) {
        // This is the only request started with launch(0). Its reply goes into
        // newQuestionDetailsBean.
        launch(0) {
            val bean= qARepository.questionCollectInfo(map)
            val tempBean= QAUiModel()
            tempBean.newQuestionDetailsBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun getOneQuestionComment(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getOneQuestionComment(map)
            val tempBean= QAUiModel()
            // The comment reply is converted to a BaseListBean of QuestionCommentItemBean.
            tempBean.commentListBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun createQuestionComment(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.createQuestionComment(map)
            val tempBean= QAUiModel()
            // The comment reply is converted to EmptyBean and stored in createCommentBean, not in
            // emptyBean, which collectQuestion fills.
            tempBean.createCommentBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun createQuestion(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val bean= qARepository.createQuestion(map)
            val tempBean= QAUiModel()
            // Converted to CreateTopicBean and stored in createQuestionBean, not in
            // createTopicBean.
            tempBean.createQuestionBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun deleteQuestion(map: Map<String, String> = HashMap()) {
        launch(1) {
            val bean= qARepository.deleteQuestion(map)
            val tempBean= QAUiModel()
            // The delete reply is converted to EmptyBean. A non-null deleteQuestion is the only
            // thing the observer gets.
            tempBean.deleteQuestion=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun userClickClock(map: Map<String, String> = HashMap()) {
        launch(1) {
            val bean= qARepository.userClickClock(map)
            val tempBean= QAUiModel()
            // The success flag goes into changeStatus. Observers that watch changeStatus should
            // expect it from userClickClock alone.
            tempBean.changeStatus=bean.code200()
            liveData.value=tempBean
        }
    }

    fun topicCollect(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.topicCollect(map)
            val tempBean= QAUiModel()
            // A non-null topicCollectBean makes type return 6, 10 or 11, depending on the action
            // recorded on the next line.
            tempBean.topicCollectBean=bean.convertBean()
            // The action is read back from the caller's own map, not from the reply. If the map
            // has no "action" key, the value is null and type gives 6.
            tempBean.topicCollectAction=map["action"]
            liveData.value=tempBean
        }
    }

    fun cancelQADetails(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.cancelQADetails(map)
            val tempBean= QAUiModel()
            // A non-null cancelQABean makes type return 7, unless topicDetailsBean or
            // createLookOrderBean is also set.
            tempBean.cancelQABean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun questionsAnswerLog(map: Map<String, String> = HashMap()) {
        launch(1) {
            val bean= qARepository.questionsAnswerLog(map)
            val tempBean= QAUiModel()
            // The answer log reply is stored as a QuestionMasterBean in createQuesLogBean.
            // questionsMasterInfo fills questionsMasterBean with the same type.
            tempBean.createQuesLogBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun questionsUpAnswer(map: Map<String, String> = HashMap()) {
        launch(1) {
            val bean= qARepository.questionsUpAnswer(map)
            val tempBean= QAUiModel()
            // Only the success flag is kept, in saveUpBean. The reply body is discarded.
            tempBean.saveUpBean=bean.code200()
            liveData.value=tempBean
        }
    }

    fun questionsJingXuanUpAnswer(map: Map<String, String> = HashMap()) {
        launch(1) {
            val bean= qARepository.questionsJingXuanUpAnswer(map)
            val tempBean= QAUiModel()
            // The selected-question answer reply keeps its body, converted to TKUpFInishBean,
            // unlike questionsUpAnswer, which keeps only a flag.
            tempBean.tkUpFInishBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun questionsMasterInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.questionsMasterInfo(map)
            val tempBean= QAUiModel()
            tempBean.questionsMasterBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun submitQuestionChallenge(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val bean= qARepository.submitQuestionChallenge(map)
            val tempBean= QAUiModel()
            // The challenge submission result becomes a SubmitChallengeBean.
            tempBean.submitChallengeBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun createLookOrder(map: Map<String, String> = HashMap()) {
        launch(1) {
            val bean= qARepository.createLookOrder(map)
            val tempBean= QAUiModel()
            // A non-null result makes type return 9, unless topicDetailsBean is set. mObject then
            // returns a CreateLookOrder wrapping this bean.
            tempBean.createLookOrderBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun lookOrderPay(map: Map<String, String> = HashMap()) {
        launch(1) {
            val bean= qARepository.lookOrderPay(map)
            val tempBean= QAUiModel()
            // Only a true value makes type return 12. A failed payment leaves false, which type
            // skips.
            tempBean.lookOrderPayBean=bean.code200()
            liveData.value=tempBean
        }
    }

    fun startTopicReply(map: Map<String, String> = HashMap()) {
        launch(1) {
            val bean= qARepository.startTopicReply(map)
            val tempBean= QAUiModel()
            // A true value makes type return 4, the last check before the fallback of 0.
            tempBean.startTopicBean=bean.code200()
            liveData.value=tempBean
        }
    }

    fun getUserInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getUserInfo(map)
            val tempBean= QAUiModel()
            // The member info reply fills memberInfoBean.
            tempBean.memberInfoBean=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun postUseCard(map: Map<String, String> = HashMap()) {
        launch(1) {
            val bean= qARepository.postUseCard(map)
            val tempBean= QAUiModel()
            // The target type is inferred from resultList, so the reply is converted to a list of
            // integers.
            tempBean.resultList=bean.convertBean()
            liveData.value=tempBean
        }
    }

    fun getQuestionDaily(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getQuestionDaily(map)
            val tempBean= QAUiModel()
            // The daily question reply becomes a DailyQusetion, with the type argument given
            // explicitly.
            tempBean.dailyQusetion=bean.convertBean<DailyQusetion>()
            liveData.value=tempBean
        }
    }

    fun getSeriesInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean= qARepository.getSeriesInfo(map)
            val tempBean= QAUiModel()
            // The series info reply is converted to LearningMethodBean, a type from the base
            // package, and stored in learningMethodBean.
            tempBean.learningMethodBean=bean.convertBean<LearningMethodBean>()
            liveData.value=tempBean
        }
    }
}
