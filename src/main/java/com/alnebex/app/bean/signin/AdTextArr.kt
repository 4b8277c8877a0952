/*
 * Pairs two Down values, top and down, each holding a word and its colour.
 */
package com.alnebex.app.bean.signin

data class AdTextArr(
    val down: Down,
    val top: Down
)
