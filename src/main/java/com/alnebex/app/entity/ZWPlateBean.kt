/*
 * Mutable holder for the data of one chart display. Every property is nullable and starts as null,
 * so readers must null-check each one before use. Single strings carry labels and codes, string
 * lists carry per-position values, and the HashMap fields group string lists under string keys.
 */
package com.alnebex.app.entity

import java.util.HashMap

class ZWPlateBean {
	/**
	 * Boxed Int, so a missing value stays null instead of defaulting to 0.
	 */
	var defaultTP: Int? = null                  // 0传统 1 三合
	var data: PlateDataItemBean? = null
	var showmode: String? = null               // 男命,阳历,时区,农历
	var juname: String? = null               //  金四局
	var txtName: String? = null               // 姓名
	var sui: String? = null               // 虚岁
	var nowdyAge: String? = null               // 当前大限年龄
	var lnageARR: List<String>? = null
	var personMsg: String? = null
	var ltimestr: String? = null   // 农历/阳历 1880年6月21日(申时)
	var nlstr: String? = null           // 农历		62年二月十八日己未月乙未年
	var mgz: String? = null
	var mgindex: String? = null
	var mgsihuaARR: List<String>? = null
	var shenzhu: String? = null        // 身主
	var zidou: String? = null             // 子斗		亥宫
	var lngongli: String? = null             // 公历		1880年6月21日
	var taiyangshi: String? = null           // 太阳时		08:15
	var qysj: String? = null             // 起运时间	虚岁4岁
	var lyuedays: String? = null
	var xingzuo: String? = null          // 星座		巨蟹座
	var mgzxName: String? = null              // 命主五行
	var mingzhu: String? = null        // 命主
	var shengong: String? = null         // 身宫宫位
	var ysex: String? = null                 // 阳年男
	var prejq: String? = null
	var liuriGZ: String? = null
	var chatMaster: ChatMasterBean? = null
	var qrcodeURL: String? = null            // 排盘分享页面二维码
	var dayungz: List<String>? = null           //	大运的干支
	var dayung: List<String>? = null           //	大运的宫位
	var dayunq: List<String>? = null           //	大运的起始虚岁
	var lyxing2: List<String>? = null
	var lyxing: List<String>? = null
	var changshen: List<String>? = null
	var laiyinARR: List<String>? = null
	var zihao: List<String>? = null
	var minggong: List<String>? = null          //	命宫
	var boshis: List<String>? = null          //	博士 的星耀
	var jiangqian: List<String>? = null       //	将前 的星耀
	var suiqian: List<String>? = null         //	岁前 的星耀
	/**
	 * Two-level list: callers index the outer list first, then the inner string list.
	 */
	var dpsihuaARR: List<List<String>>? = null// 大飘四化
	var dgz: String? = null
	var hgz: String? = null
	var ygz: String? = null
	var alertWords: String? = null          //	提示文字
	/**
	 * Kept as a String, not an Int, so any numeric parsing is left to the reader.
	 */
	var Shengindex: String? = null 

	var moneyCode: String? = null
	var marryCode: String? = null
	var dpgz: List<String>? = null        //   大飘干支
	var dptg: List<String>? = null
	var dxyearARR: List<String>? = null
	var glstr: String? = null          // 格局字符串
	var dytg: String? = null
	var ytg: String? = null
	var dxgwyearARR: List<String>? = null
	var dxnlqjsARR: List<String>? = null
	/**
	 * Declared as java.util.HashMap rather than Map, so any assigned value must be that concrete
	 * type.
	 */
	var liunianxp: HashMap<String, List<String>>? = null


	var dayunss: List<String>? = null
	var dayunyear: List<String>? = null
	var liurixp: HashMap<String, List<String>>? = null
	var dxyear: List<String>? = null
	var dxsui: List<String>? = null
	var lnmonARR: List<String>? = null
	var lnmongzARR: List<String>? = null
	var dxyeargzARR: List<String>? = null
	var dxgwageARR: List<String>? = null
	var dpdz: List<String>? = null    //  大飘地支
	var liuyuexp: HashMap<String, List<String>>? = null
	var dayunz: List<String>? = null   //大运地支
	/**
	 * Two-dimensional string table; callers index it twice and must check the size at each level.
	 */
	var pan: List<List<String>>? = null
	/**
	 * Three levels of nesting; any level can be empty, so each index needs its own bounds check.
	 */
	var zihuajiantou: List<List<List<String>>>? = null
	var LyueGan : List<String>? = null
	var Lminggong : List<String>? = null
	var Xminggong : List<String>? = null
	var Lyminggong : List<String>? = null
	var Lrminggong : List<String>? = null
	var dayunxp: HashMap<String, List<String>>? = null
	/**
	 * Null and empty are separate states, and callers should handle both.
	 */
	var Menu: List<PlateSettingBean>? = null
	var address: String? = null
	/**
	 * A plain string-to-string map, unlike the list-valued HashMap fields above.
	 */
	var canshu: HashMap<String, String>? = null
	var nsui: List<String>? = null
	/**
	 * Like every list here, it is null until assigned, not an empty list.
	 */
	var xxageARR: List<String>? = null


}
