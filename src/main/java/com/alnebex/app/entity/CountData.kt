/*
 * Two nullable text fields; their private setters stop other code from assigning them.
 */
package com.alnebex.app.entity

class CountData {
    var content: String? = null
        private set
    var tips: String? = null
        private set
}
