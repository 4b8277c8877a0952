package com.alnebex.app.entity

/**
 * Carries only the nullable PLID, the same key PlateItemBean holds.
 */
class PlateDataItemBean {
    var PLID: String? = null
}
