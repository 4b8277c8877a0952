/*
 * Loads course-related data through CourseRepository and publishes each result to one shared
 * LiveData. Every request method follows the same path: it passes the caller's parameter map to
 * one repository call, then either converts the response with convertBean or tests it with
 * code200. It puts that single result into a new CourseUiModel and assigns the model to liveData.
 * All requests share the one LiveData, so an observer tells which request answered by checking
 * which field of the received model is non-null or true. No fetched data is kept here between
 * calls.
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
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
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.CourseRepository

import java.util.HashMap

/**
 * Each public method is independent and takes its parameters only from the map argument. The
 * default is an empty HashMap, so a call with no arguments hands the repository a map with no
 * entries.
 */
class CourseViewModel : BaseAppViewModel() {

    /**
     * lazy creates the repository on the first request, so a view model that never requests
     * anything never builds one. lazy's default synchronized mode yields a single shared instance.
     */
    private val courseRepository: CourseRepository by lazy { CourseRepository() }

    /**liveData,用以在Acitivity或Fragment中监听数据变化*/
    val liveData: MutableLiveData<CourseUiModel> by lazy { MutableLiveData<CourseUiModel>() }


    /**
     *  获取搭课包背景图
     */
    fun getPackageBg(map: Map<String, String> = HashMap()) {
        // Passes type 1 to launch. If convertBean yields null, the model is still emitted with
        // every field null or false, so an observer cannot tell which request produced it.
        launch(
            block = {
                val resultBaseBean = courseRepository.getPackageInfo(map)
                val bean: CoursePackagBg? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.coursePackagBg = bean
                liveData.value = data
            },
            type = 1
        )
    }

    /**
     *  获取拼团
     */
    fun getCourseGroup(map: Map<String, String> = HashMap()) {
        // Writes to coursePinTuan. Like every method here, it builds a new model instead of
        // changing the last emitted one, so values from earlier requests are not carried over.
        launch(
            block = {
                val resultBaseBean = courseRepository.getCourseGroup(map)
                val bean: PinTuanHomeListBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.coursePinTuan = bean
                liveData.value = data
            },
            type = 1
        )
    }

    /**
     * 导师
     */
    fun getCourseInstructor(map: Map<String, String> = HashMap()) {
        // Writes the converted result to instructor and passes type 1.
        launch(
            block = {
                val resultBaseBean = courseRepository.getCourseInstructor(map)
                val bean:CourseInstructorBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.instructor = bean
                liveData.value = data
            },
            type = 1
        )
    }
    /**
     * 课程页面轮播图
     */
    fun getCourseBanner(map: Map<String, String> = HashMap()) {
        // Writes to banner and passes type 2, unlike the type 1 used by the three methods above.
        launch(
            block = {
                val resultBaseBean = courseRepository.getCourseBanner(map)
                val bean:CourseBannerBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.banner = bean
                liveData.value = data
            },
            type = 2
        )
    }

    /**
     * 课程页面列表
     */
    fun getCourseChartList(map: Map<String, String> = HashMap()) {
        // The converted CourseBean goes to courseBean, not courseChartBean. courseChartBean is
        // filled only by getCourseChapter, so the two must be observed separately.
        launch(
            block = {
                val resultBaseBean = courseRepository.getCourseChartList(map)
                val bean:CourseBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.courseBean = bean
                liveData.value = data
            }, type = 2
        )
    }
    /**
     * 获取二级课程
     */
    fun getCourseDetails(map: Map<String, String> = HashMap(), type:Boolean) {
        // The Boolean parameter only picks the launch type. For example, getCourseDetails(map,
        // true) passes 1 and getCourseDetails(map, false) passes 2. The result always lands in
        // courseDetailsBean either way.
        launch(
            block = {
                val resultBaseBean = courseRepository.getCourseDetails(map)
                val bean:CourseDetailsBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.courseDetailsBean = bean
                liveData.value = data
            }, type = if (type){
                1
            }else{
                2
            }
        )
    }

    /**
     *  资料炒股
     */
    fun getCourseMaster(map: Map<String, String> = HashMap()) {
        // Writes to materListBean with type 1.
        launch(
            block = {
                val resultBaseBean = courseRepository.getCourseMaster(map)
                val bean:MaterListBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.materListBean = bean
                liveData.value = data
            }, type = 1
        )
    }


    /**
     * Topic replies go to comListBean with type 2, while comment replies from
     * getCourseCommentReply go to a different field with a different bean type.
     */
    fun getCourseTopicReply(map: Map<String, String> = HashMap()) {
        launch(
            block = {
                val resultBaseBean = courseRepository.getCourseTopicReply(map)
                val bean:ComListBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.comListBean = bean
                liveData.value = data
            }, type = 2
        )
    }
    /**
     * Writes to courseReplyBean with type 1.
     */
    fun getCourseCommentReply(map: Map<String, String> = HashMap()) {
        launch(
            block = {
                val resultBaseBean = courseRepository.getCourseCommentReply(map)
                val bean:CourseReplyBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.courseReplyBean = bean
                liveData.value = data
            }, type = 1
        )
    }
    /**
     * 获取KCInfor信息
     */
    fun getKCInfor(map: Map<String, String> = HashMap()) {
        // Writes to kcInfor with type 1.
        launch(
            block = {
                val resultBaseBean = courseRepository.getKCInfor(map)
                val bean: KCInForBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.kcInfor = bean
                liveData.value = data
            },
            type = 1

        )
    }

    /**
     * 获取标签列表
     */
    fun getCourseTermList(map: Map<String, String> = HashMap()) {
        // Fills courseTermList with type 2. Details for one tag come from getTagDetails, and
        // collecting a tag comes from setTagCollect.
        launch(
            block = {
                val resultBaseBean = courseRepository.getCourseTermList(map)
                val bean: TermListBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.courseTermList = bean
                liveData.value = data
            },
            type = 2

        )
    }

    /**
     * 创建评论
     */
    fun createCourseComment(map: Map<String, String> = HashMap()) {
        // Stores an EmptyBean in createCommentBean. collectCourse and setTagCollect also produce
        // EmptyBean but write separate fields, which is the only way an observer can tell the
        // three results apart.
        launch(
            block = {
                val resultBaseBean = courseRepository.createCourseComment(map)
                val bean: EmptyBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.createCommentBean = bean
                liveData.value = data
            },
            type = 1

        )
    }


    /**
     * 收藏
     */
    fun collectCourse(map: Map<String, String> = HashMap()) {
        // The collect result is written to the generic emptyBean field with type 2.
        launch(
            block = {
                val resultBaseBean = courseRepository.collectCourse(map)
                val bean: EmptyBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.emptyBean = bean
                liveData.value = data
            },
            type = 2

        )
    }


    /**
     *  创建新的订单
     */
    fun createCourseOrder(map: Map<String, String> = HashMap()) {
        // Writes to createCourseOrderBean. The newer order calls below use
        // CreateCourseOrderNewBean instead.
        launch(
            block = {
                val resultBaseBean = courseRepository.createCourseOrder(map)
                val bean: CreateCourseOrderBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.createCourseOrderBean = bean
                liveData.value = data
            },
            type = 1

        )
    }

    /**
     * 创建搭课包订单
     */
    fun createCoursePackageOrder(map: Map<String, String> = HashMap()) {
        // The repository method called here is createCoursePackage, and its result fills
        // createCoursePackageBean.
        launch(
            block = {
                val resultBaseBean = courseRepository.createCoursePackage(map)
                val bean: CreateCoursePackageBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.createCoursePackageBean = bean
                liveData.value = data
            },
            type = 1

        )
    }

    /**
     * Calls the same repository method as createCourseAllOrder with whatever map is given. Only
     * the target field differs: here it is createCourseJieOrderBean.
     */
    fun createCourseJieOrder(map: Map<String, String> = HashMap()) {
        launch(
            block = {
                val resultBaseBean = courseRepository.createCourseOrderNew(map)
                val bean: CreateCourseOrderNewBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.createCourseJieOrderBean = bean
                liveData.value = data
            }, type = 1
        )
    }

    /**
     * The result is stored in createCourseAllOrderBean, so an observer can tell this call from
     * createCourseJieOrder even though both return CreateCourseOrderNewBean.
     */
    fun createCourseAllOrder(map: Map<String, String> = HashMap()) {
        launch(
            block = {
                val resultBaseBean = courseRepository.createCourseOrderNew(map)
                val bean: CreateCourseOrderNewBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.createCourseAllOrderBean = bean
                liveData.value = data
            }, type = 1
        )
    }

    /**
     * Writes the StudyCourseBean to studyCourseBean with type 1.
     */
    fun getChapterRecord(
        map: Map<String, String> = HashMap()
    ) {
        launch(
            block = {
                val resultBaseBean = courseRepository.getChapterRecord(map)
                val bean: StudyCourseBean? = resultBaseBean.convertBean()


                val data = CourseUiModel()
                data.studyCourseBean = bean
                liveData.value = data

            }, type = 1
        )
    }


    

    /**
     * The response of the course log request is converted to ErrorBean and emitted in errorBean.
     */
    fun userCourseLog(
        map: Map<String, String> = HashMap()
    ) {
        launch(
            block = {
                val resultBaseBean = courseRepository.userCourseLog(map)
                val bean: ErrorBean? = resultBaseBean.convertBean()



                val data = CourseUiModel()
                data.errorBean = bean
                liveData.value = data

            }, type = 1
        )
    }




    /**
     * Both review methods convert to ReviewListBean. This one writes reviewListBean, and
     * getChapterQuestionReview writes reviewListQuestionBean.
     */
    fun getChapterReview(
        map: Map<String, String> = HashMap()
    ) {
        launch(
            block = {
                val resultBaseBean = courseRepository.getChapterReview(map)
                val bean: ReviewListBean? = resultBaseBean.convertBean()


                val data = CourseUiModel()
                data.reviewListBean = bean
                liveData.value = data

            }, type = 2
        )
    }

    /**
     * Writes to reviewListQuestionBean with type 2.
     */
    fun getChapterQuestionReview(
        map: Map<String, String> = HashMap()
    ) {
        launch(
            block = {
                val resultBaseBean = courseRepository.getChapterQuestionReview(map)
                val bean: ReviewListBean? = resultBaseBean.convertBean()


                val data = CourseUiModel()
                data.reviewListQuestionBean = bean
                liveData.value = data

            }, type = 2
        )
    }


    /**
     * Writes the converted CourseLesson to courseLessonBean with type 2.
     */
    fun getCourseLesson(
        map: Map<String, String> = HashMap()
    ) {
        launch(
            block = {
                val resultBaseBean = courseRepository.getCourseLesson(map)
                val bean: CourseLesson? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.courseLessonBean = bean
                liveData.value = data
            }, type = 2
        )
    }

    /**
     * Only the outcome of code200 is kept, and the response body is not converted. A false result
     * equals the field's default, so a failed record looks the same as the untouched flag in a
     * model from any other request.
     */
    fun addVideoLearningRecord(
        map: Map<String, String> = HashMap()
    ) {
        launch(
            block = {
                val resultBaseBean = courseRepository.addVideoLearningRecord(map)
                val isSuccess = resultBaseBean.code200()


                val data = CourseUiModel()
                data.isAddLearningRecordSuccess = isSuccess
                liveData.value = data

            }, type = 2
        )
    }

    /**
     * The converted CPBean is stored in cpBean with type 2.
     */
    fun courseTest(
        map: Map<String, String> = HashMap()
    ) {
        launch(
            block = {
                val resultBaseBean = courseRepository.courseTest(map)
                val bean: CPBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.cpBean = bean
                liveData.value = data
            }, type = 2
        )
    }


    /**
     * 二级课程章节
     */
    fun getCourseChapter(map: Map<String, String> = HashMap(), ) {
        // This is the only method that fills courseChartBean. Its trailing comma in the parameter
        // list is allowed by Kotlin and changes nothing.
        launch(
            block = {
                val resultBaseBean = courseRepository.getCourseChapter(map)
                val bean:CourseChartBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.courseChartBean = bean
                liveData.value = data
            }, type = 2
        )
    }


    /**
     * 课程页面列表
     */
    fun getCourseList(map: Map<String, String> = HashMap()) {
        // General and personal course lists share CourseListBean. This one writes courseListBean.
        launch(
            block = {
                val resultBaseBean = courseRepository.getCourseList(map)
                val bean:CourseListBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.courseListBean = bean
                liveData.value = data
            }, type = 2
        )
    }

    /**
     * 我的课程列表
     */
    fun getMyCourseList(map: Map<String, String> = HashMap()) {
        // Writes to myCourseListBean, so an observer of courseListBean is not triggered by this
        // request.
        launch(
            block = {
                val resultBaseBean = courseRepository.getMyCourseList(map)
                val bean:CourseListBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.myCourseListBean = bean
                liveData.value = data
            }, type = 2
        )
    }



    /**
     * 新版课程章节
     */
    fun getNewCourseChapter(map: Map<String, String> = HashMap()) {
        // The newer chapter format is emitted in courseChartNewBean, separate from the
        // courseChartBean of getCourseChapter.
        launch(
            block = {
                val resultBaseBean = courseRepository.getNewCourseChapter(map)
                val bean:CourseChartNewBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.courseChartNewBean = bean
                liveData.value = data
            }, type = 2
        )
    }

    /**
     * Writes to termDetailsBean with type 2.
     */
    fun getTagDetails(map: Map<String, String> = HashMap()) {
        launch(
            block = {
                val resultBaseBean = courseRepository.getTagDetails(map)
                val bean:TermDetailsBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.termDetailsBean = bean
                liveData.value = data
            },
            type = 2
        )
    }


    /**
     * Writes the EmptyBean result to termCollect with type 1.
     */
    fun setTagCollect(map: Map<String, String> = HashMap()) {
        launch(
            block = {
                val resultBaseBean = courseRepository.setTagCollect(map)
                val bean:EmptyBean? = resultBaseBean.convertBean()
                val data = CourseUiModel()
                data.termCollect = bean
                liveData.value = data
            },
            type = 1
        )
    }


    /**
     * 添加学习标签
     */
    fun addVideoLabel(map: Map<String, String> = HashMap()) {
        // Like addVideoLearningRecord, this keeps only the code200 Boolean, in isaddVideoLabel.
        launch(
            block = {
                val resultBaseBean = courseRepository.addVideoLabel(map)
                val isSuccess = resultBaseBean.code200()

                val data = CourseUiModel()
                data.isaddVideoLabel = isSuccess
                liveData.value = data
            },
            type = 2

        )
    }



    /**
     * convertBean is asked for a List here. A null result and an empty list are different values
     * in videoLabelBeans, and the null case cannot be told from a model sent by another request.
     */
    fun getVideoLabel(
        map: Map<String, String> = HashMap()
    ) {
        launch(
            block = {
                val resultBaseBean = courseRepository.getVideoLabel(map)
                val bean:List<VideoLabelBean>? = resultBaseBean.convertBean()


                val data = CourseUiModel()
                data.videoLabelBeans = bean
                liveData.value = data
            },
            type = 2

        )
    }

    /**
     * Writes the code200 result to isdeleteCourseLabel. A failure shows up only as false.
     */
    fun deleteCourseLabel(
        map: Map<String, String> = HashMap()
    ) {
        launch(
            block = {
                val resultBaseBean = courseRepository.deleteCourseLabel(map)
                val isSuccess = resultBaseBean.code200()


                val data = CourseUiModel()
                data.isdeleteCourseLabel = isSuccess
                liveData.value = data
            },
            type = 2

        )
    }




    /**
     * Result holder sent through liveData. The request methods above each create a fresh instance
     * and set exactly one field, leaving every other reference null and every Boolean false.
     */
    class CourseUiModel : BaseViewModel.BaseModelBean() {
        /**
         *  获取搭课包背景图
         */
        var coursePackagBg: CoursePackagBg? = null

        /**
         *  获取拼团
         */
        var coursePinTuan: PinTuanHomeListBean? = null

        /**
         * Set only by getCourseInstructor.
         */
        var instructor: CourseInstructorBean? = null

        /**
         * Set only by getCourseBanner.
         */
        var banner: CourseBannerBean? = null

        /**
         * Set by getCourseChartList despite that method's name.
         */
        var courseBean: CourseBean? = null

        /**
         * Set by getCourseDetails whichever type was chosen.
         */
        var courseDetailsBean: CourseDetailsBean? = null

        var materListBean: MaterListBean? = null


        /**
         * Filled by getCourseTopicReply.
         */
        var comListBean: ComListBean? = null

        /**
         * Filled by getCourseCommentReply.
         */
        var courseReplyBean: CourseReplyBean? = null

        var kcInfor:KCInForBean? = null


        /**
         * Filled by getCourseTermList.
         */
        var courseTermList:TermListBean? = null


        /**
         * Filled by createCourseComment.
         */
        var createCommentBean:EmptyBean? = null
        /**
         *  新的订单
         */
        var createCourseOrderBean: CreateCourseOrderBean? = null

        /**
         * Filled by createCourseJieOrder.
         */
        var createCourseJieOrderBean: CreateCourseOrderNewBean? = null

        /**
         * Filled by createCourseAllOrder from the same repository call as the field above.
         */
        var createCourseAllOrderBean: CreateCourseOrderNewBean? = null

        /**
         *  创建搭课包订单
         */
        var createCoursePackageBean: CreateCoursePackageBean? = null

        /**
         * Filled only by collectCourse.
         */
        var emptyBean:EmptyBean? = null

        var studyCourseBean:StudyCourseBean? = null

        var cpAll:String? = null

        /**
         * Filled by userCourseLog.
         */
        var errorBean:ErrorBean? = null

        /**
         * Filled by getChapterReview.
         */
        var reviewListBean:ReviewListBean? = null

        /**
         * Filled by getChapterQuestionReview.
         */
        var reviewListQuestionBean:ReviewListBean? = null

        /**
         * Filled by getCourseLesson.
         */
        var courseLessonBean:CourseLesson? = null

        var isReportCourseTestSuccess:Boolean = false

        /**
         * Filled only by getCourseChapter.
         */
        var courseChartBean: CourseChartBean? = null

        /**
         * Filled by getNewCourseChapter.
         */
        var courseChartNewBean: CourseChartNewBean? = null


        /**
         * Filled by getCourseList.
         */
        var courseListBean: CourseListBean? = null

        /**
         * Filled by getMyCourseList.
         */
        var myCourseListBean: CourseListBean? = null

        /**
         * Filled by getTagDetails.
         */
        var termDetailsBean: TermDetailsBean? =null

        /**
         * Filled by setTagCollect.
         */
        var termCollect: EmptyBean? =null

        /**
         * Filled by courseTest.
         */
        var cpBean:CPBean? = null

        /**
         * Set from code200 by addVideoLearningRecord. It is true only when that check passed.
         */
        var isAddLearningRecordSuccess:Boolean = false

        /**
         * Set from code200 by addVideoLabel.
         */
        var isaddVideoLabel:Boolean = false
        /**
         * Filled by getVideoLabel.
         */
        var videoLabelBeans: List<VideoLabelBean>? = null

        /**
         * Set from code200 by deleteCourseLabel.
         */
        var isdeleteCourseLabel:Boolean = false


    }

}
