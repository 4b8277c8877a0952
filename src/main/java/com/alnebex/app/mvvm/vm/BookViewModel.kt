/*
 * Turns BookRepository requests for book, video and case lists, book details and reviews, tag (卦象)
 * content, download orders, shared orders, consultations and a report into observable UI state.
 * Each public method passes a block to launch. The block sends the caller's string map to one
 * repository call and either converts the response with convertBean or reduces it to a Boolean
 * with code200. Most methods then post a newly built BookUiModel on the single liveData. The
 * methods whose names end in MVC instead hand their result to a caller-supplied callback. Every
 * method shares that one LiveData, so each posted model replaces the one before it.
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.bean.anlibean.AnLiTag
import com.alnebex.app.bean.book.EBookDownLoadBean
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.BookDetailsBean
import com.alnebex.app.entity.BookListBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.MasterConsultationEntity
import com.alnebex.app.entity.QuestionCommentItemBean
import com.alnebex.app.entity.ReviewListBean
import com.alnebex.app.entity.ShaiDanDetailsEntity
import com.alnebex.app.entity.ShaiDanListEntity
import com.alnebex.app.entity.TagListBean
import com.alnebex.app.entity.TermDetailsBean
import com.alnebex.app.entity.TopicListBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.BookRepository
import com.alnebex.app.bean.user.LuckData

/**
 * There is no required call order between the methods. Because LiveData keeps only its latest
 * value, an observer that attaches late receives only the most recent model, not every earlier
 * result.
 */
class BookViewModel : BaseAppViewModel() {
    /**
     * The repository is built on the first request and then reused by every method of this
     * instance.
     */
    private val bookRepository: BookRepository by lazy { BookRepository() }

    /**
     * Works as a single-result envelope. Every field defaults to null, and each posting method
     * assigns exactly one of them. An observer therefore recognises which request answered by
     * finding the field that is non-null. If a conversion yields null, the posted model has no
     * non-null field at all.
     */
    class BookUiModel : BaseViewModel.BaseModelBean() {
        //电子书列表(全部/收藏/下载/购买)
        var bookListBean: BookListBean? = null

        //视频列表
        var videoListBean: BookListBean? = null

        //电子书列表
        var ebookListBean: BookListBean? = null

        //案例列表
        var anLiListBean: BookListBean? = null

        //获取案例标签
        var anLiTags: AnLiTag? = null

        //电子书详情
        var bookDetailsBean: BookDetailsBean? = null

        //对本书评价列表
        var bookEvaluateList: BaseListBean<QuestionCommentItemBean>? = null

        //收藏-取消收藏电子书
        var operateBookBean: Boolean? = null

        //书籍 单点开放下载电子书
        var orderOpenBean: Boolean? = null

        //生成下载订单API (电子书下载接口使用)
        var createDownloadOrderBean: CreateDownloadOrderBean? = null

        //开放下载案例订单
        var createCaseOrderBean: CreateDownloadOrderBean? = null

        //获取卦象列表
        var tagListBean: TagListBean? = null

        //获取卦象对应分析原文
        var termDetailsBean: TermDetailsBean? = null

        //获取卦象对应深度解读
        var reviewListBean: ReviewListBean? = null

        //获取卦象对应问答
        var topicListBean: TopicListBean? = null

        //卦象收藏-取消收藏卦象返回
        var termCollect: EmptyBean? = null

        //电子书下载地址
        var eBookDownLoad: EBookDownLoadBean? = null

        //下载电子书返回
        var downloadBean: Boolean? = null

        //晒单详情
        var commentContentEntity: ShaiDanDetailsEntity? = null

        //晒单列表
        var contentEntityList: ShaiDanListEntity? = null

        //咨询大顾问
        var teacherNewsEntity: MasterConsultationEntity? = null

        //基础分析报告
        var luckData: LuckData? = null
    }

    /**
     * A freshly created MutableLiveData holds no value, so observers receive nothing until the
     * first request posts a model.
     */
    val liveData: MutableLiveData<BookUiModel> by lazy {
        MutableLiveData<BookUiModel>()
    }

    /**
     * The property liveData already produces a JVM getter named getLiveData. Renaming this
     * function for the JVM avoids a signature clash. Kotlin callers still write getLiveData(),
     * while Java callers use liveDataOf().
     */
    @JvmName("liveDataOf")
    fun getLiveData() = liveData


    /**
     * 咨询大顾问
     */
    fun getConsultingService(map: Map<String, String> = HashMap()) = launch(delay = 2) {
        // Every fetch method follows this shape: call the repository with the map, convert the
        // response to the type of the field it fills, then post it. Keep the convertBean type and
        // the assigned field in step when changing any of them.
        val baseBean = bookRepository.getTeacherNews(map)
        val bean = baseBean.convertBean<MasterConsultationEntity>()
        // LiveData requires setValue to be called on the main thread, so the launched block must
        // run there for this assignment to succeed. A new model is built for every post rather
        // than reusing an old one, so an instance an observer already received is never changed.
        liveData.value = BookUiModel().apply { teacherNewsEntity = bean }
    }

    /**
     * 晒单详情
     */
    fun getCommentContent(map: Map<String, String> = HashMap()) = launch(delay = 2) {
        val baseBean = bookRepository.getCommentContent(map)
        val bean = baseBean.convertBean<ShaiDanDetailsEntity>()
        liveData.value = BookUiModel().apply { commentContentEntity = bean }
    }

    /**
     * 晒单列表
     */
    fun getCommentList(map: Map<String, String> = HashMap()) = launch(delay = 2) {
        val baseBean = bookRepository.getCommentList(map)
        val bean = baseBean.convertBean<ShaiDanListEntity>()
        liveData.value = BookUiModel().apply { contentEntityList = bean }
    }

    /**
     * 电子书下载地址
     */
    fun getBookUrl(map: Map<String, String> = HashMap()) = launch(delay = 1) {
        val baseBean = bookRepository.getBookUrl(map)
        val bean = baseBean.convertBean<EBookDownLoadBean>()
        liveData.value = BookUiModel().apply { eBookDownLoad = bean }
    }

    /**
     * 全部电子书
     */
    fun getBookList(map: Map<String, String> = HashMap()) = launch(delay = 2) {

        // getBookList, getSCBookList, getSCAnLiList, getMyBuyBookList, getMyDownBookList and
        // getMyCaseList all fill the same bookListBean field. An observer can tell their results
        // apart only by knowing which of these requests it issued.
        val baseBean = bookRepository.getBookList(map)
        val bean = baseBean.convertBean<BookListBean>()
        liveData.value = BookUiModel().apply { bookListBean = bean }

    }


    /**
     * 收藏书籍
     */
    fun getSCBookList(map: Map<String, String> = HashMap()) = launch(delay = 2) {

        val baseBean = bookRepository.getSCBookList(map)
        val bean = baseBean.convertBean<BookListBean>()
        liveData.value = BookUiModel().apply { bookListBean = bean }

    }


    /**
     * 收藏案例
     */
    fun getSCAnLiList(map: Map<String, String> = HashMap()) = launch(delay = 2) {

        val baseBean = bookRepository.getSCAnLiList(map)
        val bean = baseBean.convertBean<BookListBean>()
        liveData.value = BookUiModel().apply { bookListBean = bean }

    }


    /**
     * 视频列表
     */
    fun getVideoList(map: Map<String, String> = HashMap()) = launch(delay = 2) {

        val baseBean = bookRepository.getVideoList(map)
        val bean = baseBean.convertBean<BookListBean>()
        // Video results go to videoListBean rather than bookListBean, so one observer can handle
        // both list kinds without confusing them.
        liveData.value = BookUiModel().apply { videoListBean = bean }

    }

    /**
     * 我购买的电子书列表
     */
    fun getMyBuyBookList(map: Map<String, String> = HashMap()) = launch(delay = 2) {

        val baseBean = bookRepository.getMyBuyBookList(map)
        val bean = baseBean.convertBean<BookListBean>()
        liveData.value = BookUiModel().apply { bookListBean = bean }

    }

    /**
     * 下载的电子书列表
     */
    fun getMyDownBookList(map: Map<String, String> = HashMap()) = launch(delay = 2) {

        val baseBean = bookRepository.getMyDownBookList(map)
        val bean = baseBean.convertBean<BookListBean>()
        liveData.value = BookUiModel().apply { bookListBean = bean }

    }

    /**
     * 我购买的案例
     */
    fun getMyCaseList(map: Map<String, String> = HashMap()) = launch(delay = 2) {

        val baseBean = bookRepository.getMyCaseList(map)
        val bean = baseBean.convertBean<BookListBean>()
        liveData.value = BookUiModel().apply { bookListBean = bean }

    }

    /**
     * 电子书列表
     */
    fun getEBookList(map: Map<String, String> = HashMap()) = launch(delay = 2) {

        val baseBean = bookRepository.getEBookList(map)
        val bean = baseBean.convertBean<BookListBean>()
        // This list goes to ebookListBean, not bookListBean, so it does not collide with the all,
        // collected, bought and downloaded lists.
        liveData.value = BookUiModel().apply { ebookListBean = bean }

    }

    /**
     * APP案例
     */
    fun getAnLiList(map: Map<String, String> = HashMap()) = launch(delay = 2) {

        val baseBean = bookRepository.getAnLiList(map)
        val bean = baseBean.convertBean<BookListBean>()
        // Case results go to anLiListBean, while collected and bought cases (getSCAnLiList,
        // getMyCaseList) land in bookListBean.
        liveData.value = BookUiModel().apply { anLiListBean = bean }

    }

    /**
     * 获取案例标签
     */
    fun getAnLiTagList(map: Map<String, String> = HashMap()) = launch(delay = 2) {

        val baseBean = bookRepository.getAnLiTagList(map)
        val bean = baseBean.convertBean<AnLiTag>()
        liveData.value = BookUiModel().apply { anLiTags = bean }

    }

    /**
     * 电子书详情
     */
    fun getBookDetails(map: Map<String, String> = HashMap()) = launch(delay = 2) {

        val baseBean = bookRepository.getBookDetails(map)
        val bean = baseBean.convertBean<BookDetailsBean>()
        liveData.value = BookUiModel().apply { bookDetailsBean = bean }

    }

    /**
     * 获取电子书评论列表
     */
    fun getBookEvaluateList(map: Map<String, String> = HashMap()) = launch(delay = 2) {

        val baseBean = bookRepository.getBookEvaluateList(map)
        // The full generic type is named here, so the result is typed as a BaseListBean of
        // QuestionCommentItemBean to match bookEvaluateList.
        val bean = baseBean.convertBean<BaseListBean<QuestionCommentItemBean>>()
        liveData.value = BookUiModel().apply { bookEvaluateList = bean }


    }

    /**
     * 收藏-取消收藏电子书
     */
    fun operateBook(map: Map<String, String> = HashMap()) = launch(delay = 1) {

        val baseBean = bookRepository.operateBook(map)
        // No response body is kept. code200 reduces the response to a Boolean, and operateBookBean
        // carries only that flag, which the same method returns for both collecting and
        // un-collecting.
        val bean = baseBean.code200()
        liveData.value = BookUiModel().apply { operateBookBean = bean }

    }

    /**
     * 电子书 单点开放下载电子书
     */
    fun orderOpen(map: Map<String, String> = HashMap()) = launch(delay = 1) {

        val baseBean = bookRepository.orderOpen(map)
        // Sends the same request as orderOpenMVC, but its result is delivered through liveData as
        // orderOpenBean.
        val bean = baseBean.code200()
        liveData.value = BookUiModel().apply { orderOpenBean = bean }

    }


    /**
     * 电子书 单点开放下载电子书 带回调
     */
    fun orderOpenMVC(map: Map<String, String> = HashMap(), callback: (Boolean) -> Unit) =
        launch(delay = 1) {
            // Makes the same request as orderOpen but never touches liveData, so liveData
            // observers do not see this result. Only the callback receives the Boolean, and it
            // runs inside the launched block.
            val baseBean = bookRepository.orderOpen(map)
            val bean = baseBean.code200()
            callback(bean)
        }

    /**
     * 电子书 开放下载案例
     */
    fun createCaseOrder(map: Map<String, String> = HashMap()) = launch(delay = 1) {

        val baseBean = bookRepository.createCaseOrder(map)
        val bean = baseBean.convertBean<CreateDownloadOrderBean>()
        // Case orders and e-book orders both convert to CreateDownloadOrderBean but fill different
        // fields, createCaseOrderBean and createDownloadOrderBean, so observers can distinguish
        // them.
        liveData.value = BookUiModel().apply { createCaseOrderBean = bean }

    }

    /**
     * 生成下载订单API (电子书下载接口使用)
     */
    fun orderCreate(map: Map<String, String> = HashMap()) = launch(delay = 1) {

        val baseBean = bookRepository.orderCreate(map)
        val bean = baseBean.convertBean<CreateDownloadOrderBean>()
        liveData.value = BookUiModel().apply { createDownloadOrderBean = bean }

    }

    /**
     * 生成下载订单API (电子书下载接口使用) 带回调
     */
    fun orderCreateMVC(
        map: Map<String, String> = HashMap(),
        callback: (CreateDownloadOrderBean) -> Unit
    ) =
        launch(delay = 1) {

            // Makes the same request as orderCreate but returns the order only through the
            // callback, leaving liveData untouched.
            val baseBean = bookRepository.orderCreate(map)
            val bean = baseBean.convertBean<CreateDownloadOrderBean>()
            // The callback takes a non-null CreateDownloadOrderBean, so a failed request (null
            // bean) does not call it.
            bean?.let(callback)

        }


    /**
     * 获取卦象列表
     */
    fun getTagList(map: Map<String, String> = HashMap()) = launch(delay = 2) {

        val baseBean = bookRepository.getTagList(map)
        val bean = baseBean.convertBean<TagListBean>()
        liveData.value = BookUiModel().apply { tagListBean = bean }

    }

    /**
     * 获取卦象对应分析原文
     */
    fun getTagDetails(map: Map<String, String> = HashMap()) = launch(delay = 2) {

        val baseBean = bookRepository.getTagDetails(map)
        val bean = baseBean.convertBean<TermDetailsBean>()
        liveData.value = BookUiModel().apply { termDetailsBean = bean }

    }

    /**
     * 获取卦象对应深度解读
     */
    fun getTagQuestions(map: Map<String, String> = HashMap()) = launch(delay = 1) {

        val baseBean = bookRepository.getTagQuestions(map)
        val bean = baseBean.convertBean<ReviewListBean>()
        // This result goes into reviewListBean, while getTopicReplyList fills topicListBean, so
        // the two tag lists are kept apart.
        liveData.value = BookUiModel().apply { reviewListBean = bean }

    }

    /**
     * 获取卦象对应问答-回复列表
     */
    fun getTopicReplyList(map: Map<String, String> = HashMap()) = launch(delay = 1) {

        val baseBean = bookRepository.getTopicReplyList(map)
        val bean = baseBean.convertBean<TopicListBean>()
        liveData.value = BookUiModel().apply { topicListBean = bean }

    }

    /**
     * 卦象收藏-取消收藏卦象
     */
    fun setTagCollect(map: Map<String, String> = HashMap()) = launch(delay = 1) {

        val baseBean = bookRepository.setTagCollect(map)
        // EmptyBean carries no data, so observers can rely only on termCollect being non-null, not
        // on any of its content.
        val bean = baseBean.convertBean<EmptyBean>()
        liveData.value = BookUiModel().apply { termCollect = bean }

    }


    /**
     * 下载电子书
     */
    fun tagDownload(map: Map<String, String> = HashMap()) = launch(delay = 1) {

        val baseBean = bookRepository.tagDownload(map)
        // As with operateBook, only the Boolean from code200 is posted, here in downloadBean.
        val bean = baseBean.code200()
        liveData.value = BookUiModel().apply { downloadBean = bean }

    }
    /**
     * 下载电子书  带回调
     */
    fun tagDownloadMVC(map: Map<String, String> = HashMap(),callback:(Boolean) -> Unit) = launch(delay = 1) {

        // Makes the same request as tagDownload but delivers the Boolean only to the callback,
        // with no liveData post.
        val baseBean = bookRepository.tagDownload(map)
        val bean = baseBean.code200()
        callback(bean)

    }

    /**
     * 基础分析报告
     */
    fun getReportOrderDetail(map: Map<String, String>) = launch(delay = 2) {
        // Unlike the other methods, the map has no default value, so every caller must supply one.
        // The repository call and the conversion are chained, and the result fills luckData.
        val bean = bookRepository.getReportOrderDetail(map).convertBean<LuckData>()
        liveData.value = BookUiModel().apply { luckData = bean }
    }
}
