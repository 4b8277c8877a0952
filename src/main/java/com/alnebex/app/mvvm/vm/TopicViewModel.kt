/*
 * Loads topic data through TopicRepository inside launch(2), converts each response with
 * convertBean and sets it on the one shared liveData. All four requests write to the same
 * LiveData, so an observer tells the results apart by which field of the TopicUiModel is non-null.
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.entity.TagListBean
import com.alnebex.app.entity.TalkNow
import com.alnebex.app.entity.TopicListBean
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.TopicRepository

/**
 * Questions and answers (问答) and the masters' talk. Each request posts a new TopicUiModel with
 * only the field of its result set.
 */
class TopicViewModel : BaseAppViewModel() {
    /**
     * Created on the first request, so a view model that never loads anything builds no
     * repository.
     */
    private val topicRepository: TopicRepository by lazy { TopicRepository() }

    /**
     * Carries one result per update, and the other three fields stay null.
     */
    class TopicUiModel : BaseViewModel.BaseModelBean() {
        //问答列表
        var topicListBean: TopicListBean? = null

        //我的问答订单
        var topicOrderListBean: TopicListBean? = null

        //标签
        var tagListBean: TagListBean? = null

        //大师说当前话题
        var masterSayTalkBean: TalkNow? = null
    }

    val liveData: MutableLiveData<TopicUiModel> by lazy {
        MutableLiveData<TopicUiModel>()
    }

    /**
     * The JVM name liveDataOf keeps this function from clashing with the getter Kotlin generates
     * for the liveData property.
     */
    @JvmName("liveDataOf")
    fun getLiveData() = liveData

    /**
     * The value is set, not posted, so this line runs wherever launch resumes the block, and
     * LiveData accepts setValue only on the main thread.
     */
    fun getTopicReplyList(map: MutableMap<String, String>) = launch(2) {
        val bean = topicRepository.getTopicReplyList(map).convertBean()
        liveData.value = TopicUiModel().apply { topicListBean = bean }
    }

    fun getUserTopicOrderList(map: MutableMap<String, String>) = launch(2) {
        val bean = topicRepository.getUserTopicOrderList(map).convertBean()
        liveData.value = TopicUiModel().apply { topicOrderListBean = bean }
    }

    /**
     * A caller may pass no filter, in which case an empty HashMap is sent.
     */
    fun getTagList(map: MutableMap<String, String> = HashMap()) = launch(2) {
        val bean = topicRepository.getTagList(map).convertBean()
        liveData.value = TopicUiModel().apply { tagListBean = bean }
    }

    fun getMasterSayData(map: MutableMap<String, String>) = launch(2) {
        val bean = topicRepository.getMasterSayData(map).convertBean()
        liveData.value = TopicUiModel().apply { masterSayTalkBean = bean }
    }
}
