/*
 * Generic page holder: a page count plus two nullable lists of T.
 */
package com.alnebex.app.entity

import java.util.ArrayList

class UpdateListBean<T> {
    var pages = 0
    var list: ArrayList<T>? = null
    var otherList: ArrayList<T>? = null

}
