/*
 * Mutable pair of a nullable key and a nullable mutable string list.
 */
package com.alnebex.app.entity

class HeadArrBean {

    var key: String? = null
    var list: MutableList<String>? = null

}
