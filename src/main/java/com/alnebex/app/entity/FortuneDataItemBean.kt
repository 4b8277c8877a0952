/*
 * Groups two nullable lists, one of FortuneDyItemBean and one of FortuneLnItemBean.
 */
package com.alnebex.app.entity

class FortuneDataItemBean {
    var dyList: List<FortuneDyItemBean>? = null
    var lyList: List<FortuneLnItemBean>? = null

}
