/*
 * A serializable wrapper pairing a nullable list of papers with nullable exam tags.
 */
package com.alnebex.app.entity

import java.io.Serializable

class PaperTestBeanList:Serializable {
    var list:List<PaperTestBean>?=null
    var examTag:List<ExamTag>?=null
}
