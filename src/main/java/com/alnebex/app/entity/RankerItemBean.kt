package com.alnebex.app.entity

/**
 * name and img are separate lists, empty until set; nothing here keeps their lengths equal.
 */
class RankerItemBean {
    var name: List<String> = listOf()
    var img: List<String> = listOf()

}
