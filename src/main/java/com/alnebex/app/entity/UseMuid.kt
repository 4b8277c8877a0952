/*
 * Serializable holder for a photo URL, display name and UID, all nullable.
 */
package com.alnebex.app.entity

import java.io.Serializable

class UseMuid : Serializable {
    var PhotoURL: String? = null
    var ByName: String? = null
    var UID: String? = null
}
