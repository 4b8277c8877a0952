package com.alnebex.app.entity

/**
 * @Description: 赚积分 模块 二级页面 邀请的分销商 单条数据 实体类
 */
class ShareResellerItemBean {

    /**
     * 标题/名称
     */
    var Title: String? = null
    /**
     * 备注
     */
    var Remark: String? = null
    /**
     * 图标地址
     */
    var Thumbnail: String? = null
    /**
     * 分销商wx的H5地址
     */
    var Url: String? = null
    /**
     * 积分链接地址
     */
    var ImageUrl: String? = null
    /**
     * 注册码
     */
    var RegNum: String? = null
    /**
     * 累计获得积分
     */
    var TotalAmount: String? = null
    /**
     * 近七天获得积分
     */
    var SevenTotalAmount: String? = null
    /**
     * 近七天获得积分
     */
    var SevenTotalCredit: String? = null
    /**
     * 分享数量
     */
    var RewardCredit: String? = null
    /**
     * These fields have no description and every numeric-looking value is kept as text. Photos and
     * Withdrawal may be null, so check them before use.
     */
    var Downloads: String? = null
    var Hot: String? = null
    var ID: String? = null
    var Photos: List<String>? = null
    var Withdrawal: Withdrawal? = null


}
