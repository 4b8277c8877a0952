/*
 * Wraps the question-and-answer network requests. Each suspend method hands safeApiCall an
 * endpoint path, the caller's parameter map, a label and a lambda that calls the matching
 * apiService method. The five GET methods pass the map straight through. The reply method first
 * turns the map into a request body inside that lambda. Callers must run these from a coroutine,
 * and each returns a BaseBean of that endpoint's entity.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.TagListBean
import com.alnebex.app.entity.TalkNow
import com.alnebex.app.entity.TopicListBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody

/**

@Description: 问答相关请求
 */
class TopicRepository : BaseRepository() {


    /** get:问答列表 */
    suspend fun getTopicReplyList(
        map: MutableMap<String, String>
    ): BaseBean<TopicListBean> {
        // The same map goes to safeApiCall with the path and label, and goes unchanged to the
        // request inside the lambda, so both see identical parameters.
        return safeApiCall("Question/Topic/topicReplyList",map,"get:获取问答列表") {

            apiService.getTopicReplyList(map)
        }
    }

    /** get:获取大师说数据 */
    suspend fun getMasterSayData(
        map: MutableMap<String, String>
    ): BaseBean<TalkNow> {
        return safeApiCall("Question/Talk/topicTalk",map,"get:获取大师说数据") {

            apiService.getMasterSayData(map)
        }
    }

    /** get:获取术语列表 */
    suspend fun getTagList(
        map: MutableMap<String, String>
    ): BaseBean<TagListBean> {
        return safeApiCall("Course/Tags/tagList",map,"get:获取术语列表") {

            apiService.getTagList(map)
        }
    }

    /** get:获取用户答题列表 */
    suspend fun getUserTopicOrderList(
        map: MutableMap<String, String>
    ): BaseBean<TopicListBean> {
        // This returns TopicListBean, like getTopicReplyList and getUserLookOrderList, so callers
        // can handle all three lists alike.
        return safeApiCall("Question/Topic/userTopicOrder",map,"get:获取用户答题列表") {

            apiService.getUserTopicOrderList(map)
        }
    }


    /** get:获取用户偷看列表 */
    suspend fun getUserLookOrderList(
        map: MutableMap<String, String>
    ): BaseBean<TopicListBean> {
        return safeApiCall("Question/Topic/userLookOrder",map,"get:获取用户偷看列表") {

            apiService.getUserLookOrderList(map)
        }
    }



    /** post:问答回复
     * @param  map id                【必填】问答id
     * @param  map user_id           【必填】大师ID
     * @param  map is_price          【否】是否付费
     * @param  map content           【必填】问答内容
     * @param  map type              【必填】1文字 2 录音
     * */
    suspend fun startTopicReply(
        map: MutableMap<String, String>
    ): BaseBean<EmptyBean> {
        return safeApiCall("Question/Topic/topicReply",map,"post:问答回复") {
            // The conversion runs only when safeApiCall invokes the lambda. The raw map still
            // reaches safeApiCall as its second argument.
            val requestBody =  map.toReqBody()
            apiService.startTopicReply(requestBody)
        }
    }

}
