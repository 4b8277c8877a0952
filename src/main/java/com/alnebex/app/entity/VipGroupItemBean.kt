/*
 * VIP option record: SerializedName keeps capitalized JSON keys for the lower-camel fields, and
 * vipDesc is a second view over VipDesc.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class VipGroupItemBean {
    var Selected: String? = null //是否选择了此Item
    var Alert: String? = null //Vip状态实时显示
    var VipName: String? = null //Vip名字
    @SerializedName("VipMonth") var vipMonth: String? = null //Vip持续时间
    @SerializedName("VipType") var vipType: String? = null //Vip类型
    var VipDesc //Vip了解更多
            : List<String>? = null
    @SerializedName("VipPrice") var vipPrice: String? = null //Vip价格
    /**
     * The renamed accessors avoid a clash with getVipDesc and setVipDesc generated for VipDesc.
     */
    @get:JvmName("getVipDescAlias")
    @set:JvmName("setVipDescAlias")
    var vipDesc: List<String>?
        get() = VipDesc
        set(value) {
            VipDesc = value
        }
}
