/*
 * Carries every parameter a plate request may need in one mutable, Serializable object, so it can
 * travel through Intents and dialogs. Most fields are nullable and stay null until set, while
 * several text fields start as empty strings. The nested parameter beans and the map travel along
 * when the bean is serialized, so whatever they hold must be serializable too.
 */
package com.alnebex.app.entity

import java.io.Serializable

/**
 * Plate request parameters, passed between the input dialogs, the plate screens and TransBean,
 * so it must be serializable. 0/1 switches are Ints; the rest are strings as the API takes them.
 */
class PlatePostBean : Serializable {
    var name: String? = null
    /**
     * sex and area start as empty strings rather than null, so readers can use them without a null
     * check.
     */
    var sex: String = ""
    var usex: Int? = null
    var gl_birthday: String? = null
    var glshengri: String? = null
    var datetype: Int? = null
    var ifrun: Int? = null
    var zty: Int? = null
    var save: Int? = null
    var kindid: Int? = null
    var plid: String? = null
    var pzlid: String? = null
    var area: String = ""
    var address: String? = null
    var pid: String? = null
    var sid: String? = null
    var cid: String? = null
    var fromHome: Int? = null
    var ishome: Int? = null
    var plateType: Int? = null
    var panshi: Int? = null
    var type: Int? = null
    var mode: Int? = null
    var tp: Int? = null
    var ylm: String? = null
    var yly: String? = null
    var ylr: String? = null
    var question: String? = null
    var termid: String? = null
    var muidSTR: String? = null
    var content: String? = null
    var picture: List<String>? = null
    var createCid: String? = null
    var createCcid: String? = null
    var isopen: Int? = null
    /**
     * A HashMap of strings, so these free-form extra parameters stay serializable with the bean.
     */
    var canshu: HashMap<String, String>? = null
    /**
     * The nested parameter beans default to null. QMCanshuBean is Serializable; the others must be
     * too whenever they are set, or writing this bean out fails.
     */
    var qmCanshu: QMCanshuBean? = null
    var mhCanshu: MHCanshuBean? = null
    var lyCanshu: LYCanshuBean? = null
    var lrCanshu: LRCanshuBean? = null
    var jkjCanshu: JKJCanshuBean? = null
    var ppmode: Int? = null
    var panmode: Int? = null
    var qjumode: Int? = null
    var fpsn: Int? = null
    var y1: Int? = null
    var y2: Int? = null
    var y3: Int? = null
    var y4: Int? = null
    var y5: Int? = null
    var y6: Int? = null
    var bsnums: String? = null
    var bsnums_up: String? = null
    var bsnums_down: String? = null
    var addhour: Int? = null
    var saddhour: Int? = null
    var checkMHDouble: Int? = null
    var dongyao: String? = null
    var xing: String? = null
    var ming: String? = null
    var birthyear: String? = null
    var guimode: Int? = null
    var zhouye: Int? = null
    var scpg: Int? = null
    var paixyear: Int? = null
    var dfmode: String? = null
    var df: String? = null
    var nums: String? = null
    var jiangmode: Int? = null
    var diva: Int? = null
    var begin: String? = null
    var hzq: String? = null
    var tixing: String? = null
    /**
     * These text fields also start as empty strings, not null.
     */
    var shengxiao: String = ""
    var rigan: String = ""
    var gan: String = ""
    var zhi: String = ""
    var shensha: String = ""
    var bigwx: String = ""
    var sizhu: String = ""
    var keywords: String = ""
    var surname: String? = null
    var lastName: String? = null
    var phone: String? = null
    var year: String? = null
    var worldid: String? = null
    var pageSource: String? = null
    var baogaoType: String? = null
    // 即时起盘时为 false
    var notJiShiPan: Boolean = true
}
