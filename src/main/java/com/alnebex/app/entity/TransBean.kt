/*
 * Bundles loosely named values into one java.io.Serializable object, so Java serialization needs
 * every non-null value inside, PlatePostBean and list items included, to be serializable as well,
 * or writing fails with NotSerializableException.
 */
package com.alnebex.app.entity

class TransBean : java.io.Serializable {
    /**
     * Nullable Boolean: readers must treat null separately from the false default.
     */
    var oValue: Boolean? = false
    var aValue: String? = null
    var bValue: String? = null
    var cValue: String? = null
    var dValue: String? = null
    var eValue: String? = null
    var fValue: String? = null
    var gValue: String? = null
    var hValue: String? = null
    var iValue: Int? = null
    var jValue: String? = null
    var qValue: List<String>? = null
    var pValue: List<String>? = null
    var canshu: HashMap<String, String>? = null
    var vValue: List<AnswerItemBean>? = null
    var coupListValue: List<CouponItemBean>? = null
    var showJL: Boolean? = true //显示奖励
    var lookPlateDetail: Boolean? = false  //查看gua详情
    var mPlatePostBean: PlatePostBean? = null
    var pageSource: String? = null
    var price: String? = null

    /**
     * AValue and aValue would both compile to getAValue, so JvmName renames the alias; the same
     * holds for BValue through EValue below, each reading and writing its lowercase field.
     */
    @get:JvmName("getAValueAlias")
    @set:JvmName("setAValueAlias")
    var AValue: String?
        get() = aValue
        set(value) {
            aValue = value
        }

    @get:JvmName("getCValueAlias")
    @set:JvmName("setCValueAlias")
    var CValue: String?
        get() = cValue
        set(value) {
            cValue = value
        }

    @get:JvmName("getDValueAlias")
    @set:JvmName("setDValueAlias")
    var DValue: String?
        get() = dValue
        set(value) {
            dValue = value
        }

    @get:JvmName("getBValueAlias")
    @set:JvmName("setBValueAlias")
    var BValue: String?
        get() = bValue
        set(value) {
            bValue = value
        }

    @get:JvmName("getEValueAlias")
    @set:JvmName("setEValueAlias")
    var EValue: String?
        get() = eValue
        set(value) {
            eValue = value
        }
}
