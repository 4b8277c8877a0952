/*
 * Describes one special-offer coupon and its course, filled by Gson mostly through SerializedName
 * mappings. IsEnd keeps its JSON key as its name and is also reachable through the isEnd alias.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * @Description: 特惠优惠券 数据 实体类
 */
class SpecialOfferBean {

    /**
     * 结束的开课时间
     */
    @SerializedName("EndTime") var endTime: String? = null
    /**
     * 开课的开始时间
     */
    @SerializedName("StartTime") var startTime: String? = null
    /**
     * 课程简介
     */
    @SerializedName("Describe") var describe: String? = null
    /**
     * The button label and colour come from the server as plain strings.
     */
    @SerializedName("ButtonName") var buttonName: String? = null
    /**
     * 是否结束
     * 0 未结束  1已结束
     */
    var IsEnd: String? = null
    @SerializedName("ButtonColor") var buttonColor: String? = null
    /**
     * 优惠券详细页面 Url
     */
    var Url: String? = null
    /**
     * 课程图片
     */
    @SerializedName("PhotoUrl") var photoUrl: String? = null
    /**
     * 课程类型名
     * 如 三式课程等
     */
    var Source: String? = null
    /**
     * 课程类别 ID
     */
    var Type: String? = null
    /**
     * 课程报名人数
     */
    @SerializedName("People") var people: PeopleBean? = null
    /**
     * 课程名称
     */
    @SerializedName("Title") var title: String? = null
    /**
     * 优惠券ID
     */
    var MID: String? = null
    /**
     * 课程摘要
     */
    @SerializedName("Summary") var summary: String? = null

    /**
     * JvmName names this alias's JVM accessors getIsEndAlias and setIsEndAlias. It has no backing
     * field, so Gson never touches it and all state lives in IsEnd.
     */
    @get:JvmName("getIsEndAlias")
    @set:JvmName("setIsEndAlias")
    var isEnd: String?
        get() = IsEnd
        set(value) {
            IsEnd = value
        }
}
