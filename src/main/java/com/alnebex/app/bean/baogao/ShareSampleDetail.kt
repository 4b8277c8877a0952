/*
 * Vals default to null and have no setters; only reflective parsing such as Gson fills them.
 */
package com.alnebex.app.bean.baogao

/**===================
* Desc 分享的样例的详情
 *
=================== */

class ShareSampleDetail {
    val content: String? = null
    val img: String? = null
    val menu: List<ReportName>? = null
}
