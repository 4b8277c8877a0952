package com.alnebex.app.entity

/**
 * 八字排盘信息结果类
 */
class EightCharPlateBean{

    /**
     * Status and error message are kept as plain strings; nothing in this class parses or checks
     * them.
     */
    var status: String? = null
    var errmsg: String? = null
    var showmode: String? = null

    var personMsg: String? = null
    var xiuname: String? = null
    var name: String? = null
    var sex: String? = null
    var address: String? = null
    var xzname: String? = null
    var usingGod: String? = null
    var cs: List<String>? = null
    var prejqname: String? = null
    var curjqname: String? = null
    var prejq: String? = null
    var curjq: String? = null
    /**
     * Typed as the concrete HashMap, so any holder of this object can add or remove entries.
     */
    var canshu: HashMap<String, String>? = null
    /**
     * The only non-nullable property here: it starts at 0, so an absent value cannot be told apart
     * from a real 0.
     */
    var mmindex: Int = 0
    var zysj: String? = null
    var qysj: String? = null
    var sanyuan: String? = null
    var truedate: String? = null
    var truedatestr: String? = null
    var xiaoyun: Xiaoyun? = null
    var dz: String? = null
    var yzx: String? = null
    var mzx: String? = null
    var dzx: String? = null
    var hzx: String? = null
    /**
     * The outer list may be null; the inner lists and their strings are declared non-null.
     */
    var wxliutong: List<List<String>>? = null
    var shenshalr: Shenshalr? = null

    var yz: String? = null
    var mz: String? = null
    var dg: String? = null
    var dgz: String? = null
    var dgx: String? = null
    var hg: String? = null
    var hgz: String? = null
    var hgx: String? = null
    var mg: String? = null
    var mgz: String? = null
    var mgx: String? = null

    var glstr: String? = null
    var nlstr: String? = null
    var xkong: String? = null


    var yxage: List<String>? = null
    var shenshaTG: List<String>? = null
    var shenshaTY: List<String>? = null
    var shenshaDZ: List<String>? = null
    var shenshaMG: List<String>? = null
    var shenshaSG: List<String>? = null

    var shensha: List<List<String>>? =null

    var gongwei: List<String>? = null

    var shishen: List<String>? = null
    var cszz: List<String>? = null
    var nayin: List<String>? = null
    var shuxiang: String? = null
    var dayunTwo: DayunTwo? = null
    var Menu: List<PlateSettingBean>? = null
    var chatMaster: ChatMasterBean? = null

    var alertWords: String? = null
    var nlarr: List<String>? = null
    var xkongARR: List<String>? = null
    var hz: String? = null
    var yg: String? = null
    var ygz: String? = null
    var ygx: String? = null
    var data: PlateDataItemBean? = null

    var namewx: List<String>? = null
    var moneyCode: String? = null
    var marryCode: String? = null
    var taiyuan: String? = null
    var shengong: String? = null
    var minggong: String? = null
    var chengGu: List<String>? = null
    var cangsh: List<List<String>>? = null
    var canggansh: List<List<LYItemBean>>? = null

    var nameURL: NameUrl? = null

    var canggan: List<List<String>>? = null //藏干
    var qrcodeURL: String? = null
    var chengguURL: String? = null

    @get:JvmName("getMenuAlias")
    @set:JvmName("setMenuAlias")
    var menu: List<PlateSettingBean>?
        get() = Menu
        set(value) {
            Menu = value
        }
    var id: String? = null
}
