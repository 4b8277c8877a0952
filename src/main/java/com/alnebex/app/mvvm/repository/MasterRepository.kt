/*
 * Wraps the app's server calls under the Consult, Question, Course and Pay paths as suspend
 * functions that each return a BaseBean. Every method hands safeApiCall, inherited from
 * BaseRepository, a path string, usually the parameter map and a method-and-description label, and
 * a suspend block. That block calls the matching apiService function, and its value becomes the
 * method's return value. Some methods pass the map to apiService unchanged; others first turn it
 * into a request body with toReqBody, or with toReqBodyAny when the values are not all strings.
 * The class declares no fields of its own, so the methods do not depend on one another or on the
 * order in which they are called.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.ai.AIAnswerBean
import com.alnebex.app.bean.ai.AIDetial
import com.alnebex.app.bean.ai.AIOrderBean
import com.alnebex.app.bean.ai.AIQusetion
import com.alnebex.app.bean.ai.AiLogData
import com.alnebex.app.bean.study.StudyHomeBean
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
import com.alnebex.app.entity.NewTermListBean
import com.alnebex.app.entity.NoteItemBean
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.entity.PlateControlBean
import com.alnebex.app.entity.ReviewListBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicListBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody
import com.alnebex.app.ext.toReqBodyAny

/**
 * Every public method here is a suspend function and must be called from a coroutine. None of them
 * caches, retries or combines results: one call makes one apiService call inside one safeApiCall.
 */
class MasterRepository : BaseRepository() {

    /**
     * The same map goes twice: as the params argument of safeApiCall and as the query for
     * apiService.getMasterList. Any key a caller adds therefore reaches both.
     */
    suspend fun getMasterList(map: Map<String, String>): BaseBean<MaterListBean> {
        return safeApiCall(
            "Consult/Master/recommendMaster", map, "get:获取大师列表"
        ) {
            apiService.getMasterList(map)
        }
    }

    /**
     * The payload type is a plain String rather than a bean, so callers get the returned text as
     * it is.
     */
    suspend fun getGuideH5(map: Map<String, String>): BaseBean<String> {
        return safeApiCall(
            "Consult/Master/getGuideH5", map, "get:录音指引页"
        ) {
            apiService.getGuideH5(map)
        }
    }

    /**
     * The request is made by apiService.getBookDetails inside the block. The path string given to
     * safeApiCall does not change which apiService function runs.
     */
    suspend fun getBookDetails(map: Map<String, String>): BaseBean<BookDetailsBean> {
        return safeApiCall(
            "Course/News/newsInfo", map, "get:获取宝典详情"
        ) {
            apiService.getBookDetails(map)
        }
    }

    /**
     * Gives safeApiCall the same path string as getMasterList but calls a separate apiService
     * function and yields MessageRecommendBean instead of MaterListBean.
     */
    suspend fun getMessageMasterList(map: Map<String, String>): BaseBean<MessageRecommendBean> {
        return safeApiCall(
            "Consult/Master/recommendMaster", map, "get:获取消息页大师列表"
        ) {
            apiService.getMessageMasterList(map)
        }
    }

    /**
     * The label carries only the method prefix with an empty description. getMasterService gives a
     * similar path under Consult/Users and yields a different bean type.
     */
    suspend fun getReplacementOrderData(map: Map<String, String>): BaseBean<MasterRewardData> {
        return safeApiCall(
            "Consult/Master/masterRewardData", map, "get:"
        ) {
            apiService.getReplacementOrderData(map)
        }
    }

    /**
     * Yields the same MaterListBean type as getMasterList, so code that handles one result can
     * handle the other, even though the two come from different apiService functions.
     */
    suspend fun getHomeMasterList(map: Map<String, String>): BaseBean<MaterListBean> {
        return safeApiCall(
            "Consult/Master/masterList", map, "get:获取首页大师列表"
        ) {
            apiService.getHomeMasterList(map)
        }
    }

    /**
     * Shares the MasterSayListBean result type with getMasterTalkList, but the path string and
     * apiService function differ.
     */
    suspend fun getMasterSayList(map: Map<String, String>): BaseBean<MasterSayListBean> {
        return safeApiCall(
            "Question/Talk/masterTalk", map, "get:获取大师列表"
        ) {
            apiService.getMasterSayList(map)
        }
    }

    /**
     * The map is passed as query parameters. Callers decide paging or filtering keys; nothing is
     * added here.
     */
    suspend fun getMasterTalkList(map: Map<String, String>): BaseBean<MasterSayListBean> {
        return safeApiCall(
            "Question/Talk/talkList", map, "get:获取大师说列表"
        ) {
            apiService.getMasterTalkList(map)
        }
    }

    /**
     * A read call like its neighbours: no body conversion, the map goes straight to apiService.
     */
    suspend fun getMasterTalkHistoryList(map: Map<String, String>): BaseBean<MasterSayHistoryListBean> {
        return safeApiCall(
            "Question/Talk/subjectList", map, "get:获取大师说历史列表"
        ) {
            apiService.getMasterTalkHistoryList(map)
        }
    }

    /**
     * Typed with EmptyBean. getMasterTalkDetails gives safeApiCall the same path string and yields
     * MasterSayTalkDetailsBean, so use that method when a typed record is needed.
     */
    suspend fun getMasterSaySubjectRecord(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Question/Talk/subjectRecord", map, "get:获取大师说某个主题详细内容"
        ) {
            apiService.getMasterSaySubjectRecord(map)
        }
    }

    // 直播页面解盘列表
    suspend fun getTeacherSolveList(map: Map<String, String>): BaseBean<List<PlateControlBean>> {
        return safeApiCall(
            "Question/Talk/teacherSolveList", map, "get:直播页面解盘列表"
        ) {
            apiService.getTeacherSolveList(map)
        }
    }

    //ai获取提问类型
    suspend fun getAIInfo(map: Map<String, String>): BaseBean<AIQusetion> {
        // The map is used as the query as it is. The result is an AIQusetion bean, with that
        // spelling kept as the type name.
        return safeApiCall(
            "Question/Aidivination/index", map, "get:获取ai提问类型"
        ) {
            apiService.getAIInfo(map)
        }
    }

    //ai获取提问记录
    suspend fun getAILog(map: Map<String, String>): BaseBean<MutableList<AiLogData>> {
        // A MutableList lets callers add or remove items on the returned list directly, for
        // example when they merge pages.
        return safeApiCall(
            "Question/Aidivination/divinationList", map, "get:获取ai提问记录"
        ) {
            apiService.getAILog(map)
        }
    }

    //ai获取解答
    suspend fun getAIAnswer(map: Map<String, String>): BaseBean<AIAnswerBean> {
        // A read call: the map is passed unchanged and the answer comes back as AIAnswerBean.
        return safeApiCall(
            "Question/Aidivination/answer", map, "get:拿到AI解答"
        ) {
            apiService.getAIAnswer(map)
        }
    }

    //ai获取详细解答
    suspend fun getAIDivinationDetail(map: Map<String, String>): BaseBean<AIDetial> {
        // As in getReplacementOrderData, the label has the method prefix but an empty description.
        return safeApiCall(
            "Question/Aidivination/divinationDetail", map, "get:"
        ) {
            apiService.getAIDivinationDetail(map)
        }
    }


    // 直播页面解盘图片列表
    suspend fun teacherSolvePicList(map: Map<String, String>): BaseBean<MutableList<LivePicItemBean>> {
        // Yields a MutableList of LivePicItemBean. teacherAddSolvePic, teacherDelSolvePic and
        // teacherShowPicStart send their changes as request bodies.
        return safeApiCall(
            "Question/Talk/teacherSolvePicList", map, "get:直播页面解盘图片列表"
        ) {
            apiService.teacherSolvePicList(map)
        }
    }

    // 用户报名订阅参与某个主题目录/大师说用户进群校验
    suspend fun getMasterSaySubjectChat(map: Map<String, String>): BaseBean<MasterSayTopBean> {
        // Gives safeApiCall the same path string as addMasterSayCourseAttention, but calls a
        // different apiService function and yields MasterSayTopBean rather than EmptyBean.
        return safeApiCall(
            "Question/Talk/subjectChat", map, "get:用户报名订阅参与某个主题目录/大师说用户进群校验"
        ) {
            // The map is turned into a body inside the block. Any exception thrown by toReqBody
            // therefore arises while safeApiCall runs the block, not before safeApiCall is
            // entered.
            val body = map.toReqBody()
            apiService.getMasterSaySubjectChat(body)
        }
    }

    // 大师说回复问题
    suspend fun replyQuestion(map: Map<String, String>): BaseBean<EmptyBean> {
        // The raw map still goes to safeApiCall as params, while apiService receives the converted
        // body.
        return safeApiCall(
            "Question/Talk/replyQuestion", map, "get:大师说回复问题"
        ) {
            val body = map.toReqBody()
            apiService.replyQuestion(body)
        }
    }

    // 删除排盘
    suspend fun teacherDelSolve(map: Map<String, String>): BaseBean<EmptyBean> {
        // The same body pattern as replyQuestion. The identifying keys must be in the map, because
        // nothing is added here.
        return safeApiCall(
            "Question/Talk/teacherDelSolve", map, "get:刪除排盤"
        ) {
            val body = map.toReqBody()
            apiService.teacherDelSolve(body)
        }
    }

    // 删除排盘图片
    suspend fun teacherDelSolvePic(map: Map<String, String>): BaseBean<EmptyBean> {
        // A companion of teacherAddSolvePic. This one takes only String values and uses toReqBody.
        return safeApiCall(
            "Question/Talk/teacherDelSolvePic", map, "get:刪除排盤图片"
        ) {
            val body = map.toReqBody()
            apiService.teacherDelSolvePic(body)
        }
    }

    // 添加排盘图片
    suspend fun teacherAddSolvePic(map: Map<String, Any>): BaseBean<EmptyBean> {
        // Takes Map<String, Any> so values that are not strings can be sent. That is why it uses
        // toReqBodyAny instead of toReqBody.
        return safeApiCall(
            "Question/Talk/teacherAddSolvePic", map, "get:添加排盤图片"
        ) {
            val body = map.toReqBodyAny()
            apiService.teacherAddSolvePic(body)
        }
    }

    // 排盘开讲
    suspend fun teacherStartSolve(map: Map<String, String>): BaseBean<EmptyBean> {
        // Counterpart, by name, of teacherEndSolve. Each is a single independent request, and this
        // class does not track whether a start was followed by an end.
        return safeApiCall(
            "Question/Talk/teacherStartSolve", map, "get:排盤开讲"
        ) {
            val body = map.toReqBody()
            apiService.teacherStartSolve(body)
        }
    }

    // 添加排盘
    suspend fun teacherAddSolvePlate(map: Map<String, String>): BaseBean<EmptyBean> {
        // The Kotlin name ends in Plate, while the path string ends at teacherAddSolve. The
        // request is made by apiService.teacherAddSolvePlate.
        return safeApiCall(
            "Question/Talk/teacherAddSolve", map, "get:添加排盤"
        ) {
            val body = map.toReqBody()
            apiService.teacherAddSolvePlate(body)
        }
    }

    // 发送排盘图片
    suspend fun teacherShowPicStart(map: Map<String, String>): BaseBean<EmptyBean> {
        // Counterpart, by name, of teacherShowPicEnd. No state links the two calls in this class.
        return safeApiCall(
            "Question/Talk/teacherShowPicStart", map, "get:发送排盤图片"
        ) {
            val body = map.toReqBody()
            apiService.teacherShowPicStart(body)
        }
    }

    // 直播间心跳
    suspend fun postHeartInfo(map: Map<String, String>): BaseBean<EmptyBean> {
        // Sends one request per call. Nothing here repeats or times it, so a caller that needs a
        // steady heartbeat must schedule the calls itself.
        return safeApiCall(
            "Question/Talk/postHeartInfo", map, "post:直播间心跳"
        ) {
            val body = map.toReqBody()
            apiService.postHeartInfo(body)
        }
    }

    // 结束排盘图片
    suspend fun teacherShowPicEnd(map: Map<String, String>): BaseBean<EmptyBean> {
        // Sends the map as a body, like teacherShowPicStart, and yields EmptyBean.
        return safeApiCall(
            "Question/Talk/teacherShowPicEnd", map, "get:结束排盘图片"
        ) {
            val body = map.toReqBody()
            apiService.teacherShowPicEnd(body)
        }
    }

    // 结束排盘
    suspend fun teacherEndSolve(map: Map<String, String>): BaseBean<EmptyBean> {
        // Same body pattern as teacherStartSolve. Its label text differs from its comment, but the
        // path string is the one used.
        return safeApiCall(
            "Question/Talk/teacherEndSolve", map, "get:排盤开讲结束"
        ) {
            val body = map.toReqBody()
            apiService.teacherEndSolve(body)
        }
    }

    // 用户报名订阅参与某个主题目录/大师说用户进群校验
    suspend fun addMasterSayCourseAttention(map: Map<String, String>): BaseBean<EmptyBean> {
        // Uses the same path string as getMasterSaySubjectChat but calls
        // apiService.addMasterSayCourseAttention and discards any payload type beyond EmptyBean.
        return safeApiCall(
            "Question/Talk/subjectChat", map, "get:用户报名订阅参与某个主题目录/大师说用户进群校验"
        ) {
            val body = map.toReqBody()
            apiService.addMasterSayCourseAttention(body)
        }
    }

    /**
     * A read call: the map is passed straight through as the query.
     */
    suspend fun getMasterSayQaList(map: Map<String, String>): BaseBean<MasterSayQaListBean> {
        return safeApiCall(
            "Question/Talk/questionsList", map, "get:获取大师说的用户提问列表"
        ) {
            apiService.getMasterSayQaList(map)
        }
    }

    /**
     * A single path for edit operations. The kind of operation must be carried in the map, since
     * this method adds nothing.
     */
    suspend fun operateMasterSay(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Question/Talk/talkSet", map, "get:大师说编辑操作"
        ) {
            val body = map.toReqBody()
            apiService.operateMasterSay(body)
        }
    }

    /**
     * Sends the map as a body and yields EmptyBean.
     */
    suspend fun viewQuestion(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Question/Talk/viewQuestion", map, "get:大师说板块用户查看他人问题"
        ) {
            val body = map.toReqBody()
            apiService.viewQuestion(body)
        }
    }

    /**
     * Takes Map<String, Any> and uses toReqBodyAny, so values that are not strings can go in the
     * body. It yields CreateMasterSayQaBean, not EmptyBean.
     */
    suspend fun createMasterSayQuestion(map: Map<String, Any>): BaseBean<CreateMasterSayQaBean> {
        return safeApiCall(
            "Question/Talk/createQuestion", map, "get:大师说板块用户提问"
        ) {
            val body = map.toReqBodyAny()
            apiService.createMasterSayQuestion(body)
        }
    }

    /**
     * Passes null, not the map, as safeApiCall's params argument. The map reaches the server only
     * through the body built by toReqBodyAny.
     */
    suspend fun masterSayQACreditPay(map: Map<String, Any>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Question/Talk/creditPay", null, "post:创建大师说提问易铢支付"
        ) {
            val body = map.toReqBodyAny()
            apiService.masterSayQACreditPay(body)
        }
    }

    /**
     * Same shape as masterSayQACreditPay, with null params to safeApiCall, but the path string is
     * under Question/Question rather than Question/Talk.
     */
    suspend fun seriesCreditPay(map: Map<String, Any>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Question/Question/creditPay", null, "post:创建套题提问易铢支付"
        ) {
            val body = map.toReqBodyAny()
            apiService.seriesCreditPay(body)
        }
    }

    /**
     * Sends the map as a body. The result is EmptyBean, so no created subject is returned here.
     */
    suspend fun createMasterSay(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Question/Talk/createSubject", map, "post:创建大师说主题"
        ) {
            val body = map.toReqBody()
            apiService.createMasterSay(body)
        }
    }

    /**
     * Gives safeApiCall the same path string as getMasterSayCaseList, getMasterSayTermList and
     * getMasterSayNote. Each calls its own apiService function and yields a different type.
     */
    suspend fun getMasterTalkInfo(map: Map<String, String>): BaseBean<MasterSayDetailsBean> {
        return safeApiCall(
            "Question/Talk/talkInfo", map, "get:获取大师说详情"
        ) {
            apiService.getMasterTalkInfo(map)
        }
    }

    /**
     * The path string sits under Consult/Teacher, unlike the Question/Talk paths of the other
     * master-talk methods.
     */
    suspend fun getMasterTalkService(map: Map<String, String>): BaseBean<MasterSayServiceBean> {
        return safeApiCall(
            "Consult/Teacher/Talk", map, "get:大师说15分钟聊条服务"
        ) {
            apiService.getMasterTalkService(map)
        }
    }

    // 获取大师说案例列表
    suspend fun getMasterSayCaseList(map: Map<String, String>): BaseBean<MutableList<CaseItemBean>> {
        // Shares the talkInfo path string with getMasterTalkInfo but yields a MutableList of
        // CaseItemBean.
        return safeApiCall(
            "Question/Talk/talkInfo", map, "get:获取大师说案例列表"
        ) {
            apiService.getMasterSayCaseList(map)
        }
    }

    // 获取大师说术语列表
    suspend fun getMasterSayTermList(map: Map<String, String>): BaseBean<MutableList<TermItemBean>> {
        // Shares the talkInfo path string too, and yields a MutableList of TermItemBean.
        return safeApiCall(
            "Question/Talk/talkInfo", map, "get:获取大师说术语列表"
        ) {
            apiService.getMasterSayTermList(map)
        }
    }

    // 获取大师说笔记
    suspend fun getMasterSayNote(map: Map<String, String>): BaseBean<NoteItemBean> {
        // Shares the talkInfo path string as well, and yields a single NoteItemBean rather than a
        // list.
        return safeApiCall(
            "Question/Talk/talkInfo", map, "get:获取大师说笔记"
        ) {
            apiService.getMasterSayNote(map)
        }
    }

    /**
     * Shares its path string with getMasterSaySubjectRecord but yields MasterSayTalkDetailsBean.
     */
    suspend fun getMasterTalkDetails(map: Map<String, String>): BaseBean<MasterSayTalkDetailsBean> {
        return safeApiCall(
            "Question/Talk/subjectRecord", map, "get:获取大师说聊天记录"
        ) {
            apiService.getMasterTalkDetails(map)
        }
    }

    /**
     * A read call that yields MasterDetailsBean, the same type as getMasterService.
     */
    suspend fun getMasterDetails(map: Map<String, String>): BaseBean<MasterDetailsBean> {
        return safeApiCall(
            "Consult/Master/masterInfo", map, "get:获取大师详情"
        ) {
            apiService.getMasterDetails(map)
        }
    }

    /**
     * Yields MasterDetailsBean, the same type as getMasterDetails, so both results can be handled
     * by the same code.
     */
    suspend fun getMasterService(map: Map<String, String>): BaseBean<MasterDetailsBean> {
        return safeApiCall(
            "Consult/Users/masterRewardData", map, "get:获取大师服务 赞赏补单用"
        ) {
            apiService.getMasterService(map)
        }
    }

    /**
     * Reads with the map as the query. postAppreciatesCreateOrder gives safeApiCall the same path
     * string but sends a body.
     */
    suspend fun getAppreciatesDetail(map: Map<String, String>): BaseBean<MasterAppreciatedBean> {
        return safeApiCall(
            "Consult/Orders/orderAdmire", map, "get:获取赞赏信息"
        ) {
            apiService.getAppreciatesDetail(map)
        }
    }

    /**
     * Sends the map as a body and yields CreateOrderVo, the same type that createConsultOrder
     * yields.
     */
    suspend fun postAppreciatesCreateOrder(map: Map<String, String>): BaseBean<CreateOrderVo> {
        return safeApiCall(
            "Consult/Orders/orderAdmire", map, "post:创建打赏订单"
        ) {
            val body = map.toReqBody()
            apiService.postAppreciatesCreateOrder(body)
        }
    }

    /**
     * A read call. The map is passed as the query and yields EvaluateListBean.
     */
    suspend fun getMasterEvaluateList(map: Map<String, String>): BaseBean<EvaluateListBean> {
        return safeApiCall(
            "Consult/Master/masterReviews", map, "get:获取大师评价"
        ) {
            apiService.getMasterEvaluateList(map)
        }
    }

    /**
     * A read call that yields BookListBean. getBookDetails fetches a single entry.
     */
    suspend fun getMasterBookList(map: Map<String, String>): BaseBean<BookListBean> {
        return safeApiCall(
            "Consult/Master/masterNews", map, "get:获取大师宝典"
        ) {
            apiService.getMasterBookList(map)
        }
    }

    /**
     * A read call that yields TopicListBean.
     */
    suspend fun getMasterTopicReply(map: Map<String, String>): BaseBean<TopicListBean> {
        return safeApiCall(
            "Consult/Master/masterTopicReply", map, "get:获取大师问答"
        ) {
            apiService.getMasterTopicReply(map)
        }
    }

    /**
     * A read call that yields ReviewListBean.
     */
    suspend fun getMasterQuestions(map: Map<String, String>): BaseBean<ReviewListBean> {
        return safeApiCall(
            "Consult/Master/masterQuestions", map, "get:大师说板块用户题库"
        ) {
            apiService.getMasterQuestions(map)
        }
    }

    /**
     * The label prefix is written in capitals, unlike the lower-case prefixes elsewhere. The map
     * is sent as a body.
     */
    suspend fun attentionMaster(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Master/masterFans", map, "POST:关注大师"
        ) {
            val body = map.toReqBody()
            apiService.attentionMaster(body)
        }
    }

    /**
     * Sends the map as a body and yields ConfirmMasterOrderBean.
     */
    suspend fun confirmMasterOrder(map: Map<String, String>): BaseBean<ConfirmMasterOrderBean> {
        return safeApiCall(
            "Consult/Orders/confirmOrder", map, "post:确认大师订单"
        ) {
            val body = map.toReqBody()
            apiService.confirmMasterOrder(body)
        }
    }

    /**
     * Yields CreateMasterOrderBean, the same type as getPayOrderInfo. Code that handles a newly
     * created order can therefore also handle one fetched later.
     */
    suspend fun createMasterOrder(map: Map<String, String>): BaseBean<CreateMasterOrderBean> {
        return safeApiCall(
            "Consult/Orders/createOrder", map, "post:创建大师订单"
        ) {
            val body = map.toReqBody()
            apiService.createMasterOrder(body)
        }
    }

    /**
     * A read call: the map goes straight to apiService as the query.
     */
    suspend fun getPayOrderInfo(map: Map<String, String>): BaseBean<CreateMasterOrderBean> {
        return safeApiCall("Consult/Orders/getPayOrderInfo", map, "GET:订单支付信息") {
            apiService.getPayOrderInfo(map)
        }
    }

        /**
         * Passes only the path string and map to safeApiCall, so no label is given and safeApiCall
         * must accept a call without one.
         */
        suspend fun createAIOrder(map: Map<String, String>): BaseBean<AIOrderBean> {
            return safeApiCall(
                "Question/Aidivination/createOrder", map
        ){
            val body = map.toReqBody()
            apiService.createAIOrder(body)
        }
    }

    /**
     * Like createAIOrder, it gives no label. The path string sits under Consult/Credit.
     */
    suspend fun creditPay(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Credit/creditPay", map
        ) {
            val body = map.toReqBody()
            apiService.creditPay(body)
        }
    }

    /**
     * Sends the map as a body and yields CreateDownloadOrderBean.
     */
    suspend fun createCaseOrder(map: Map<String, String>): BaseBean<CreateDownloadOrderBean> {
        return safeApiCall(
            "Course/News/orderCreate", map, "post:创建订单 返回订单支付"
        ) {
            val body = map.toReqBody()
            apiService.createCaseOrder(body)
        }
    }

    /**
     * The path string is under Pay. The map is sent as a body and the result is PayResultDataVo.
     */
    suspend fun getPayMsg(map: Map<String, String>): BaseBean<PayResultDataVo> {
        return safeApiCall(
            "Pay/Ebaipay/index", map, "post:支付信息"
        ) {
            val body = map.toReqBody()
            apiService.getPayMsg(body)
        }
    }


    //获取新的术数列表
    suspend fun getNewTermList(map: Map<String, String>): BaseBean<NewTermListBean> {
        // A read call that yields NewTermListBean.
        return safeApiCall(
            "Course/Tags/tagList", map, "get:获取新的术数列表"
        ) {
            apiService.getNewTermList(map)
        }
    }

    //获取学习首页
    suspend fun getStudyHome(map: Map<String, String>): BaseBean<StudyHomeBean> {
        // A read call that yields StudyHomeBean.
        return safeApiCall(
            "Course/Study/index", map, "get:获取学习首页"
        ) {
            apiService.getStudyHome(map)
        }
    }


    // 语音聊天室 (ui/chatroom)
    suspend fun getRoomList(map: Map<String, String>): BaseBean<com.alnebex.app.bean.chatroom.RoomListBean> =
        safeApiCall("Consult/Room/roomList", map, "get:getRoomList") { apiService.getRoomList(map) }

    /**
     * Written as an expression body, like the room methods after it. The behaviour is the same as
     * the block-bodied methods above.
     */
    suspend fun checkUserIdentity(map: Map<String, String>): BaseBean<com.alnebex.app.bean.chatroom.RoomInfoBean> =
        safeApiCall("Consult/Room/checkUserIdentity", map, "get:checkUserIdentity") { apiService.checkUserIdentity(map) }

    /**
     * Yields RoomInfoBean, as checkUserIdentity, userDownRefreshRoomInfo, getRoomOpen and
     * getEnterRoom do.
     */
    suspend fun getRoomInfo(map: Map<String, String>): BaseBean<com.alnebex.app.bean.chatroom.RoomInfoBean> =
        safeApiCall("Consult/Room/roomInfo", map, "get:getRoomInfo") { apiService.getRoomInfo(map) }

    /**
     * A read call that yields RoomInfoBean.
     */
    suspend fun userDownRefreshRoomInfo(map: Map<String, String>): BaseBean<com.alnebex.app.bean.chatroom.RoomInfoBean> =
        safeApiCall("Consult/Room/userDownRefreshRoomInfo", map, "get:userDownRefreshRoomInfo") { apiService.userDownRefreshRoomInfo(map) }

    /**
     * toReqBody is called inside the lambda's argument, so the conversion still happens only when
     * safeApiCall runs the block.
     */
    suspend fun getRoomOpen(map: Map<String, String>): BaseBean<com.alnebex.app.bean.chatroom.RoomInfoBean> =
        safeApiCall("Consult/Room/roomOpen", map, "post:getRoomOpen") { apiService.getRoomOpen(map.toReqBody()) }

    /**
     * Sends the map as a body and yields RoomInfoBean. getLeaveRoom is the matching leave call, by
     * name.
     */
    suspend fun getEnterRoom(map: Map<String, String>): BaseBean<com.alnebex.app.bean.chatroom.RoomInfoBean> =
        safeApiCall("Consult/Room/enterRoom", map, "post:getEnterRoom") { apiService.getEnterRoom(map.toReqBody()) }

    /**
     * Yields EmptyBean. This class does not record whether the user entered the room first.
     */
    suspend fun getLeaveRoom(map: Map<String, String>): BaseBean<com.alnebex.app.entity.EmptyBean> =
        safeApiCall("Consult/Room/leaveRoom", map, "post:getLeaveRoom") { apiService.getLeaveRoom(map.toReqBody()) }

    /**
     * Sends the map as a body and yields EmptyBean.
     */
    suspend fun closeVideo(map: Map<String, String>): BaseBean<com.alnebex.app.entity.EmptyBean> =
        safeApiCall("Consult/Room/closeVideo", map, "post:closeVideo") { apiService.closeVideo(map.toReqBody()) }

    /**
     * A read call that yields RoomListBean, the same type as getRoomList.
     */
    suspend fun getOtherRoom(map: Map<String, String>): BaseBean<com.alnebex.app.bean.chatroom.RoomListBean> =
        safeApiCall("Consult/Room/otherRoom", map, "get:getOtherRoom") { apiService.getOtherRoom(map) }

    /**
     * Counterpart, by name, of getOffVoice. Both send the map as a body and yield EmptyBean.
     */
    suspend fun getOnVoice(map: Map<String, String>): BaseBean<com.alnebex.app.entity.EmptyBean> =
        safeApiCall("Consult/Room/onVoice", map, "post:getOnVoice") { apiService.getOnVoice(map.toReqBody()) }

    /**
     * Sends the map as a body and yields EmptyBean.
     */
    suspend fun getOffVoice(map: Map<String, String>): BaseBean<com.alnebex.app.entity.EmptyBean> =
        safeApiCall("Consult/Room/offVoice", map, "post:getOffVoice") { apiService.getOffVoice(map.toReqBody()) }

    /**
     * Unlike the teacher mike calls, the user variants yield their own beans, UserOnMikeBean and
     * UserOffMikeBean.
     */
    suspend fun userOnMike(map: Map<String, String>): BaseBean<com.alnebex.app.bean.chatroom.UserOnMikeBean> =
        safeApiCall("Consult/Room/userOnMike", map, "post:userOnMike") { apiService.userOnMike(map.toReqBody()) }

    /**
     * Sends the map as a body and yields UserOffMikeBean.
     */
    suspend fun getUserOffMike(map: Map<String, String>): BaseBean<com.alnebex.app.bean.chatroom.UserOffMikeBean> =
        safeApiCall("Consult/Room/userOffMike", map, "post:getUserOffMike") { apiService.getUserOffMike(map.toReqBody()) }

    /**
     * The teacher variant yields only EmptyBean.
     */
    suspend fun getTeacherOnMike(map: Map<String, String>): BaseBean<com.alnebex.app.entity.EmptyBean> =
        safeApiCall("Consult/Room/teacherOnMike", map, "post:getTeacherOnMike") { apiService.getTeacherOnMike(map.toReqBody()) }

    /**
     * Sends the map as a body and yields EmptyBean.
     */
    suspend fun getTeacherOffMike(map: Map<String, String>): BaseBean<com.alnebex.app.entity.EmptyBean> =
        safeApiCall("Consult/Room/teacherOffMike", map, "post:getTeacherOffMike") { apiService.getTeacherOffMike(map.toReqBody()) }

    /**
     * Counterpart, by name, of getCancelMikeOrder. Both yield EmptyBean.
     */
    suspend fun getAddMikeOrder(map: Map<String, String>): BaseBean<com.alnebex.app.entity.EmptyBean> =
        safeApiCall("Consult/Room/addMikeOrder", map, "post:getAddMikeOrder") { apiService.getAddMikeOrder(map.toReqBody()) }

    /**
     * Sends the map as a body and yields EmptyBean.
     */
    suspend fun getCancelMikeOrder(map: Map<String, String>): BaseBean<com.alnebex.app.entity.EmptyBean> =
        safeApiCall("Consult/Room/cancelMikeOrder", map, "post:getCancelMikeOrder") { apiService.getCancelMikeOrder(map.toReqBody()) }

    /**
     * Sends one keep-alive per call and yields UserKeepLiveBean, while the teacher variant yields
     * EmptyBean. The repeat timing is the caller's job.
     */
    suspend fun postUserKeepLive(map: Map<String, String>): BaseBean<com.alnebex.app.bean.chatroom.UserKeepLiveBean> =
        safeApiCall("Consult/Room/userKeepLive", map, "post:postUserKeepLive") { apiService.postUserKeepLive(map.toReqBody()) }

    /**
     * Sends the map as a body and yields EmptyBean.
     */
    suspend fun postTeacherKeepLive(map: Map<String, String>): BaseBean<com.alnebex.app.entity.EmptyBean> =
        safeApiCall("Consult/Room/teacherKeepLive", map, "post:postTeacherKeepLive") { apiService.postTeacherKeepLive(map.toReqBody()) }

    /**
     * A read call that yields RoomRechargeBean.
     */
    suspend fun getRoomRechargeMoney(map: Map<String, String>): BaseBean<com.alnebex.app.bean.chatroom.RoomRechargeBean> =
        safeApiCall("Consult/Room/roomRechargeMoney", map, "get:getRoomRechargeMoney") { apiService.getRoomRechargeMoney(map) }

    /**
     * A read call that yields OneToOneBean.
     */
    suspend fun getOneToOne(map: Map<String, String>): BaseBean<com.alnebex.app.bean.chatroom.OneToOneBean> =
        safeApiCall("Consult/Room/oneToOne", map, "get:getOneToOne") { apiService.getOneToOne(map) }

    /**
     * Yields CreateOrderVo, the same type as postAppreciatesCreateOrder.
     */
    suspend fun createConsultOrder(map: Map<String, String>): BaseBean<com.alnebex.app.entity.CreateOrderVo> =
        safeApiCall("Consult/Orders/createConsultOrder", map, "post:createConsultOrder") { apiService.createConsultOrder(map.toReqBody()) }

    /**
     * Values may be null here, unlike the Map<String, Any> used by teacherAddSolvePic. How null
     * values end up in the body is decided by toReqBodyAny.
     */
    suspend fun uploadRoomPic(map: Map<String, Any?>): BaseBean<com.alnebex.app.bean.chatroom.PicUrlBean> =
        safeApiCall("Consult/Room/uploadRoomPic", map, "post:uploadRoomPic") { apiService.uploadRoomPic(map.toReqBodyAny()) }
}
