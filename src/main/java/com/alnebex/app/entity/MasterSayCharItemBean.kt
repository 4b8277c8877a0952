/*
 * Describes one scheduled chat session as Gson fills it from JSON, with flags such as IsFree and
 * isApply kept as "0"/"1" strings.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class MasterSayCharItemBean {


    @SerializedName("StartTime") var startTime: String? = null     // 	聊谈开始时间
    var TimeLength: String? = null   // 	聊谈时长（分钟）
    var Amount: String? = null       // 	价格
    var IsFree: String? = null       //是否免费	0-否  1-是
    @SerializedName("Subject") var subject: String? = null        //主题
    @SerializedName("Summary") var summary: String? = null        //简介
    @SerializedName("People") var people: String? = null        //围观人数
    @SerializedName("Status") var status: String? = null        //状态	0-报名中 1-已满员 2-直播中 3-审核中 4-已结束 5-审核失败 6-已取消
    var TSID: String? = null        //群聊Id
    @SerializedName("GroupID") var groupID: String? = null
    @SerializedName("LogNum") var logNum: String? = null
    var TID: String? = null
    var isApply: String? = null   //	是否已报名	0-否 1-是
    var isExclusive: String? = null   //是否仅咨询者	0-否 1-是
    var isOwnChar: Boolean = false
    var dataIndex: Int = 0

    var tsid: String?
        get() = TSID
        set(value) {
            TSID = value
        }

    var tid: String?
        get() = TID
        set(value) {
            TID = value
        }

    /**
     * Only the setter is renamed: isOwnChar already compiles to setOwnChar, while its getter
     * isOwnChar doesn't clash with getOwnChar.
     */
    @set:JvmName("setOwnCharAlias")
    var ownChar: Boolean
        get() = isOwnChar
        set(value) {
            isOwnChar = value
        }
}
