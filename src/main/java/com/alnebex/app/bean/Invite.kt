package com.alnebex.app.bean

/**
 * CreateTime is kept as a String, not a parsed date value.
 */
data class Invite(val CreateTime: String, val Name: String, val PhotoURL: String, val Source: String)
