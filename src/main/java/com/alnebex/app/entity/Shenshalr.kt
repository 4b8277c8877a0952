package com.alnebex.app.entity

// 神煞 数据处理后 使用的 汇总数据
class Shenshalr {

    /**
     * Both fields start as null; a null shensha list is not the same as an empty one.
     */
    var ganzhi: String? = null
    var shensha: List<String>? = null

}
