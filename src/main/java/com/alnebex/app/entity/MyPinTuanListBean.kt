/*
 * Wraps the MyPinTuanItemBean entries in one non-null list field.
 */
package com.alnebex.app.entity

data class MyPinTuanListBean(
    var list:List<MyPinTuanItemBean>
)
