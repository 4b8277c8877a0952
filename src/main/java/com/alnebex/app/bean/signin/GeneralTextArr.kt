/*
 * Same shape as AdTextArr: top and down Down values, held by Element.
 */
package com.alnebex.app.bean.signin

data class GeneralTextArr(
    val down: Down,
    val top: Down
)
