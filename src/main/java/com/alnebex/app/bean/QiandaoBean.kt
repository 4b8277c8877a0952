/*
 * Bundles Info entries, QiandaoData rows and an integer isSign value, all non-null.
 */
package com.alnebex.app.bean

data class QiandaoBean(val info:List<Info>,val list:List<QiandaoData>,val isSign:Int)
