/*
 * Same three nullable string fields as UsersInside, kept as a separate type.
 */
package com.alnebex.app.bean

data class UsersOutside(
    var NickName: String?,
    var PhotoURL: String?,
    var UID: String?
)
