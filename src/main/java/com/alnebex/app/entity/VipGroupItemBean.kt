package com.alnebex.app.entity

class VipGroupItemBean {
    /**
     * Selected is stored as a String, so compare its text, not a Boolean.
     */
    var Selected: String? = null //是否选择了此Item
    var Alert: String? = null //Vip状态实时显示
    var VipName: String? = null //Vip名字
    var VipMonth: String? = null //Vip持续时间
    var VipType: String? = null //Vip类型
    var VipDesc //Vip了解更多
            : List<String>? = null
    var VipPrice: String? = null //Vip价格

}
