/*
 * Type and size are strings defaulting to "-1"; isRefresh starts false.
 */
package com.alnebex.app.bean

class RefreshImBean {
    var type="-1"
    var size="-1"
    var isRefresh:Boolean=false
}
