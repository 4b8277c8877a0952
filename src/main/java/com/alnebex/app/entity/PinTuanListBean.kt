/*
 * Wraps the entries found under the JSON key list.
 */
package com.alnebex.app.entity

data class PinTuanListBean(
    var list: List<PinTuanItemBean>
)
