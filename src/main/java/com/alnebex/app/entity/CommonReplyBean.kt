/*
 * Holds one reply record, with review scores, status flags and profile details about both sides of
 * a question. All fields are nullable strings that start as null, and the only logic is a helper
 * that maps the sex code to a label.
 */
package com.alnebex.app.entity

class CommonReplyBean {
    var DRID: String? = null//回复者id
    var DOID: String? = null//提问id
    var MUID: String? = null//用户id
    var Tag: String? = null//回复方向
    var Content: String? = null//回复内容
    var CreateTime: String? = null
    var Status: String? = null//1-显示 0-不显示
    var Level: String? = null//1-不及格 2-满意 3-优秀 4-完美 默认-1
    var Manner: String? = null
    var Respond: String? = null
    var Accuracy: String? = null
    var Flag: String? = null
    var NickName: String? = null
    var PhotoURL: String? = null
    var ByName: String? = null//提问者昵称(用户)/占卜师昵称(老师)
    var Sex: String? = null
    /**
     * Only the exact string "1" gives "男"; any other value, including null or an empty string,
     * gives "女".
     */
    fun getSexName() = if (Sex == "1") "男" else "女"
    var Birthday: String? = null
    var Birth_Address: String? = null
    var DPName: String? = null
    var Reply: String? = null//回复
    var IsReply: String? = null //DOID查看

}
