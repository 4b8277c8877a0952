/*
 * Holds the block result from yes or no, which otherwise returns.
 */
package com.alnebex.app.ext

class Success<out T>(val data: T): BooleanExt<T>()
