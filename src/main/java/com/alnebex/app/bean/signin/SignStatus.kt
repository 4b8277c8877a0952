/*
 * Holds two integer statuses, adSignStatus and generalSignStatus, with no meaning assigned here.
 */
package com.alnebex.app.bean.signin

data class SignStatus(
    val adSignStatus: Int,
    val generalSignStatus: Int
)
