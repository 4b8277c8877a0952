/*
 * Aggregates Element, the SignArr list, SignStatus, signTitle, tips and an integer weekFirst.
 */
package com.alnebex.app.bean.signin

data class SignRlBean(
    val element: Element,
    val signArr: List<SignArr>,
    val signStatus: SignStatus,
    val signTitle: String,
    val weekFirst: Int ,
    val tips: String,
)
