/*
 * Holds one invited reseller entry of the points module, filled by Gson, with amounts and counts
 * kept as strings. Some fields use their JSON key as their name and get lower-case alias
 * properties.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * @Description: 赚积分 模块 二级页面 邀请的分销商 单条数据 实体类
 */
class ShareResellerItemBean {

    /**
     * 标题/名称
     */
    @SerializedName("Title") var title: String? = null
    /**
     * 备注
     */
    @SerializedName("Remark") var remark: String? = null
    /**
     * 图标地址
     */
    @SerializedName("Thumbnail") var thumbnail: String? = null
    /**
     * 分销商wx的H5地址
     */
    var Url: String? = null
    /**
     * 积分链接地址
     */
    @SerializedName("ImageUrl") var imageUrl: String? = null
    /**
     * 注册码
     */
    @SerializedName("RegNum") var regNum: String? = null
    /**
     * 累计获得积分
     */
    @SerializedName("TotalAmount") var totalAmount: String? = null
    /**
     * 近七天获得积分
     */
    @SerializedName("SevenTotalAmount") var sevenTotalAmount: String? = null
    /**
     * 近七天获得积分
     */
    @SerializedName("SevenTotalCredit") var sevenTotalCredit: String? = null
    /**
     * 分享数量
     */
    @SerializedName("RewardCredit") var rewardCredit: String? = null
    /**
     * These fields have no SerializedName, so Gson fills them only from JSON keys spelled exactly
     * like the field names.
     */
    var Downloads: String? = null
    var Hot: String? = null
    var ID: String? = null
    @SerializedName("Photos") var photos: List<String>? = null
    var Withdrawal: Withdrawal? = null

    /**
     * JvmName is required because Withdrawal and withdrawal would both compile to getWithdrawal
     * and setWithdrawal. The alias has no backing field, so Gson ignores it.
     */
    @get:JvmName("getWithdrawalAlias")
    @set:JvmName("setWithdrawalAlias")
    var withdrawal: Withdrawal?
        get() = Withdrawal
        set(value) {
            Withdrawal = value
        }

    /**
     * Renamed for the same reason, since Hot and hot would clash on getHot.
     */
    @get:JvmName("getHotAlias")
    @set:JvmName("setHotAlias")
    var hot: String?
        get() = Hot
        set(value) {
            Hot = value
        }
}
