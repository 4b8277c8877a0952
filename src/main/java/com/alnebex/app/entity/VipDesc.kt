/*
 * Holds a single nullable QA string, null until set.
 */
package com.alnebex.app.entity

class VipDesc {
    var QA: String? = null
}
