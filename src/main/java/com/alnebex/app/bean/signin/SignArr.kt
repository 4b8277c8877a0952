/*
 * One sign entry: dayNo as a String and an integer signType.
 */
package com.alnebex.app.bean.signin

data class SignArr(
    val dayNo: String,
    val signType: Int
)
