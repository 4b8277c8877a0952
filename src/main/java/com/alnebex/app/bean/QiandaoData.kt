/*
 * One row with credit text, a name and an integer sign value.
 */
package com.alnebex.app.bean

data class QiandaoData(val credit:String,val name:String,val sign:Int)
