/*
 * Serializable mutable bean of option values, nearly all of them nullable strings that start as
 * null, so an instance can be passed whole through Java serialization.
 */
package com.alnebex.app.entity

import java.io.Serializable

class JsonResultBean : Serializable {
    var address: String? = null
    var date: String? = null
    var datetype: String? = null
    var downnum: String? = null
    var upnum: String? = null
    var isbian: String? = null
    var jd: String? = null
    var mode: String? = null
    var sex: String? = null
    var zty: String? = null
    var birthyear: String? = null
    var guimode: String? = null
    var paixyear: String? = null
    var scpg: String? = null
    var jiangmode: String? = null
    var zhouye: String? = null
    var biannum: String? = null
    var fpsn: String? = null
    var panmode: String? = null
    var qjumode: String? = null
    var dfzhi: String? = null
    /**
     * The only list field here; null means unset and is not the same as an empty list.
     */
    var byao: List<String>? = null
    var defaultType: String? = null
    /**
     * Unlike every other field it defaults to 1 rather than null, though it can still be set to
     * null.
     */
    var yinpanmode: Int? = 1 //排盘方式
}
