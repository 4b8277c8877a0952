package com.alnebex.app.entity

/**
 * The Qimen plate of Paipan/Qimen/index as the older plate screens read it: each palace of qmpan
 * (and of simpleQiMen) is a list of display strings, a cell being plain text or "color|text".
 */
class MagicPlateBean {
    var Menu: List<PlateSettingBean>? = null
    var address: String? = null
    var alertWords: String? = null
    var canshu: String? = null
    var chatMaster: ChatMasterBean? = null
    var data: PzlidBean? = null
    var sex: String? = null
    var ygz: String? = null
    var mgz: String? = null
    var dgz: String? = null
    var hgz: String? = null
    var yxk: String? = null
    var mxk: String? = null
    var dxk: String? = null
    var hxk: String? = null
    var dxs: String? = null
    var hxs: String? = null
    var fushou: String? = null
    var djumode: String? = null
    var dunju: String? = null
    var glstr: String? = null
    var nlstr: String? = null
    var prejq: String? = null
    var truedatestr: String? = null
    var qrcodeURL: String? = null
    var show_center_lain: String? = null
    var jqstr: List<List<String>>? = null
    var nayin: List<String>? = null
    var qmpan: List<List<String>>? = null
    var simpleQiMen: List<List<String>>? = null
    var zhi: ZhiItemBean? = null
    var note: NoteBean? = null

    @get:JvmName("getMenuAlias")
    val menu: List<PlateSettingBean>?
        get() = Menu
}
