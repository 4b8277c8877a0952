/*
 * One chart section with its chapters, a free flag and position markers.
 */
package com.alnebex.app.entity

class CourseChartNewItemBean {
    var Title: String? = null
    var chapter: MutableList<Chapter>? = null
    var isFree: Int = 0
    var isFirst: Boolean = false
    var isLast: Boolean = false
    /**
     * Only the setter is renamed, because first's setFirst clashes with the setter of isFirst.
     */
    @set:JvmName("setFirstAlias")
    var first: Boolean
        get() = isFirst
        set(value) {
            isFirst = value
        }
}
