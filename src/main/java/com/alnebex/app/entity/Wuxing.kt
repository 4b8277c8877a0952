/*
 * Immutable holder of five Doubles under backtick-quoted non-ASCII names.
 */
package com.alnebex.app.entity

data class Wuxing(val `土`: Double,
                  val `木`: Double,
                  val `水`: Double,
                  val `火`: Double,
                  val `金`: Double)
