/*
 * Carries a type string and a page id, defaulting to empty and zero.
 */
package com.alnebex.app.bean

class RefreshFragmentEventBean {
    var type:String=""
    var pageId:Int=0
}
