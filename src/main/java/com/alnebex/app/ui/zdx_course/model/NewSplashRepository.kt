/*
 * Wraps a set of course and question endpoints on ZDX_apiService as suspend calls, each run
 * through BaseRepository's safeApiCall and returned as a BaseBean. Every method takes a string
 * map. The first four methods hand the map to the service as it is, while the rest turn it into a
 * request body with toReqBody before sending. The class declares no fields of its own, so the
 * methods can be called in any order.
 */
package com.alnebex.app.ui.zdx_course.model

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.ext.ZDX_apiService
import com.alnebex.app.ext.toReqBody
import com.alnebex.app.mvvm.repository.BaseRepository
import com.alnebex.app.ui.zdx_course.entity.FinishQuestionEntity
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.NewSplashBean
import com.alnebex.app.ui.zdx_course.entity.SavePracticeQuestionEntity
import com.alnebex.app.ui.zdx_course.entity.SaveQuestionAnswerEntity

class NewSplashRepository : BaseRepository() {
    /**
     * The map goes to the service unchanged, unlike the methods from postSaveCourseContent onward.
     */
    suspend fun getContent(map: Map<String, String>): BaseBean<NewSplashBean> {
        return safeApiCall { (ZDX_apiService).getContent(map) }
    }

    suspend fun getTrainQuestion(map: Map<String, String>): BaseBean<NewSplashBean> {
        return safeApiCall { (ZDX_apiService).getTrainQuestion(map) }
    }

    suspend fun getGuideList(map: Map<String, String>): BaseBean<MutableList<KnowledgeEntity>> {
        return safeApiCall { (ZDX_apiService).getGuide(map) }
    }

    suspend fun getWrongQuestion(map: Map<String, String>): BaseBean<NewSplashBean> {
        return safeApiCall { (ZDX_apiService).getWrongQuestion(map) }
    }

    suspend fun postSaveCourseContent(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { (ZDX_apiService).postSaveCourseContent(map.toReqBody()) }
    }

    /**
     * The result type is nullable, so callers must allow for a BaseBean that carries no
     * SaveQuestionAnswerEntity.
     */
    suspend fun postSaveQuestionAnswer(map: Map<String, String>): BaseBean<SaveQuestionAnswerEntity?> {
        return safeApiCall { (ZDX_apiService).postSaveQuestionAnswer(map.toReqBody()) }
    }

    suspend fun savePracticeQuestion(map: Map<String, String>): BaseBean<SavePracticeQuestionEntity> {
        return safeApiCall { (ZDX_apiService).savePracticeQuestion(map.toReqBody()) }
    }

    /**
     * Despite its get prefix, this method sends the map as a request body like the save calls, and
     * returns a KnowledgeEntity list like getGuideList.
     */
    suspend fun getBirthdayContent(map: Map<String, String>): BaseBean<MutableList<KnowledgeEntity>> {
        return safeApiCall { (ZDX_apiService).getBirthdayContent(map.toReqBody()) }
    }

    /**
     * As with postSaveQuestionAnswer, the FinishQuestionEntity inside the BaseBean may be null.
     */
    suspend fun addCourseContent(map: Map<String, String>): BaseBean<FinishQuestionEntity?> {
        return safeApiCall { (ZDX_apiService).addCourseContent(map.toReqBody()) }
    }

    suspend fun postSaveWrongQuestion(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { (ZDX_apiService).postSaveWrongQuestion(map.toReqBody()) }
    }

    /**
     * Like postSaveCourseContent and postSaveWrongQuestion, this returns BaseBean<EmptyBean>.
     */
    suspend fun postProblemReporting(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { (ZDX_apiService).postProblemReporting(map.toReqBody()) }
    }

}
