/*
 * Holds a user's nickname, photo URL and UID as nullable, mutable strings.
 */
package com.alnebex.app.bean

data class UsersInside(
    var NickName: String?,
    var PhotoURL: String?,
    var UID: String?
)
