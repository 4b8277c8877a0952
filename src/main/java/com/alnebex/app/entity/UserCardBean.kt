/*
 * Card record where the type property reads and writes the same Type field.
 */
package com.alnebex.app.entity

class UserCardBean {
    /**
     * Type : 1
     * Number : 2
     * UCID : 7286
     */
    var UID: String? = null
    var Type //1-测试次数，2-申请有效期
            = 0
    var Number = 0
    var UCID = 0
    /**
     * JvmName keeps these accessors from clashing with Type's own getType and setType.
     */
    @get:JvmName("getTypeAlias")
    @set:JvmName("setTypeAlias")
    var type: Int
        get() = Type
        set(value) {
            Type = value
        }
}
