/*
 * A data class with a single integer index and value-based equality.
 */
package com.alnebex.app.entity

data class CouponBean(val index: Int) {
}
