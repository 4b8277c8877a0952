/*
 * Pairs an integer finish value with a PercentData object.
 */
package com.alnebex.app.bean.tk

data class TKUpFInishBean(
        val finish: Int,
        val percentData: PercentData
)
