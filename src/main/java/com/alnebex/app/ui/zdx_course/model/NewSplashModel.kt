/*
 * Sends course and question requests through NewSplashRepository and publishes each reply on one
 * shared LiveData. Every public method works the same way. It starts a job with launch, passing 1
 * when showLoading is true and 2 otherwise. It awaits one repository call and converts the
 * response with convertBean. It then wraps the result in a fresh SplashUiModel with a single field
 * filled. Since all methods write to the same liveData, observers tell replies apart by which
 * field is non-null, and a later reply replaces an earlier one.
 */
package com.alnebex.app.ui.zdx_course.model

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.ui.zdx_course.entity.FinishQuestionEntity
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.NewSplashBean
import com.alnebex.app.ui.zdx_course.entity.SavePracticeQuestionEntity
import com.alnebex.app.ui.zdx_course.entity.SaveQuestionAnswerEntity

/**
 * Each request method follows the same sequence of launch, convert, wrap and publish, differing
 * only in the repository call, the target type and the SplashUiModel field it sets.
 */
class NewSplashModel : BaseAppViewModel() {

    /**
     * Created on first use; this single repository instance serves every request made by this view
     * model.
     */
    private val splashRepository: NewSplashRepository by lazy { NewSplashRepository() }

    /**
     * Written through value rather than postValue, so the launch block has to run on the main
     * thread. LiveData keeps only the latest model, and an observer that subscribes late receives
     * just that one.
     */
    val liveData: MutableLiveData<SplashUiModel> by lazy { MutableLiveData<SplashUiModel>() }

    /**
     * If the repository returns null, the safe call skips conversion and a model with
     * newSplashBean null is still published. Observers then see an all-null model instead of no
     * update. For example, showLoading false gives launch(2).
     */
    fun getContent(map: Map<String, String> = hashMapOf(), showLoading: Boolean = true) {
        launch(if (showLoading) 1 else 2) {
            val responseFirmBean = splashRepository.getContent(map)
            val bean = responseFirmBean?.convertBean<NewSplashBean>()

            SplashUiModel().apply {
                newSplashBean = bean
            }.run {
                liveData.value = this
            }
        }

    }

    /**
     * Same flow as getContent against getTrainQuestion, and its result also lands in
     * newSplashBean, so observers cannot tell the two replies apart by field alone.
     */
    fun getTrainQuestion(map: Map<String, String> = hashMapOf(), showLoading: Boolean = true) {
        launch(if (showLoading) 1 else 2) {
            val responseFirmBean = splashRepository.getTrainQuestion(map)
            val bean = responseFirmBean?.convertBean<NewSplashBean>()

            SplashUiModel().apply {
                newSplashBean = bean
            }.run {
                liveData.value = this
            }
        }

    }

    /**
     * Fills splashList, the same field postSplashList writes.
     */
    fun getSplashList(map: Map<String, String> = hashMapOf(), showLoading: Boolean = true) {
        launch(if (showLoading) 1 else 2) {
            val responseFirmBean = splashRepository.getGuideList(map)
            val list = responseFirmBean?.convertBean()
            SplashUiModel().apply {
                splashList = list
            }.run {
                liveData.value = this
            }
        }

    }

    /**
     * Wrong questions also arrive in newSplashBean, the field shared with getContent and
     * getTrainQuestion.
     */
    fun getWrongQuestion(map: Map<String, String> = hashMapOf(), showLoading: Boolean = true) {
        launch(if (showLoading) 1 else 2) {
            val responseFirmBean = splashRepository.getWrongQuestion(map)
            val bean = responseFirmBean?.convertBean<NewSplashBean>()

            SplashUiModel().apply {
                newSplashBean = bean
            }.run {
                liveData.value = this
            }
        }

    }

    /**
     * Sets only emptyBean, which postSaveCourseContent and postSaveWrongQuestion also use, so a
     * non-null emptyBean does not show which of the three requests answered.
     */
    fun postProblemReporting(map: Map<String, String> = hashMapOf(), showLoading: Boolean = true) {
        launch(if (showLoading) 1 else 2) {
            val responseFirmBean = splashRepository.postProblemReporting(map)
            val bean = responseFirmBean?.convertBean<EmptyBean>()

            SplashUiModel().apply {
                emptyBean = bean
            }.run {
                liveData.value = this
            }
        }

    }

    /**
     * showLoading defaults to false here, so launch gets 2 unless the caller asks otherwise; the
     * other save methods below share this default.
     */
    fun postSaveCourseContent(map: Map<String, String> = hashMapOf(), showLoading: Boolean = false) {
        launch(if (showLoading) 1 else 2) {
            val responseFirmBean = splashRepository.postSaveCourseContent(map)
            val bean = responseFirmBean?.convertBean<EmptyBean>()

            SplashUiModel().apply {
                emptyBean = bean
            }.run {
                liveData.value = this
            }
        }

    }

    /**
     * The only method that sets saveQuestionEntity; it also defaults to launch(2).
     */
    fun postSaveQuestionAnswer(map: Map<String, String> = hashMapOf(), showLoading: Boolean = false) {
        launch(if (showLoading) 1 else 2) {
            val responseFirmBean = splashRepository.postSaveQuestionAnswer(map)
            val bean = responseFirmBean?.convertBean()

            SplashUiModel().apply {
                saveQuestionEntity = bean
            }.run {
                liveData.value = this
            }
        }

    }

    /**
     * finishEntity is set only here, and showLoading defaults to true.
     */
    fun addCourseContent(map: Map<String, String> = hashMapOf(), showLoading: Boolean = true) {
        launch(if (showLoading) 1 else 2) {
            val responseFirmBean = splashRepository.addCourseContent(map)
            val bean = responseFirmBean?.convertBean()

            SplashUiModel().apply {
                finishEntity = bean
            }.run {
                liveData.value = this
            }
        }

    }

    /**
     * Calls getBirthdayContent but publishes into splashList like getSplashList, so observers of
     * splashList receive both kinds of reply.
     */
    fun postSplashList(map: Map<String, String> = hashMapOf(), showLoading: Boolean = true) {
        launch(if (showLoading) 1 else 2) {
            val responseFirmBean = splashRepository.getBirthdayContent(map)
            val list = responseFirmBean?.convertBean()
            SplashUiModel().apply {
                splashList = list
            }.run {
                liveData.value = this
            }
        }

    }

    /**
     * The only writer of savePracticeQuestionEntity, with showLoading false by default.
     */
    fun savePracticeQuestion(map: Map<String, String> = hashMapOf(), showLoading: Boolean = false) {
        launch(if (showLoading) 1 else 2) {
            val responseFirmBean = splashRepository.savePracticeQuestion(map)
            val bean = responseFirmBean?.convertBean<SavePracticeQuestionEntity>()

            SplashUiModel().apply {
                savePracticeQuestionEntity = bean
            }.run {
                liveData.value = this
            }
        }

    }

    /**
     * Publishes into emptyBean, like postProblemReporting and postSaveCourseContent.
     */
    fun postSaveWrongQuestion(map: Map<String, String> = hashMapOf(), showLoading: Boolean = false) {
        launch(if (showLoading) 1 else 2) {
            val responseFirmBean = splashRepository.postSaveWrongQuestion(map)
            val bean = responseFirmBean?.convertBean<EmptyBean>()

            SplashUiModel().apply {
                emptyBean = bean
            }.run {
                liveData.value = this
            }
        }

    }


    /**
     * Holds one reply. Each request method creates a new instance and sets exactly one of these
     * fields, leaving the others null.
     */
    class SplashUiModel : BaseViewModel.BaseModelBean() {
        var newSplashBean: NewSplashBean? = null
        var splashList: List<KnowledgeEntity>? = null
        var emptyBean: EmptyBean? = null
        var saveQuestionEntity: SaveQuestionAnswerEntity? = null
        var finishEntity: FinishQuestionEntity? = null
        var savePracticeQuestionEntity: SavePracticeQuestionEntity? = null
    }

}
