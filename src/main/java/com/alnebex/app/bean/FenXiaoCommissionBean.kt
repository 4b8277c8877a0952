/*
 * Pairs a nullable list of Commission entries with a page count.
 */
package com.alnebex.app.bean

data class FenXiaoCommissionBean(val listInfo: List<Commission>?, val pages: Int)
