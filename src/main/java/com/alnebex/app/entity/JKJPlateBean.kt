/*
 * Holds one plate result as a mutable bean in which every property is nullable and starts as null,
 * so each reader must null-check before use. Nested beans, lists and maps hang off it. The menu
 * list can be reached under two property names that share one backing field.
 */
package com.alnebex.app.entity

class JKJPlateBean {
    var data: PzlidBean? = null

    /**
     * Values are typed Any?, so each reader has to cast to the type it expects, and a key may be
     * present with a null value.
     */
    var canshu: HashMap<String, Any?>? = null

    var address: String? = null

    var alertWords: String? = null

    /**
     * 功能菜单
     */
    var Menu: List<PlateSettingBean>? = null

    var bagua_pp: HashMap<String, List<String>>? = null
    var curjq: String? = null
    var curjqname: String? = null
    var dg: String? = null
    var jqstr: String? = null

    var dgx: String? = null

    var dgz: String? = null

    var dz: String? = null

    var dzx: String? = null

    /**
     * 错误消息
     */
    var errmsg: String? = null
    var glstr: String? = null
    var hg: String? = null
    var hgx: String? = null
    var hgz: String? = null
    var hz: String? = null
    var hzx: String? = null
    var mg: String? = null
    var mgx: String? = null
    var mgz: String? = null
    var mz: String? = null
    var mzx: String? = null

    /**
     * Declared MutableList, as palace_arr is, so holders can change the entries in place; the
     * other list properties here are read-only List.
     */
    var head_arr: MutableList<HeadArrBean>? = null
    var nlarr: List<String>? = null

    var guishen: List<String>? = null

    var nlstr: String? = null
    var prejq: String? = null
    var prejqname: String? = null
    var qgmode: String? = null

    /**
     * 二维码链接
     */
    var qrcodeURL: String? = null

    var truedatestr: String? = null
    var sex: String? = null
    var status: String? = null

    var tiyongs: String? = null

    var tiyongx: String? = null
    var xkong: String? = null

    var yaoci: HashMap<String, String>? = null

    var jiangs: HashMap<String, String>? = null

    var yongyao: HashMap<String, String>? = null
    var yg: String? = null

    var ygx: String? = null
    var df: String? = null

    var ygz: String? = null
    var yz: String? = null

    var yzx: String? = null
    var renyuan: String? = null
    var kongmang: String? = null
    var dxk: String? = null
    var taohua: String? = null
    var yuej: String? = null
    var birygz: String? = null
    var hangn: String? = null
    var ma: String? = null
    var find_thing: String? = null
    var emotion: String? = null
    var work: String? = null

    var dgshen: DgShenBean? = null
    var paixyear: String? = null
    var xunshou: String? = null
    var xunwei: String? = null
    var show_center_lain: String? = null

    var palace_arr: MutableList<PalaceArrBean>? = null

    var chatMaster: ChatMasterBean? = null

    /**
     * 使用帮助
     */
    var help_msg: List<HelpMsgBean>? = null

    /**
     * Second name for Menu with no field of its own, so get and set go straight to Menu. The
     * JvmName overrides are needed because both properties would otherwise compile to getMenu and
     * setMenu and clash on the JVM.
     */
    @get:JvmName("getMenuAlias")
    @set:JvmName("setMenuAlias")
    var menu: List<PlateSettingBean>?
        get() = Menu
        set(value) {
            Menu = value
        }
}
