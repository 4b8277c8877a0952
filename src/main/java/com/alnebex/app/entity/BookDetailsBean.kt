/*
 * Holds one nullable BookInfoBean under info.
 */
package com.alnebex.app.entity

class BookDetailsBean {
    var info: BookInfoBean? = null
}
