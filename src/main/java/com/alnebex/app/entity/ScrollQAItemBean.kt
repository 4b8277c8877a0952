/*
 * Holds one item's content text and photo URL, both nullable.
 */
package com.alnebex.app.entity

class ScrollQAItemBean {
    var Content: String? = null
    var PhotoURL: String? = null
}
