/*
 * Reseller account record: every field except shareList is a nullable string, including totals,
 * balance, level and status.
 */
package com.alnebex.app.entity

class UserResellerBean {
    var Source: String? = null
    var Tmember //成员总数
            : String? = null
    var Credit //流水总额
            : String? = null
    var Balance //账户信息
            : String? = null
    var TotalAmount //累计成功数
            : String? = null
    var LevelName: String? = null
    var Level: String? = null
    var Rules //达成条件
            : String? = null
    var GuideUrl: String? = null
    var ID: String? = null
    var Name //姓名
            : String? = null
    var ExpireDate: String? = null
    /**
     * Status holds its numeric codes as text, so any check must compare strings such as "4", not
     * integers.
     */
    var Status //1:待支付  2:待审核  3:授权时间未到 4:已授权   5.贴牌
            : String? = null
    var Torder //商户订单号
            : String? = null
    var Code //推广码
            : String? = null
    /**
     * Nested ShareResellerItemBean entries; the list may be null.
     */
    var shareList: List<ShareResellerItemBean>? = null
}
