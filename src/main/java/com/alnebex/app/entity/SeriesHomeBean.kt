package com.alnebex.app.entity

/**
 * @Description: 系列模块首页数据 实体类
 */
class SeriesHomeBean {

    /**
     * 系列话模块板块 标题
     */
    var title: String? = null
    /**
     * 系列话模块 首页推荐课程列表数据
     */
    var list: List<SeriesItemBean>? = null
    /**
     * 系列话模块 首页推荐课程顶部导航栏数据
     */
    var cate: List<SeriesCateItemBean>? = null
    /**
     * banner轮播图列表
     */
    var banner: ArrayList<BannerItemBean>? = null
    /**
     * 考场详细
     * */
    var examTag: List<ExamTag>? = null

}
