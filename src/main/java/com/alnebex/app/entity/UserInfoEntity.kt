package com.alnebex.app.entity

/**
 * As a data class, equality uses both nullable fields, NickName and PhotoURL.
 */
data class UserInfoEntity(var NickName:String?,var PhotoURL:String?)
