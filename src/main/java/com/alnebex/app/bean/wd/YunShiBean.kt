/*
 * Wraps a list of Quintuple entries with an optional banner.
 */
package com.alnebex.app.bean.wd

data class YunShiBean(
    val quintuple: List<Quintuple>,
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var banner: String? = null
}
