/*
 * Holds one plate response as a data class whose constructor fields are fixed at creation, plus
 * three nullable properties in the body that callers set later. Kotlin derives equals, hashCode,
 * copy and toString only from constructor fields, so those body properties never affect equality
 * and are dropped by copy.
 */
package com.alnebex.app.entity

import com.alnebex.app.bean.YongShenBeanList

data class YinMagicPlateBean(
    val Menu: List<PlateSettingBean>,
    val address: String,
    val alertWords: String,
    val canshu: CanshuYin,
    val chatMaster: ChatMaster,
    val data: PzlidBean,
    val dg: String,
    val dgx: Int,
    val dgz: String,
    val djumode: String,
    val pfName: String,
    val xzname: String,
    val shengxiao: String,
    val sanyuan: String,
    val dunju: String,
    val dxk: String,
    val dxs: String,
    val dz: String,
    val dzx: Int,
    val emotion: String,
    val errmsg: String,
    val find_thing: String,
    val fushou: String,
    val glstr: String,
    val hg: String,
    val hgx: Int,
    val hgz: String,
    val hxk: String,
    val hxs: String,
    val hz: String,
    val hzx: Int,
    val jianchu: List<Jianchu>,
    val jqstr: List<List<String>>,
    val mg: String,
    val mgx: Int,
    val mgz: String,
    val mxk: String,
    val mz: String,
    val mzx: Int,
    val nayin: List<String>,
    val nlarr: List<String>,
    val nlstr: String,
    val panmode: Int,
    val qmpan: List<Qmpan>,
    val qrWords: String,
    val qrcodeURL: String,
    val sex: String,
    val status: Int,
    val truedate: Double,
    val truedatestr: String,
    val work: String,
    val xunShouMsg: String,
    val yg: String,
    val ygx: Int,
    val ygz: String,
    val yxk: String,
    val yz: String,
    val yzx: Int,
    val zhi: Zhi,
    val zhifu: String,
    val zhishimen: String,
    val zty_nlarr: List<String>,
    val zty_nlstr: String,
    val siHai:List<KongArr>,
    val note:NoteBean
) {
    // Stays null until assigned, and a copy() resets it to null.
    var show_center_lain: String? = null
    var simpleQiMen: List<Qmpan>? = null

    // Menu and menu would both compile to a JVM getter named getMenu, so this one is renamed to
    // avoid the clash; it returns the same list as Menu.
    @get:JvmName("getMenuAlias")
    val menu: List<PlateSettingBean>
        get() = Menu
    // Null until set after construction.
    var qmNyongshen: List<YongShenBeanList>? = null
}
