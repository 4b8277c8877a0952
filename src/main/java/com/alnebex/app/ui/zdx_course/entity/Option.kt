/*
 * Holds one answer option's display text, correctness, selection, match state and availability;
 * select and enable only read and write isSelect and isEnable.
 */
package com.alnebex.app.ui.zdx_course.entity

data class Option(
    var mainColor:String?=null,
    var mainFontSize:String?=null,
    var mainTitle:String?=null,
    var mainType:String?=null,
    var prompt:String?=null,
    var subTitle:String?=null,
    var isRight:Boolean?=false,
    var isSelect:Boolean?=false,
    var isMatched:Int =0,//0未匹配 1匹配
    var isEnable:Boolean?=true //是否可选择  true代表可用
) {
    /**
     * isSelect already compiles to a setter named setSelect, so this alias needs another JVM name;
     * enable below clashes the same way.
     */
    @set:JvmName("setSelectAlias")
    var select: Boolean?
        get() = isSelect
        set(value) {
            isSelect = value
        }
    @set:JvmName("setEnableAlias")
    var enable: Boolean?
        get() = isEnable
        set(value) {
            isEnable = value
        }
}
