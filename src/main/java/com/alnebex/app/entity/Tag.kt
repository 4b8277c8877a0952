/*
 * Serializable tag holding a read-only ID and name, both initially null.
 */
package com.alnebex.app.entity

import java.io.Serializable

class Tag : Serializable {
    val ID: Int? = null
    val name: String? = null
}
