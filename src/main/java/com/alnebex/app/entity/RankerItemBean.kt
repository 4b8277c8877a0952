package com.alnebex.app.entity

/**
 * name and img are separate nullable lists; nothing here keeps their lengths equal.
 */
class RankerItemBean {
    var name: List<String>? = null
    var img: List<String>? = null

}
