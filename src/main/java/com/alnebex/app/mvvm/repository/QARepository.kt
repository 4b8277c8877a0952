/*
 * Groups the question-bank, exam-paper, hobbyist-quiz, challenge, topic Q&A, comment, card and
 * look-order network calls into one stateless repository of thin suspend wrappers. Every method
 * hands safeApiCall an endpoint path string and usually also the caller's parameter map and a
 * short label, plus a lambda whose apiService call produces the BaseBean the method returns.
 * Read-style calls give the map to apiService unchanged. Write-style calls first turn it into a
 * request body with toReqBody for String maps or toReqBodyAny for Map<String, Any>. No method
 * depends on another, so they can be called in any order.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.base.LearningMethodBean
import com.alnebex.app.bean.BaseBean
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
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody
import com.alnebex.app.ext.toReqBodyAny

/**
 * Holds no fields, so one instance can serve any number of callers; each method builds only its
 * own call and keeps nothing between calls.
 */
class QARepository : BaseRepository() {
    suspend fun getQuestionTermList(map: Map<String, String>): BaseBean<List<TermItemBean>> {
        // The path and label here only go to safeApiCall; which request really runs is fixed by
        // the apiService method in the lambda, so editing the path string alone does not change
        // the endpoint called.
        return safeApiCall("Question/Question/category", map, "get:获取题库术语列表") {
            apiService.getQuestionTermList(map)
        }
    }

    /**
     *  更新 爱好者题库了解
     */
    suspend fun upTKUnderstand(map: Map<String, String>): BaseBean<EmptyBean> {
        // The map reaches apiService without conversion, the form used by the calls whose label
        // starts with get.
        return safeApiCall("Question/Hobbyquestion/updateFinish", map, "get:了解题库会员") {
            apiService.upTKUnderstand(map)
        }
    }

    /**
     *  保存选择的术语到服务器
     */
    suspend fun postExamOrder(map: Map<String, String>): BaseBean<CreateCourseOrderBean> {
        // The String-valued map is wrapped into a request body with toReqBody before apiService
        // sees it, the pattern the post-labelled calls share.
        return safeApiCall(
            "Question/Exampaper/examOrder",
            map,
            "post:保存选择的术语到服务器"
        ) {
            apiService.examOrder(map.toReqBody())
        }
    }

    /**
     *  练习记录
     */
    suspend fun myExamList(map: Map<String, String>):
            BaseBean<ExamRecordListBean> {
        // Passes the map unconverted and returns a single ExamRecordListBean rather than a bare
        // list.
        return safeApiCall("Question/Exampaper/myExamList", map, "get:练习记录") {
            apiService.myExamList(map)
        }
    }

    /**
     *  系列套题
     */
    suspend fun getExamInfo(map: Map<String, String>): BaseBean<List<TestPaperDetailBean>> {
        // The label is only "get", with nothing after it, unlike most neighbouring calls.
        return safeApiCall("Question/Exampaper/getExamInfo", map, "get") {
            apiService.getExamInfo(map)
        }
    }


    /**
     * 爱好者测试-题库级别详情
     */
    suspend fun getLeveInfo(map: Map<String, String>): BaseBean<TKLevelInfoBean> {
        // Read call under the Hobbyquestion path, returning one TKLevelInfoBean.
        return safeApiCall("Question/Hobbyquestion/getLevelInfo", map, "get：题库级别详情") {
            apiService.getLeveInfo(map)
        }
    }

    /**
     * 获取答题须知
     */
    suspend fun getAnsweringInstructions(map: Map<String, String>): BaseBean<NoticeBean> {
        // The map is sent unconverted and a single NoticeBean comes back.
        return safeApiCall("Question/Exampaper/notice", map, "get:答题须知") {
            apiService.getAnsweringInstructions(map)
        }
    }

    /**
     * 提交答题意见
     */
    suspend fun submitSuggest(map: Map<String, String>): BaseBean<List<Int>> {
        // Returns a List<Int> in the BaseBean rather than EmptyBean; postUseCard further down has
        // the same return shape.
        return safeApiCall("Question/Exampaper/saveSuggest", map, "post:保存答题意见") {
            apiService.saveSuggest(map.toReqBody())
        }
    }

    /**
     * 获取答题意见字典
     */
    suspend fun getSuggestTag(map: Map<String, String>): BaseBean<List<ExamTag>> {
        // Returns a list of ExamTag values, passed through from apiService as-is.
        return safeApiCall("Question/Exampaper/getSuggestTag", map, "get:答题意见标签") {
            apiService.getSuggestTag(map)
        }
    }

    /**
     *  获取题库术语
     */
    suspend fun getHobbyQuestionTerms(map: Map<String, String>): BaseBean<TKTermsBean> {
        // Same Hobbyquestion category path family as getLeveInfo, but returns a TKTermsBean.
        return safeApiCall("Question/Hobbyquestion/category", map, "get:题库术语分类") {
            apiService.getHobbyQuestionTerms(map)
        }
    }

    /**
     *  获取每日一练
     */
    suspend fun getQuestionDaily(map: Map<String, String>): BaseBean<DailyQusetion> {
        // Read call; the map goes straight to apiService.
        return safeApiCall("Question/Question/questionDaily", map, "get:每日一练信息") {
            apiService.getQuestionDaily(map)
        }
    }

    /**
     * 获取系列套题信息
     */
    suspend fun getSeriesInfo(map: Map<String, String>): BaseBean<LearningMethodBean> {
        // Returns a LearningMethodBean, a type imported from the base package rather than the bean
        // or entity packages.
        return safeApiCall("Question/Question/getSeriesInfo", map, "get:系列套题弹窗内容") {
            apiService.getSeriesInfo(map)
        }
    }

    /**
     *  领取卡证
     */
    suspend fun receiveCard(
        map: Map<String, String>
    ): BaseBean<TestPaperResultBean> {
        // Although it names an action, the map is sent unconverted like the read calls and a
        // TestPaperResultBean is returned.
        return safeApiCall("Question/Exampaper/receiveCard", map, "get:领取卡证") {
            apiService.receiveCard(map)
        }
    }

    /**
     *  结束套题
     */
    suspend fun saveExamInfo(
        map: Map<String, Any>
    ): BaseBean<EmptyBean> {
        return safeApiCall("Question/Exampaper/saveExamInfo", map, "post:保存答题信息") {
            // Takes Map<String, Any>, so it converts with toReqBodyAny and values other than
            // strings can be sent.
            apiService.saveExamInfo(map.toReqBodyAny())
        }
    }

    /**
     *  老师升级
     */
    suspend fun upgradeOrder(
        map: Map<String, String>
    ): BaseBean<EmptyBean> {
        return safeApiCall("Question/Topic/upgradeOrder", map, "post:升级订单") {
            // The map is handed over unconverted, so how it is encoded is decided by the
            // teacherUpgradeOrder declaration on apiService, not here.
            apiService.teacherUpgradeOrder(map)
        }
    }

    /**
     *  获取缓存模块
     */
    suspend fun getPlateCache(
        map: Map<String, String>
    ): BaseBean<PlateCacheBean> {
        // The path sits under Consult rather than Question, and the label is only "get".
        return safeApiCall("Consult/Index/setgetCache", map, "get") {
            apiService.getPlateCache(map)
        }
    }

    /**
     *  获取题库详情
     */
    suspend fun getQuestionDetails(map: Map<String, String>): BaseBean<QuesBankBean> {
        // Shares the questionChallenge path with submitQuestionChallenge; this one sends the map
        // unconverted and expects QuesBankBean, the other posts a body and expects
        // SubmitChallengeBean.
        return safeApiCall("Question/Question/questionChallenge", map, "get:获取题库详情") {
            apiService.getQuestionDetails(map)
        }
    }

    /**
     *  系列套题--首页
     */
    suspend fun getSeriesHomeData(map: Map<String, String>): BaseBean<SeriesHomeBean> {
        // Read call returning the SeriesHomeBean for the series-paper home.
        return safeApiCall("Question/Question/seriesIndex", map, "get:系列套题首页") {
            apiService.getSeriesHomeData(map)
        }
    }

    /**
     *  爱好者题库--首页
     */
    suspend fun getEnthusiastsHomeData(map: Map<String, String>):
            BaseBean<EnthusiastsQuestionHomeBean> {
        // Read call under Hobbyquestion returning EnthusiastsQuestionHomeBean.
        return safeApiCall("Question/Hobbyquestion/questionHome", map, "get:爱好者题库首页") {
            apiService.getEnthusiastsHomeData(map)
        }
    }

    /**
     *  获取试卷列表
     */
    suspend fun getExamPaper(map: Map<String, String>):
            BaseBean<PaperTestBeanList> {
        // Passes the map unconverted and returns a PaperTestBeanList.
        return safeApiCall("Question/Exampaper/getExamPaper", map, "get:系列套题--试卷列表") {
            apiService.getExamPaper(map)
        }
    }

    /**
     *  系列套题--答题进行中信息
     */
    suspend fun seriesQuestion(map: Map<String, String>):
            BaseBean<SeriesExaminationResultBean> {
        // Same path as reportSeriesQuestion below; this form passes the String map directly, while
        // the report form posts a Map<String, Any> body, and both return
        // SeriesExaminationResultBean.
        return safeApiCall("Question/Question/seriesQuestion", map, "get:系列套题答题进行中") {
            apiService.seriesQuestion(map)
        }
    }

    /**
     *  系列套题--答题报告
     */
    suspend fun reportSeriesQuestion(map: Map<String, Any>):
            BaseBean<SeriesExaminationResultBean> {
        return safeApiCall("Question/Question/seriesQuestion", map, "post:系列套题答题报告") {
            apiService.reportSeriesQuestion(map.toReqBodyAny())
        }
    }

    /**
     * 获取错题/收藏题目列表
     */
    suspend fun getQuestionsList(map: Map<String, String>):
            BaseBean<ReviewListBean> {
        // The questionCollect path is also given by collectQuestion, which posts a body; here the
        // map is sent unconverted and a ReviewListBean comes back.
        return safeApiCall(
            "Question/Question/questionCollect",
            map, "get:获取错题/收藏题目列表"
        ) {
            apiService.getQuestionsList(map)
        }
    }

    /**
     * 获取我的题目列表
     */
    suspend fun getUserQuestionsList(map: Map<String, String>): BaseBean<ReviewListBean> {
        // Returns the same ReviewListBean type as getQuestionsList, so the two lists share one
        // model.
        return safeApiCall(
            "Question/Question/userQuestionList",
            map, "get:获取我的题目列表")
        {
            apiService.getUserQuestionsList(map)
        }
    }

    /**
     * 获取排行榜
     */
    suspend fun getRankList(
        map: Map<String, String>
    ): BaseBean<List<RankItemBean>> {
        // Returns a plain list of RankItemBean rather than a paged wrapper.
        return safeApiCall(
            "Question/Question/challengeRank",
            map, "get:获取排行榜"
        ) {
            apiService.getRankList(map)
        }
    }

    /**
     * 获取闯关基本信息
     */
    suspend fun getQuestionChallengeInfo(
        map: Map<String, String>
    ): BaseBean<QuestionChallengeBean> {
        // Read call returning the QuestionChallengeBean summary.
        return safeApiCall(
            "Question/Question/questionChallengeInfo",
            map, "get:获取闯关基本信息"
        ) {
            apiService.getQuestionChallengeInfo(map)
        }
    }

    /**
     * 获取闯关题目列表
     */
    suspend fun getQuestionList(
        map: Map<String, String>
    ): BaseBean<QuestionListBean> {
        // getQuestionList, getQuestionEliList and getJingXuanQuestionList all return
        // QuestionListBean, so code that reads one list can read any of the three.
        return safeApiCall(
            "Question/Question/questionList",
            map, "get:获取闯关题目列表"
        ) {
            apiService.getQuestionList(map)
        }
    }

    /**
     *获取爱好者题库  获取题目列表
     */
    suspend fun getQuestionEliList(
        map: Map<String, String>,
    ): BaseBean<QuestionListBean> {
        // Same return type as getQuestionList but a Hobbyquestion path and apiService method.
        return safeApiCall(
            "Question/Hobbyquestion/getQuestion",
            map, "get:获取题目列表"
        ) {
            apiService.getQuestionEliList(map)
        }
    }

    /**
     * 获取精选题目列表
     */
    suspend fun getJingXuanQuestionList(
        map: Map<String, String>
    ): BaseBean<QuestionListBean> {
        // Read call; its answers go back through questionsJingXuanUpAnswer.
        return safeApiCall(
            "Question/Hobbyquestion/getSimpleQuestion",
            map, "get:获取精选题目列表"
        ) {
            apiService.getJingXuanQuestionList(map)
        }
    }

    /**
     * 删除答题记录
     */
    suspend fun deleteLog(
        map: Map<String, String>,
    ): BaseBean<EmptyBean> {
        // The map is passed unconverted even though the call removes records.
        return safeApiCall(
            "Question/Hobbyquestion/deleteSimpleLog",
            map, "get:删除答题记录"
        ) {
            apiService.deleteLog(map)
        }
    }

    /**
     * 获取问答详情
     */
    suspend fun getTopicDetails(
        map: Map<String, String>
    ): BaseBean<TopicDetailsBean> {
        // Read form of the topicReplyInfo path; createTopicDetails below reuses the same path
        // string.
        return safeApiCall("Question/Topic/topicReplyInfo", map, "get:获取问答详情") {
            apiService.getTopicDetails(map)
        }
    }


    /**
     * 创建问答详情
     */
    suspend fun createTopicDetails(
        map: Map<String, Any>,
    ): BaseBean<CreateTopicBean> {
        return safeApiCall("Question/Topic/topicReplyInfo") {
            // Only the path is given to safeApiCall, with no map or label; the map is still sent
            // as a toReqBodyAny body.
            apiService.createTopicDetails(map.toReqBodyAny())
        }
    }

    /**
     * 收藏题目
     */
    suspend fun collectQuestion(
        map: Map<String, String>
    ): BaseBean<EmptyBean> {
        return safeApiCall("Question/Question/questionCollect", map, "post:收藏题目") {
            // Posts a String-map body on the same questionCollect path used by getQuestionsList.
            apiService.collectQuestion(map.toReqBody())
        }
    }

    /**
     * 获取闯关单个问题详情
     */
    suspend fun getOneQuestionDetails(map: Map<String, String>): BaseBean<QuestionDetailsBean> {
        return safeApiCall("Question/Question/question", map, "get:获取问答详情") {
            // The label matches getTopicDetails although this call returns a QuestionDetailsBean.
            apiService.getOneQuestionDetails(map)
        }
    }

    /**
     * 新错题收藏获取题目详情接口
     */
    suspend fun questionCollectInfo(map: Map<String, String>): BaseBean<NewQuestionDetailsBean> {
        return safeApiCall(
            "Question/Question/questionCollectInfo",
            map, "get:新错题收藏获取题目详情接口"
        ) {
            // Returns NewQuestionDetailsBean, a separate model from the QuestionDetailsBean of
            // getOneQuestionDetails.
            apiService.questionCollectInfo(map)
        }
    }

    /**
     * 获取单个问题评论列表
     */
    suspend fun getOneQuestionComment(
        map: Map<String, String>
    ): BaseBean<BaseListBean<QuestionCommentItemBean>> {
        return safeApiCall("Question/Question/questionComment", map, "get:获取题目评论列表") {
            // Returns a BaseListBean wrapper of comment items; createQuestionComment posts to the
            // same questionComment path.
            apiService.getOneQuestionComment(map)
        }
    }

    /**
     * 提交评论
     */
    suspend fun createQuestionComment(
        map: Map<String, String>
    ): BaseBean<EmptyBean> {
        return safeApiCall("Question/Question/questionComment", map, "post:创建题目评论") {
            // String values only, converted with toReqBody; the result is EmptyBean.
            apiService.createQuestionComment(map.toReqBody())
        }
    }

    /**
     * 创建题目
     */
    suspend fun createQuestion(
        map: Map<String, Any>
    ): BaseBean<CreateTopicBean> {
        return safeApiCall("Question/Question/question", map, "post:创建题目") {
            // Shares the question path with getOneQuestionDetails, but posts a Map<String, Any>
            // body and returns CreateTopicBean.
            apiService.createQuestion(map.toReqBodyAny())
        }
    }

    /**
     * 删除题目
     */
    suspend fun deleteQuestion(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Question/Question/delQuestion", map, "post:删除题目") {
            // Body is built with toReqBody from the String map; EmptyBean comes back.
            apiService.deleteQuestion(map.toReqBody())
        }
    }

    /**
     * 打卡提醒
     */
    suspend fun userClickClock(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Question/Question/userClickClock", map, "post:打卡提醒") {
            // Same body conversion and EmptyBean result as deleteQuestion.
            apiService.userClickClock(map.toReqBody())
        }
    }

    /**
     * 问答收藏
     */
    suspend fun topicCollect(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Question/Topic/topicSet", map, "post:问答收藏") {
            // topicCollect and cancelQADetails give the same topicSet path and the same body
            // conversion; they differ only in label and in the apiService method called.
            apiService.topicCollect(map.toReqBody())
        }
    }

    /**
     * 问答取消收藏
     */
    suspend fun cancelQADetails(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Question/Topic/topicSet", map, "post:取消收藏") {
            apiService.cancelQADetails(map.toReqBody())
        }
    }

    /**
     * 获取用户题目答题详情
     */
    suspend fun questionsAnswerLog(
        map: Map<String, String>
    ): BaseBean<QuestionMasterBean> {
        // questionsAnswerLog and questionsMasterInfo share path, label, return type and body
        // conversion; only the apiService method differs.
        return safeApiCall(
            "Question/Question/questionsAnswerLog", map,
            "get:获取答题详情"
        ) {
            apiService.questionsAnswerLog(map.toReqBody())
        }
    }

    /**
     * 爱好者题库上传回答
     */
    suspend fun questionsUpAnswer(
        map: Map<String, String>
    ): BaseBean<EmptyBean> {
        return safeApiCall(
            "Question/Hobbyquestion/saveQuestion",
            map, "get:上报回答"
        ) {
            // Converts the map with toReqBody and returns EmptyBean, while the selected-question
            // variant below returns TKUpFInishBean.
            apiService.questionsUpAnswer(map.toReqBody())
        }

    }

    /**
     * 精选爱好者题库上传回答
     */
    suspend fun questionsJingXuanUpAnswer(
        map: Map<String, String>
    ): BaseBean<TKUpFInishBean> {
        return safeApiCall(
            "Question/Hobbyquestion/simpleSaveQuestion",
            map, "get:精选上报回答"
        ) {
            // The TKUpFInishBean result is the only difference in shape from questionsUpAnswer.
            apiService.questionsJingXuanUpAnswer(map.toReqBody())
        }
    }

    /**
     * 获取用户题目答题详情
     */
    suspend fun questionsMasterInfo(
        map: Map<String, String>
    ): BaseBean<QuestionMasterBean> {
        return safeApiCall(
            "Question/Question/questionsAnswerLog", map,
            "get:获取答题详情"
        ) {
            // Identical wrapper arguments to questionsAnswerLog; the apiService method is the only
            // thing setting the two apart.
            apiService.questionsMasterInfo(map.toReqBody())
        }
    }

    /**
     * 提交闯关答案
     */
    suspend fun submitQuestionChallenge(
        map: Map<String, Any>
    ): BaseBean<SubmitChallengeBean> {
        // Only the path is passed, with no map or label; the Map<String, Any> still goes as a
        // toReqBodyAny body.
        return safeApiCall("Question/Question/questionChallenge") {
            apiService.submitQuestionChallenge(map.toReqBodyAny())
        }
    }

    /**
     * 开始问答回复
     */
    suspend fun startTopicReply(
        map: Map<String, String>
    ): BaseBean<EmptyBean> {
        // Path-only safeApiCall like submitQuestionChallenge, but with a String map converted by
        // toReqBody.
        return safeApiCall("Question/Topic/topicReply") {
            apiService.startTopicReply(map.toReqBody())
        }
    }

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo(map: Map<String, String>): BaseBean<MemberInfoBean> {
        // The path sits under Consult and the map is passed unconverted, returning MemberInfoBean.
        return safeApiCall(
            "Consult/Users/userInfo", map, "get:获取用户信息"
        ) {
            apiService.getUserInfo(map)
        }
    }

    /**
     * 保存使用的卡片到服务器
     */
    suspend fun postUseCard(map: Map<String, String>): BaseBean<List<Int>> {
        // The path sits under Card rather than Question; the result is a List<Int>, as with
        // submitSuggest.
        return safeApiCall(
            "Card/UserCard/saveCard",
            map, "post:保存使用卡片到服务器"
        ) {
            apiService.postUserCard(map.toReqBody())
        }
    }

    /**
     * 创建查看订单
     */
    suspend fun createLookOrder(map: Map<String, String>): BaseBean<LookOrderBean> {
        // Returns a LookOrderBean; lookOrderPay uses the separate setLookOrder path.
        return safeApiCall("Question/Topic/lookOrder", map, "post:创建查看订单") {
            apiService.createLookOrder(map.toReqBody())
        }
    }

    /**
     * 查看订单支付
     */
    suspend fun lookOrderPay(map: Map<String, String>): BaseBean<EmptyBean> {
        // Posts a String-map body and expects only EmptyBean back.
        return safeApiCall("Question/Topic/setLookOrder", map, "post:查看订单支付") {
            apiService.lookOrderPay(map.toReqBody())
        }
    }

}
