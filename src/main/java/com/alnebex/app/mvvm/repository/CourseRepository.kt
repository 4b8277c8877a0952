/*
 * Supplies the course, chapter, tag, comment, order and video-label network calls as suspend
 * functions. Each method hands safeApiCall, inherited from BaseRepository, an endpoint path, the
 * caller's parameter map and a label, plus a lambda holding the matching apiService call.
 * Read-style calls pass the map straight to apiService. Write-style calls first turn it into a
 * request body with toReqBody, or with toReqBodyNew in courseTest. The class keeps no fields, so
 * nothing here makes one call depend on an earlier one.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.kecbean.CPBean
import com.alnebex.app.bean.kecbean.CourseBannerBean
import com.alnebex.app.bean.kecbean.CourseInstructorBean
import com.alnebex.app.bean.kecbean.CourseLesson
import com.alnebex.app.bean.kecbean.CoursePackagBg
import com.alnebex.app.bean.kecbean.KCInForBean
import com.alnebex.app.bean.kecbean.VideoLabelBean
import com.alnebex.app.entity.ComListBean
import com.alnebex.app.entity.CourseBean
import com.alnebex.app.entity.CourseChartBean
import com.alnebex.app.entity.CourseChartNewBean
import com.alnebex.app.entity.CourseDetailsBean
import com.alnebex.app.entity.CourseListBean
import com.alnebex.app.entity.CourseReplyBean
import com.alnebex.app.entity.CreateCourseOrderBean
import com.alnebex.app.entity.CreateCourseOrderNewBean
import com.alnebex.app.entity.CreateCoursePackageBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.ErrorBean
import com.alnebex.app.entity.MaterListBean
import com.alnebex.app.entity.PinTuanHomeListBean
import com.alnebex.app.entity.ReviewListBean
import com.alnebex.app.entity.StudyCourseBean
import com.alnebex.app.entity.TermDetailsBean
import com.alnebex.app.entity.TermListBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody
import com.alnebex.app.ext.toReqBodyNew

/**
 * Each method's return type fixes the payload type inside the BaseBean it yields; the class itself
 * only forwards parameters and adds no checks, so empty or missing map entries reach apiService
 * unchanged.
 */
class CourseRepository : BaseRepository() {

    /**
     * The arguments to safeApiCall are the endpoint path, the raw map and a label. The label's get
     * or post prefix agrees with how the lambda sends the map: as query parameters for get and as
     * a body for post.
     */
    suspend fun getTagDetails(map: Map<String, String>): BaseBean<TermDetailsBean> {
        return safeApiCall("Course/Tags/tagInfo", map, "get:获取术语详情") {
            apiService.getTagDetails(map)
        }
    }

    /**
     * This is a post call, so the map is converted to a request body with toReqBody before
     * apiService sees it, unlike the get calls, which take the map directly.
     */
    suspend fun setTagCollect(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Course/Tags/tagSet", map, "post:获取术语相关题目") {
            apiService.setTagCollect(map.toReqBody())
        }
    }

    /**
     * Shares the courseQuestions path with getChapterReview but is typed to CourseBean and uses a
     * different apiService method, so the same endpoint is read into two shapes.
     */
    suspend fun getCourseChartList(map: Map<String, String>): BaseBean<CourseBean> {
        return safeApiCall(
            "Course/Course/courseQuestions",
            map,
            "get:获取课程某个章节相关题库更多页面"
        ) {
            apiService.getCourseChartList(map)
        }
    }

    suspend fun getCourseDetails(map: Map<String, String>): BaseBean<CourseDetailsBean> {
        return safeApiCall("Course/Course/course", map, "get:获取课程顶部详情") {
            apiService.getCourseDetails(map)
        }
    }

    suspend fun getPackageInfo(map: Map<String, String>): BaseBean<CoursePackagBg> {
        return safeApiCall("Course/Coursenew/getPackageInfo", map, "get:课程大礼包信息") {
            apiService.getPackageInfo(map)
        }
    }

    suspend fun getCourseGroup(map: Map<String, String>): BaseBean<PinTuanHomeListBean> {
        // The label carries only the get prefix with no description, as do several later calls.
        return safeApiCall("Course/Groupbuying/getCourseGroup", map, "get:") {
            apiService.getCourseGroup(map)
        }
    }

    suspend fun getCourseBanner(map: Map<String, String>): BaseBean<CourseBannerBean> {
        return safeApiCall("Course/Coursenew/getCourseBanner", map, "get:拿到课程banner") {
            apiService.getCourseBanner(map)
        }
    }

    suspend fun getCourseInstructor(map: Map<String, String>): BaseBean<CourseInstructorBean> {
        return safeApiCall("Consult/Master/getCounsellorInfo", map, "get:课程辅导员信息") {
            apiService.getCourseInstructor(map)
        }
    }

    suspend fun getCourseMaster(map: Map<String, String>): BaseBean<MaterListBean> {
        return safeApiCall("Course/Course/courseMaster", map, "get:课程讲师信息") {
            apiService.getCourseMaster(map)
        }
    }

    suspend fun getCourseTopicReply(map: Map<String, String>): BaseBean<ComListBean> {
        return safeApiCall("Course/Course/courseTopicReply", map, "get:获取课程问答") {
            apiService.getCourseTopicReply(map)
        }
    }

    /**
     * The courseComment path also serves createCourseComment. Here it is read with the map as
     * parameters; there the same map is posted as a body.
     */
    suspend fun getCourseCommentReply(map: Map<String, String>): BaseBean<CourseReplyBean> {
        return safeApiCall("Course/Course/courseComment", map, "get:获取课程评论") {
            apiService.getCourseCommentReply(map)
        }
    }

    suspend fun getCourseTermList(map: Map<String, String>): BaseBean<TermListBean> {
        return safeApiCall("Course/Course/courseTags", map, "get:获取课程术语") {
            apiService.getCourseTermList(map)
        }
    }

    suspend fun createCourseComment(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Course/Course/courseComment", map, "post:创建课程评论") {
            apiService.createCourseComment(map.toReqBody())
        }
    }

    suspend fun collectCourse(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Course/Course/courseSet", map, "post:课程收藏") {
            apiService.collectCourse(map.toReqBody())
        }
    }

    /**
     * Creates an order through the userCourseInfo path. createCourseOrderNew goes to createCourse
     * under Coursenew and returns CreateCourseOrderNewBean, so callers choose between them by the
     * response type they need.
     */
    suspend fun createCourseOrder(map: Map<String, String>): BaseBean<CreateCourseOrderBean> {
        return safeApiCall("Course/Course/userCourseInfo", map, "post:购买课程创建订单") {
            apiService.createCourseOrder(map.toReqBody())
        }
    }

    suspend fun createCoursePackage(map: Map<String, String>): BaseBean<CreateCoursePackageBean> {
        return safeApiCall("Course/Coursenew/createCoursePackage", map, "post:创建大礼包订单") {
            apiService.createCoursePackage(map.toReqBody())
        }
    }

    suspend fun createCourseOrderNew(map: Map<String, String>): BaseBean<CreateCourseOrderNewBean> {
        return safeApiCall("Course/Coursenew/createCourse", map, "post:创建订单新") {
            apiService.createCourseOrderNew(map.toReqBody())
        }
    }

    suspend fun getChapterRecord(map: Map<String, String>): BaseBean<StudyCourseBean> {
        return safeApiCall(
            "Course/Course/chapterRecord",
            map,
            "get:获取课程某个章节详细内容"
        ) {
            apiService.getChapterRecord(map)
        }
    }

    /**
     * The result is typed as ErrorBean rather than EmptyBean, so callers read the logging response
     * through that type.
     */
    suspend fun userCourseLog(map: Map<String, String>): BaseBean<ErrorBean> {
        return safeApiCall("Course/Course/userCourseLog", map, "get:课程学习记录") {
            apiService.userCourseLog(map)
        }
    }

    /**
     * Reuses the courseQuestions path of getCourseChartList, but the response is typed to
     * ReviewListBean.
     */
    suspend fun getChapterReview(map: Map<String, String>): BaseBean<ReviewListBean> {
        return safeApiCall("Course/Course/courseQuestions", map, "get:获取首页复习内容") {
            apiService.getChapterReview(map)
        }
    }

    /**
     * Goes to the coursePractice path through apiService.getChapterPractice. Its result type is
     * the same ReviewListBean as getChapterReview, so both can feed one consumer.
     */
    suspend fun getChapterQuestionReview(map: Map<String, String>): BaseBean<ReviewListBean> {
        return safeApiCall("Course/Course/coursePractice", map, "get:课程题目") {
            apiService.getChapterPractice(map)
        }
    }

    suspend fun getCourseLesson(map: Map<String, String>): BaseBean<CourseLesson> {
        return safeApiCall("Course/Coursenew/getCourseLesson", map, "get:") {
            apiService.getCourseLesson(map)
        }
    }

    /**
     * Reads the courseInfo path through apiService.getCourseInfo, returning it as KCInForBean.
     */
    suspend fun getKCInfor(map: Map<String, String>): BaseBean<KCInForBean> {
        return safeApiCall("Course/Course/courseInfo", map, "get:") {
            apiService.getCourseInfo(map)
        }
    }

    suspend fun addVideoLearningRecord(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Course/Course/addVideoLearningRecord", map, "post:") {
            apiService.addVideoLearningRecord(map.toReqBody())
        }
    }

    /**
     * Adding a label posts the map as a body. deleteCourseLabel removes one the same way, and
     * getVideoLabel reads the current set back.
     */
    suspend fun addVideoLabel(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Course/Course/addVideoLabel", map, "post:") {
            apiService.addVideoLabel(map.toReqBody())
        }
    }
    suspend fun deleteCourseLabel(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Course/Course/deleteCourseLabel", map, "post:") {
            apiService.deleteCourseLabel(map.toReqBody())
        }
    }

    /**
     * This is the only method whose payload is a List, here of VideoLabelBean, rather than a
     * single bean.
     */
    suspend fun getVideoLabel(map: Map<String, String>): BaseBean<List<VideoLabelBean>> {
        return safeApiCall("Course/Course/getVideoLabel", map, "get:") {
            apiService.getVideoLabel(map)
        }
    }

    /**
     * Differs from the other post calls: the map is converted with toReqBodyNew instead of
     * toReqBody, and the label is plain post with no colon or description.
     */
    suspend fun courseTest(map: Map<String, String>): BaseBean<CPBean> {
        return safeApiCall("Course/Course/courseTest", map, "post")
        {
            apiService.courseTest(map.toReqBodyNew())
        }
    }

    /**
     * getNewCourseChapter fetches the chapter list from the separate courseCatalogue path into
     * CourseChartNewBean. Callers pick one of the two by the bean shape they render.
     */
    suspend fun getCourseChapter(map: Map<String, String>): BaseBean<CourseChartBean> {
        return safeApiCall(
            "Course/Course/courseChapter",
            map,
            "get:获取课程章节详细列表"
        ) {
            apiService.getCourseChapter(map)
        }
    }

    /**
     * Both list calls return CourseListBean, so one consumer can show either all courses or the
     * user's own. They differ only in path and apiService method.
     */
    suspend fun getCourseList(map: Map<String, String>): BaseBean<CourseListBean> {
        return safeApiCall("Course/Course/courseList", map, "get:获取全部课程列表") {
            apiService.getCourseList(map)
        }
    }

    /**
     * Reads the userCourse path. Whose courses come back depends on what the map and the request
     * carry, since nothing here adds a user identifier.
     */
    suspend fun getMyCourseList(map: Map<String, String>): BaseBean<CourseListBean> {
        return safeApiCall("Course/Course/userCourse", map, "get:获取我的课程列表") {
            apiService.getMyCourseList(map)
        }
    }

    /**
     * Same pattern as getCourseChapter but with its own path and payload type, so the two chapter
     * formats never share a parser.
     */
    suspend fun getNewCourseChapter(map: Map<String, String>): BaseBean<CourseChartNewBean> {
        return safeApiCall("Course/Course/courseCatalogue", map, "get:新版课程列表") {
            apiService.getNewCourseChapter(map)
        }
    }
}
