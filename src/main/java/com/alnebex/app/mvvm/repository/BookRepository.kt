/*
 * Wraps each server endpoint for books, ebooks, cases, terms, user comments, questions and reports
 * in its own suspend function. Every method hands safeApiCall the endpoint path, the caller's
 * parameter map and a label, together with a lambda that makes the matching apiService call.
 * Methods whose label starts with "get:" forward the map unchanged, while those labelled "post:"
 * first convert it with toReqBody. The class declares no fields, so calls need no set order, and
 * each one returns the BaseBean typed for its endpoint.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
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
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody
import com.alnebex.app.bean.user.LuckData

/**
 * Adds no logic of its own beyond choosing the path, label and apiService call for each endpoint,
 * so a new endpoint follows the same three-argument safeApiCall pattern with a lambda.
 */
class BookRepository : BaseRepository() {

    /**
     * The same map goes to safeApiCall with the path and label and is also passed straight to
     * apiService.getAnLiTagList, so any keys the server expects come only from the caller.
     */
    suspend fun getAnLiTagList(map: Map<String, String>): BaseBean<AnLiTag> {
        return safeApiCall(
            "Course/Case/tag",
            map,"get:案例研究标签"
        ) {
            apiService.getAnLiTagList(map)
        }
    }

    /**
     * Returns BookListBean, the same result type as the purchased, downloaded, case-note,
     * favourite, video, ebook and case list methods below, so callers can read all of these lists
     * the same way.
     */
    suspend fun getBookList(map: Map<String, String>): BaseBean<BookListBean> {
        return safeApiCall(
            "Course/News/newsList",
            map,"get:获取宝典列表"
        ) {
            apiService.getBookList(map)
        }
    }

    //获取晒单详情
    suspend fun getCommentContent(map: Map<String, String>): BaseBean<ShaiDanDetailsEntity> {
        return safeApiCall(
            "Teacher/CommentContent",
            map,"get:获取晒单详情"
        ) {
            apiService.getCommentContent(map)
        }
    }

    // 获取晒单列表
    suspend fun getCommentList(map: Map<String, String>): BaseBean<ShaiDanListEntity> {
        // Written on one line but built the same way as the multi-line calls, with path, map,
        // label and then the lambda.
        return safeApiCall("Consult/Teacher/CommentList", map, "get:获取用户晒单列表") {
            apiService.getCommentList(map)
        }
    }

    // 大师咨询
    suspend fun getTeacherNews(map: Map<String, String>): BaseBean<MasterConsultationEntity> {
        return safeApiCall("Consult/Teacher/News", map, "get:大师咨询") {
            apiService.getTeacherNews(map)
        }
    }


    //获取我的购买列表
    suspend fun getMyBuyBookList(map: Map<String, String>): BaseBean<BookListBean> {
        // This method and the three after it share the Course/Usernews path prefix and differ only
        // in path, label and which apiService call runs.
        return safeApiCall(
            "Course/Usernews/myBuyToEbook",
            map,"get:我的购买列表"
        ) {
            apiService.getMyBuyBookList(map)
        }
    }

    //获取我的下载列表
    suspend fun getMyDownBookList(map: Map<String, String>): BaseBean<BookListBean> {
        return safeApiCall(
            "Course/Usernews/myDownloads",
            map,"get:我的下载列表"
        ) {
            apiService.getMyDownBookList(map)
        }
    }

    //获取我的解盘笔记列表
    suspend fun getMyCaseList(map: Map<String, String>): BaseBean<BookListBean> {
        return safeApiCall(
            "Course/Usernews/myCaseList",
            map,"get:获取我的解盘笔记"
        ) {
            apiService.getMyCaseList(map)
        }
    }

    //获取收藏电子书列表
    suspend fun getSCBookList(map: Map<String, String>): BaseBean<BookListBean> {
        return safeApiCall(
            "Course/Usernews/myCollectEbook",
            map,"get:获取收藏电子书列表"
        ) {
            apiService.getSCBookList(map)
        }
    }

    //获取收藏案例列表
    suspend fun getSCAnLiList(map: Map<String, String>): BaseBean<BookListBean> {
        return safeApiCall(
            "Course/Usernews/myCollectToCase",
            map,"get:获取收藏案例列表"
        ) {
            apiService.getSCAnLiList(map)
        }
    }

    //获取视频宝典列表
    suspend fun getVideoList(map: Map<String, String>): BaseBean<BookListBean> {
        return safeApiCall(
            "Course/Newsinfo/treasureBook",
            map,"get:获取视频宝典列表"
        ) {
            apiService.getVideoList(map)
        }
    }

    //获取电子书列表
    suspend fun getEBookList(map: Map<String, String>): BaseBean<BookListBean> {
        return safeApiCall(
            "Course/Newsinfo/eBook",
            map,"get:获取电子书列表"
        ) {
            apiService.getEBookList(map)
        }
    }

    //获取案例宝典列表
    suspend fun getAnLiList(map: Map<String, String>): BaseBean<BookListBean> {
        // Its path string begins with a slash, unlike the other paths, and is passed to
        // safeApiCall exactly as written.
        return safeApiCall(
            "/Course/Newsinfo/jiePanCase",
            map,"get:获取案例宝典列表"
        ) {
            apiService.getAnLiList(map)
        }
    }

    //获取宝典详情
    suspend fun getBookDetails(map: Map<String, String>): BaseBean<BookDetailsBean> {
        return safeApiCall(
            "Course/News/newsInfo",
            map,"get:获取宝典详情"
        ) {
            apiService.getBookDetails(map)
        }
    }

    //获取宝典评论列表
    suspend fun getBookEvaluateList(map: Map<String, String>): BaseBean<BaseListBean<QuestionCommentItemBean>> {
        // Its result uses the generic BaseListBean of QuestionCommentItemBean rather than a
        // dedicated list bean like the other list calls.
        return safeApiCall(
            "Course/News/newsReviewsList",
            map,"get:获取宝典评论详情"
        ) {
            apiService.getBookEvaluateList(map)
        }
    }


    //宝典操作
    suspend fun operateBook(map: Map<String, String>): BaseBean<EmptyBean> {
        // Starts the write calls: toReqBody turns the map into a request body for apiService,
        // while safeApiCall still receives the raw map. Which operation runs depends only on the
        // map's contents, which this method does not check.
        return safeApiCall(
            "Course/News/newsSet",
            map,"post:宝典操作"
        ) {
            apiService.operateBook(map.toReqBody())
        }
    }

    //创建宝典订单
    suspend fun createCaseOrder(map: Map<String, String>): BaseBean<CreateDownloadOrderBean> {
        // Returns the same CreateDownloadOrderBean as orderCreate, but that method posts to the
        // Course/Tags path and this one to Course/News.
        return safeApiCall(
            "Course/News/orderCreate",
            map,"post:创建订单 返回订单支付"
        ) {
            apiService.createCaseOrder(map.toReqBody())
        }
    }

    //解锁电子书
    suspend fun orderOpen(map: Map<String, String>): BaseBean<EmptyBean> {
        // The payload is EmptyBean, so only the BaseBean wrapper can show whether the unlock
        // succeeded.
        return safeApiCall(
            "Course/News/orderOpen",
            map,"post:解锁电子书"
        ) {
            apiService.orderOpen(map.toReqBody())
        }
    }

    //获取术语列表
    suspend fun getTagList(map: Map<String, String>): BaseBean<TagListBean> {
        return safeApiCall(
            "Course/Tags/tagList",
            map,"get:获取术语列表"
        ) {
            apiService.getTagList(map)
        }
    }

    //获取术语详情
    suspend fun getTagDetails(map: Map<String, String>): BaseBean<TermDetailsBean> {
        return safeApiCall(
            "Course/Tags/tagInfo",
            map,"get:获取术语详情"
        ) {
            apiService.getTagDetails(map)
        }
    }

    //获取术语相关题目
    suspend fun getTagQuestions(map: Map<String, String>): BaseBean<ReviewListBean> {
        return safeApiCall(
            "Course/Tags/tagQuestions",
            map,"get:获取术语相关题目"
        ) {
            apiService.getTagQuestions(map)
        }
    }

    //术语收藏
    suspend fun setTagCollect(map: Map<String, String>): BaseBean<EmptyBean> {
        // Posts through toReqBody like the other write calls and returns EmptyBean, so only the
        // wrapper reports the outcome.
        return safeApiCall(
            "Course/Tags/tagSet",
            map,"post:获取术语相关题目"
        ) {
            apiService.setTagCollect(map.toReqBody())
        }
    }

    //创建下载高清图片订单
    suspend fun orderCreate(map: Map<String, String>): BaseBean<CreateDownloadOrderBean> {
        return safeApiCall(
            "Course/Tags/orderCreate",
            map,"post:创建下载高清图片订单"
        ) {
            apiService.orderCreate(map.toReqBody())
        }
    }

    //易铢制服下载高清图片
    suspend fun tagDownload(map: Map<String, String>): BaseBean<EmptyBean> {
        // Like orderOpen, this returns EmptyBean, and the caller's map alone decides what is
        // downloaded.
        return safeApiCall(
            "Course/Tags/tagDownload",
            map,"post:易铢制服下载高清图片"
        ) {
            apiService.tagDownload(map.toReqBody())
        }
    }

    //获取问答列表
    suspend fun getTopicReplyList(map: Map<String, String>): BaseBean<TopicListBean> {
        // A read call under the Question/Topic path, with the map passed through unchanged.
        return safeApiCall(
            "Question/Topic/topicReplyList",
            map,"get:获取问答列表"
        ) {
            apiService.getTopicReplyList(map)
        }
    }

    //获取下载电子书地址
    suspend fun getBookUrl(map: Map<String, String>): BaseBean<EBookDownLoadBean> {
        // Despite its get name, this is labelled post and sends the map as a request body through
        // toReqBody.
        return safeApiCall(
            "Consult/User/book",
            map,"post:获取下载电子书地址"
        ) {
            apiService.getBookUrl(map.toReqBody())
        }
    }

    //基础分析报告，与其它报告同一接口
    suspend fun getReportOrderDetail(map: Map<String, String>): BaseBean<LuckData> {
        // Labelled get, so the map goes to apiService unchanged, and the result is read as
        // LuckData.
        return safeApiCall("Consult/Baogao/orderDetail", map, "get:基础分析报告") {
            apiService.getReportOrderDetail(map)
        }
    }
}
