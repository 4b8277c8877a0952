/*
 * Serializable name and canshu pair, so instances can pass through Java serialization.
 */
package com.alnebex.app.entity

import java.io.Serializable

class CheckAskPlateBean: Serializable {
    var name: String? = null
    var canshu: String? = null
}
