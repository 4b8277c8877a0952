/*
 * Indexed item whose check property reads and writes isCheck.
 */
package com.alnebex.app.entity

class LNItemBean(val index:Int,val content: String, var isCheck: Boolean) {
    /**
     * The setter is renamed because isCheck already compiles to setCheck on the JVM.
     */
    @set:JvmName("setCheckAlias")
    var check: Boolean
        get() = isCheck
        set(value) {
            isCheck = value
        }
}
