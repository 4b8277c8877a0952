/*
 * Holds one record as a mutable set of nullable fields, mostly strings, plus nested beans, lists
 * and string-keyed maps, with no logic beyond one alias property. Every field starts as null, so
 * readers must handle absent values. The four YearEmpty fields have private setters that no code
 * here calls, so only reflection can fill them. menu reads and writes the same storage as Menu.
 */
package com.alnebex.app.entity

import java.util.HashMap

class LYPlateBean {
    var status:String? = null
    var address:String? = null
    var curjqname:String? = null
    var prejqname:String? = null
    var riChen: RiChen? = null
    var yueJian: RiChen? = null
    // Read-only from code; set only through deserialization
    var yearEmpty: YearEmpty? = null
        private set
    var monthEmpty: YearEmpty? = null
        private set
    var dayEmpty: YearEmpty? = null
        private set
    var hourEmpty: YearEmpty? = null
        private set
    var lu: String? = null
    var taohua: String? = null
    var truedatestr: String? = null
    var nlstr: String? = null
    var alertWords: String? = null
    var nlarr:List<String>? = null
    var yg: String? = null
    var yz: String? = null
    var mg: String? = null
    var mz: String? = null
    var dg: String? = null
    var dz: String? = null
    var hg: String? = null
    var hz: String? = null
    var ygx: String? = null
    var yzx: String? = null
    var mgx: String? = null
    var mzx: String? = null
    var dgx: String? = null
    var dzx: String? = null
    var hgx: String? = null
    var hzx: String? = null
    var ygz: String? = null
    var mgz: String? = null
    var dgz: String? = null
    var hgz: String? = null
    var yaoci: HashMap<String, String>? = null
    var dgcs: HashMap<String, String>? = null
    /**
     * Two-level map: each outer key leads to its own string-to-string map, and either level can be
     * missing.
     */
    var wxcs: HashMap<String, HashMap<String, String>>? = null
    var glstr: String? = null
    var xkong: String? = null
    var curjq:String? = null
    var prejq:String? = null
    var bianguaName:String? = null
    var isbian:String? = null
    var isfu:Boolean? = null
    var zhuguaName:String? = null
    var shishen:String? = null
    var guashen:String? = null
    var shensha:String? = null
    var qgmode:String? = null
    var bagua_pp:HashMap<String,List<String>>? = null
    var Menu:List<PlateSettingBean>? = null
    var data:PzlidBean? = null
    var canshu:LYCanshuItemBean? = null
    var chatMaster:ChatMasterBean? = null
    var errmsg:String? = null
    var guiren:List<String>? = null
    var maxing:String? = null
    var qrcodeURL:String? = null
    var sex:String? = null
    var tiyongs:String? = null
    var tiyongx:String? = null

    /**
     * Menu and menu would both compile to getMenu and setMenu, which clash on the JVM, so these
     * accessors are renamed. menu has no backing field, so writing through either name changes
     * Menu.
     */
    @get:JvmName("getMenuAlias")
    @set:JvmName("setMenuAlias")
    var menu: List<PlateSettingBean>?
        get() = Menu
        set(value) {
            Menu = value
        }
}
