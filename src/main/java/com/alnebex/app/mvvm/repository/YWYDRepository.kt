package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.wd.WDBean
import com.alnebex.app.entity.CreateTopicBean
import com.alnebex.app.entity.DYSDetailsBean
import com.alnebex.app.entity.PlateCacheBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBodyAny

/**

@Description: 问答看单相关
 */
class YWYDRepository : BaseRepository() {

    /** get：获取一问一答
     * @param  map search            【否】搜索关键字
     * @param  map page              【否】分页页码
     * @param  map limit             【否】分页限制展示数量
     * @param  map plate             【否】订单类型
     * @param  map is_new           【否】是否最新
     * @param  map sort_type           【否】0正序排列  1倒序排列
     * */
    suspend fun getTopicList(
        map:MutableMap<String,String>
    ): BaseBean<WDBean> {
        return safeApiCall("Question/Topic/topicsList",map,"get：获取一问一答") {
            apiService.getTopicsList(map)
        }
    }

    /**  获取提交订单信息接口
     * @param  map master_id         【否】大师id
     * @param  map plate             【必填】订单类型
     * @param  map is_new            【否】是否查询最新  否则查询历史记录
     * @param  map assigned          【否】是否指定
     * */
    suspend fun topicsInfo(
        map:MutableMap<String,String>
    ): BaseBean<DYSDetailsBean> {
        // This GET and the POST below share the path Question/Topic/topicsInfo. Only the label,
        // "get" or "post", tells them apart in safeApiCall.
        return safeApiCall("Question/Topic/topicsInfo",map,"get") {
            apiService.topicsInfo(map)
        }
    }

    /** 提交订单接口
     * @param  map plate             【必填】订单类型
     * @param  map master_id         【必填】
     * @param  map assigned          【否】是否指定
     * @param  map source            【否】订单来源
     * @param  map price             【必填】价格
     * @param  map card_type         【否】翻牌类型  1随机 2剩余的额度
     * @param  map content           【否】问题内容
     * @param  map type              【必填】1文字 2语音
     * @param  map voice             【否】语音key
     * @param  map time              【否】语音时长
     * */
    suspend fun postTopicsInfo(
        map:Map<String,Any?>
    ): BaseBean<CreateTopicBean> {
        // This map holds Any? values rather than String, so price, type or time may be given as
        // numbers and optional keys may be null.
        return safeApiCall("Question/Topic/topicsInfo",map,"post") {
            // The map is built with toReqBodyAny rather than toReqBody because it is not
            // String-only.
            val requestBody =  map.toReqBodyAny()
            apiService.postTopicsInfo(requestBody)
        }
    }

    /**
     * 获取排盘缓存
     * @param  map plate             【必填】订单类型
     * */
    suspend fun getPlateCache(
        map:MutableMap<String,String>
    ): BaseBean<PlateCacheBean> {
        // This path sits under Consult rather than Question but is still keyed by plate, the order
        // type.
        return safeApiCall("Consult/Index/setgetCache",map,"get") {
            apiService.getPlateCache(map)
        }
    }

}
