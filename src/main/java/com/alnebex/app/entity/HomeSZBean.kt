/*
 * Nullable fields where only sizhu, glstr and nlstr are publicly settable; every other field has a
 * private setter, so outside code can only read it.
 */
package com.alnebex.app.entity

class HomeSZBean {

    var sizhu: List<String>? = null
    var prejq: String? = null
        private set
    var wuxing: Wuxing? = null
        private set
    /**
     * jindutiao reuses the Wuxing type rather than a type of its own.
     */
    var jindutiao: Wuxing? = null
        private set
    var curjq: String? = null
        private set

    var glstr: String? = null
    var nlstr: String? = null
    var errmsg: String? = null
        private set
    var nlMonthDay: String? = null // 农历显示
        private set
    var status: String? = null
        private set
    var situationColorData: List<String>? = null
        private set
    var situationWordData: List<String>? = null
        private set
    var truedate: String? = null
        private set
    var currentDay: String? = null
        private set
    var currentMonth: String? = null
        private set
    var xzname: String? = null
        private set

}
