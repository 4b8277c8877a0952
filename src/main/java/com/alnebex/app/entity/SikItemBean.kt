package com.alnebex.app.entity

/**
 * @Description: 系列 模块  播放视频  功能 相关数据
 */
class SikItemBean {
    /**
     * Each list has a matching _color list, but nothing here enforces equal lengths.
     */
    var sk: List<String>? = null
    var sk_color: List<String>? = null
    var xk: List<String>? = null
    var xk_color: List<String>? = null
    var gs: List<String>? = null
    var gs_color: List<String>? = null
}
