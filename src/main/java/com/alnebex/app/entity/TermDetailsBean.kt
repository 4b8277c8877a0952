/*
 * Pairs one TermInfoBean with its TermItemBean list; both stay null until set.
 */
package com.alnebex.app.entity

class TermDetailsBean {
    var info:TermInfoBean?=null
    var list:List<TermItemBean>?=null
}
