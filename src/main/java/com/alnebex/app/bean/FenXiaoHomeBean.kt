/*
 * Wraps a DataX payload together with an integer status code.
 */
package com.alnebex.app.bean

data class FenXiaoHomeBean(val data: DataX, val status: Int)
