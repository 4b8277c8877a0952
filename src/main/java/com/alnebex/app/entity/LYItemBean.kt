package com.alnebex.app.entity

/**
 * One cell of the flowing year/month rows and of the hidden-stem lists: the label, date,
 * stem-branch, stem and its ten-god.
 */
class LYItemBean {
    var name: String? = null
    var riqi: String? = null
    var gz: String? = null
    var gan: String? = null
    var shen: String? = null
    var sh: String? = null
    var xygz: String? = null
    var url: String? = null
    var gzgx: List<List<String>?>? = null
}
