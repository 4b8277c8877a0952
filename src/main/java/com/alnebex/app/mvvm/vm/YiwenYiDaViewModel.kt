/*
 * Loads topic lists, topic details, plate cache data and topic-creation results through
 * YWYDRepository, and pushes each result into the single liveData stream. Every request builds a
 * fresh YWYDUiModel with exactly one field filled. Observers therefore tell requests apart by
 * which field is non-null. All five calls go through launch(2).
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.bean.wd.WDBean
import com.alnebex.app.entity.CreateTopicBean
import com.alnebex.app.entity.DYSDetailsBean
import com.alnebex.app.entity.PlateCacheBean
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.YWYDRepository

class YiwenYiDaViewModel : BaseAppViewModel() {

    private val qARepository by lazy { YWYDRepository() }

    /**
     * Shared by all five requests, so an observer may receive models of different kinds in any
     * order the responses finish.
     */
    val liveData by lazy { MutableLiveData<YWYDUiModel>() }

    /**
     * Only one of these fields is set per emission; the rest stay null.
     */
    class YWYDUiModel : BaseViewModel.BaseModelBean() {
        var topicList: WDBean? = null
        var topicInfo: DYSDetailsBean? = null
        var myTopicInfo: DYSDetailsBean? = null
        var plateCacheBean: PlateCacheBean? = null
        var orderBean: CreateTopicBean? = null
    }


    fun getTopicList(map: MutableMap<String, String> = hashMapOf()) {
        launch(2) {
            val bean = qARepository.getTopicList(map).convertBean()
            val airBean = YWYDUiModel()
            airBean.topicList = bean
            liveData.value = airBean
        }
    }

    fun topicsInfo(map: MutableMap<String, String> = hashMapOf()) {
        launch(2) {

            val bean = qARepository.topicsInfo(map).convertBean()

            val airBean = YWYDUiModel()
            airBean.topicInfo = bean
            liveData.value = airBean
        }
    }

    /**
     * Uses the same repository call as topicsInfo and differs only in storing the result in
     * myTopicInfo. This lets one screen show both without the two responses overwriting each
     * other's field.
     */
    fun myTopicsInfo(map: MutableMap<String, String> = hashMapOf()) {
        launch(2) {

            val bean = qARepository.topicsInfo(map).convertBean()

            val airBean = YWYDUiModel()
            airBean.myTopicInfo = bean
            liveData.value = airBean
        }
    }

    /**
     * Unlike the other requests, this takes a Map with Any values, so non-string parameters can be
     * posted.
     */
    fun postTopicsInfo(map: Map<String, Any> = hashMapOf()) {
        launch(2) {

            val bean = qARepository.postTopicsInfo(map).convertBean()

            val airBean = YWYDUiModel()
            airBean.orderBean = bean
            liveData.value = airBean
        }
    }

    fun getPlateCache(map: MutableMap<String, String> = hashMapOf()) {
        launch(2) {

            val bean = qARepository.getPlateCache(map).convertBean()

            val airBean = YWYDUiModel()
            airBean.plateCacheBean = bean
            // As in the other methods, value is set directly, which requires this block to run on
            // the main thread.
            liveData.value = airBean
        }
    }
}
