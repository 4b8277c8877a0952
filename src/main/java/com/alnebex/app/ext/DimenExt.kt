package com.alnebex.app.ext

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * dp to px, rounded: getDp(0.5) and 0.5.getDp() give the same px. 10.dp is the same as getDp(10).
 */
fun getDp(value: Number): Int = SizeUtils.dp2px(value.toFloat())

@JvmName("numberGetDp")
fun Number.getDp(): Int = getDp(this)

val Number.dp: Int
    @JvmName("numberDp") get() = getDp(this)

val dp2: Int
    get() = getDp(2)
val dp4: Int
    get() = getDp(4)
val dp5: Int
    get() = getDp(5)

fun getDp7() = getDp(7)
fun getDp18() = getDp(18)

/**
 * The screen width in px. The argument is not used.
 */
fun Any?.getScreenWidth(any: Any? = null): Int = ScreenUtils.getScreenWidth()
