package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * @Description: 系列模块题库数据  选项数据 实体类
 */
class SeriesOptionsItemBean {

    /**
     * 选项数据
     */
    var Option: String? = null
    /**
     * 是否正确
     * 0代表错误   1代表正确
     */
    @SerializedName("Right") var right: String? = null
    /**
     * 自定义 是否选择
     * 0代表未选择   1代表选择正确   2代表选择错误
     */
    var checkState: Int = 0

    @get:JvmName("getOptionAlias")
    @set:JvmName("setOptionAlias")
    var option: String?
        get() = Option
        set(value) {
            Option = value
        }
}
