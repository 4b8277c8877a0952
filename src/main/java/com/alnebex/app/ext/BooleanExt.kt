/*
 * Result of yes or no: Success carries a value, OtherWise none.
 */
package com.alnebex.app.ext

sealed class BooleanExt<out T>
