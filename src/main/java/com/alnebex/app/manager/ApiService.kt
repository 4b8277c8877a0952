/*
 * Declares the app's HTTP API as one Retrofit service. Each suspend method binds one server path
 * and verb to a typed result, and Retrofit builds the implementation at runtime. Reads mostly use
 * GET with a @QueryMap of string parameters. Writes use POST with a RequestBody that the caller
 * has already encoded, so no converter touches outgoing bodies. Replies are parsed into the
 * BaseBean envelope around the declared data type, except for two methods that return a bare type.
 * The methods hold no state and the interface imposes no call order; where one path sits under
 * several methods, the method chosen alone decides how the reply is parsed.
 */
package com.alnebex.app.manager

import com.alnebex.app.base.LearningMethodBean
import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.ExamRecordListBean
import com.alnebex.app.bean.FenXShareBean
import com.alnebex.app.bean.FenXiaoCommissionBean
import com.alnebex.app.bean.FenXiaoHomeBean
import com.alnebex.app.bean.FenXiaoInviteBean
import com.alnebex.app.bean.FenXiaoLeaderboard
import com.alnebex.app.bean.HPHomeBean
import com.alnebex.app.bean.HPSampleBean
import com.alnebex.app.bean.NoticeBean
import com.alnebex.app.bean.OrderInfoEntity
import com.alnebex.app.bean.PinTuanOrderBean
import com.alnebex.app.bean.QiandaoBean
import com.alnebex.app.bean.SMSAlertBean
import com.alnebex.app.bean.SZGZBean
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.bean.TestPaperDetailBean
import com.alnebex.app.bean.TestPaperResultBean
import com.alnebex.app.bean.WallpaperBean
import com.alnebex.app.bean.WorkWxBean
import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.bean.ai.AIAnswerBean
import com.alnebex.app.bean.ai.AIDetial
import com.alnebex.app.bean.ai.AIOrderBean
import com.alnebex.app.bean.ai.AIQusetion
import com.alnebex.app.bean.ai.AiLogData
import com.alnebex.app.bean.anlibean.AnLiTag
import com.alnebex.app.bean.ball.BallCompetition
import com.alnebex.app.bean.ball.BallCompetitionDetailBean
import com.alnebex.app.bean.book.EBookDownLoadBean
import com.alnebex.app.bean.chat.ChatOrderBean
import com.alnebex.app.bean.chat.ChatWDHistoryBean
import com.alnebex.app.bean.kecbean.CPBean
import com.alnebex.app.bean.kecbean.CourseBannerBean
import com.alnebex.app.bean.kecbean.CourseInstructorBean
import com.alnebex.app.bean.kecbean.CourseLesson
import com.alnebex.app.bean.kecbean.CoursePackagBg
import com.alnebex.app.bean.kecbean.KCInForBean
import com.alnebex.app.bean.kecbean.VideoLabelBean
import com.alnebex.app.bean.search.SearchRSBean
import com.alnebex.app.bean.search.SearchResultBean
import com.alnebex.app.bean.signin.SignAnswerBean
import com.alnebex.app.bean.signin.SignResultBean
import com.alnebex.app.bean.signin.SignRlBean
import com.alnebex.app.bean.study.StudyHomeBean
import com.alnebex.app.bean.tk.DailyQusetion
import com.alnebex.app.bean.tk.EnthusiastsQuestionHomeBean
import com.alnebex.app.bean.tk.TKLevelInfoBean
import com.alnebex.app.bean.tk.TKTermsBean
import com.alnebex.app.bean.tk.TKUpFInishBean
import com.alnebex.app.bean.user.ChangeBirBean
import com.alnebex.app.bean.user.DownAppBean
import com.alnebex.app.bean.user.HYInfoBean
import com.alnebex.app.bean.user.IMTalkBean
import com.alnebex.app.bean.user.NewHYInfoBean
import com.alnebex.app.bean.user.OrdinaryBean
import com.alnebex.app.bean.user.UserFeedBean
import com.alnebex.app.bean.user.UserMenuBean
import com.alnebex.app.bean.user.XiaoBaiYunShiBean
import com.alnebex.app.bean.user.YizhuSMBean
import com.alnebex.app.bean.wd.ArrangeTeacherBean
import com.alnebex.app.bean.wd.LineData
import com.alnebex.app.bean.wd.WDBean
import com.alnebex.app.bean.wd.YunShiBean
import com.alnebex.app.bean.wd.YunShiOverBean
import com.alnebex.app.entity.AreaListBean
import com.alnebex.app.entity.AskQuestionItemBean
import com.alnebex.app.entity.BZGBookBean
import com.alnebex.app.entity.BZGuaYunBean
import com.alnebex.app.entity.BalanceItemBean
import com.alnebex.app.entity.BaseBannerBean
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.BasicLearnItemBean
import com.alnebex.app.entity.BindWXBean
import com.alnebex.app.entity.BookDetailsBean
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.BookListBean
import com.alnebex.app.entity.BuyCreditBean
import com.alnebex.app.entity.BuyCreditSuccessBean
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.CancelCauseBean
import com.alnebex.app.entity.CaseItemBean
import com.alnebex.app.entity.Chapter
import com.alnebex.app.entity.ChatListHistoryBean
import com.alnebex.app.entity.CheckReplyBean
import com.alnebex.app.entity.CoinBean
import com.alnebex.app.entity.ComListBean
import com.alnebex.app.entity.CommonReplyBean
import com.alnebex.app.entity.ConfirmMasterOrderBean
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CourseBean
import com.alnebex.app.entity.CourseChartBean
import com.alnebex.app.entity.CourseChartNewBean
import com.alnebex.app.entity.CourseDetailsBean
import com.alnebex.app.entity.CourseItemBean
import com.alnebex.app.entity.CourseListBean
import com.alnebex.app.entity.CourseReplyBean
import com.alnebex.app.entity.CreateCourseOrderBean
import com.alnebex.app.entity.CreateCourseOrderNewBean
import com.alnebex.app.entity.CreateCoursePackageBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.CreateMasterOrderBean
import com.alnebex.app.entity.CreateMasterSayQaBean
import com.alnebex.app.entity.CreateOrderVo
import com.alnebex.app.entity.CreateTopicBean
import com.alnebex.app.entity.DYSDetailsBean
import com.alnebex.app.entity.EightBirthdayResultBean
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.ErrorBean
import com.alnebex.app.entity.EvaluateListBean
import com.alnebex.app.entity.ExamTag
import com.alnebex.app.entity.FortuneReportBean
import com.alnebex.app.entity.HPAnalyseBean
import com.alnebex.app.entity.HPListBean
import com.alnebex.app.entity.HomeDataBean
import com.alnebex.app.entity.HomeSZBean
import com.alnebex.app.entity.IdentityEntity
import com.alnebex.app.entity.ImStatusBean
import com.alnebex.app.entity.JKJPlateBean
import com.alnebex.app.entity.LRPlateBean
import com.alnebex.app.entity.LYPlateBean
import com.alnebex.app.entity.LivePicItemBean
import com.alnebex.app.entity.LoginBean
import com.alnebex.app.entity.LookOrderBean
import com.alnebex.app.entity.M4A
import com.alnebex.app.entity.MHPlateBean
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.entity.MagicPlateBean
import com.alnebex.app.entity.MasterAppreciatedBean
import com.alnebex.app.entity.MasterComeInBean
import com.alnebex.app.entity.MasterConsultationEntity
import com.alnebex.app.entity.MasterDetailsBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.MasterRewardData
import com.alnebex.app.entity.MasterSayDetailsBean
import com.alnebex.app.entity.MasterSayHistoryListBean
import com.alnebex.app.entity.MasterSayListBean
import com.alnebex.app.entity.MasterSayQaListBean
import com.alnebex.app.entity.MasterSayServiceBean
import com.alnebex.app.entity.MasterSayTalkDetailsBean
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.entity.MasterSetBean
import com.alnebex.app.entity.MaterListBean
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.MessageRecommendBean
import com.alnebex.app.entity.MyPinTuanListBean
import com.alnebex.app.entity.NeedTaskListBean
import com.alnebex.app.entity.NewQuestionDetailsBean
import com.alnebex.app.entity.NewTermListBean
import com.alnebex.app.entity.NoteItemBean
import com.alnebex.app.entity.One2oneCreateRenewOrderBean
import com.alnebex.app.entity.OrderDetailsBean
import com.alnebex.app.entity.OrderItemBean
import com.alnebex.app.entity.OrderListBean
import com.alnebex.app.entity.PaperTestBeanList
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.entity.PinTuanHomeListBean
import com.alnebex.app.entity.PinTuanListBean
import com.alnebex.app.entity.PlateCacheBean
import com.alnebex.app.entity.PlateControlBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlateSettingItemBean
import com.alnebex.app.entity.PlateTipBean
import com.alnebex.app.entity.QAShipBean
import com.alnebex.app.entity.QuesBankBean
import com.alnebex.app.entity.QuestionChallengeBean
import com.alnebex.app.entity.QuestionCommentItemBean
import com.alnebex.app.entity.QuestionDetailsBean
import com.alnebex.app.entity.QuestionListBean
import com.alnebex.app.entity.QuestionMasterBean
import com.alnebex.app.entity.RankItemBean
import com.alnebex.app.entity.RemarkResultBean
import com.alnebex.app.entity.ReviewListBean
import com.alnebex.app.entity.SaveOtherPlateBean
import com.alnebex.app.entity.SavePlateBean
import com.alnebex.app.entity.SaveXysBean
import com.alnebex.app.entity.SeriesExaminationResultBean
import com.alnebex.app.entity.SeriesHomeBean
import com.alnebex.app.entity.ShaiDanDetailsEntity
import com.alnebex.app.entity.ShaiDanListEntity
import com.alnebex.app.entity.ShareResellerItemBean
import com.alnebex.app.entity.ShareUserResBean
import com.alnebex.app.entity.SpecialOfferBean
import com.alnebex.app.entity.StartWithDrawBean
import com.alnebex.app.entity.StudyCourseBean
import com.alnebex.app.entity.SubmitChallengeBean
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.entity.TagListBean
import com.alnebex.app.entity.TalkNow
import com.alnebex.app.entity.TermDetailsBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TermListBean
import com.alnebex.app.entity.TopicDetailsBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.entity.TopicListBean
import com.alnebex.app.entity.TopicTermListBean
import com.alnebex.app.entity.UpdateListBean
import com.alnebex.app.entity.UpdateMasterBean
import com.alnebex.app.entity.UploadImageBean
import com.alnebex.app.entity.UserInfoBean
import com.alnebex.app.entity.UserResellerBean
import com.alnebex.app.entity.UserShareBean
import com.alnebex.app.entity.VerifyCodeBean
import com.alnebex.app.entity.WithDrawBean
import com.alnebex.app.entity.WithDrawBeanNew
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.entity.YinMagicPlateBean
import com.alnebex.app.entity.ZWGeJuBean
import com.alnebex.app.entity.ZWPlateBean
import com.alnebex.app.entity.ZWShowItemBean
import com.alnebex.app.entity.ew.EWCreateOrderBean
import com.alnebex.app.ui.riadcalendar.CalendarYJMenuBean
import com.alnebex.app.ui.riadcalendar.SolarDetialBean
import com.alnebex.app.ui.zdx_course.entity.FinishQuestionEntity
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.NewSplashBean
import com.alnebex.app.ui.zdx_course.entity.SavePracticeQuestionEntity
import com.alnebex.app.ui.zdx_course.entity.SaveQuestionAnswerEntity

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url
import com.alnebex.app.bean.baogao.BaogaoOrderBean
import com.alnebex.app.bean.baogao.XinbanYunshiBean
import com.alnebex.app.bean.baogao.AnnualFortuneBean
import com.alnebex.app.bean.baogao.FutureFortuneBean
import com.alnebex.app.bean.baogao.HunlianDetailBean
import com.alnebex.app.bean.baogao.MarriageCareerAndWealthBean
import com.alnebex.app.bean.baogao.NameJDBean
import com.alnebex.app.bean.baogao.PhoneDetailBean
import com.alnebex.app.bean.user.LuckData
import com.alnebex.app.bean.baogao.NewPPReportMu

interface ApiService {

    /**
     * 验证码登录
     */
    @POST("Consult/Login/login")
    suspend fun accountLogin(@Body body: RequestBody): BaseBean<LoginBean>

    /**
     * 获取验证码
     */
    @GET("Consult/Login/smsVcode")
    suspend fun getVerifyCode(@QueryMap map: Map<String, String?>): BaseBean<VerifyCodeBean>

    /**
     * 获取banner
     */
    @GET("Consult/Index/getBanner")
    suspend fun getBannerData(@QueryMap map: Map<String, String?>): BaseBean<BaseBannerBean>

    /**
     * 获取地区详情
     */
    @GET("Consult/Login/register")
    suspend fun getAreaData(@QueryMap map: Map<String, String?>): BaseBean<MutableList<AreaListBean>>

    /**
     * 验证码-绑定手机号
     */
    @POST("Consult/Login/editCellphone")
    suspend fun editCellphone(@Body resetPasswordBody: RequestBody): BaseBean<EmptyBean>

    /**
     * 重置密码
     */
    @POST("Consult/Login/findPassword")
    suspend fun resetPassword(@Body resetPasswordBody: RequestBody): BaseBean<EmptyBean>

    /**
     * 完善信息
     */
    @POST("Consult/Login/registerInfo")
    suspend fun completeRegister(@Body completeBean: RequestBody): BaseBean<EmptyBean>

    /**
     * 首页数据
     */
    @GET("Consult/Index/home")
    suspend fun getHomeData(@QueryMap map: Map<String, String?>): BaseBean<HomeDataBean>

    /**
     * Returns the same CourseListBean type as getMyCourseList, which reads
     * Course/Course/userCourse instead, so one list adapter can render either reply.
     */
    @GET("Course/Course/courseList")
    suspend fun getCourseList(@QueryMap map: Map<String, String?>): BaseBean<CourseListBean>

    /**
     * 获取热门搜索关键字列表
     */
    @GET("Consult/Index/search")
    suspend fun getHotList(@QueryMap map: Map<String, String?>): BaseBean<SearchRSBean>

    /**
     * 获取热门搜索DataList
     */
    @POST("Consult/Index/search")
    suspend fun getSearchDataList(@Body params: RequestBody): BaseBean<SearchResultBean>

    /**
     * A GET on the Paipan/Bazi module that yields a HomeSZBean; the query map carries whatever
     * inputs that path expects, URL-encoded by Retrofit.
     */
    @GET("Paipan/Bazi/getSizhu")
    suspend fun getHomeSZTime(@QueryMap map: Map<String, String?>): BaseBean<HomeSZBean>

    /**
     * Posts a caller-built body to the login module's binding path and returns a BindWXBean,
     * unlike the other account writes here, which return EmptyBean.
     */
    @POST("Consult/Login/appBindingWeixin")
    suspend fun bindWx(@Body body: RequestBody): BaseBean<BindWXBean>

    /**
     * 用户中心页面
     */
    @GET("Consult/User/center")
    suspend fun getMemberInfo(@QueryMap map: Map<String, String?>): BaseBean<NewHYInfoBean>

    /**
     * Reads Consult/Users/userInfo as a MemberInfoBean; editUserInfo POSTs to the same path, so
     * the verb alone separates reading the profile from changing it.
     */
    @GET("Consult/Users/userInfo")
    suspend fun getUserInfo(@QueryMap map: Map<String, String?>): BaseBean<MemberInfoBean>

    /**
     * 修改用户信息
     */
    @POST("Consult/Users/userInfo")
    suspend fun editUserInfo(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取收藏列表
     */
    @GET("Consult/Users/userCollect")
    suspend fun getUserCollect(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<TermItemBean>>

    /**
     * Reads from the login module a SystemInfoBean; nothing in this interface caches it, so each
     * call is a fresh request.
     */
    @GET("Consult/Login/systemInfo")
    suspend fun getSystemInfo(@QueryMap map: Map<String, String?>): BaseBean<SystemInfoBean>

    /**
     * A GET on Consult/User/getuseCredit that is parsed into YizhuSMBean; the method name and the
     * path differ, so search by path when tracing server logs.
     */
    @GET("Consult/User/getuseCredit")
    suspend fun getYZshuoming(@QueryMap map: Map<String, String?>): BaseBean<YizhuSMBean>

    /**
     * Despite its name, this reads Consult/Ordinaryindex/centerMember and parses it as HYInfoBean;
     * the name does not match the path it reads.
     */
    @GET("Consult/Ordinaryindex/centerMember")
    suspend fun getPayImage(@QueryMap map: Map<String, String?>): BaseBean<HYInfoBean>

    /**
     * 兑换码兑换
     */
    @POST("Consult/Users/userCoupon")
    suspend fun exchangeBuyCoupon(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Posts to Paipan/Bazi/savePaipan and returns a SavePlateBean, a different result type from
     * the saveZhanbu writes, which return SaveOtherPlateBean.
     */
    @POST("Paipan/Bazi/savePaipan")
    suspend fun saveBZPlateResult(@Body params: RequestBody): BaseBean<SavePlateBean>

    /**
     * Paged or filtered by whatever keys the query map holds; the data is a BaseListBean wrapper
     * whose items are PlateItemBean.
     */
    @GET("Paipan/Bazi/userList")
    suspend fun getPlateList(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<PlateItemBean>>

    @POST
    suspend fun startEightCharPlateAndSet(
        @Url url: String,
        @Body map: RequestBody
    ): BaseBean<EightCharPlateBean>

    /**
     * Has exactly the same signature, annotations and result type as startEightCharPlateAndSet;
     * only the name differs, so the url argument alone decides which server path is hit.
     */
    @POST
    suspend fun startSimpleEightCharPlateAndSet(
        @Url url: String,
        @Body map: RequestBody
    ): BaseBean<EightCharPlateBean>

    /**
     * A GET on Paipan/Bazi/baziGuji; the reply is parsed into BZGBookBean.
     */
    @GET("Paipan/Bazi/baziGuji")
    suspend fun getGBook(@QueryMap map: Map<String, String?>): BaseBean<BZGBookBean>

    /**
     * Reads Paipan/Bazi/baziXiyong into XysDataBean; the related write, setPaiPanLog, returns the
     * SaveXysBean type instead.
     */
    @GET("Paipan/Bazi/baziXiyong")
    suspend fun getEightXys(@QueryMap map: Map<String, String?>): BaseBean<XysDataBean>

    /**
     * A GET on Paipan/Bazi/getXianhouGua, parsed into BZGuaYunBean.
     */
    @GET("Paipan/Bazi/getXianhouGua")
    suspend fun getXianhouGua(@QueryMap map: Map<String, String?>): BaseBean<BZGuaYunBean>

    /**
     * 排盘-购买报告
     */
    @GET("Consult/Consultpreorders/buyReport")
    suspend fun buyReport(@QueryMap map: Map<String, String?>): BaseBean<IMTalkBean>

    /**
     * 判断im状态
     */
    @GET("Consult/Index/getImstatus")
    suspend fun getImstatus(@QueryMap map: Map<String, String?>): BaseBean<ImStatusBean>

    /**
     * A GET on Paipan/Bazi/fantui whose inputs travel in the query string; the result is an
     * EightBirthdayResultBean.
     */
    @GET("Paipan/Bazi/fantui")
    suspend fun getEightBirthday(@QueryMap map: Map<String, String?>): BaseBean<EightBirthdayResultBean>

    /**
     * Reads the challenge info used before submitting through submitRemark's sibling
     * submitQuestionChallenge; the reply type is QuestionChallengeBean.
     */
    @GET("Question/Question/questionChallengeInfo")
    suspend fun getQuestionChallengeInfo(@QueryMap map: Map<String, String?>): BaseBean<QuestionChallengeBean>

    /**
     * The data field is a plain MutableList of RankItemBean rather than a paged BaseListBean, so
     * no paging fields come back with it.
     */
    @GET("Question/Question/challengeRank")
    suspend fun getRankList(@QueryMap map: Map<String, String?>): BaseBean<MutableList<RankItemBean>>

    /**
     * 奇闻异事-获取书籍列表
     */
    @GET("Course/News/newsList")
    suspend fun getBookList(@QueryMap map: Map<String, String?>): BaseBean<BookListBean>

    /**
     * 我的收藏-获取作品列表
     */
    @GET("Course/Usernews/myCollectEbook")
    suspend fun getSCBookList(@QueryMap map: Map<String, String?>): BaseBean<BookListBean>

    /**
     * 我的收藏-获取案例列表
     */
    @GET("Course/Usernews/myCollectToCase")
    suspend fun getSCAnLiList(@QueryMap map: Map<String, String?>): BaseBean<BookListBean>

    /**
     * 免费获取作品接口
     */
    @POST("Consult/User/book")
    suspend fun getBookUrl(@Body body: RequestBody): BaseBean<EBookDownLoadBean>

    /**
     * Posts a prebuilt body to Course/News/newsSet; only the envelope is parsed, as its data type
     * is EmptyBean.
     */
    @POST("Course/News/newsSet")
    suspend fun operateBook(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * POSTs to Course/News/newsInfo, the same path that getBookDetails reads with GET; the verb
     * decides whether the call writes or reads.
     */
    @POST("Course/News/newsInfo")
    suspend fun operateNoteAndOther(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取订单详情
     */
    @GET("Consult/Orders/orderInfo")
    suspend fun getOrderDetails(@QueryMap map: Map<String, String?>): BaseBean<OrderDetailsBean>

    /**
     * 申请售后接口
     */
    @GET("Consult/Orders/orderAftersale")
    suspend fun getOrderAftersale(@QueryMap map: Map<String, String?>): BaseBean<ArrayList<CancelCauseBean>>

    /**
     * 申请售后
     */
    @POST("Consult/Orders/orderAftersale")
    suspend fun postOrderAftersale(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 订单换师
     */
    @POST("Consult/Orders/orderAftersale")
    suspend fun postUpdateMaster(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 订单售后列表
     */
    @GET("Consult/Orders/aftersaleOrderList")
    suspend fun getAftersaleOrderList(@QueryMap map: Map<String, String?>): BaseBean<OrderListBean>

    /**
     * 服务订单列表
     */
    @GET("Consult/Orders/orderList")
    suspend fun getOrderList(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<OrderItemBean>>

    /**
     * 获取排盘记录
     */
    @GET("Paipan/Bazi/userHepanList")
    suspend fun getUserHepanList(@QueryMap map: Map<String, String?>): BaseBean<HPListBean>

    /**
     * The POST form of Paipan/Bazi/getHepan. getHPAnalyseDetails sends the same request as a GET
     * with a query map, and both parse the reply into HPAnalyseBean.
     */
    @POST("Paipan/Bazi/getHepan")
    suspend fun postHPAnalyseDetails(@Body body: RequestBody): BaseBean<HPAnalyseBean>

    /**
     * A GET whose data type is EmptyBean, so only the envelope fields of BaseBean carry anything
     * back.
     */
    @GET("Consult/Users/AlertUrl")
    suspend fun getAlertInfo(@QueryMap map: Map<String, String?>): BaseBean<EmptyBean>

    /**
     * 获取版本更新列表
     */
    @GET("Consult/User/down")
    suspend fun getUserDown(@QueryMap map: Map<String, String?>): BaseBean<MutableList<DownAppBean>>

    /**
     * 意见反馈接口
     */
    @POST("Consult/Users/userFeedback")
    suspend fun userFeedback(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 查看意见反馈接口
     */
    @GET("Consult/Users/getUserFeedBack")
    suspend fun getUserFeedBack(@QueryMap map: Map<String, String?>): BaseBean<UserFeedBean>

    /**
     * Reads Consult/Notice/orderInfo, which is a different path from getOrderDetails'
     * Consult/Orders/orderInfo, and parses it as OrderInfoEntity.
     */
    @GET("Consult/Notice/orderInfo")
    suspend fun getOrderInfo(@QueryMap map: Map<String, String?>): BaseBean<OrderInfoEntity>

    /**
     * 我的订单--获取书籍
     */
    @GET("Course/Usernews/myBuyToEbook")
    suspend fun getMyBuyBookList(@QueryMap map: Map<String, String?>): BaseBean<BookListBean>

    /**
     * 我的订单--获取案例
     */
    @GET("Course/Usernews/myCaseList")
    suspend fun getMyCaseList(@QueryMap map: Map<String, String?>): BaseBean<BookListBean>

    /**
     * 课程列表
     */
    @GET("Course/Course/userCourse")
    suspend fun getMyCourseList(@QueryMap map: Map<String, String?>): BaseBean<CourseListBean>

    /**
     * A GET on Course/Course/course; the query map names the course, and the reply is parsed into
     * CourseDetailsBean.
     */
    @GET("Course/Course/course")
    suspend fun getCourseDetails(@QueryMap map: Map<String, String?>): BaseBean<CourseDetailsBean>

    /**
     * Shares the Course/Course/courseQuestions path with getChapterReview but parses the reply as
     * CourseBean instead of ReviewListBean, so the query must ask for data shaped like CourseBean.
     */
    @GET("Course/Course/courseQuestions")
    suspend fun getCourseChartList(@QueryMap map: Map<String, String?>): BaseBean<CourseBean>

    /**
     * The POST side of Course/Course/courseComment; getCourseCommentReply uses GET on the same
     * path to read comments back.
     */
    @POST("Course/Course/courseComment")
    suspend fun createCourseComment(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 获取课程评论列表
     */
    @GET("Course/Course/courseComment")
    suspend fun getCourseCommentReply(@QueryMap map: Map<String, String?>): BaseBean<CourseReplyBean>

    /**
     * 手机短信接口
     */
    @GET("Consult/Login/cellphoneSendsms")
    suspend fun cellphoneSendSms(@QueryMap map: Map<String, String?>): BaseBean<SMSAlertBean>

    /**
     * 大师评价列表
     */
    @GET("Consult/Master/masterReviews")
    suspend fun getMasterEvaluateList(@QueryMap map: Map<String, String?>): BaseBean<EvaluateListBean>

    /**
     * The data is an UpdateListBean of UpdateMasterBean; a choice from it is then sent through
     * orderReplaceMaster, which posts to the orders module.
     */
    @GET("Consult/Master/replaceMaster")
    suspend fun getUpdateMasterList(@QueryMap map: Map<String, String?>): BaseBean<UpdateListBean<UpdateMasterBean>>

    /**
     * 替换大师接口
     */
    @POST("Consult/Orders/orderReplaceMaster")
    suspend fun orderReplaceMaster(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * A GET on Consult/Orders/checkOrderChat yields a CheckReplyBean; updateIllegalMsg POSTs to
     * the same path and gets only an EmptyBean back.
     */
    @GET("Consult/Orders/checkOrderChat")
    suspend fun getQuickReplyList(@QueryMap map: Map<String, String?>): BaseBean<CheckReplyBean>

    /**
     * 保存通用排盘
     */
    @POST("Paipan/Bazi/saveZhanbu")
    suspend fun saveOtherPlateResult(@Body params: RequestBody): BaseBean<SaveOtherPlateBean>

    /**
     * Posts the payment body to Consult/Orders/balanceOrderPay; success is read from the envelope
     * alone, since the data is EmptyBean.
     */
    @POST("Consult/Orders/balanceOrderPay")
    suspend fun payBalance(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * Paipan/Bazi/setPaipanLog is also the target of submitRemark and setStarStatePlate. Only this
     * method parses the data as SaveXysBean; the other two treat it as EmptyBean.
     */
    @POST("Paipan/Bazi/setPaipanLog")
    suspend fun setPaiPanLog(@Body body: RequestBody): BaseBean<SaveXysBean>

    /**
     * 问大师-服务列表
     */
    @GET("Consult/Teacher/Talk")
    suspend fun getMasterTalkService(@QueryMap map: Map<String, String?>): BaseBean<MasterSayServiceBean>

    /**
     * 问大师-查看服务详情
     */
    @GET("Question/Talk/talkInfo")
    suspend fun getMasterTalkInfo(@QueryMap map: Map<String, String?>): BaseBean<MasterSayDetailsBean>

    /**
     * 问大师-服务历史订单
     */
    @GET("Question/Talk/subjectList")
    suspend fun getMasterTalkHistoryList(@QueryMap map: Map<String, String?>): BaseBean<MasterSayHistoryListBean>

    /**
     * 问大师-评论详情
     */
    @GET("Question/Talk/subjectRecord")
    suspend fun getMasterTalkDetails(@QueryMap map: Map<String, String?>): BaseBean<MasterSayTalkDetailsBean>

    /**
     * 问大师-公共问大师列表
     */
    @GET("Question/Talk/masterTalk")
    suspend fun getMasterSayList(@QueryMap map: Map<String, String?>): BaseBean<MasterSayListBean>


    /**
     * 课程章节
     */
    @GET("Course/Course/courseChapter")
    suspend fun getCourseChapter(@QueryMap map: Map<String, String?>): BaseBean<CourseChartBean>

    /**
     * A POST to the Consultpreorders controller whose data type is EmptyBean; the body must be
     * encoded by the caller.
     */
    @POST("Consult/Consultpreorders/sendMsgConsult")
    suspend fun sendMsgConsult(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 问大师-公共留言列表
     */
    @GET("Question/Talk/talkList")
    suspend fun getMasterTalkList(@QueryMap map: Map<String, String?>): BaseBean<MasterSayListBean>


    /**
     * 问大师-创建问大师-公共订单
     */
    @POST("Question/Talk/createSubject")
    suspend fun createMasterSay(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * Unlike createMasterSay, which gets EmptyBean, this POST returns a CreateMasterSayQaBean
     * built from the Question/Talk/createQuestion reply.
     */
    @POST("Question/Talk/createQuestion")
    suspend fun createMasterSayQuestion(@Body map: RequestBody): BaseBean<CreateMasterSayQaBean>

    /**
     * 修改生日
     */
    @POST("Paipan/Bazi/saveBirthday")
    suspend fun changeBir(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 根据会员获取生成的生日时间
     */
    @GET("Consult/User/getBirthday")
    suspend fun getUserBirBack(@QueryMap map: Map<String, String?>): BaseBean<ChangeBirBean>

    /**
     * 获取初始排盘信息
     */
    @GET("Paipan/Bazi/index")
    suspend fun startEightCharPlate(@QueryMap map: Map<String, String?>): BaseBean<EightCharPlateBean>

    @POST
    suspend fun startMHPlatePost(@Url url: String, @Body map: RequestBody): BaseBean<MHPlateBean>

    /**
     * 奇门排盘
     */
    @GET("Paipan/Qimen/index")
    suspend fun startQMPlate(@QueryMap map: Map<String, String?>): BaseBean<MagicPlateBean>

    /**
     * 奇门排盘-刷新
     */
    @POST("Paipan/Qimen/index")
    suspend fun startQMPlatePost(@Body params: RequestBody): BaseBean<MagicPlateBean>

    /**
     * 六爻排盘
     */
    @GET("Paipan/Liuyao/index")
    suspend fun startLYPlate(@QueryMap map: Map<String, String?>): BaseBean<LYPlateBean>

    /**
     * The POST counterpart of startLYPlate; both hit Paipan/Liuyao/index and parse into
     * LYPlateBean, one sending a body and the other a query string.
     */
    @POST("Paipan/Liuyao/index")
    suspend fun startLYPlatePost(@Body params: RequestBody): BaseBean<LYPlateBean>

    /**
     * 大六壬排盘
     */
    @GET("Paipan/Liuren/index")
    suspend fun startLRPlate(@QueryMap map: Map<String, String?>): BaseBean<LRPlateBean>

    /**
     * 大六壬排盘-刷新
     */
    @POST("Paipan/Liuren/index")
    suspend fun startLRPlatePost(@Body params: RequestBody): BaseBean<LRPlateBean>

    /**
     * Same path, verb and types as saveOtherPlateResult; the two methods send identical requests
     * and differ only in name.
     */
    @POST("Paipan/Bazi/saveZhanbu")
    suspend fun savePlateResult(@Body params: RequestBody): BaseBean<SaveOtherPlateBean>

    /**
     * The GET form of Paipan/Bazi/getHepan, taking a query map where postHPAnalyseDetails takes a
     * body.
     */
    @GET("Paipan/Bazi/getHepan")
    suspend fun getHPAnalyseDetails(@QueryMap map: Map<String, String?>): BaseBean<HPAnalyseBean>

    /**
     * 合盘首页（HPFragment）
     */
    @GET("Paipan/Hepan/getHePanHome")
    suspend fun getHePanHome(@QueryMap map: Map<String, String?>): BaseBean<HPHomeBean>

    /**
     * 两人合盘结果：name1/2、usex1/2、birthtime1/2（秒）
     */
    @GET("Paipan/Hepan/getHePan")
    suspend fun getHePan(@QueryMap map: Map<String, String?>): BaseBean<HPSampleBean>

    /**
     * 合盘案例
     */
    @GET("Paipan/Hepan/getHePanSample")
    suspend fun getHePanSample(@QueryMap map: Map<String, String?>): BaseBean<HPSampleBean>

    /**
     * Returns ChatOrderBean, the same type createBallOrder returns, so order handling after either
     * call can share code.
     */
    @POST("Consult/Consultfore/createForeOrder")
    suspend fun createForeOrder(@Body body: RequestBody): BaseBean<ChatOrderBean>

    /**
     * home-ordinaryindex
     */
    @GET("Consult/Ordinaryindex/indexHome")
    suspend fun getOrdinaryHome(@QueryMap map: Map<String, String?>): BaseBean<OrdinaryBean>

    /**
     * 报告
     */
    @GET("Consult/Ordinaryindex/fortuneReport")
    suspend fun getFortuneReport(@QueryMap map: Map<String, String?>): BaseBean<YunShiOverBean>

    /**
     * 小白运势
     */
    @GET("Consult/Fate/index")
    suspend fun getFreeYunShi(@QueryMap map: Map<String, String?>): BaseBean<XiaoBaiYunShiBean>

    /**
     * 运势日历
     */
    @GET("Consult/Calendar/index")
    suspend fun getCalendarData(@QueryMap map: Map<String, String?>): BaseBean<CalendarYJMenuBean>

    /**
     * The data is a bare List of SolarDetialBean, without a paging wrapper.
     */
    @GET("Consult/Season/index")
    suspend fun getSolarList(@QueryMap map: Map<String, String?>): BaseBean<List<SolarDetialBean>>

    /**
     * 学习-首页
     */
    @GET("Course/Study/index")
    suspend fun getStudyHome(@QueryMap map: Map<String, String?>): BaseBean<StudyHomeBean>

    /**
     * 学习-入学测试
     */
//    Question/Exampaper/getExamInfo
    @GET("Question/Exampaper/getExamInfo")
    suspend fun getExamInfo(@QueryMap map: Map<String, String?>): BaseBean<MutableList<TestPaperDetailBean>?>

    /**
     * 学习-入学测试
     */
//    Question/Exampaper/getExamPaper
    @GET("Question/Exampaper/getExamPaper")
    suspend fun getExamPaper(@QueryMap map: Map<String, String?>): BaseBean<PaperTestBeanList>

    /**
     * 学习获取证书
     */
//    Question/Exampaper/receiveCard
    @GET("Question/Exampaper/receiveCard")
    suspend fun receiveCard(@QueryMap map: Map<String, String?>): BaseBean<TestPaperResultBean>

    /**
     * 学习-入学测试-提交保存
     */
//    Question/Exampaper/saveExamInfo
    @POST("Question/Exampaper/saveExamInfo")
    suspend fun saveExamInfo(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * The same Course/Course/courseQuestions GET as getCourseChartList, but parsed into
     * ReviewListBean.
     */
    @GET("Course/Course/courseQuestions")
    suspend fun getChapterReview(@QueryMap map: Map<String, String?>): BaseBean<ReviewListBean>

    /**
     * 大师：大师回答
     */
    @GET("Consult/Master/masterQuestions")
    suspend fun getMasterQuestions(@QueryMap map: Map<String, String?>): BaseBean<ReviewListBean>

    /**
     * 课程详情：创建订单
     */
//    Course/Course/userCourseInfo
    @POST("Course/Course/userCourseInfo")
    suspend fun createCourseOrder(@Body body: RequestBody): BaseBean<CreateCourseOrderBean>

    /**
     * 课程详情-收藏
     */
//    Course/Course/courseSet
    @POST("Course/Course/courseSet")
    suspend fun collectCourse(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 购买-系列考试-支付
     * Question/Question/creditPay
     */
    @POST("Question/Question/creditPay")
    suspend fun seriesCreditPay(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * 购买-问大师-支付
     * Question/Talk/creditPay
     */
    @POST("Question/Talk/creditPay")
    suspend fun masterSayQACreditPay(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * The data is declared nullable, so a reply whose data field is missing or null parses to a
     * null BookListBean, and the caller must handle that case.
     */
    @GET("Course/Newsinfo/jiePanCase")
    suspend fun getAnLiList(@QueryMap map: Map<String, String?>): BaseBean<BookListBean?>

    /**
     * 案例-标签名称
     */
    @GET("Course/Case/tag")
    suspend fun getAnLiTagList(@QueryMap map: Map<String, String?>): BaseBean<AnLiTag>

    /**
     * 支付问大师，查看回答
     */
    @POST("Question/Talk/viewQuestion")
    suspend fun viewQuestion(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * 考试系列-更多题目
     */
//    Question/Question/seriesIndex
    @GET("Question/Question/seriesIndex")
    suspend fun getSeriesHomeData(@QueryMap map: Map<String, String?>): BaseBean<SeriesHomeBean>

    /**
     * 课程详情-详情信息
     */
//    Course/Course/courseInfo
    @GET("Course/Course/courseInfo")
    suspend fun getCourseInfo(@QueryMap map: Map<String, String?>): BaseBean<KCInForBean>

//    Course/Tags/bizhiList
    @GET("Course/Tags/bizhiList")
    suspend fun getWallpaper(@QueryMap map: Map<String, String?>): BaseBean<WallpaperBean>

    /**
     * 陪跑赢会员购买
     */
//   Consult/Users/buyMemberShip
    @POST("Consult/Users/buyMemberShip")
    suspend fun buyMemberShip(@Body body: RequestBody): BaseBean<BuyShipBean>

//    Consult/Index/activityList
    @GET("Consult/Index/activityList")
    suspend fun getActivityList(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<SpecialOfferBean>>

    /**
     * Yields the same LoginBean as accountLogin. quickLogin, by contrast, declares its LoginBean
     * nullable, so only that method lets a missing data field through as null.
     */
    @POST("Consult/Login/userAutoRegister")
    suspend fun autoLoginRegister(@Body body: RequestBody): BaseBean<LoginBean>

    /**
     * 获取学习指南
     */
//   Teach/Guide/index
    @GET("Teach/Guide/index")
    suspend fun getGuide(@QueryMap map: Map<String, String?>): BaseBean<MutableList<KnowledgeEntity>>

    /**
     * 录音指引页（H5 地址）
     */
    @GET("Consult/Master/getGuideH5")
    suspend fun getGuideH5(@QueryMap map: Map<String, String?>): BaseBean<String>

    /**
     * A GET on Consult/Index/setgetCache, parsed into PlateCacheBean.
     */
    @GET("Consult/Index/setgetCache")
    suspend fun getPlateCache(@QueryMap map: Map<String, String?>): BaseBean<PlateCacheBean>

    /**
     * 签到
     */
//    Consult/Index/setgetQiandao
    @POST("Consult/Index/setgetQiandao")
    suspend fun qianDao(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 签到信息
     */
//    Consult/Index/setgetQiandao
    @GET("Consult/Index/setgetQiandao")
    suspend fun getQianDao(@QueryMap map: Map<String, String?>): BaseBean<QiandaoBean>

    /**
     * Declares the data as Any, so it is not bound to a bean; whatever object the converter
     * produces must be cast or inspected by the caller.
     */
    @GET("Teach/Index/home")
    suspend fun getNewHomeList(@QueryMap map: Map<String, String?>): BaseBean<Any>

    /**
     * 上传头像
     */
    @Multipart
    @POST
    suspend
    fun imageUpload(
        @Url url: String = "https://www.upload-host.example/index.php?m=Api&c=Ybk&a=upload_file",
        @Part file: MultipartBody.Part,
        @Part act: MultipartBody.Part,
        @Part fileType: MultipartBody.Part
    ): UploadImageBean

    /**
     * 上传m4a
     */
//    Consult/Upload/data
    @Multipart
    @POST("Consult/Upload/data")
    suspend
    /**
     * Sends a single MultipartBody.Part to Consult/Upload/data. The part's own name and content
     * type are used as given, and the reply's data is parsed as M4A.
     */
    fun m4aUpload(@Part file: MultipartBody.Part): BaseBean<M4A>

    /**
     * 余额明细
     */
//    Consult/Users/userFinanceLog
    @GET("Consult/Users/userFinanceLog")
    suspend fun getUserFinanceLog(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<BalanceItemBean>?>

    /**
     * 一键登录
     * Consult/Login/userJverificationRegister
     */
    @POST("Consult/Login/userJverificationRegister")
    suspend fun quickLogin(@Body body: RequestBody): BaseBean<LoginBean?>

    /**
     * 单个排盘详情搜索
     * Paipan/Bazi/userPaipanInfo
     */
    @GET("Paipan/Bazi/userPaipanInfo")
    suspend fun getPlateRemark(@QueryMap map: Map<String, String?>): BaseBean<RemarkResultBean?>

    /**
     * 提交排盘详情搜索
     */
    @POST("Paipan/Bazi/setPaipanLog")
    suspend fun submitRemark(@Body body: RequestBody): BaseBean<EmptyBean?>

    /**
     * 课程章节评论
     * Course/Course/courseTopicReply
     */
    @GET("Course/Course/courseTopicReply")
    suspend fun getCourseTopicReply(@QueryMap map: Map<String, String?>): BaseBean<ComListBean>

    /**
     * ask新增评论
     * Question/Question/questionComment
     */
    @POST("Question/Question/questionComment")
    suspend fun createQuestionComment(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * ask点赞
     * Question/Question/questionCollect
     */
    @POST("Question/Question/questionCollect")
    suspend fun collectQuestion(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * Reads the orders module's chat history into ChatListHistoryBean, the same type
     * getMasterSayHistoryChat returns from Question/Talk/subjectRecord.
     */
    @GET("Consult/Orders/orderChat")
    suspend fun orderChatHistory(@QueryMap map: Map<String, String?>): BaseBean<ChatListHistoryBean>

    /**
     * 随机问题-ASK题目详情
     */
    @GET("Question/Question/questionChallenge")
    suspend fun getQuestionDetails(@QueryMap map: Map<String, String?>): BaseBean<QuesBankBean>

    /**
     * Same path, verb and types as questionsMasterInfo; both POST to
     * Question/Question/questionsAnswerLog and parse QuestionMasterBean.
     */
    @POST("Question/Question/questionsAnswerLog")
    suspend fun questionsAnswerLog(@Body params: RequestBody): BaseBean<QuestionMasterBean>

    /**
     * The POST side of Question/Question/questionChallenge; getQuestionDetails GETs the same path
     * and parses a QuesBankBean instead of a SubmitChallengeBean.
     */
    @POST("Question/Question/questionChallenge")
    suspend fun submitQuestionChallenge(@Body params: RequestBody): BaseBean<SubmitChallengeBean>

    /**
     * 引导页信息
     * Teach/Index/getContent
     */
    @GET("Teach/Index/getContent")
    suspend fun getContent(@QueryMap map: Map<String, String?>): BaseBean<NewSplashBean>

    /**
     * 点击保存通过获取的训练题目
     * Teach/Index/getTrainQuestion
     */
    @GET("Teach/Index/getTrainQuestion")
    suspend fun getTrainQuestion(@QueryMap map: Map<String, String?>): BaseBean<NewSplashBean>

    /**
     * 保存训练题目的答案
     * Teach/Index/saveQuestionAnswer
     */
    @POST("Teach/Index/saveQuestionAnswer")
    suspend fun postSaveQuestionAnswer(@Body body: RequestBody): BaseBean<SaveQuestionAnswerEntity?>

    /**
     * 保存训练题目的完成日志
     * Teach/Index/addCourseContent
     */
    @POST("Teach/Index/addCourseContent")
    suspend fun addCourseContent(@Body body: RequestBody): BaseBean<FinishQuestionEntity?>

    /**
     * Teach/Coursequestion/saveWrongQuestion
     */
    @POST("Teach/Coursequestion/saveWrongQuestion")
    suspend fun postSaveWrongQuestion(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 保存生日题
     * Teach/Coursequestion/saveCourseContent
     */
    @POST("Teach/Coursequestion/saveCourseContent")
    suspend fun postSaveCourseContent(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 错误题目
     * Teach/Coursequestion/getWrongQuestion
     */
    @GET("Teach/Coursequestion/getWrongQuestion")
    suspend fun getWrongQuestion(@QueryMap map: Map<String, String?>): BaseBean<NewSplashBean>

    /**
     * 反馈错误题目
     * Teach/Coursequestion/problemReporting
     */
    @POST("Teach/Coursequestion/problemReporting")
    suspend fun postProblemReporting(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 生成订单
     */
    @POST("Pay/Ebaipay/index")
    suspend fun getPayMsg(@Body map: RequestBody): BaseBean<PayResultDataVo?>

    /**
     * 用户截图保存
     * Card/UserCard/saveCard
     */
    @POST("Card/UserCard/saveCard")
    suspend fun postUserCard(@Body body: RequestBody): BaseBean<MutableList<Int>>

    /**
     * 获取随机生日题目
     * Teach/Coursequestion/getBirthdayContent
     */
    @POST("Teach/Coursequestion/getBirthdayContent")
    suspend fun getBirthdayContent(@Body body: RequestBody): BaseBean<MutableList<KnowledgeEntity>>

    /**
     * 分销-主页
     */
    @GET("Card/Customers/home")
    suspend fun getDistributionHome(@QueryMap map: Map<String, String?>): BaseBean<FenXiaoHomeBean>

    /**
     *1 分销-用户邀请
     */
    @GET("Card/Customers/invite")
    suspend fun getInviteList(@QueryMap map: Map<String, String?>): BaseBean<FenXiaoInviteBean>

    /**
     *2 分销-返回佣金
     */
    @GET("Card/Customers/commission")
    suspend fun getCommissionList(@QueryMap map: Map<String, String?>): BaseBean<FenXiaoCommissionBean>

    /**
     *3 分销-返回排行榜
     */
    @GET("Card/Customers/userRanking")
    suspend fun getUserRanking(@QueryMap map: Map<String, String?>): BaseBean<FenXiaoLeaderboard>

    /**
     * 竞彩预测-赛事列表，type：0 足球，1 篮球
     */
    @GET("Consult/Ball/getBallCompetitionList")
    suspend fun getBallCompetitionList(@QueryMap map: Map<String, String?>): BaseBean<BallCompetition>

    /**
     * 竞彩预测-综合
     */
    @GET("Consult/Ball/getZHData")
    suspend fun getZHData(@QueryMap map: Map<String, String?>): BaseBean<BallCompetition>

    /**
     * 竞彩预测-分析报告详情
     */
    @GET("Consult/Ball/getBallCompetitionDetail")
    suspend fun getBallCompetitionDetail(@QueryMap map: Map<String, String?>): BaseBean<BallCompetitionDetailBean>

    /**
     * 竞彩预测-我的购买
     */
    @GET("Consult/Ball/getMyBallCompetitionList")
    suspend fun getMyBallCompetitionList(@QueryMap map: Map<String, String?>): BaseBean<BallCompetition>

    /**
     * 竞彩预测-购买报告下单
     */
    @POST("Consult/Ball/createBallOrder")
    suspend fun createBallOrder(@Body body: RequestBody): BaseBean<ChatOrderBean>

    /**
     * 竞彩预测-免费领取报告
     */
    @POST("Consult/Ball/createBallFreeOrder")
    suspend fun createBallFreeOrder(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     *4 分销-返回分享生成
     */
    @GET("Card/Customers/sharePic")
    suspend fun getSharePic(@QueryMap map: Map<String, String?>): BaseBean<FenXShareBean>

    /**
     * Pairs with startWithDrawNew under Card/Customers. The older getWithDrawInfo and
     * startWithDraw both use Consult/Users/resellerCash and return different beans.
     */
    @GET("Card/Customers/getUserCash")
    suspend fun getWithDrawInfoNew(@QueryMap map: Map<String, String?>): BaseBean<WithDrawBeanNew>

    /**
     *5 分销-提现申请
     */
    @POST("Card/Customers/applyResellerCash")
    suspend fun startWithDrawNew(@Body body: RequestBody): BaseBean<StartWithDrawBean>

    /**
     * 获取企微群信息
     * Consult/Register/wordWx
     */
    @GET("Consult/Register/wordWx")
    suspend fun getWorkWxInfo(@QueryMap map: Map<String, String?>): BaseBean<WorkWxBean>

    /**
     * 保存身份接口
     * Consult/Register/saveIdentity
     */
    @POST("Consult/Register/saveIdentity")
    suspend fun saveIdentity(@Body body: RequestBody): BaseBean<Any>

    /**
     * 每日一练题目
     * Question/Question/questionDaily
     */
    @GET("Question/Question/questionDaily")
    suspend fun getQuestionDaily(@QueryMap map: Map<String, String?>): BaseBean<DailyQusetion>

    /**
     * Paipan/Bazi/zhuanyeJiedu
     */
    @POST("Paipan/Bazi/zhuanyeJiedu")
    suspend fun bzPlateMenuShow(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * Paipan/Bazi/yunshiBaogao
     */
    @POST("Paipan/Bazi/yunshiBaogao")
    suspend fun bzPlateReport(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 奇门遁甲运势报告
     * Paipan/Qimen/yunshiBaogao
     */
    @POST("Paipan/Qimen/yunshiBaogao")
    suspend fun qmPlateReport(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 奇门遁甲用神报告
     * Paipan/Qimen/yongshen
     */
    @GET("Paipan/Qimen/yongshen")
    suspend fun getQMYongshen(@QueryMap map: Map<String, String?>): BaseBean<List<YongShenBean>>

    /**
     * Paipan/Qimen/zhuanyeJiedu
     */
    @POST("Paipan/Qimen/zhuanyeJiedu")
    suspend fun qmPlateMenuShow(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 奇门排盘提示
     * Paipan/Qimen/gongweiInfo
     */
    @GET("Paipan/Qimen/gongweiInfo")
    suspend fun getQMItemInfo(@QueryMap map: Map<String, String?>): BaseBean<List<MagicGongItemBean>>

    /**
     * 问道-获取主题列表
     */
    @GET("Question/Topic/topicsList")
    suspend fun getTopicsList(@QueryMap map: Map<String, String?>): BaseBean<WDBean>

    /**
     * 问道-获取主题详情
     */
    @GET("Question/Topic/topicsInfo")
    suspend fun topicsInfo(@QueryMap map: Map<String, String?>): BaseBean<DYSDetailsBean>

    /**
     * 新建题目
     */
    @POST("Question/Topic/topicsInfo")
    suspend fun postTopicsInfo(@Body params: RequestBody): BaseBean<CreateTopicBean>

    /**
     * 删除订单
     * Consult/Orders/operationOrder
     */
    @POST("Consult/Orders/operationOrder")
    suspend fun deleteOrder(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 提交订单售后评价
     */
    @POST("Consult/Orders/orderReview")
    suspend fun postOrderReview(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 大师处回复用户评价评论
     * Consult/Orders/orderReviewReply
     */
    @GET("Consult/Orders/orderReviewReply")
    suspend fun getCommonOrderReviewReplyDetail(@QueryMap map: Map<String, String?>): BaseBean<CommonReplyBean>

    /**
     * 大师处回复用户评价评论
     * Consult/Orders/orderReviewReply
     */
    @POST("Consult/Orders/orderReviewReply")
    suspend fun postMasterReplyUser(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 生成订单
     * Consult/Orders/createOrderTemp
     */
    @POST("Consult/Orders/createOrderTemp")
    suspend fun createOrderTemp(@Body body: RequestBody): BaseBean<EWCreateOrderBean?>

    /**
     * 生成订单
     * Consult/Orders/newCreateOrderTemp
     */
    @POST("Consult/Orders/newCreateOrderTemp")
    suspend fun createOrderTempNew(@Body body: RequestBody): BaseBean<EWCreateOrderBean?>

    /**
     * Consult/Orders/getOrderTempInfo
     */
    @GET("Consult/Orders/getOrderTempInfo")
    suspend fun getOrderTempInfo(@QueryMap map: Map<String, String?>): BaseBean<EWCreateOrderBean>

    /**
     * Consult/Orders/newGetOrderTempInfo
     */
    @GET("Consult/Orders/newGetOrderTempInfo")
    suspend fun getOrderTempInfoNew(@QueryMap map: Map<String, String?>): BaseBean<EWCreateOrderBean>

    /**
     * 提交保存个人信息
     * Consult/Consultpreorders/savePPInfo
     */
    @POST("Consult/Consultpreorders/savePPInfo")
    suspend fun savePPInfo(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Writes Consult/Master/masterSet; getMasterSet reads the same path with GET and parses
     * MasterSetBean.
     */
    @POST("Consult/Master/masterSet")
    suspend fun postMasterSet(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 发送服务排盘
     * Consult/Consultpreorders/sendConsultAmount
     */
    @POST("Consult/Consultpreorders/sendConsultAmount")
    suspend fun sendServiceConsult(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 大师-是否接单
     * Consult/Consultpreorders/updateStatus
     */
    @POST("Consult/Consultpreorders/updateStatus")
    suspend fun updateMasterPJStatus(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 发送状态卡片
     * Consult/Consultpreorders/sendStatusCard
     */
    @POST("Consult/Consultpreorders/sendStatusCard")
    suspend fun sendStatusCard(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 排盘提示
     * Paipan/Liuyao/yongshenCankao
     */
    @GET("Paipan/Liuyao/yongshenCankao")
    suspend fun startLYPlateCK(@QueryMap map: Map<String, String?>): BaseBean<List<MagicGongItemBean>>

    /**
     * A GET whose data is EmptyBean, so its parameters go out in the query string and only the
     * envelope returns.
     */
    @GET("Consult/Point/MobileCommon")
    suspend fun sendYLLog(@QueryMap map: Map<String, String?>): BaseBean<EmptyBean>

    /**
     * One of several yunshiBaogao POSTs, each on its own Paipan module, that all parse into
     * FortuneReportBean.
     */
    @POST("Paipan/Liuren/yunshiBaogao")
    suspend fun lrPlateReport(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 打开分享了解跳转页面
     * Consult/Share/index
     */
    @GET("Consult/Share/index")
    suspend fun getShareDetails(@QueryMap map: Map<String, String?>): BaseBean<ShareBean?>

    /**
     * Shares the nullable ShareBean result with getShareDetails but reads a different path in the
     * Consult/Share controller.
     */
    @GET("Consult/Share/getShareBaogaoDetails")
    suspend fun getShareBaogaoDetails(@QueryMap map: Map<String, String?>): BaseBean<ShareBean?>

    /**
     * The Jinkoujue module's yunshiBaogao POST, parsed into the shared FortuneReportBean type.
     */
    @POST("Paipan/Jinkoujue/yunshiBaogao")
    suspend fun jKjPlateReport(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 梅花排盘
     * Paipan/Meihua/index
     */
    @GET("Paipan/Meihua/index")
    suspend fun startMHPlate(@QueryMap map: Map<String, String?>): BaseBean<MHPlateBean>

    /**
     * 梅花排盘
     * Paipan/Meihua/index
     */
    @POST("Paipan/Meihua/index")
    suspend fun startMHPlatePost(@Body params: RequestBody): BaseBean<MHPlateBean>

    /**
     * 梅花排盘
     * Paipan/Meihua/tiyongCankao
     */
    @GET("Paipan/Meihua/tiyongCankao")
    suspend fun startMHPlateCK(@QueryMap map: Map<String, String?>): BaseBean<List<MagicGongItemBean>>

    /**
     * 梅花运势报告
     * Paipan/Meihua/yunshiBaogao
     */
    @POST("Paipan/Meihua/yunshiBaogao")
    suspend fun mhPlateReport(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * Paipan/Meihua/zhuanyeJiedu
     */
    @POST("Paipan/Meihua/zhuanyeJiedu")
    suspend fun mhPlateMenuShow(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 垂询那些事下 一个题目的详情
     * Question/Talk/talkInfo
     */
    @GET("Question/Talk/talkInfo")
    suspend fun getMasterSayNote(@QueryMap map: Map<String, String?>): BaseBean<NoteItemBean>

    /**
     * Question/Talk/talkSet
     */
    @POST("Question/Talk/talkSet")
    suspend fun operateMasterSay(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * 问道-修改主题详情
     * Question/Topic/topicSet
     */
    @POST("Question/Topic/topicSet")
    suspend fun topicCollect(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 问道-获取题目列表
     * Question/Topic/topicReplyList
     */
    @GET("Question/Topic/topicReplyList")
    suspend fun getTopicReplyList(@QueryMap map: Map<String, String?>): BaseBean<TopicListBean>

    /**
     * 问道-解邀主题
     * Question/Topic/topicReply
     */
    @POST("Question/Topic/topicReply")
    suspend fun startTopicReply(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 问道-取消详情
     * Question/Topic/topicSet
     */
    @POST("Question/Topic/topicSet")
    suspend fun cancelQADetails(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 问道-获取下 题目详情
     * Question/Topic/topicReplyInfo
     */
    @GET("Question/Topic/topicReplyInfo")
    suspend fun getTopicDetails(@QueryMap map: Map<String, String?>): BaseBean<TopicDetailsBean>

    /**
     * 问道-大师处获取问题下 题目解读
     */

//    Consult/Master/masterTopicReply
    @GET("Consult/Master/masterTopicReply")
    suspend fun getMasterTopicReply(@QueryMap map: Map<String, String?>): BaseBean<TopicListBean>

    /**
     * Posts to Question/Topic/setLookOrder. createLookOrder, on the lookOrder path, is the call in
     * this interface that returns a LookOrderBean.
     */
    @POST("Question/Topic/setLookOrder")
    suspend fun lookOrderPay(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 查看订单和订单详情-创建订单
     * Question/Topic/lookOrder
     */
    @POST("Question/Topic/lookOrder")
    suspend fun createLookOrder(@Body params: RequestBody): BaseBean<LookOrderBean>

    /**
     * The POST side of Question/Topic/topicReplyInfo, returning CreateTopicBean; getTopicDetails
     * GETs the same path into TopicDetailsBean.
     */
    @POST("Question/Topic/topicReplyInfo")
    suspend fun createTopicDetails(@Body params: RequestBody): BaseBean<CreateTopicBean>

    /**
     * 用户-查看订单和订单详情
     * Question/Topic/userLookOrder
     */
    @GET("Question/Topic/userLookOrder")
    suspend fun getUserLookOrderList(@QueryMap map: Map<String, String?>): BaseBean<TopicListBean>

    /**
     * Parsed into TopicListBean, the type that getTopicReplyList, getMasterTopicReply and
     * getUserLookOrderList also return.
     */
    @GET("Question/Topic/userTopicOrder")
    suspend fun getUserTopicOrderList(@QueryMap map: Map<String, String?>): BaseBean<TopicListBean>

    /**
     * Uses GET although only an EmptyBean comes back, so its inputs are carried in the URL query.
     */
    @GET("Question/Topic/upgradeOrder")
    suspend fun teacherUpgradeOrder(@QueryMap map: Map<String, String?>): BaseBean<EmptyBean>

    /**
     * A POST to Consult/Master/masterFans with a caller-encoded body; only the envelope is read.
     */
    @POST("Consult/Master/masterFans")
    suspend fun attentionMaster(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Consult/Master/recommendMaster is also read by getMasterList. Here the reply is parsed as
     * MessageRecommendBean; there it is parsed as MaterListBean.
     */
    @GET("Consult/Master/recommendMaster")
    suspend fun getMessageMasterList(@QueryMap map: Map<String, String?>): BaseBean<MessageRecommendBean>

    /**
     * 银行卡提现-余额
     * Consult/Users/resellerCash
     */
    @GET("Consult/Users/resellerCash")
    suspend fun getWithDrawInfo(@QueryMap map: Map<String, String?>): BaseBean<WithDrawBean>

    /**
     * 提出申请
     * Consult/Users/resellerCash
     */
    @POST("Consult/Users/resellerCash")
    suspend fun startWithDraw(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Returns a bare List of ExamTag from the Exampaper controller, where saveSuggest also posts.
     */
    @GET("Question/Exampaper/getSuggestTag")
    suspend fun getSuggestTag(@QueryMap map: Map<String, String?>): BaseBean<List<ExamTag>>

    /**
     * Question/Talk/teacherSolveList
     */
    @GET("Question/Talk/teacherSolveList")
    suspend fun getTeacherSolveList(@QueryMap map: Map<String, String?>): BaseBean<List<PlateControlBean>>

    /**
     * Question/Talk/teacherStartSolve
     */
    @POST("Question/Talk/teacherStartSolve")
    suspend fun teacherStartSolve(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * Question/Talk/teacherEndSolve
     */
    @POST("Question/Talk/teacherEndSolve")
    suspend fun teacherEndSolve(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * Question/Talk/teacherAddSolve
     */
    @POST("Question/Talk/teacherAddSolve")
    suspend fun teacherAddSolvePlate(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * Question/Talk/teacherDelSolve
     */
    @POST("Question/Talk/teacherDelSolve")
    suspend fun teacherDelSolve(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * 发送送分享订单
     * Consult/Orders/orderShare
     */
    @POST("Consult/Orders/orderShare")
    suspend fun shareOrder(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Question/Talk/teacherShowPicStart
     */
    @POST("Question/Talk/teacherShowPicStart")
    suspend fun teacherShowPicStart(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * Question/Talk/postHeartInfo
     */
    @POST("Question/Talk/postHeartInfo")
    suspend fun postHeartInfo(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * Question/Talk/teacherShowPicEnd
     */
    @POST("Question/Talk/teacherShowPicEnd")
    suspend fun teacherShowPicEnd(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * 查询图片列表
     * Question/Talk/teacherSolvePicList
     */
    @GET("Question/Talk/teacherSolvePicList")
    suspend fun teacherSolvePicList(@QueryMap map: Map<String, String?>): BaseBean<MutableList<LivePicItemBean>>

    /**
     * Adds a picture through Question/Talk. teacherSolvePicList reads the pictures back as
     * LivePicItemBean, and teacherDelSolvePic removes them.
     */
    @POST("Question/Talk/teacherAddSolvePic")
    suspend fun teacherAddSolvePic(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * Question/Talk/teacherDelSolvePic
     */
    @POST("Question/Talk/teacherDelSolvePic")
    suspend fun teacherDelSolvePic(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * 创建陪跑会员
     * Pay/Member/createQuesMember
     */
    @POST("Pay/Member/createQuesMember")
    suspend fun createQuesMember(@Body body: RequestBody): BaseBean<QAShipBean>

    /**
     * Posts to Card/Customers/applyInfo; success shows only in the envelope.
     */
    @POST("Card/Customers/applyInfo")
    suspend fun askCustomer(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Posts to Paipan/Bazi/delZhanbuLog. Entries listed by getUserAskPlateList and written by
     * saveAskPlateItem belong to the same Zhanbu log family.
     */
    @POST("Paipan/Bazi/delZhanbuLog")
    suspend fun deleteAskPlateItem(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Paipan/Bazi/delHepanLog
     */
    @POST("Paipan/Bazi/delHepanLog")
    suspend fun delHepanLog(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Paipan/Bazi/delLog
     */
    @POST("Paipan/Bazi/delLog")
    suspend fun deletePlateItem(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * A GET on Question/Talk/topicTalk, parsed into TalkNow.
     */
    @GET("Question/Talk/topicTalk")
    suspend fun getMasterSayData(@QueryMap map: Map<String, String?>): BaseBean<TalkNow>

    /**
     * Shares Question/Question/questionCollect with collectQuestion: this GET reads a
     * ReviewListBean, while that POST writes and returns EmptyBean.
     */
    @GET("Question/Question/questionCollect")
    suspend fun getQuestionsList(@QueryMap map: Map<String, String?>): BaseBean<ReviewListBean>

    /**
     * 大师风采链接和头像
     * Consult/Teacher/News
     */
    @GET("Consult/Teacher/News")
    suspend fun getTeacherNews(@QueryMap map: Map<String, String?>): BaseBean<MasterConsultationEntity>

    /**
     * 奇门排盘
     * Paipan/Qimen/index
     */
    @GET("Paipan/Qimen/index")
    suspend fun startYQMPlate(@QueryMap map: Map<String, String?>): BaseBean<YinMagicPlateBean>

    /**
     * 奇门排盘-刷新
     * Paipan/Qimen/index
     */
    @POST("Paipan/Qimen/index")
    suspend fun startNewQMPlatePost(@Body params: RequestBody): BaseBean<YinMagicPlateBean?>

    /**
     * 紫微标签
     * Paipan/Ziwei/gongweiInfo
     */
    @GET("Paipan/Ziwei/gongweiInfo")
    suspend fun startZWShowItem(@QueryMap map: Map<String, String?>): BaseBean<MutableList<ZWShowItemBean>>

    /**
     * A GET on Course/Tags/tagSummary that yields a PlateTipBean.
     */
    @GET("Course/Tags/tagSummary")
    suspend fun getTagContent(@QueryMap map: Map<String, String?>): BaseBean<PlateTipBean>

    /**
     * 紫微排盘
     * Paipan/Ziwei/index
     */
    @GET("Paipan/Ziwei/index")
    suspend fun startZWCharPlate(@QueryMap map: Map<String, String?>): BaseBean<ZWPlateBean>

    /**
     * 紫微格局
     * Paipan/Ziwei/getGeju
     */
    @POST("Paipan/Ziwei/getGeju")
    suspend fun postZWGeJu(@Body params: RequestBody): BaseBean<ZWGeJuBean>

    /**
     * 紫微-提交排盘
     */
    @POST
    suspend fun startZWPlateAndSet(@Url url: String, @Body map: RequestBody): BaseBean<ZWPlateBean>

    /**
     * 排盘设置-紫微设置
     * Paipan/Ziwei/set
     */
    @GET("Paipan/Ziwei/set")
    suspend fun getZWCharPlateSetting(@QueryMap map: Map<String, String?>): BaseBean<List<PlateSettingItemBean>>

    /**
     * 排盘设置-八字设置
     * Paipan/Bazi/set
     */
    @GET("Paipan/Bazi/set")
    suspend fun getEightCharPlateSetting(@QueryMap map: Map<String, String?>): BaseBean<List<PlateSettingItemBean>>

    /**
     * 主盘用神
     * Paipan/Liuren/yongshen
     */
    @GET("Paipan/Liuren/yongshen")
    suspend fun getLiurenYongshen(@QueryMap map: Map<String, String?>): BaseBean<List<YongShenBean>>

    /**
     * This posts to Paipan/Alnebex/line and returns LineData. getPersonalFortuneCount posts to the
     * report path of the same module.
     */
    @POST("Paipan/Alnebex/line")
    suspend fun getPersonalFortune(@Body body: RequestBody): BaseBean<LineData>

    /**
     * ai相关内容
     */
    @GET("Question/Aidivination/index")
    suspend fun getAIInfo(@QueryMap map: Map<String, String?>): BaseBean<AIQusetion>

    /**
     * ai相关内容
     */
    @GET("Question/Aidivination/answer")
    suspend fun getAIAnswer(@QueryMap map: Map<String, String?>): BaseBean<AIAnswerBean>

    /**
     * 用户ai-log记录
     */
    @GET("Question/Aidivination/divinationList")
    suspend fun getAILog(@QueryMap map: Map<String, String?>): BaseBean<MutableList<AiLogData>>

    /**
     * ai详情
     * Question/Aidivination/divinationDetail
     */
    @GET("Question/Aidivination/divinationDetail")
    suspend fun getAIDivinationDetail(@QueryMap map: Map<String, String?>): BaseBean<AIDetial>

    /**
     * A POST to Question/Question/addAnswerCount; only the envelope is read.
     */
    @POST("Question/Question/addAnswerCount")
    suspend fun addAnswerCount(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Question/Aidivination/createOrder
     */
    @POST("Question/Aidivination/createOrder")
    suspend fun createAIOrder(@Body body: RequestBody): BaseBean<AIOrderBean>

    /**
     * emseage-发送消息
     */
    @GET("Consult/Consultpreorders/sendEmsUser")
    suspend fun sendEmsUser(@QueryMap map: Map<String, String?>): BaseBean<EmptyBean>

    /**
     * Consult/Master/recommendMaster
     */
    @GET("Consult/Master/recommendMaster")
    suspend fun getMasterList(@QueryMap map: Map<String, String?>): BaseBean<MaterListBean>

    /**
     * POSTs to Consult/Users/buyCredit and returns BuyCreditSuccessBean; buyCreditList GETs the
     * same path into BuyCreditBean.
     */
    @POST("Consult/Users/buyCredit")
    suspend fun buyCredit(@Body body: RequestBody): BaseBean<BuyCreditSuccessBean>

    /**
     * 垂询那些事-list
     */
    @GET("Question/Talk/talkInfo")
    suspend fun getMasterSayTermList(@QueryMap map: Map<String, String?>): BaseBean<MutableList<TermItemBean>>

    /**
     * Question/Talk/talkInfo is read by four methods: getMasterTalkInfo, getMasterSayNote,
     * getMasterSayTermList and this one. Each parses the data as a different type, so the query
     * must fetch data shaped as a list of CaseItemBean.
     */
    @GET("Question/Talk/talkInfo")
    suspend fun getMasterSayCaseList(@QueryMap map: Map<String, String?>): BaseBean<MutableList<CaseItemBean>>

    /**
     * Consult/Sign/Ad
     */
    @GET("Consult/Sign/Ad")
    suspend fun signAd(@QueryMap map: Map<String, String?>): BaseBean<SignResultBean>

    /**
     * Returns SignResultBean like signAd; only the path differs, General versus Ad.
     */
    @GET("Consult/Sign/General")
    suspend fun signGeneral(@QueryMap map: Map<String, String?>): BaseBean<SignResultBean>


    /**
     * 手动分享
     * Consult/Share/ConfirmShare
     */
    @POST("Consult/Share/ConfirmShare")
    suspend fun confirmShare(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Though named as a getter, this sends a POST body to Consult/Sign/Calender and parses
     * SignRlBean.
     */
    @POST("Consult/Sign/Calender")
    suspend fun getCalender(@Body body: RequestBody): BaseBean<SignRlBean>


    /**
     *  Question/Hobbyquestion/questionHome
     */
    @GET("Question/Hobbyquestion/questionHome")
    suspend fun getEnthusiastsHomeData(@QueryMap map: Map<String, String?>): BaseBean<EnthusiastsQuestionHomeBean>

    /**
     *  Consult/Sign/Question
     */
    @GET("Consult/Sign/Question")
    suspend fun getSignQuestion(@QueryMap map: Map<String, String?>): BaseBean<SignAnswerBean>

    /**
     *  Question/Hobbyquestion/category
     */
    @GET("Question/Hobbyquestion/category")
    suspend fun getHobbyQuestionTerms(@QueryMap map: Map<String, String?>): BaseBean<TKTermsBean>

    /**
     *饭圈等级信息接口
     * Question/Hobbyquestion/getLevelInfo
     */
    @GET("Question/Hobbyquestion/getLevelInfo")
    suspend fun getLeveInfo(@QueryMap map: Map<String, String?>): BaseBean<TKLevelInfoBean>

    /**
     * 付费推荐问题列表
     */
//    Question/Hobbyquestion/getSimpleQuestion
    @GET("Question/Hobbyquestion/getSimpleQuestion")
    suspend fun getJingXuanQuestionList(@QueryMap map: Map<String, String?>): BaseBean<QuestionListBean>

    /**
     * 疯狂饭题目列表
     */
    @GET("Question/Hobbyquestion/getQuestion")
    suspend fun getQuestionEliList(@QueryMap map: Map<String, String?>): BaseBean<QuestionListBean>

    /**
     * Posts to Question/Hobbyquestion/saveQuestion and returns EmptyBean, while
     * questionsJingXuanUpAnswer posts to simpleSaveQuestion and returns a TKUpFInishBean.
     */
    @POST("Question/Hobbyquestion/saveQuestion")
    suspend fun questionsUpAnswer(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 上传推荐问题
     * Question/Hobbyquestion/simpleSaveQuestion
     */
    @POST("Question/Hobbyquestion/simpleSaveQuestion")
    suspend fun questionsJingXuanUpAnswer(@Body params: RequestBody): BaseBean<TKUpFInishBean>

    /**
     * Question/Hobbyquestion/updateFinish
     */
    @GET("Question/Hobbyquestion/updateFinish")
    suspend fun upTKUnderstand(@QueryMap map: Map<String, String?>): BaseBean<EmptyBean>

    /**
     * 弹窗
     */
//    Consult/Register/pop
    @GET("Consult/Register/pop")
    suspend fun getPopContent(@QueryMap map: Map<String, String?>): BaseBean<List<String>>

    /**
     * 用户点击继续进入-时间倒计时
     * Question/Question/userClickClock
     */
    @POST("Question/Question/userClickClock")
    suspend fun userClickClock(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * 大师配置-设置页面
     * Consult/Master/userMasterOnline
     */
    @POST("Consult/Master/userMasterOnline")
    suspend fun userSetMasterOnLine(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Paipan/Bazi/setPaipanZhanbuLog
     */
    @POST("Paipan/Bazi/setPaipanZhanbuLog")
    suspend fun saveAskPlateItem(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * POSTs to Question/Talk/subjectChat, the same request getMasterSaySubjectChat makes, but
     * ignores the data as EmptyBean where that method parses MasterSayTopBean.
     */
    @POST("Question/Talk/subjectChat")
    suspend fun addMasterSayCourseAttention(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * Adds a label through Course/Course/addVideoLabel. getVideoLabel lists labels as
     * VideoLabelBean, and deleteCourseLabel removes one.
     */
    @POST("Course/Course/addVideoLabel")
    suspend fun addVideoLabel(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * A POST to Course/Course/addVideoLearningRecord with a caller-built body.
     */
    @POST("Course/Course/addVideoLearningRecord")
    suspend fun addVideoLearningRecord(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * The POST side of Consult/Master/masterApply; getMasterApply GETs the same path into
     * MasterComeInBean.
     */
    @POST("Consult/Master/masterApply")
    suspend fun applyMasterComeIn(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * The GET side of Consult/Users/buyCredit, parsed into BuyCreditBean, whereas buyCredit POSTs
     * there.
     */
    @GET("Consult/Users/buyCredit")
    suspend fun buyCreditList(@QueryMap map: Map<String, String?>): BaseBean<BuyCreditBean>

    /**
     * A POST to Consult/Users/cancelAccount; the outcome is known only from the envelope.
     */
    @POST("Consult/Users/cancelAccount")
    suspend fun cancelAccount(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Returns a bare List of MagicGongItemBean, the same element type used by the Qimen, Liuren,
     * Liuyao and Meihua gongwei or cankao readers.
     */
    @GET("Paipan/Jinkoujue/gongweiInfo")
    suspend fun clickKJPlate(@QueryMap map: Map<String, String?>): BaseBean<List<MagicGongItemBean>>

    /**
     * The Liuren module's gongweiInfo GET, parsed into a List of MagicGongItemBean.
     */
    @GET("Paipan/Liuren/gongweiInfo")
    suspend fun clickLRPlate(@QueryMap map: Map<String, String?>): BaseBean<List<MagicGongItemBean>>

    /**
     * POSTs to Consult/Orders/confirmOrder and returns ConfirmMasterOrderBean.
     */
    @POST("Consult/Orders/confirmOrder")
    suspend fun confirmMasterOrder(@Body body: RequestBody): BaseBean<ConfirmMasterOrderBean>

    /**
     * Same path and verb as courseTestNew, but the reply is parsed into BaseBean of CPBean.
     */
    @POST("Course/Course/courseTest")
    suspend fun courseTest(@Body body: RequestBody): BaseBean<CPBean>

    /**
     * Declares String as the return type, so no BaseBean envelope is unwrapped and the caller
     * receives the body as a String.
     */
    @POST("Course/Course/courseTest")
    suspend fun courseTestNew(@Body body: RequestBody): String

    /**
     * Returns CreateDownloadOrderBean, the same type orderCreate gets from
     * Course/Tags/orderCreate.
     */
    @POST("Course/News/orderCreate")
    suspend fun createCaseOrder(@Body params: RequestBody): BaseBean<CreateDownloadOrderBean>

    /**
     * Posts to the Course/Coursenew controller and returns CreateCourseOrderNewBean, a separate
     * type from createCourseOrder's CreateCourseOrderBean.
     */
    @POST("Course/Coursenew/createCourse")
    suspend fun createCourseOrderNew(@Body body: RequestBody): BaseBean<CreateCourseOrderNewBean>

    /**
     * Posts to Course/Coursenew/createCoursePackage; the reply is parsed into
     * CreateCoursePackageBean.
     */
    @POST("Course/Coursenew/createCoursePackage")
    suspend fun createCoursePackage(@Body body: RequestBody): BaseBean<CreateCoursePackageBean>

    /**
     * Creates an order through Consult/Orders/createOrder. getPayOrderInfo returns the same
     * CreateMasterOrderBean type, so both replies share one model.
     */
    @POST("Consult/Orders/createOrder")
    suspend fun createMasterOrder(@Body body: RequestBody): BaseBean<CreateMasterOrderBean>

    /**
     * A GET that parses Consult/Orders/getPayOrderInfo into the CreateMasterOrderBean type that
     * createMasterOrder returns.
     */
    @GET("Consult/Orders/getPayOrderInfo")
    suspend fun getPayOrderInfo(@QueryMap map: Map<String, String?>): BaseBean<CreateMasterOrderBean>

    /**
     * Posts to Course/Groupbuying/createOrder and returns PinTuanOrderBean.
     */
    @POST("Course/Groupbuying/createOrder")
    suspend fun createPinTuanOrder(@Body body: RequestBody): BaseBean<PinTuanOrderBean>

    /**
     * The POST side of Question/Question/question; getOneQuestionDetails GETs the same path into
     * QuestionDetailsBean.
     */
    @POST("Question/Question/question")
    suspend fun createQuestion(@Body params: RequestBody): BaseBean<CreateTopicBean>

    /**
     * Posts to Consult/Orders/orderRenewals and returns One2oneCreateRenewOrderBean.
     */
    @POST("Consult/Orders/orderRenewals")
    suspend fun createVoiceChatOrderRenewals(@Body body: RequestBody): BaseBean<One2oneCreateRenewOrderBean>

    /**
     * Posts to Consult/Credit/creditPay, a separate path from the Question/Question and
     * Question/Talk creditPay endpoints used by seriesCreditPay and masterSayQACreditPay.
     */
    @POST("Consult/Credit/creditPay")
    suspend fun creditPay(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * A POST to Course/Course/deleteCourseLabel that returns only the envelope.
     */
    @POST("Course/Course/deleteCourseLabel")
    suspend fun deleteCourseLabel(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Issued as a GET, so its parameters are placed in the URL query rather than in a body.
     */
    @GET("Question/Hobbyquestion/deleteSimpleLog")
    suspend fun deleteLog(@QueryMap map: Map<String, String?>): BaseBean<EmptyBean>

    /**
     * A POST to Question/Question/delQuestion; only the envelope is parsed.
     */
    @POST("Question/Question/delQuestion")
    suspend fun deleteQuestion(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * Writes to Consult/Master/masterFastreply; the reply is parsed as EmptyBean.
     */
    @POST("Consult/Master/masterFastreply")
    suspend fun editQuickReply(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Returns CreateCourseOrderBean, the type createCourseOrder also returns, though it posts to
     * the Exampaper controller.
     */
    @POST("Question/Exampaper/examOrder")
    suspend fun examOrder(@Body body: RequestBody): BaseBean<CreateCourseOrderBean>

    /**
     * Reads Question/Exampaper/notice into NoticeBean.
     */
    @GET("Question/Exampaper/notice")
    suspend fun getAnsweringInstructions(@QueryMap map: Map<String, String?>): BaseBean<NoticeBean>

    /**
     * The GET side of Consult/Orders/orderAdmire; postAppreciatesCreateOrder POSTs the same path
     * and gets CreateOrderVo.
     */
    @GET("Consult/Orders/orderAdmire")
    suspend fun getAppreciatesDetail(@QueryMap query: Map<String, String?>): BaseBean<MasterAppreciatedBean>

    /**
     * A GET on Consult/Consultfore/arrangeTeachers, parsed into ArrangeTeacherBean.
     */
    @GET("Consult/Consultfore/arrangeTeachers")
    suspend fun getArrangeTeachers(@QueryMap map: Map<String, String?>): BaseBean<ArrangeTeacherBean>

    /**
     * Reads Paipan/Bazi/newsList as a bare List of BasicLearnItemBean.
     */
    @GET("Paipan/Bazi/newsList")
    suspend fun getBasicLearnList(@QueryMap map: Map<String, String?>): BaseBean<List<BasicLearnItemBean>>

    /**
     * A GET on Course/News/newsInfo, the path operateNoteAndOther POSTs to; this method parses
     * BookDetailsBean.
     */
    @GET("Course/News/newsInfo")
    suspend fun getBookDetails(@QueryMap map: Map<String, String?>): BaseBean<BookDetailsBean>

    /**
     * Returns a BaseListBean of QuestionCommentItemBean, the same shape getOneQuestionComment
     * returns from the Question controller.
     */
    @GET("Course/News/newsReviewsList")
    suspend fun getBookEvaluateList(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<QuestionCommentItemBean>>

    /**
     * Parsed into ReviewListBean, one of several readers with that result type.
     */
    @GET("Course/Course/coursePractice")
    suspend fun getChapterPractice(@QueryMap map: Map<String, String?>): BaseBean<ReviewListBean>

    /**
     * Reads Course/Course/chapterRecord into StudyCourseBean.
     */
    @GET("Course/Course/chapterRecord")
    suspend fun getChapterRecord(@QueryMap map: Map<String, String?>): BaseBean<StudyCourseBean>

    /**
     * A GET on Consult/Teacher/CommentContent, parsed into ShaiDanDetailsEntity; getCommentList
     * returns the list form.
     */
    @GET("Consult/Teacher/CommentContent")
    suspend fun getCommentContent(@QueryMap map: Map<String, String?>): BaseBean<ShaiDanDetailsEntity>

    /**
     * The list counterpart of getCommentContent, parsed into ShaiDanListEntity.
     */
    @GET("Consult/Teacher/CommentList")
    suspend fun getCommentList(@QueryMap map: Map<String, String?>): BaseBean<ShaiDanListEntity>

    /**
     * Reads Consult/Consultfore/consultProcess into ChatWDHistoryBean.
     */
    @GET("Consult/Consultfore/consultProcess")
    suspend fun getConsultationDetail(@QueryMap map: Map<String, String?>): BaseBean<ChatWDHistoryBean>

    /**
     * A GET on Course/Coursenew/getCourseBanner that yields a CourseBannerBean.
     */
    @GET("Course/Coursenew/getCourseBanner")
    suspend fun getCourseBanner(@QueryMap map: Map<String, String?>): BaseBean<CourseBannerBean>

    /**
     * Returns PinTuanHomeListBean, the same type getGroupBuying reads from
     * Course/Groupbuying/index.
     */
    @GET("Course/Groupbuying/getCourseGroup")
    suspend fun getCourseGroup(@QueryMap map: Map<String, String?>): BaseBean<PinTuanHomeListBean>

    /**
     * Reads Consult/Master/getCounsellorInfo, though named for courses, and parses
     * CourseInstructorBean.
     */
    @GET("Consult/Master/getCounsellorInfo")
    suspend fun getCourseInstructor(@QueryMap map: Map<String, String?>): BaseBean<CourseInstructorBean>

    /**
     * A GET on Course/Coursenew/getCourseLesson that yields a CourseLesson.
     */
    @GET("Course/Coursenew/getCourseLesson")
    suspend fun getCourseLesson(@QueryMap map: Map<String, String?>): BaseBean<CourseLesson>

    /**
     * Parses Course/Course/courseMaster into MaterListBean, the same type the master listing calls
     * use.
     */
    @GET("Course/Course/courseMaster")
    suspend fun getCourseMaster(@QueryMap map: Map<String, String?>): BaseBean<MaterListBean>

    /**
     * Reads Course/Course/courseTags into TermListBean.
     */
    @GET("Course/Course/courseTags")
    suspend fun getCourseTermList(@QueryMap map: Map<String, String?>): BaseBean<TermListBean>

    /**
     * Reads Course/Coursenew/getLessonDetail into Chapter.
     */
    @GET("Course/Coursenew/getLessonDetail")
    suspend fun getCourserChapter(@QueryMap map: Map<String, String?>): BaseBean<Chapter>

    /**
     * The only GET here that returns FortuneReportBean; the other readers of that type are POSTs.
     */
    @GET("Paipan/Bazi/getDayunLiunian")
    suspend fun getDayunLiunian(@QueryMap map: Map<String, String?>): BaseBean<FortuneReportBean>

    /**
     * A GET on Course/Newsinfo/eBook, parsed into BookListBean.
     */
    @GET("Course/Newsinfo/eBook")
    suspend fun getEBookList(@QueryMap map: Map<String, String?>): BaseBean<BookListBean>

    /**
     * Shares the PinTuanHomeListBean result with getCourseGroup but reads
     * Course/Groupbuying/index.
     */
    @GET("Course/Groupbuying/index")
    suspend fun getGroupBuying(@QueryMap map: Map<String, String?>): BaseBean<PinTuanHomeListBean>

    /**
     * A GET on Consult/Master/masterList, parsed into MaterListBean.
     */
    @GET("Consult/Master/masterList")
    suspend fun getHomeMasterList(@QueryMap map: Map<String, String?>): BaseBean<MaterListBean>

    /**
     * Identical to getQuestionTermList in path, verb and types. getSetTopicTermList also reads
     * Question/Question/category, but as TopicTermListBean.
     */
    @GET("Question/Question/category")
    suspend fun getHomeTermList(@QueryMap map: Map<String, String?>): BaseBean<List<TermItemBean>>

    /**
     * Returns an ArrayList of SZGZBean, the same element type as getMonthByYear from the
     * Consult/Tool controller.
     */
    @GET("Consult/Tool/getHourByDay")
    suspend fun getHourByDay(@QueryMap map: Map<String, String?>): BaseBean<ArrayList<SZGZBean>>

    /**
     * Uses POST to read: a body goes to Consult/Users/userHeadInfo, and a bare List of
     * UserInfoBean comes back.
     */
    @POST("Consult/Users/userHeadInfo")
    suspend fun getHxUserInfo(@Body body: RequestBody): BaseBean<List<UserInfoBean>>

    /**
     * Reads Consult/Register/getIdentity into IdentityEntity; saveIdentity writes through a
     * separate saveIdentity path.
     */
    @GET("Consult/Register/getIdentity")
    suspend fun getIdentity(@QueryMap map: Map<String, String?>): BaseBean<IdentityEntity>

    /**
     * The Jinkoujue yongshen reader; it shares the List of YongShenBean result with the Qimen and
     * Liuren yongshen calls.
     */
    @GET("Paipan/Jinkoujue/yongshen")
    suspend fun getJKJYongshen(@QueryMap map: Map<String, String?>): BaseBean<List<YongShenBean>>

    /**
     * Course/Tags/tagList is read by five methods: this one, getNewTermList, getNormalTermList,
     * getTagList and getTermList. This one, getNormalTermList and getTermList share the exact
     * result type.
     */
    @GET("Course/Tags/tagList")
    suspend fun getJPTermList(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<TermItemBean>>

    /**
     * The GET side of Consult/Master/masterApply, parsed into MasterComeInBean.
     */
    @GET("Consult/Master/masterApply")
    suspend fun getMasterApply(@QueryMap map: Map<String, String?>): BaseBean<MasterComeInBean>

    /**
     * Reads Consult/Master/masterNews into BookListBean.
     */
    @GET("Consult/Master/masterNews")
    suspend fun getMasterBookList(@QueryMap map: Map<String, String?>): BaseBean<BookListBean>

    /**
     * Returns MasterDetailsBean, the type getMasterService also parses from
     * Consult/Users/masterRewardData.
     */
    @GET("Consult/Master/masterInfo")
    suspend fun getMasterDetails(@QueryMap map: Map<String, String?>): BaseBean<MasterDetailsBean>

    /**
     * Question/Talk/subjectRecord is also read by getMasterTalkDetails and
     * getMasterSaySubjectRecord. This method parses the reply as ChatListHistoryBean.
     */
    @GET("Question/Talk/subjectRecord")
    suspend fun getMasterSayHistoryChat(@QueryMap map: Map<String, String?>): BaseBean<ChatListHistoryBean>

    /**
     * Reads Question/Talk/questionsList into MasterSayQaListBean.
     */
    @GET("Question/Talk/questionsList")
    suspend fun getMasterSayQaList(@QueryMap map: Map<String, String?>): BaseBean<MasterSayQaListBean>

    /**
     * Posts to Question/Talk/subjectChat and parses MasterSayTopBean, where
     * addMasterSayCourseAttention makes the same call but ignores the data.
     */
    @POST("Question/Talk/subjectChat")
    suspend fun getMasterSaySubjectChat(@Body map: RequestBody): BaseBean<MasterSayTopBean>

    /**
     * Reads the subjectRecord path but declares EmptyBean, so any data returned is not bound to a
     * type here.
     */
    @GET("Question/Talk/subjectRecord")
    suspend fun getMasterSaySubjectRecord(@QueryMap map: Map<String, String?>): BaseBean<EmptyBean>

    /**
     * Reads Consult/Users/masterRewardData, whereas getReplacementOrderData reads
     * Consult/Master/masterRewardData; the two controllers differ despite the shared action name.
     */
    @GET("Consult/Users/masterRewardData")
    suspend fun getMasterService(@QueryMap map: Map<String, String?>): BaseBean<MasterDetailsBean>

    /**
     * The GET side of Consult/Master/masterSet, parsed into MasterSetBean.
     */
    @GET("Consult/Master/masterSet")
    suspend fun getMasterSet(@QueryMap map: Map<String, String?>): BaseBean<MasterSetBean>

    /**
     * Same result type as getHourByDay, read from Consult/Tool/getMonthByYear.
     */
    @GET("Consult/Tool/getMonthByYear")
    suspend fun getMonthByYear(@QueryMap map: Map<String, String?>): BaseBean<ArrayList<SZGZBean>>

    /**
     * A GET on Course/Usernews/myDownloads, parsed into BookListBean.
     */
    @GET("Course/Usernews/myDownloads")
    suspend fun getMyDownBookList(@QueryMap map: Map<String, String?>): BaseBean<BookListBean>

    /**
     * Reads Course/Course/courseCatalogue into CourseChartNewBean, separate from
     * getCourseChapter's CourseChartBean.
     */
    @GET("Course/Course/courseCatalogue")
    suspend fun getNewCourseChapter(@QueryMap map: Map<String, String?>): BaseBean<CourseChartNewBean>

    /**
     * The tagList reader that parses NewTermListBean rather than a BaseListBean of TermItemBean.
     */
    @GET("Course/Tags/tagList")
    suspend fun getNewTermList(@QueryMap map: Map<String, String?>): BaseBean<NewTermListBean>

    /**
     * Same path, verb and types as getJPTermList and getTermList.
     */
    @GET("Course/Tags/tagList")
    suspend fun getNormalTermList(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<TermItemBean>>

    /**
     * The GET side of Question/Question/questionComment; createQuestionComment POSTs there.
     */
    @GET("Question/Question/questionComment")
    suspend fun getOneQuestionComment(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<QuestionCommentItemBean>>

    /**
     * Reads Question/Question/question into QuestionDetailsBean; createQuestion POSTs to the same
     * path.
     */
    @GET("Question/Question/question")
    suspend fun getOneQuestionDetails(@QueryMap map: Map<String, String?>): BaseBean<QuestionDetailsBean>

    /**
     * Reads Course/Coursenew/getPackageInfo into CoursePackagBg.
     */
    @GET("Course/Coursenew/getPackageInfo")
    suspend fun getPackageInfo(@QueryMap map: Map<String, String?>): BaseBean<CoursePackagBg>

    /**
     * Posts a caller-built body to the report path and parses the reply as YunShiBean.
     */
    @POST("Paipan/Alnebex/report")
    suspend fun getPersonalFortuneCount(@Body body: RequestBody): BaseBean<YunShiBean>

    /**
     * Reads Course/Groupbuying/Groupbuying into PinTuanListBean.
     */
    @GET("Course/Groupbuying/Groupbuying")
    suspend fun getPinTuanList(@QueryMap map: Map<String, String?>): BaseBean<PinTuanListBean>

    /**
     * A GET on Question/Question/questionList, parsed into QuestionListBean.
     */
    @GET("Question/Question/questionList")
    suspend fun getQuestionList(@QueryMap map: Map<String, String?>): BaseBean<QuestionListBean>

    /**
     * Identical in path, verb and types to getHomeTermList.
     */
    @GET("Question/Question/category")
    suspend fun getQuestionTermList(@QueryMap map: Map<String, String?>): BaseBean<List<TermItemBean>>

    /**
     * Reads the Consult/Master variant of masterRewardData into MasterRewardData.
     */
    @GET("Consult/Master/masterRewardData")
    suspend fun getReplacementOrderData(@QueryMap map: Map<String, String?>): BaseBean<MasterRewardData>

    /**
     * Returns a BaseListBean of BalanceItemBean like getShareMoneyList; getUserFinanceLog returns
     * the same type, but nullable.
     */
    @GET("Consult/Users/userCreditLog")
    suspend fun getResellerFinanceLog(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<BalanceItemBean>>

    /**
     * Shares ShareUserResBean with getResellerUser but reads Consult/Users/resellerTeam.
     */
    @GET("Consult/Users/resellerTeam")
    suspend fun getResellerTeamUser(@QueryMap map: Map<String, String?>): BaseBean<ShareUserResBean>

    /**
     * Reads Consult/Users/resellerUser into ShareUserResBean.
     */
    @GET("Consult/Users/resellerUser")
    suspend fun getResellerUser(@QueryMap map: Map<String, String?>): BaseBean<ShareUserResBean>

    /**
     * Reads Question/Question/getSeriesInfo into LearningMethodBean, a type imported from the base
     * package.
     */
    @GET("Question/Question/getSeriesInfo")
    suspend fun getSeriesInfo(@QueryMap map: Map<String, String?>): BaseBean<LearningMethodBean>

    /**
     * The Question/Question/category reader that parses TopicTermListBean.
     */
    @GET("Question/Question/category")
    suspend fun getSetTopicTermList(@QueryMap map: Map<String, String?>): BaseBean<TopicTermListBean>

    /**
     * Reads Consult/Users/resellerFinanceLog into a BaseListBean of BalanceItemBean.
     */
    @GET("Consult/Users/resellerFinanceLog")
    suspend fun getShareMoneyList(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<BalanceItemBean>>

    /**
     * A GET on Course/Tags/tagInfo, parsed into TermDetailsBean.
     */
    @GET("Course/Tags/tagInfo")
    suspend fun getTagDetails(@QueryMap map: Map<String, String?>): BaseBean<TermDetailsBean>

    /**
     * The tagList reader that parses TagListBean.
     */
    @GET("Course/Tags/tagList")
    suspend fun getTagList(@QueryMap map: Map<String, String?>): BaseBean<TagListBean>

    /**
     * Reads Course/Tags/tagQuestions into ReviewListBean.
     */
    @GET("Course/Tags/tagQuestions")
    suspend fun getTagQuestions(@QueryMap map: Map<String, String?>): BaseBean<ReviewListBean>

    /**
     * Same request and types as getJPTermList and getNormalTermList.
     */
    @GET("Course/Tags/tagList")
    suspend fun getTermList(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<TermItemBean>>

    /**
     * Reads Consult/Users/buyCoin into CoinBean.
     */
    @GET("Consult/Users/buyCoin")
    suspend fun getTopUpDetail(@QueryMap map: Map<String, String?>): BaseBean<CoinBean>

    /**
     * Lists the Zhanbu log entries as AskQuestionItemBean inside a BaseListBean.
     */
    @GET("Paipan/Bazi/userZhanbuList")
    suspend fun getUserAskPlateList(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<AskQuestionItemBean>>

    /**
     * Consult/Users/userCollect is read by five methods, getUserCollect and this and the next
     * three, each parsing a different item type. The query map must ask for the kind of item this
     * method expects, here BookItemsBean.
     */
    @GET("Consult/Users/userCollect")
    suspend fun getUserCollectBook(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<BookItemsBean>>

    /**
     * The userCollect reader whose items are CourseItemBean.
     */
    @GET("Consult/Users/userCollect")
    suspend fun getUserCollectCourse(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<CourseItemBean>>

    /**
     * The userCollect reader whose items are MasterItemBean.
     */
    @GET("Consult/Users/userCollect")
    suspend fun getUserCollectMaster(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<MasterItemBean>>

    /**
     * The userCollect reader whose items are TopicItemBean.
     */
    @GET("Consult/Users/userCollect")
    suspend fun getUserCollectTopic(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<TopicItemBean>>

    /**
     * The GET side of Consult/Users/userCoupon; exchangeBuyCoupon POSTs to the same path.
     */
    @GET("Consult/Users/userCoupon")
    suspend fun getUserCoupon(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<CouponItemBean>>

    /**
     * Reads Consult/User/menu as a bare List of UserMenuBean.
     */
    @GET("Consult/User/menu")
    suspend fun getUserMenu(@QueryMap map: Map<String, String?>): BaseBean<List<UserMenuBean>>

    /**
     * A GET on Consult/Users/userNeedTask, parsed into NeedTaskListBean.
     */
    @GET("Consult/Users/userNeedTask")
    suspend fun getUserNeedTask(@QueryMap map: Map<String, String?>): BaseBean<NeedTaskListBean>

    /**
     * Reads Question/Question/userQuestionList into ReviewListBean.
     */
    @GET("Question/Question/userQuestionList")
    suspend fun getUserQuestionsList(@QueryMap map: Map<String, String?>): BaseBean<ReviewListBean>

    /**
     * A GET on Consult/Users/userReseller, parsed into UserResellerBean.
     */
    @GET("Consult/Users/userReseller")
    suspend fun getUserReseller(@QueryMap map: Map<String, String?>): BaseBean<UserResellerBean>

    /**
     * Returns a single ShareResellerItemBean, the element type that getUserResellerList returns in
     * a BaseListBean.
     */
    @GET("Consult/Users/shareMaterial")
    suspend fun getUserResellerDetails(@QueryMap map: Map<String, String?>): BaseBean<ShareResellerItemBean>

    /**
     * Reads Consult/Users/resellerShare as a BaseListBean of ShareResellerItemBean.
     */
    @GET("Consult/Users/resellerShare")
    suspend fun getUserResellerList(@QueryMap map: Map<String, String?>): BaseBean<BaseListBean<ShareResellerItemBean>>

    /**
     * Reads Consult/Users/userShareData as a bare List of UserShareBean.
     */
    @GET("Consult/Users/userShareData")
    suspend fun getUserShareData(@QueryMap map: Map<String, String?>): BaseBean<List<UserShareBean>>

    /**
     * Returns the labels that addVideoLabel creates, as a List of VideoLabelBean.
     */
    @GET("Course/Course/getVideoLabel")
    suspend fun getVideoLabel(@QueryMap map: Map<String, String?>): BaseBean<List<VideoLabelBean>>

    /**
     * Reads Course/Newsinfo/treasureBook and parses it into BookListBean, though named for videos.
     */
    @GET("Course/Newsinfo/treasureBook")
    suspend fun getVideoList(@QueryMap map: Map<String, String?>): BaseBean<BookListBean>

    /**
     * The Jinkoujue zhuanyeJiedu POST, parsed into FortuneReportBean like the other modules'
     * zhuanyeJiedu calls.
     */
    @POST("Paipan/Jinkoujue/zhuanyeJiedu")
    suspend fun jKjPlateMenuShow(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * A POST to Consult/Credit/viewAdCredit; only the envelope is read.
     */
    @POST("Consult/Credit/viewAdCredit")
    suspend fun lookAd(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * The Liuren zhuanyeJiedu POST, parsed into FortuneReportBean.
     */
    @POST("Paipan/Liuren/zhuanyeJiedu")
    suspend fun lrPlateMenuShow(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * The Liuyao zhuanyeJiedu POST, parsed into FortuneReportBean.
     */
    @POST("Paipan/Liuyao/zhuanyeJiedu")
    suspend fun lyPlateMenuShow(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * The Liuyao yunshiBaogao POST, parsed into FortuneReportBean.
     */
    @POST("Paipan/Liuyao/yunshiBaogao")
    suspend fun lyPlateReport(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * A GET on Question/Exampaper/myExamList, parsed into ExamRecordListBean.
     */
    @GET("Question/Exampaper/myExamList")
    suspend fun myExamList(@QueryMap map: Map<String, String?>): BaseBean<ExamRecordListBean>

    /**
     * Reads Course/Groupbuying/myGroupBuying into MyPinTuanListBean.
     */
    @GET("Course/Groupbuying/myGroupBuying")
    suspend fun myGroupBuying(@QueryMap map: Map<String, String?>): BaseBean<MyPinTuanListBean>

    /**
     * Posts to Course/Tags/orderCreate and returns the CreateDownloadOrderBean type that
     * createCaseOrder also returns.
     */
    @POST("Course/Tags/orderCreate")
    suspend fun orderCreate(@Body body: RequestBody): BaseBean<CreateDownloadOrderBean>

    /**
     * A POST to Course/News/orderOpen whose data is EmptyBean.
     */
    @POST("Course/News/orderOpen")
    suspend fun orderOpen(@Body params: RequestBody): BaseBean<EmptyBean>

    /**
     * POSTs to Consult/Orders/orderAdmire and returns CreateOrderVo, the same type as
     * createConsultOrder.
     */
    @POST("Consult/Orders/orderAdmire")
    suspend fun postAppreciatesCreateOrder(@Body map: RequestBody): BaseBean<CreateOrderVo>

    /**
     * Posts to Consult/Orders/fillOrderInfo; only the envelope is parsed.
     */
    @POST("Consult/Orders/fillOrderInfo")
    suspend fun postFillOrderInfo(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Returns a MutableList of Int as data, as postUserCard and saveSuggest do.
     */
    @POST("Consult/Users/updateTeamId")
    suspend fun postUpdateTeamId(@Body body: RequestBody): BaseBean<MutableList<Int>>

    /**
     * Reads Question/Question/questionCollectInfo into NewQuestionDetailsBean.
     */
    @GET("Question/Question/questionCollectInfo")
    suspend fun questionCollectInfo(@QueryMap map: Map<String, String?>): BaseBean<NewQuestionDetailsBean>

    /**
     * Duplicates questionsAnswerLog exactly: same POST path, body type and QuestionMasterBean
     * result.
     */
    @POST("Question/Question/questionsAnswerLog")
    suspend fun questionsMasterInfo(@Body params: RequestBody): BaseBean<QuestionMasterBean>

    /**
     * A POST to Question/Talk/replyQuestion; only the envelope is read.
     */
    @POST("Question/Talk/replyQuestion")
    suspend fun replyQuestion(@Body map: RequestBody): BaseBean<EmptyBean>

    /**
     * The POST side of Question/Question/seriesQuestion. seriesQuestion GETs the same path, and
     * both parse SeriesExaminationResultBean.
     */
    @POST("Question/Question/seriesQuestion")
    suspend fun reportSeriesQuestion(@Body body: RequestBody): BaseBean<SeriesExaminationResultBean>

    /**
     * Posts to Teach/Coursequestion/savePracticeQuestion and returns SavePracticeQuestionEntity.
     */
    @POST("Teach/Coursequestion/savePracticeQuestion")
    suspend fun savePracticeQuestion(@Body body: RequestBody): BaseBean<SavePracticeQuestionEntity>

    /**
     * Posts to Question/Exampaper/saveSuggest and returns a MutableList of Int.
     */
    @POST("Question/Exampaper/saveSuggest")
    suspend fun saveSuggest(@Body params: RequestBody): BaseBean<MutableList<Int>>

    /**
     * The GET form of seriesQuestion, sending its inputs in the query string.
     */
    @GET("Question/Question/seriesQuestion")
    suspend fun seriesQuestion(@QueryMap map: Map<String, String?>): BaseBean<SeriesExaminationResultBean>

    /**
     * Posts to Consult/Master/masterOnline, a different path from userSetMasterOnLine's
     * Consult/Master/userMasterOnline.
     */
    @POST("Consult/Master/masterOnline")
    suspend fun setMasterOnline(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Another POST to Paipan/Bazi/setPaipanLog, reading the data as EmptyBean.
     */
    @POST("Paipan/Bazi/setPaipanLog")
    suspend fun setStarStatePlate(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Posts to Course/Tags/tagSet; only the envelope is parsed.
     */
    @POST("Course/Tags/tagSet")
    suspend fun setTagCollect(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * The GET form of Paipan/Jinkoujue/index, parsed into JKJPlateBean.
     */
    @GET("Paipan/Jinkoujue/index")
    suspend fun startJKJPlate(@QueryMap map: Map<String, String?>): BaseBean<JKJPlateBean>

    /**
     * The POST form of Paipan/Jinkoujue/index, sending a body instead of a query string.
     */
    @POST("Paipan/Jinkoujue/index")
    suspend fun startJKJPlatePost(@Body params: RequestBody): BaseBean<JKJPlateBean>

    /**
     * Same path, verb and types as startMHPlatePost(params); the two send identical requests.
     */
    @POST("Paipan/Meihua/index")
    suspend fun startMHPlatePost2(@Body params: RequestBody): BaseBean<MHPlateBean>

    /**
     * A POST to Course/Tags/tagDownload whose data is EmptyBean.
     */
    @POST("Course/Tags/tagDownload")
    suspend fun tagDownload(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Posts to Consult/Consultfore/createTempConsult; the result shows only in the envelope.
     */
    @POST("Consult/Consultfore/createTempConsult")
    suspend fun upConsultationCount(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * The POST side of Consult/Orders/checkOrderChat, which getQuickReplyList reads with GET.
     */
    @POST("Consult/Orders/checkOrderChat")
    suspend fun updateIllegalMsg(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Reads Course/Course/userCourseLog into ErrorBean.
     */
    @GET("Course/Course/userCourseLog")
    suspend fun userCourseLog(@QueryMap map: Map<String, String?>): BaseBean<ErrorBean>

    /**
     * The Ziwei zhuanyeJiedu POST, parsed into FortuneReportBean.
     */
    @POST("Paipan/Ziwei/zhuanyeJiedu")
    suspend fun zwPlateMenuShow(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * The Ziwei yunshiBaogao POST, parsed into FortuneReportBean.
     */
    @POST("Paipan/Ziwei/yunshiBaogao")
    suspend fun zwPlateReport(@Body body: RequestBody): BaseBean<FortuneReportBean>

    /**
     * 按钮点击埋点
     */
    @POST("Card/ClickStatistics/visitName")
    suspend fun userClickButton(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 支付成功埋点
     */
    @POST("Card/ClickStatistics/userPay")
    suspend fun usePaySuccess(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * 报告详情（orderDetail）与样例（sampleDetail），type 区分报告
     */
    @GET("Consult/Baogao/orderDetail")
    suspend fun getReportOrderDetailLN(@QueryMap map: Map<String, String>): BaseBean<AnnualFortuneBean>

    /**
     * The report readers take Map of String to String, with no null values allowed, so Kotlin
     * callers cannot hit Retrofit's null-value rejection. Consult/Baogao/sampleDetail and
     * orderDetail are each read by several methods with different result types, and the method
     * chosen must match the report the query asks for. This one parses AnnualFortuneBean from
     * sampleDetail.
     */
    @GET("Consult/Baogao/sampleDetail")
    suspend fun getReportOrderDetailLNFree(@QueryMap map: Map<String, String>): BaseBean<AnnualFortuneBean>

    /**
     * orderDetail parsed into FortuneReportBean.
     */
    @GET("Consult/Baogao/orderDetail")
    suspend fun getReportOrderDetailYL(@QueryMap map: Map<String, String>): BaseBean<FortuneReportBean>

    /**
     * sampleDetail parsed into FortuneReportBean.
     */
    @GET("Consult/Baogao/sampleDetail")
    suspend fun getReportOrderDetailYLFree(@QueryMap map: Map<String, String>): BaseBean<FortuneReportBean>

    /**
     * orderDetail parsed into FutureFortuneBean.
     */
    @GET("Consult/Baogao/orderDetail")
    suspend fun getReportOrderDetailFN(@QueryMap map: Map<String, String>): BaseBean<FutureFortuneBean>

    /**
     * sampleDetail parsed into FutureFortuneBean.
     */
    @GET("Consult/Baogao/sampleDetail")
    suspend fun getReportOrderDetailFNFree(@QueryMap map: Map<String, String>): BaseBean<FutureFortuneBean>

    /**
     * orderDetail parsed into HunlianDetailBean.
     */
    @GET("Consult/Baogao/orderDetail")
    suspend fun getReportOrderDetailHL(@QueryMap map: Map<String, String>): BaseBean<HunlianDetailBean>

    /**
     * sampleDetail parsed into HunlianDetailBean.
     */
    @GET("Consult/Baogao/sampleDetail")
    suspend fun getReportOrderDetailHLFree(@QueryMap map: Map<String, String>): BaseBean<HunlianDetailBean>

    /**
     * orderDetail parsed into MarriageCareerAndWealthBean.
     */
    @GET("Consult/Baogao/orderDetail")
    suspend fun getReportOrderDetailMCAW(@QueryMap map: Map<String, String>): BaseBean<MarriageCareerAndWealthBean>

    /**
     * sampleDetail parsed into MarriageCareerAndWealthBean.
     */
    @GET("Consult/Baogao/sampleDetail")
    suspend fun getReportOrderDetailMCAWFree(@QueryMap map: Map<String, String>): BaseBean<MarriageCareerAndWealthBean>

    /**
     * orderDetail parsed into NameJDBean.
     */
    @GET("Consult/Baogao/orderDetail")
    suspend fun getReportOrderDetailName(@QueryMap map: Map<String, String>): BaseBean<NameJDBean>

    /**
     * sampleDetail parsed into NameJDBean.
     */
    @GET("Consult/Baogao/sampleDetail")
    suspend fun getReportOrderDetailNameFree(@QueryMap map: Map<String, String>): BaseBean<NameJDBean>

    /**
     * orderDetail parsed into PhoneDetailBean.
     */
    @GET("Consult/Baogao/orderDetail")
    suspend fun getReportOrderDetailPhone(@QueryMap map: Map<String, String>): BaseBean<PhoneDetailBean>

    /**
     * sampleDetail parsed into PhoneDetailBean.
     */
    @GET("Consult/Baogao/sampleDetail")
    suspend fun getReportOrderDetailPhoneFree(@QueryMap map: Map<String, String>): BaseBean<PhoneDetailBean>

    /**
     * orderDetail parsed into HPAnalyseBean; unlike the other report types, this one has no
     * sampleDetail reader here.
     */
    @GET("Consult/Baogao/orderDetail")
    suspend fun getReportOrderDetailHP(@QueryMap map: Map<String, String>): BaseBean<HPAnalyseBean>

    /**
     * Creates a Baogao order through GET, so every order parameter is in the URL query; the result
     * is a BaogaoOrderBean.
     */
    @GET("Consult/Baogao/createOrder")
    suspend fun createBaogaoOrder(@QueryMap map: Map<String, String>): BaseBean<BaogaoOrderBean>

    /**
     * The createFreeOrder variant, also a GET, returning the same BaogaoOrderBean.
     */
    @GET("Consult/Baogao/createFreeOrder")
    suspend fun createBaogaoFreeOrder(@QueryMap map: Map<String, String>): BaseBean<BaogaoOrderBean>

    /**
     * orderDetail parsed into LuckData.
     */
    @GET("Consult/Baogao/orderDetail")
    suspend fun getReportOrderDetail(@QueryMap map: Map<String, String>): BaseBean<LuckData>

    /**
     * Reads Consult/Baogao/reportList into NewPPReportMu with non-null query values.
     */
    @GET("Consult/Baogao/reportList")
    suspend fun getPPYunShi(@QueryMap map: Map<String, String>): BaseBean<NewPPReportMu>

    /**
     * Reads Consult/Baogao/getBaseYunShi into XinbanYunshiBean.
     */
    @GET("Consult/Baogao/getBaseYunShi")
    suspend fun getBaseYunShi(@QueryMap map: Map<String, String>): BaseBean<XinbanYunshiBean>

    /**
     * Posts to Paipan/Bazi/saveLogJson; only the envelope is parsed.
     */
    @POST("Paipan/Bazi/saveLogJson")
    suspend fun saveLogJson(@Body body: RequestBody): BaseBean<EmptyBean>

    // 语音聊天室 (ui/chatroom)
    @GET("Consult/Room/roomList")
    suspend fun getRoomList(@QueryMap map: Map<String, String?>): BaseBean<com.alnebex.app.bean.chatroom.RoomListBean>

    /**
     * The Consult/Room calls name their result types by full package path instead of by import.
     * This GET returns RoomInfoBean, as getRoomInfo and userDownRefreshRoomInfo do.
     */
    @GET("Consult/Room/checkUserIdentity")
    suspend fun checkUserIdentity(@QueryMap map: Map<String, String?>): BaseBean<com.alnebex.app.bean.chatroom.RoomInfoBean>

    /**
     * A GET on Consult/Room/roomInfo, parsed into RoomInfoBean.
     */
    @GET("Consult/Room/roomInfo")
    suspend fun getRoomInfo(@QueryMap map: Map<String, String?>): BaseBean<com.alnebex.app.bean.chatroom.RoomInfoBean>

    /**
     * A GET on Consult/Room/userDownRefreshRoomInfo, parsed into the same RoomInfoBean.
     */
    @GET("Consult/Room/userDownRefreshRoomInfo")
    suspend fun userDownRefreshRoomInfo(@QueryMap map: Map<String, String?>): BaseBean<com.alnebex.app.bean.chatroom.RoomInfoBean>

    /**
     * Though named as a getter, this POSTs to Consult/Room/roomOpen and parses RoomInfoBean.
     */
    @POST("Consult/Room/roomOpen")
    suspend fun getRoomOpen(@Body body: RequestBody): BaseBean<com.alnebex.app.bean.chatroom.RoomInfoBean>

    /**
     * POSTs to Consult/Room/enterRoom and returns RoomInfoBean.
     */
    @POST("Consult/Room/enterRoom")
    suspend fun getEnterRoom(@Body body: RequestBody): BaseBean<com.alnebex.app.bean.chatroom.RoomInfoBean>

    /**
     * POSTs to Consult/Room/leaveRoom; only the envelope is parsed.
     */
    @POST("Consult/Room/leaveRoom")
    suspend fun getLeaveRoom(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * POSTs to Consult/Room/closeVideo; the data is EmptyBean.
     */
    @POST("Consult/Room/closeVideo")
    suspend fun closeVideo(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Returns RoomListBean like getRoomList, read from Consult/Room/otherRoom.
     */
    @GET("Consult/Room/otherRoom")
    suspend fun getOtherRoom(@QueryMap map: Map<String, String?>): BaseBean<com.alnebex.app.bean.chatroom.RoomListBean>

    /**
     * POSTs to Consult/Room/onVoice; paired by path name with getOffVoice.
     */
    @POST("Consult/Room/onVoice")
    suspend fun getOnVoice(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * POSTs to Consult/Room/offVoice; the data is EmptyBean.
     */
    @POST("Consult/Room/offVoice")
    suspend fun getOffVoice(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Returns UserOnMikeBean, whereas the teacher mike calls return only EmptyBean.
     */
    @POST("Consult/Room/userOnMike")
    suspend fun userOnMike(@Body body: RequestBody): BaseBean<com.alnebex.app.bean.chatroom.UserOnMikeBean>

    /**
     * POSTs to Consult/Room/userOffMike and parses UserOffMikeBean.
     */
    @POST("Consult/Room/userOffMike")
    suspend fun getUserOffMike(@Body body: RequestBody): BaseBean<com.alnebex.app.bean.chatroom.UserOffMikeBean>

    /**
     * POSTs to Consult/Room/teacherOnMike; the data is EmptyBean.
     */
    @POST("Consult/Room/teacherOnMike")
    suspend fun getTeacherOnMike(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * POSTs to Consult/Room/teacherOffMike; the data is EmptyBean.
     */
    @POST("Consult/Room/teacherOffMike")
    suspend fun getTeacherOffMike(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * POSTs to Consult/Room/addMikeOrder; getCancelMikeOrder posts to the matching cancel path.
     */
    @POST("Consult/Room/addMikeOrder")
    suspend fun getAddMikeOrder(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * POSTs to Consult/Room/cancelMikeOrder; the data is EmptyBean.
     */
    @POST("Consult/Room/cancelMikeOrder")
    suspend fun getCancelMikeOrder(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * Returns UserKeepLiveBean, while postTeacherKeepLive on the teacher path returns EmptyBean.
     */
    @POST("Consult/Room/userKeepLive")
    suspend fun postUserKeepLive(@Body body: RequestBody): BaseBean<com.alnebex.app.bean.chatroom.UserKeepLiveBean>

    /**
     * POSTs to Consult/Room/teacherKeepLive; only the envelope is parsed.
     */
    @POST("Consult/Room/teacherKeepLive")
    suspend fun postTeacherKeepLive(@Body body: RequestBody): BaseBean<EmptyBean>

    /**
     * A GET on Consult/Room/roomRechargeMoney, parsed into RoomRechargeBean.
     */
    @GET("Consult/Room/roomRechargeMoney")
    suspend fun getRoomRechargeMoney(@QueryMap map: Map<String, String?>): BaseBean<com.alnebex.app.bean.chatroom.RoomRechargeBean>

    /**
     * Sends the picture as a caller-built RequestBody, not a multipart form, and reads a
     * PicUrlBean back.
     */
    @POST("Consult/Room/uploadRoomPic")
    suspend fun uploadRoomPic(@Body body: RequestBody): BaseBean<com.alnebex.app.bean.chatroom.PicUrlBean>

    /**
     * A GET on Consult/Room/oneToOne, parsed into OneToOneBean.
     */
    @GET("Consult/Room/oneToOne")
    suspend fun getOneToOne(@QueryMap map: Map<String, String?>): BaseBean<com.alnebex.app.bean.chatroom.OneToOneBean>

    /**
     * Posts to Consult/Orders/createConsultOrder and returns CreateOrderVo, the type
     * postAppreciatesCreateOrder also returns.
     */
    @POST("Consult/Orders/createConsultOrder")
    suspend fun createConsultOrder(@Body body: RequestBody): BaseBean<CreateOrderVo>
}
