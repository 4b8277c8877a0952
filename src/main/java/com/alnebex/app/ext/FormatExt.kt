package com.alnebex.app.ext

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * An amount with two decimals: "5" gives "5.00", "5.5" gives "5.50". Text that is no number comes
 * back as it is, null as "0.00".
 */
fun String?.addZero(): String {
    if (this.isNullOrEmpty()) return "0.00"
    return toBigDecimalOrNull()?.setScale(2, RoundingMode.HALF_UP)?.toPlainString() ?: this
}

@JvmName("addZeroOf")
fun Any.addZero(value: String?): String = value.addZero()

/**
 * Two digits for a clock: "5" gives "05".
 */
fun String.timeFormatAddZero(): String = padStart(2, '0')

/**
 * A count for a badge: above 99 it shows as "99+".
 */
fun Any.getNoMoreThanTwoDigits(num: Any?): String {
    val n = num?.toString()?.toIntOrNull() ?: return num?.toString() ?: "0"
    return if (n > 99) "99+" else "$n"
}

private fun keyOrder(key: Any?): BigDecimal? = key?.toString()?.toBigDecimalOrNull()

/**
 * The keys in number order (years, months, days), keys that are no number last in text order.
 */
fun <K, V> Map<K, V>.sortReturnAnyKey(): MutableList<K> =
    keys.sortedWith(compareBy<K, BigDecimal?>(nullsLast()) { keyOrder(it) }.thenBy { it.toString() }).toMutableList()

fun <V> Map<String, V>.sortReturnKey(): MutableList<String> = sortReturnAnyKey()

/**
 * The values in the order of sortReturnKey.
 */
fun <V> Map<String, V>.sortReturnValue(): MutableList<V> = sortReturnKey().map { getValue(it) }.toMutableList()

fun <V> Map<String, V>.sortReturnValueList(): MutableList<V> = sortReturnValue()

@JvmName("sortReturnValueListOf")
fun <V> Any.sortReturnValueList(map: Map<String, V>): MutableList<V> = map.sortReturnValue()

/**
 * The value of true.yes { a } otherWise b.
 */
infix fun <T> BooleanExt<T>.otherWise(value: T): T = otherwise { value }

/**
 * 分类 id -> (二级分类 id -> 名称) 的表，按 sortReturnKey 的顺序转成分类列表。
 */
fun Map<String, Map<String, String>>.sortTermReturnValueList(): MutableList<com.alnebex.app.entity.TermMenuBean> =
    sortReturnKey().map { key ->
        val children = getValue(key)
        com.alnebex.app.entity.TermMenuBean(key, children.sortReturnKey().map { id ->
            com.alnebex.app.entity.TermClassItemBean().also {
                it.ID = id
                it.name = children.getValue(id)
            }
        })
    }.toMutableList()
