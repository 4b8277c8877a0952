package com.alnebex.app.entity

/**
 * PhotoURL, ByName and UID start null, and nothing requires them to be set together.
 */
class NewMasterItemBean {
    var PhotoURL: String? = null
    var ByName: String? = null
    var UID: String? = null
}
