/*
 * yes runs its block on true and no on false, each wrapping the result in Success. If the block
 * does not run, the result is OtherWise, and otherwise then supplies the fallback.
 */
@file:JvmName("BooleanExtKt")

package com.alnebex.app.ext

inline fun <T> Boolean.yes(block: () -> T): BooleanExt<T> {
    return when {
        this -> Success(block())
        else -> OtherWise
    }
}

inline fun <T> Boolean.no(block: () -> T) = when {
    this -> OtherWise
    else -> Success(block())
}

inline fun <T> BooleanExt<T>.otherwise(block: () -> T): T {
    return when (this) {
        is OtherWise -> block()
        is Success<T> -> data
    }
}
