package com.alnebex.app.entity

/**
 * The luck part of a bazi plate: the big-luck columns (qy, sc, dy, ss, cs, dygzgx), the current
 * big luck, year and month (nowdy*, nownly*, nownlm*), the flowing year/month/day maps and the
 * stem/branch relations.
 */
class DayunTwo {
    var qy: List<String>? = null
    var sc: List<String>? = null
    var dy: List<String>? = null
    var ss: List<String>? = null
    var cs: List<String>? = null
    var dygzgx: List<List<List<String>>>? = null
    var qynianling: String? = null
    var nianling: String? = null
    var siling: String? = null
    var suiyunbl: List<String>? = null
    var nownlyear: String? = null
    var ly: HashMap<String, HashMap<String, LYItemBean>>? = null
    var lm: HashMap<String, LYItemBean>? = null
    var ld: HashMap<String, LYItemBean>? = null
    var dy_gzgx_show: String? = null
    var ly_gzgx_show: String? = null
    var lm_gzgx_show: String? = null
    var ld_gzgx_show: String? = null
    var ganzhiGX: GanzhiGX? = null
    var nowdyxu: String? = null
    var nowdygz: String? = null
    var nowdyss: String? = null
    var nowdycs: String? = null
    var nowdycszz: String? = null
    var nowdynayin: String? = null
    var nowdyxkong: String? = null
    var nowdycang: List<LYItemBean>? = null
    var nownlygz: String? = null
    var nownlyss: String? = null
    var nownlycs: String? = null
    var nownlycszz: String? = null
    var nownlynayin: String? = null
    var nownlyxkong: String? = null
    var nownlycang: List<LYItemBean>? = null
    var nownlmgz: String? = null
    var nownlmss: String? = null
    var nownlmcs: String? = null
    var nownlmcszz: String? = null
    var nownlmnayin: String? = null
    var nownlmxkong: String? = null
    var nownlmcang: List<LYItemBean>? = null
}
