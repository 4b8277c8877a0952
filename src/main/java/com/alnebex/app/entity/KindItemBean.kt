package com.alnebex.app.entity

/**
 * One record group (未分组, 客户 ...): its id and name.
 */
class KindItemBean {
    var id: Int? = null
    var name: String? = null
}
