package com.alnebex.app.entity

/**
 * A Liuren (六壬) plate as the server returns it: the four pillars with their voids, the
 * heaven plate, the gods and the three transmissions, plus the lines drawn on the board.
 */
class LRPlateBean {
    var data: PzlidBean? = null
    var canshu: LRCanshuBean? = null
    var chatMaster: ChatMasterBean? = null
    var Menu: List<PlateSettingBean>? = null
    var alertWords: String? = null
    var address: String? = null
    var truedatestr: String? = null
    var glstr: String? = null
    var nlstr: String? = null
    var qstr: String? = null
    var prejq: String? = null
    var ygz: String? = null
    var mgz: String? = null
    var dgz: String? = null
    var hgz: String? = null
    var yxk: String? = null
    var mxk: String? = null
    var dxk: String? = null
    var hxk: String? = null
    var yuej: String? = null
    var birygz: String? = null
    var hangn: String? = null
    var tgid: String? = null
    var qrcodeURL: String? = null
    var tianpan: List<String>? = null
    var tiangan: List<String>? = null
    var guishens: List<String>? = null
    var god_msg: List<List<String>?>? = null
    var chuan: List<String>? = null
    var lq: List<String>? = null
    var scname: List<String>? = null
    var sctg: List<String>? = null
    var scgs: List<String>? = null
    var scgs_color: List<String>? = null
    var sik: SikItemBean? = null
    var head_arr: MutableList<HeadArrBean>? = null
    var line: List<String>? = null
    var dashed: List<String>? = null

    @get:JvmName("getMenuAlias")
    @set:JvmName("setMenuAlias")
    var menu: List<PlateSettingBean>?
        get() = Menu
        set(value) {
            Menu = value
        }

    /**
     * The lesson's empties: stem, void and horse, each with its colour.
     */
    class SikBean {
        var gs: List<String>? = null
        var gs_color: List<String>? = null
        var sk: List<String>? = null
        var sk_color: List<String>? = null
        var xk: List<String>? = null
        var xk_color: List<String>? = null
    }
    // The palace colours and the extra rows of the newer plate screen.
    var guishens_color: List<String>? = null
    var tiangan_color: List<String>? = null
    var tianpan_color: List<String>? = null
    var tianpan_bg_color: List<String>? = null
    var twelve_gods_arr: List<String>? = null
    var land_lain_zhangsheng: List<String>? = null
    var sanchuan_lain: List<String>? = null
}
