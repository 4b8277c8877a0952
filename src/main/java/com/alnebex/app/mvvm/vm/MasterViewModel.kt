/*
 * Turns a screen's parameter maps into backend requests through MasterRepository, and hands each
 * answer back either as a new MasterUiModel posted to the one shared liveData or to a callback the
 * caller passes in. Each request runs in a launch block whose number argument is passed through as
 * given. Inside the block the raw response is converted with convertBean, or reduced to a Boolean
 * with code200, before posting. Each post builds a fresh model and fills only the fields for that
 * request, so an observer tells answers apart by which field is non-null. All results share one
 * LiveData set through setValue, so posts must run on the main thread and an inactive observer
 * receives only the latest model.
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.entity.MasterRewardData
import com.alnebex.app.entity.ErrorBean
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.MasterRepository
import com.alnebex.app.mvvm.repository.One2oneVoiceChatRepository
import com.alnebex.app.entity.One2oneCreateRenewOrderBean
import com.alnebex.app.bean.ai.AIAnswerBean
import com.alnebex.app.bean.ai.AIDetial
import com.alnebex.app.bean.ai.AIQusetion
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.ext.code200
import com.alnebex.app.entity.CreateMasterSayQaBean
import com.alnebex.app.entity.MasterSayCaseListBean
import com.alnebex.app.entity.MasterSayDetailsBean
import com.alnebex.app.entity.MasterSayServiceBean
import com.alnebex.app.entity.MasterSayTermListBean
import com.alnebex.app.entity.NoteItemBean
import com.alnebex.app.bean.ai.AIOrderBean
import com.alnebex.app.entity.ConfirmMasterOrderBean
import com.alnebex.app.entity.CreateMasterOrderBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.entity.ReviewListBean
import com.alnebex.app.bean.ai.AiLogData
import com.alnebex.app.entity.BookDetailsBean
import com.alnebex.app.entity.BookListBean
import com.alnebex.app.entity.CaseItemBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.CreateOrderVo
import com.alnebex.app.entity.EvaluateListBean
import com.alnebex.app.entity.LivePicItemBean
import com.alnebex.app.entity.MasterAppreciatedBean
import com.alnebex.app.entity.MasterDetailsBean
import com.alnebex.app.entity.MasterSayHistoryListBean
import com.alnebex.app.entity.MasterSayListBean
import com.alnebex.app.entity.MasterSayQaListBean
import com.alnebex.app.entity.MasterSayTalkDetailsBean
import com.alnebex.app.entity.MaterListBean
import com.alnebex.app.entity.MessageRecommendBean
import com.alnebex.app.entity.PlateControlBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicListBean

/**
 * Keeps no request state beyond liveData; two overlapping calls each post their own model, in the
 * order their blocks finish.
 */
class MasterViewModel : BaseAppViewModel() {
    /**
     * Built on first use and kept for the view model's life; other methods call
     * getMasterRepository instead, which makes a new MasterRepository for each request.
     */
    private val masterRepository by lazy { MasterRepository() }

    /**
     * The single channel for every result this class posts through LiveData; callback-style
     * methods bypass it and never set its value.
     */
    val liveData: MutableLiveData<MasterUiModel> by lazy { MutableLiveData<MasterUiModel>() }

    /**
     * The liveData property already compiles to a getLiveData accessor, so this function is
     * renamed on the JVM to keep the two signatures apart; from Kotlin both return the same
     * object.
     */
    @JvmName("liveDataOf")
    fun getLiveData() = liveData

    /**
     * Shape used by the first group of methods: let wraps the converted response in a new model,
     * then apply posts that model; the default argument is an empty map.
     */
    fun getBookDetails(map: Map<String, String> = HashMap()) {
        launch(2) {
            masterRepository.getBookDetails(map).let {
                MasterUiModel().apply {
                    bookDetailsBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    fun getReplacementOrderData(map: Map<String, String>) {
        launch(2) {
            masterRepository.getReplacementOrderData(map).let {
                MasterUiModel().apply {
                    // The response is checked for null before converting, so a null response posts
                    // a model whose masterRewardData is null instead of calling convertBean on it.
                    masterRewardData = if (null == it) null else it.convertBean<MasterRewardData>()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    fun getMasterList(map: Map<String, String> = HashMap()) {
        launch(1) {
            masterRepository.getMasterList(map).let {
                MasterUiModel().apply {
                    // getHomeMasterList fills this same materListBean field, so an observer of
                    // both cannot tell from the model which of the two requests answered.
                    materListBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    /**
     * 录音指引页: the answer is the H5 address, posted as guideH5.
     */
    fun getGuideH5(showLoading: Boolean) = launch(if (showLoading) 1 else 2) {
        // showLoading only chooses launch's first argument: true passes 1, false passes 2. The
        // converted value is read as a nullable String and posted as is, null included.
        val url: String? = masterRepository.getGuideH5(HashMap()).convertBean()
        liveData.value = MasterUiModel().apply { guideH5 = url }
    }

    fun getMessageMasterList(map: Map<String, String> = HashMap()) {
        launch(2) {
            masterRepository.getMessageMasterList(map).let {
                MasterUiModel().apply {
                    messageRecommendBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    fun getHomeMasterList(map: Map<String, String> = HashMap()) {
        launch(2) {
            masterRepository.getHomeMasterList(map).let {
                MasterUiModel().apply {
                    materListBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    fun getMasterSayList(map: Map<String, String> = HashMap()) {
        launch(2) {
            masterRepository.getMasterSayList(map).let {
                MasterUiModel().apply {
                    // getMasterTalkList fills the same masterSayListBean, so the say list and the
                    // talk list share one field in the posted model.
                    masterSayListBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    fun getMasterTalkList(map: Map<String, String> = HashMap()) {
        launch(2) {
            masterRepository.getMasterTalkList(map).let {
                MasterUiModel().apply {
                    masterSayListBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    fun getMasterTalkHistoryList(map: Map<String, String> = HashMap()) {
        launch(2) {
            masterRepository.getMasterTalkHistoryList(map).let {
                MasterUiModel().apply {
                    // The history list has its own field, unlike the say and talk lists, which
                    // share one.
                    masterSayHistoryListBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    fun getMasterSaySubjectRecord(map: Map<String, String> = HashMap()) {
        launch(2) {
            masterRepository.getMasterSaySubjectRecord(map).let {
                MasterUiModel().apply {
                    // The record answer is converted to EmptyBean, the same type attentionMaster
                    // posts in emptyBean, but it goes in its own field so the two stay apart.
                    masterSaySubjectRecordBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    fun getTeacherSolveList(map: Map<String, String>) {
        launch(2) {
            // getMasterRepository builds a fresh MasterRepository for this request instead of
            // reusing the lazy masterRepository.
            val list = getMasterRepository().getTeacherSolveList(map)
                .convertBean()
            MasterUiModel().apply {
                teacherSolveList = list
                // this@apply names the model being built, so the model is posted only after
                // teacherSolveList has been set on it.
                liveData.value = this@apply
            }
        }

    }

    fun getAIInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            // The type argument is given explicitly because the value is first held in a local and
            // only later assigned to aiInFo.
            val qusetion = getMasterRepository().getAIInfo(map)
                .convertBean<AIQusetion>()
            MasterUiModel().apply {
                aiInFo = qusetion
                liveData.value = this@apply
            }
        }

    }

    fun getAILog(map: Map<String, String> = HashMap()) {
        launch(2) {
            val list = getMasterRepository().getAILog(map)
                .convertBean()
            MasterUiModel().apply {
                aiLogDatas = list
                liveData.value = this@apply
            }
        }
    }

    fun getAIAnswer(map: Map<String, String> = HashMap()) {

        launch(2) {
            val bean = getMasterRepository().getAIAnswer(map)
                .convertBean<AIAnswerBean>()
            MasterUiModel().apply {
                aiAnswer = bean
                liveData.value = this@apply
            }

        }
    }

    fun getAIDivinationDetail(map: Map<String, String> = HashMap()) {
        launch(2) {
            val detial = getMasterRepository().getAIDivinationDetail(map)
                .convertBean<AIDetial>()
            MasterUiModel().apply {
                aiLogDetials = detial
                liveData.value = this@apply
            }


        }
    }

    fun teacherSolvePicList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val list = getMasterRepository().teacherSolvePicList(map)
                .convertBean()
            MasterUiModel().apply {
                teacherPicList = list
                liveData.value = this@apply
            }


        }
    }

    /**
     * 加大师密盟
     */
    fun addMasterSayCourseAttention(map: Map<String, String> = HashMap()) {
        launch(1) {
            // code200 reduces the response to a Boolean, so the posted model carries success or
            // failure but none of the response data.
            val addSucessbooBean =
                getMasterRepository().addMasterSayCourseAttention(map).code200()
            MasterUiModel().apply {
                addMasterAttentionSuccess = addSucessbooBean
                liveData.value = this@apply
            }
        }
    }

    fun getMasterSaySubjectChat(map: Map<String, String> = HashMap()) {
        launch(2) {
            // fail is a local that the errorCallback lambda writes into; it stays null unless
            // convertBean invokes the callback before returning, and the bean and any error go out
            // together in one model.
            var fail: ErrorBean? = null
            val bean = getMasterRepository().getMasterSaySubjectChat(map)
                .convertBean<MasterSayTopBean>(errorCallback = { fail = it })
            MasterUiModel().apply {
                masterSaySubjectChatBean = bean
                masterSaySubjectChatFail = fail
                liveData.value = this@apply
            }

        }
    }

    /**
     * 直播间心跳；结果不回传界面
     */
    fun postHeartInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            getMasterRepository().postHeartInfo(map)
        }
    }

    /**
     * 大师密盟,回复提问
     */
    fun replyQuestion(map: Map<String, String> = HashMap()) {
        launch(2) {
            val addSucessbooBean =
                getMasterRepository().replyQuestion(map).code200()
            MasterUiModel().apply {
                replySuccessBean = addSucessbooBean
                liveData.value = this@apply
            }
        }
    }

    /**
     * 大师密盟,撤回回复
     */
    fun teacherDelSolve(map: Map<String, String> = HashMap()) {
        launch(2) {
            val addSucessbooBean =
                getMasterRepository().teacherDelSolve(map).code200()
            // Reply and withdrawal each have their own Boolean field, so a true in
            // replySuccessBean never stands for a successful withdrawal.
            MasterUiModel().apply {
                deleteSolveSuccessBean = addSucessbooBean
                liveData.value = this@apply
            }
        }
    }

    //删除解盘图片
    fun teacherDelSolvePic(map: Map<String, String>) {
        launch(2) {
            val data = getMasterRepository().teacherDelSolvePic(map)
            liveData.value = MasterUiModel().apply {
                deleteSolvePicSuccessBean = data.code200()
            }
        }
    }

    //增加解盘图片
    fun teacherAddSolvePic(map: Map<String, Any> = hashMapOf()) {
        launch(2) {
            // Unlike the other teacher calls this one takes Map<String, Any>, so values other than
            // strings can be passed to the repository.
            val data = getMasterRepository().teacherAddSolvePic(map)
            liveData.value = MasterUiModel().apply {
                addSolvePicSuccessBean = data.code200()
            }
        }
    }

    //解盘
    fun teacherStartSolve(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val data = getMasterRepository().teacherStartSolve(map)
            liveData.value = MasterUiModel().apply {
                // Start and end of a solve post into separate fields, so a start and an end that
                // finish close together are still told apart.
                teacherSolveStartBean = data.code200()
            }
        }
    }

    fun teacherAddSolvePlate(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val data = getMasterRepository().teacherAddSolvePlate(map)
            liveData.value = MasterUiModel().apply {
                addSolvePlateSuccessBean = data.code200()
            }
        }
    }

    fun teacherShowPicStart(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val data = getMasterRepository().teacherShowPicStart(map)
            liveData.value = MasterUiModel().apply {
                // Showing a picture and ending the showing likewise use separate fields,
                // startShowPicBean and endShowPicBean.
                startShowPicBean = data.code200()
            }
        }
    }

    fun teacherShowPicEnd(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val data = getMasterRepository().teacherShowPicEnd(map)
            liveData.value = MasterUiModel().apply {
                endShowPicBean = data.code200()
            }
        }
    }

    fun teacherEndSolve(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val data = getMasterRepository().teacherEndSolve(map)
            liveData.value = MasterUiModel().apply {
                teacherEndSolveBean = data.code200()
            }
        }
    }

    ///问答列表
    fun getMasterSayQaList(map: Map<String, String> = hashMapOf()) {
        launch(1) {
            val data = getMasterRepository().getMasterSayQaList(map)
            liveData.value = MasterUiModel().apply {
                masterSayQaListBean = data.convertBean()
            }
        }
    }

    fun operateMasterSay(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val data = getMasterRepository().operateMasterSay(map)
            liveData.value = MasterUiModel().apply {
                // exitMasterSay calls the same repository method but posts into
                // exitMasterSaySuccess, so an observer can tell an exit from other operations by
                // the field alone.
                operateMasterSaySuccess = data.code200()
            }
        }
    }

    ///退出大师说
    fun exitMasterSay(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            //退出也走 operateMasterSay 接口
            val data = getMasterRepository().operateMasterSay(map)
            liveData.value = MasterUiModel().apply {
                exitMasterSaySuccess = data.code200()
            }
        }
    }

    fun viewQuestion(map: Map<String, String> = HashMap()) {//查看是否有问领
        launch(2) {
            val viewQuestion = getMasterRepository().viewQuestion(map)
            val uiModel = MasterUiModel()
            uiModel.viewQuestionSuccess = viewQuestion.code200()
            liveData.value = uiModel
        }
    }

    fun createMasterSayQuestion(map: Map<String, Any> = HashMap()) {   //生成问题单
        launch(1) {
            // apply runs on whatever convertBean returns, so a null result is still posted as a
            // model with createMasterSayQaSuccess null.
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
                // Inside this apply the receiver is the raw response, so code200 is called on it
                // directly to fill createMasterSayQaPayBean.
                uiModel.createMasterSayQaPayBean = code200()
                liveData.value = uiModel
            }
        }
    }
    fun seriesCreditPay(map: Map<String, Any> = HashMap()) {//支付费用系列课
        launch(1) {
            getMasterRepository().seriesCreditPay(map).apply {
                val uiModel = MasterUiModel()
                // Same shape as masterSayQACreditPay, but posted in seriesQaPayBean so the two
                // payments stay apart.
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
            getMasterRepository().getMasterSayCaseList(map).convertBean<MutableList<MasterSayCaseListBean>>().apply {
                val uiModel = MasterUiModel()
                uiModel.masterSayCaseListBean = this
                liveData.value = uiModel
            }
        }
    }

    fun getMasterSayTermList(map: Map<String, String> = HashMap()) {//名词解释
        launch(2) {
            getMasterRepository().getMasterSayTermList(map).convertBean<MutableList<MasterSayTermListBean>>().apply {
                val uiModel = MasterUiModel()
                uiModel.masterSayTermListBean = this
                liveData.value = uiModel
            }
        }
    }

    /**
     * 大师说
     */
    fun getMasterSayNote(map:Map<String,String>) = launch(2) {
        // getLiveData returns the same liveData object, so this posts exactly as the methods that
        // assign liveData.value directly.
        val masterSayNoteBean = getMasterRepository().getMasterSayNote(map).convertBean()
        getLiveData().value = MasterUiModel().also { it.masterSayNoteBean = masterSayNoteBean }
    }

    /**
     * Renamed on the JVM because the lazily delegated masterRepository property has a generated
     * getter of the same name; each call returns a new MasterRepository, not the lazy one.
     */
    @JvmName("newMasterRepository")
    private fun getMasterRepository(): MasterRepository {
        return MasterRepository()
    }

    /**
     * Carrier for one posted answer: every field starts null and a method sets only the fields for
     * its own request, so a non-null field marks which request this model answers. Fields fall
     * into groups: master-say and Q&A, master detail and orders, AI, teacher solving and pictures,
     * and the chat room.
     */
    class MasterUiModel : BaseViewModel.BaseModelBean() {
        var viewQuestionSuccess: Boolean? = null
        var createMasterSayQaSuccess: CreateMasterSayQaBean? = null
        /**
         * Payment and operation results from code200 are tri-state here: true on success, false on
         * failure, null when this model answers a different request.
         */
        var createMasterSayQaPayBean: Boolean? = null
        var seriesQaPayBean: Boolean? = null
        var guideH5: String? = null
        var createMasterSaySuccess: Boolean? = null
        var masterSayDetailsBean: MasterSayDetailsBean? = null
        var masterSayServiceBean: MasterSayServiceBean? = null

        var masterSayCaseListBean: MutableList<CaseItemBean>? = null
        var masterSayTermListBean: MutableList<TermItemBean>? = null

        var masterSayNoteBean: NoteItemBean? = null

        var masterService: MasterDetailsBean? = null
        var submitBean: CreateMasterOrderBean? = null
        var materListBean: MaterListBean? = null
        var confirmOrderBean: ConfirmMasterOrderBean? = null
        var topicListBean: TopicListBean? = null
        var questionList: ReviewListBean? = null
        var masterAppreciatedBean: MasterAppreciatedBean? = null
        var masterRewardData: MasterRewardData? = null
        var aiInFo: AIQusetion? = null
        var aiOrderBean: AIOrderBean? = null
        var aiAnswer: AIAnswerBean? = null
        var aiLogDetials: AIDetial? = null
        var aiLogDatas: MutableList<AiLogData>? = null

        var masterDetailsBean: MasterDetailsBean? = null
        var createCaseOrderBean: CreateDownloadOrderBean? = null

        var createOrderVo: CreateOrderVo? = null
        var payResultDataVo: PayResultDataVo? = null
        /**
         * Holds the same kind of result as payResultDataVo; getPayMsgQa fills it so its answer is
         * not mistaken for getPayMsg's.
         */
        var payResultDataVoQa: PayResultDataVo? = null

        var operateMasterSaySuccess: Boolean? = null
        var messageRecommendBean: MessageRecommendBean? = null
        var evaluateListBean: EvaluateListBean? = null
        var masterSayListBean: MasterSayListBean? = null
        var masterSayTalkDetailsBean: MasterSayTalkDetailsBean? = null
        var masterSayQaListBean: MasterSayQaListBean? = null
        var exitMasterSaySuccess: Boolean? = null
        var emptyBean: EmptyBean? = null

        var bookListBean: BookListBean? = null
        var bookDetailsBean: BookDetailsBean? = null
        /**
         * Set by creditPay from code200; creditPayMVC hands the same Boolean to a callback instead
         * of this field.
         */
        var orderOpenBean: Boolean? = null
        var teacherSolveList: List<PlateControlBean>? = null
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

        /**
         * A model from getMasterSaySubjectChat can carry both this bean and
         * masterSaySubjectChatFail; it is the only request here that fills two fields at once.
         */
        var masterSaySubjectChatBean: MasterSayTopBean? = null
        // 进直播间校验失败（code "1000"：尚未开播）
        var masterSaySubjectChatFail: ErrorBean? = null
        var masterSaySubjectRecordBean: EmptyBean? = null
        var masterSayHistoryListBean: MasterSayHistoryListBean? = null

        // 语音聊天室 (ui/chatroom)
        var chatRoomList: com.alnebex.app.bean.chatroom.RoomListBean? = null
        var otherChatRoomList: com.alnebex.app.bean.chatroom.RoomListBean? = null
        var checkUserIdentity: com.alnebex.app.bean.chatroom.RoomInfoBean? = null
        var enterRoomBean: com.alnebex.app.bean.chatroom.RoomInfoBean? = null
        var startRoomBean: com.alnebex.app.bean.chatroom.RoomInfoBean? = null
        var roomInfoBean: com.alnebex.app.bean.chatroom.RoomInfoBean? = null
        var rechargeMoneyBean: com.alnebex.app.bean.chatroom.RoomRechargeBean? = null
        var userOnMikeBean: com.alnebex.app.bean.chatroom.UserOnMikeBean? = null
        var userOffMikeBean: com.alnebex.app.bean.chatroom.UserOffMikeBean? = null
        var userKeepLiveBean: com.alnebex.app.bean.chatroom.UserKeepLiveBean? = null
        /**
         * These four are only ever true or null: the methods that fill them turn a false code200
         * into null with takeIf, so a failure leaves the field null.
         */
        var addMike: Boolean? = null
        var cancelMike: Boolean? = null
        var onVoiceBean: Boolean? = null
        var offVoiceBean: Boolean? = null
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
        // postAppreciatesCreateOrderMVC sends the same request and hands the CreateOrderVo to a
        // callback instead of posting it in createOrderVo.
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

    fun getMasterQuestions(map: Map<String, String>) {
        // launch gets its block as a named argument here; the request and the post run the same
        // way as in the trailing-lambda form above.
        launch(
            2, block = {
                val questions = masterRepository.getMasterQuestions(map)
                val questionListBean: ReviewListBean? = questions.convertBean()
                val masterModel = MasterUiModel()
                masterModel.questionList = questionListBean
                liveData.value = masterModel
            })
    }

    fun attentionMaster(map: MutableMap<String, String> = HashMap()) {
        launch(1, block = {
            val attentionMaster = masterRepository.attentionMaster(map)
            val attentionBean: EmptyBean? = attentionMaster.convertBean()
            val masterModel = MasterUiModel()
            masterModel.emptyBean = attentionBean
            liveData.value = masterModel
        })
    }

    fun createMasterOrder(map: MutableMap<String, String> = HashMap()) {
        launch(1, block = {
            val createMasterOrder = masterRepository.createMasterOrder(map)
            val submitOrder: CreateMasterOrderBean? = createMasterOrder.convertBean()
            val masterModel = MasterUiModel()
            masterModel.submitBean = submitOrder
            liveData.value = masterModel
        })
    }

    // The pay information of an order already created: posted in submitBean, as createMasterOrder.
    fun getPayOrderInfo(map: MutableMap<String, String> = HashMap()) {
        launch(1, block = {
            val submitOrder: CreateMasterOrderBean? = masterRepository.getPayOrderInfo(map).convertBean()
            val masterModel = MasterUiModel()
            masterModel.submitBean = submitOrder
            liveData.value = masterModel
        })
    }

    fun createAiOrder(map: MutableMap<String, String> = HashMap()) {
        launch(1, block = {
            val createAiOrder = masterRepository.createAIOrder(map)
            val aiOrderBean: AIOrderBean? = createAiOrder.convertBean()
            val model = MasterUiModel()
            model.aiOrderBean = aiOrderBean
            liveData.value = model
        })
    }

    fun confirmMasterOrder(map: MutableMap<String, String> = HashMap()) {
        launch(2, block = {
            val confirmMasterOrder = masterRepository.confirmMasterOrder(map)
            val confirmBean: ConfirmMasterOrderBean? = confirmMasterOrder.convertBean()
            val masterModel = MasterUiModel()
            masterModel.confirmOrderBean = confirmBean
            liveData.value = masterModel
        })
    }

    fun getPayMsg(map: MutableMap<String, String> = HashMap()) {
        // getPayMsgQa and getPayMsgMVC send this same repository request; only where the answer
        // goes differs.
        launch(2, block = {
            val payMsg = masterRepository.getPayMsg(map)
            val payBean: PayResultDataVo? = payMsg.convertBean()
            val masterModel = MasterUiModel()
            masterModel.payResultDataVo = payBean
            liveData.value = masterModel
        })
    }
    // Same request as getPayMsg; the result is posted in its own field.
    fun getPayMsgQa(map: MutableMap<String, String> = HashMap()) {
        launch(2, block = {
            val payMsg = masterRepository.getPayMsg(map)
            val payBean: PayResultDataVo? = payMsg.convertBean()
            val masterModel = MasterUiModel()
            masterModel.payResultDataVoQa = payBean
            liveData.value = masterModel
        })
    }
    fun getPayMsgMVC(map: MutableMap<String, String> = HashMap(),callback:(PayResultDataVo?)->Unit) {
        // liveData is left untouched; the callback is called with whatever convertBean returns,
        // null included.
        launch(2, block = {
            val payMsg = masterRepository.getPayMsg(map)
            val payBean: PayResultDataVo? = payMsg.convertBean()
            callback.invoke(payBean)
        })
    }

    fun creditPay(map: MutableMap<String, String> = HashMap()) {
        launch(1, block = {
            val creditPay = masterRepository.creditPay(map)
            val creditBean: Boolean = creditPay.code200()
            val masterModel = MasterUiModel()
            masterModel.orderOpenBean = creditBean
            liveData.value = masterModel
        })
    }
    fun creditPayMVC(map: MutableMap<String, String> = HashMap(),callback:(Boolean)->Unit) {
        // Same request as creditPay; the callback receives the Boolean, false included, and
        // nothing is posted.
        launch(1, block = {
            val creditPay = masterRepository.creditPay(map)
            val creditBean: Boolean = creditPay.code200()
            callback.invoke(creditBean)

        })
    }

    //创建案例订单
    fun createCaseOrder(map: Map<String, String> = HashMap()) {
        launch(1) {
            val bean: CreateDownloadOrderBean? = masterRepository.createCaseOrder(map).convertBean()
            liveData.value = MasterUiModel().apply { createCaseOrderBean = bean }
        }
    }

    // The renewal order of a voice call, asked for from the chat's renewal page.
    fun createVoiceChatOrderRenewals(map: Map<String, String>, callback: (One2oneCreateRenewOrderBean) -> Unit) = launch(1) {
        // A new One2oneVoiceChatRepository is made per call, and ?.let means the callback runs
        // only when conversion gives a non-null bean; otherwise the caller hears nothing.
        One2oneVoiceChatRepository().createVoiceChatOrderRenewals(map).convertBean()?.let(callback)
    }

    // 语音聊天室 (ui/chatroom): each result goes out in its own MasterUiModel field, or to the callback
    private fun postRoom(fill: MasterUiModel.() -> Unit) {
        // apply runs fill with the new model as receiver, so a caller writes postRoom { field =
        // value } and only that field is set before the model is posted.
        liveData.value = MasterUiModel().apply(fill)
    }

    /**
     * The room's own code and msg are the response's: the observer closes the room on any code but "200".
     */
    private fun com.alnebex.app.bean.chatroom.RoomInfoBean?.withCode(bean: com.alnebex.app.bean.BaseBean<*>) =
        (this ?: com.alnebex.app.bean.chatroom.RoomInfoBean(null, null, null, null, null, null, null, null, null)).also {
            // When data is null, an all-null RoomInfoBean is built instead, so the observer still
            // gets a bean carrying the code and message; errcode 20058, for example, becomes code
            // "20058".
            it.code = bean.errcode.toString()
            it.msg = bean.errmsg
        }

    fun getRoomList(map: MutableMap<String, String> = HashMap()) = launch(2) {
        val bean = masterRepository.getRoomList(map).convertBean()
        postRoom { chatRoomList = bean }
    }

    fun getOtherRoom(map: MutableMap<String, String> = HashMap()) = launch(1) {
        val bean = masterRepository.getOtherRoom(map).convertBean()
        postRoom { otherChatRoomList = bean }
    }

    fun checkUserIdentity(map: MutableMap<String, String> = HashMap()) = launch(1) {
        // checkUserIdentity is both this method's name and a model field; inside postRoom the
        // assignment targets the receiver's property.
        val bean = masterRepository.checkUserIdentity(map).convertBean()
        postRoom { checkUserIdentity = bean }
    }

    fun getEnterRoom(map: MutableMap<String, String> = HashMap()) = launch(1) {
        val response = masterRepository.getEnterRoom(map)
        // The raw response is kept instead of convertBean so that withCode can copy its errcode
        // and errmsg onto the bean even when data is missing.
        postRoom { enterRoomBean = response.data.withCode(response) }
    }

    fun getRoomOpen(map: MutableMap<String, String> = HashMap()) = launch(1) {
        val response = masterRepository.getRoomOpen(map)
        // Same handling as getEnterRoom, but posted in startRoomBean so opening a room is told
        // apart from entering one.
        postRoom { startRoomBean = response.data.withCode(response) }
    }

    fun getRoomInfo(map: MutableMap<String, String> = HashMap()) = launch(0) {
        val bean = masterRepository.getRoomInfo(map).convertBean()
        postRoom { roomInfoBean = bean }
    }

    fun userDownRefreshRoomInfo(map: MutableMap<String, String> = HashMap(), callback: (com.alnebex.app.bean.chatroom.RoomInfoBean?) -> Unit) = launch(0) {
        // The callback gets only a non-null bean; when conversion yields null the callback never
        // runs.
        masterRepository.userDownRefreshRoomInfo(map).convertBean()?.let(callback)
    }

    fun getLeaveRoom(map: MutableMap<String, String> = HashMap()) = launch(0) {
        // The response is discarded: leaving posts nothing and calls nothing back.
        masterRepository.getLeaveRoom(map)
    }

    fun closeVideo(map: MutableMap<String, String> = HashMap(), callback: () -> Unit) = launch(0) {
        // The callback runs only when code200 is true; a failed close reaches the caller as
        // silence.
        if (masterRepository.closeVideo(map).code200()) callback()
    }

    fun getOnVoice(map: MutableMap<String, String> = HashMap()) = launch(0) {
        val ok = masterRepository.getOnVoice(map).code200()
        // takeIf turns false into null, so success posts true and failure posts a model with
        // onVoiceBean null: code200 false gives onVoiceBean = null.
        postRoom { onVoiceBean = ok.takeIf { it } }
    }

    fun getOffVoice(map: MutableMap<String, String> = HashMap()) = launch(0) {
        val ok = masterRepository.getOffVoice(map).code200()
        postRoom { offVoiceBean = ok.takeIf { it } }
    }

    /**
     * The mic answer's code is the response's (20058 mic taken, 20061 balance too low, 200 on the mic).
     */
    fun userOnMike(map: MutableMap<String, String> = HashMap()) = launch(1) {
        val response = masterRepository.userOnMike(map)
        postRoom {
            // Built even when the request fails: data may be null, giving a null time, while
            // errcode is widened to Long as the second argument, so errcode 20061 still reaches
            // the observer with the server's errmsg.
            userOnMikeBean = com.alnebex.app.bean.chatroom.UserOnMikeBean(response.data?.time, response.errcode.toLong(), response.errmsg)
        }
    }

    fun getUserOffMike(map: MutableMap<String, String> = HashMap()) = launch(1) {
        val response = masterRepository.getUserOffMike(map)
        // Posts only on success; when data is null a default UserOffMikeBean is posted so the
        // field is still set. A failure posts nothing.
        if (response.code200()) postRoom { userOffMikeBean = response.data ?: com.alnebex.app.bean.chatroom.UserOffMikeBean() }
    }

    fun getTeacherOnMike(map: MutableMap<String, String> = HashMap(), callback: () -> Unit) = launch(1) {
        // As with closeVideo, the callback runs only on success; the teacher off-mic call below
        // does the same.
        if (masterRepository.getTeacherOnMike(map).code200()) callback()
    }

    fun getTeacherOffMike(map: MutableMap<String, String> = HashMap(), callback: () -> Unit) = launch(1) {
        if (masterRepository.getTeacherOffMike(map).code200()) callback()
    }

    fun getAddMikeOrder(map: MutableMap<String, String> = HashMap()) = launch(1) {
        val ok = masterRepository.getAddMikeOrder(map).code200()
        postRoom { addMike = ok.takeIf { it } }
    }

    fun getCancelMikeOrder(map: MutableMap<String, String> = HashMap()) = launch(1) {
        val ok = masterRepository.getCancelMikeOrder(map).code200()
        postRoom { cancelMike = ok.takeIf { it } }
    }

    /**
     * The heartbeat answer's code is the response's: any other than 200 takes the user off the mic.
     */
    fun postUserKeepLive(map: MutableMap<String, String> = HashMap()) = launch(0) {
        val response = masterRepository.postUserKeepLive(map)
        postRoom {
            // Posted on every answer, failures included, because the code is copied from errcode
            // onto the bean; with null data a default UserKeepLiveBean carries the code.
            userKeepLiveBean = (response.data ?: com.alnebex.app.bean.chatroom.UserKeepLiveBean()).also { it.code = response.errcode }
        }
    }

    fun postTeacherKeepLive(map: MutableMap<String, String> = HashMap()) = launch(0) {
        // The teacher heartbeat's response is discarded; unlike postUserKeepLive nothing is
        // posted.
        masterRepository.postTeacherKeepLive(map)
    }

    fun getRoomRechargeMoney(map: MutableMap<String, String> = HashMap()) = launch(1) {
        val bean = masterRepository.getRoomRechargeMoney(map).convertBean()
        postRoom { rechargeMoneyBean = bean }
    }

    fun uploadRoomPic(map: Map<String, Any?>, callback: (com.alnebex.app.bean.chatroom.PicUrlBean?) -> Unit) = launch(1) {
        // Unlike the other room calls, map values may be null or non-string here; the callback
        // runs only for a non-null converted bean.
        masterRepository.uploadRoomPic(map).convertBean()?.let(callback)
    }

    fun getOneToOneMVC(map: MutableMap<String, String> = HashMap(), callback: (com.alnebex.app.bean.chatroom.OneToOneBean?) -> Unit) = launch(1) {
        // getOneToOneMVC and the two order methods below share one rule: the callback runs only on
        // a non-null converted bean.
        masterRepository.getOneToOne(map).convertBean()?.let(callback)
    }

    fun createConsultOrderMVC(map: MutableMap<String, String> = HashMap(), callback: (CreateOrderVo?) -> Unit) = launch(1) {
        masterRepository.createConsultOrder(map).convertBean()?.let(callback)
    }

    fun postAppreciatesCreateOrderMVC(map: MutableMap<String, String> = HashMap(), callback: (CreateOrderVo?) -> Unit) = launch(1) {
        // Same request as postAppreciatesCreateOrder, with the answer delivered to the callback
        // instead of createOrderVo.
        masterRepository.postAppreciatesCreateOrder(map).convertBean()?.let(callback)
    }
}
