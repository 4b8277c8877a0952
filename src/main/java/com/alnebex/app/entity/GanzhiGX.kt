/*
 * Holds two nullable lists of GanzhiItemBean, tggx and dzgx.
 */
package com.alnebex.app.entity

class GanzhiGX {

    var tggx: List<GanzhiItemBean>? = null
    var dzgx: List<GanzhiItemBean>? = null

}
