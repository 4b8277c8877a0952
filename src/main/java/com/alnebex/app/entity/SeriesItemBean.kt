/*
 * Holds one recommended course from the series module, filled by Gson from capitalised JSON keys.
 * Price, learner count and rating all stay strings.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * @Description: 系列模块数据 实体类
 */
class SeriesItemBean {

    /**
     * 课程ID
     */
    var QSID: String? = null
    /**
     * 分类ID
     */
    @SerializedName("TermID") var termID: String? = null
    /**
     * 分类名称
     */
    var termName: String? = null
    /**
     * 课程名称
     */
    @SerializedName("Title") var title: String? = null
    /**
     * 课程图片 大图
     */
    @SerializedName("ImgSize") var imgSize: String? = null
    /**
     * 课程图片 小图
     */
    @SerializedName("Thumbnail") var thumbnail: String? = null
    /**
     * 课程价格
     */
    @SerializedName("Amount") var amount: String? = null
    /**
     * 已学习人数
     */
    @SerializedName("People") var people: String? = null
    /**
     * 好评率
     */
    @SerializedName("Score") var score: String? = null

    /**
     * Has no backing field, so Gson skips it. Reads and writes go straight to QSID, which Gson
     * matches to the JSON key of the same spelling.
     */
    var qsid: String?
        get() = QSID
        set(value) {
            QSID = value
        }
}
