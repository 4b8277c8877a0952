package com.alnebex.app.bean

import java.io.Serializable

/**
 * Serializable, so the type of any added field must be serializable too.
 */
class StartPlateBean : Serializable {
    var plid: String? = null
    var pid: String? = null
    var sid: String? = null
    var cid: String? = null
    var plateType = 0
    var usex = "1"//1 男 2女
    var ppmode: String? = null//盘类型
    var gl_birthday = ""//公历生辰 格式为yyyyMMdd
    var zty: String = "0"// 0:按中国传统------ 1:按中国八字法
    /**
     * Only mode flag without a default; stays null until assigned.
     */
    var datetype: String? = null//0:类型为真实太阳时 1:类型为北京时间
    var qjumode: String = "0"//0:类型为时间起局 1:类型为数字起局
    var panmode: String = "1"//1:类型为转盘 2:类型为飞盘
    var fpsn: String = "2"//2:类型为顺飞盘，局数二
    var question: String = "" //提问语
    var fromType:String = "1" //1 安卓端 2 IOS端
}
