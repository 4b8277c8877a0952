/*
 * Four nullable strings: a title, two contents and an analysis.
 */
package com.alnebex.app.entity

class HPAnalyseItemBean {
    var title: String? = null
    var content1: String? = null
    var content2: String? = null
    var analyse: String? = null
}
