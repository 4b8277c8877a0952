/*
 * Mutable holder whose properties are all nullable and start null, so whatever fills it, by
 * setters or reflection, may leave any field unset, and readers must null-check each one. Maps are
 * java.util.HashMap of String to String and lists are List<String>, so numeric-looking content
 * arrives as text.
 */
package com.alnebex.app.entity

import java.util.HashMap

class WxDataBean {

    var zqwuxing: String? = null

    var zqwuxing2: String? = null

    /**
     * Values are Strings, so any numeric use needs parsing and handling of parse failures.
     */
    var wxScore: HashMap<String, String>? = null

    var gzwxALL: List<String>? = null

    var gzwxNum: HashMap<String, String>? = null

    var tgwxALL: List<String>? = null

    var dzwxALL: List<String>? = null

    var wangshuai: String? = null

    var xishen: String? = null

    var yongshen: String? = null

    var jishen: String? = null

    var jishenssARR: List<String>? = null

    var huaqiGe: String? = null

    var yinyang: HashMap<String,String>? = null

    var wodangfen: String? = null

    var wodangNum: String? = null

    var wodangScore: String? = null

    var bzd1ysTG: String? = null

    var wuxingURL: String? = null

    var wuxingshen: HashMap<String,String>? = null

    var xingge: String? = null

    var shenwang: String? = null

    var yaoshen: String? = null

    var dg: String? = null

    var yinyangSTR: String? = null

    var yidangfen: String? = null

    var wuxingfen: HashMap<String,String>? = null

    var bingshen: String? = null

    var geju: String? = null

    var yz: String? = null

    var wangxiang: String? = null

    var jishenwx: List<String>? = null

    var yongshenwx: List<String>? = null
}
