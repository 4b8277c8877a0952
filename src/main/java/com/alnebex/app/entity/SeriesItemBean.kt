package com.alnebex.app.entity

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
    var TermID: String? = null
    /**
     * 分类名称
     */
    var termName: String? = null
    /**
     * 课程名称
     */
    var Title: String? = null
    /**
     * 课程图片 大图
     */
    var ImgSize: String? = null
    /**
     * 课程图片 小图
     */
    var Thumbnail: String? = null
    /**
     * 课程价格
     */
    var Amount: String? = null
    /**
     * 已学习人数
     */
    var People: String? = null
    /**
     * 好评率
     */
    var Score: String? = null

}
