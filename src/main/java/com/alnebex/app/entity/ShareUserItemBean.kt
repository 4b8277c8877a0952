package com.alnebex.app.entity

/**
 * @Description: 我推荐的好友 实体类
 */
class ShareUserItemBean {

    /**
     * 用户手机号码
     */
    var CellPhone: String? = null
    /**
     * 用户昵称
     */
    var NickName: String? = null
    /**
     * 用户头像
     */
    var PhotoURL: String? = null
    /**
     * 获得积分
     */
    var Amount: String? = null
    /**
     * 用户ID
     */
    var UID: String? = null
    /**
     * 奖励时间
     */
    var CreateTime: String? = null

}
