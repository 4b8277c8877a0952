/*
 * Key names and their values. KEY_LOGIN_TYPE holds "KEY_LOGINTYPE", without the inner underscore.
 */
package com.alnebex.app.entity

object LoginType {
    const val KEY_EDIT_TYPE = "KEY_EDIT_TYPE"
    const val VALUE_FORGET_PASSWORD = "FORGET_PASSWORD"
    const val KEY_LOGIN_TYPE = "KEY_LOGINTYPE"
    const val VALUE_NORMALL = "NORMALL"
}
