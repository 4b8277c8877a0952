package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * @Description:赚积分 模块 二级页面 我推荐的好友列表数据
 */
class ShareUserResBean {

    /**
     * 推荐好友列表
     */
    var list: List<ShareUserItemBean>? = null

    /**
     * 用户推广介绍页
     */
    @SerializedName("GuideUrl") var guideUrl: String? = null
    /**
     * 总条数
     */
    var count: String? = null
    /**
     * 当前页码
     */
    var pages: Int = 1

}
