/*
 * Immutable pair of strings with data-class equality and copy.
 */
package com.alnebex.app.entity

data class Withdrawal(
  val content: String,
  val img: String
)
