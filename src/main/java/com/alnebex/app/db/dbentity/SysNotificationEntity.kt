/*
 * A Realm-stored system notification keyed by sysId. It holds the owning user, title, content,
 * creation time, extra text and a read flag, which isRead also exposes. equals and hashCode keep
 * the RealmObject defaults.
 */
package com.alnebex.app.db.dbentity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class SysNotificationEntity: RealmObject() {

    @PrimaryKey
    var sysId: String =""   //消息id

    // 用户id
    var userId:String ?= null

    //扩展字段
    var extraStr:String ?= null

    // 创建时间
    var createTime: Long = 0

    //标题
    var title: String ?= null

    // 系统通知内容
    var content:String ?= null

    // 已读标记，"0" 未读
    var read: String? = null

    // 与 read 是同一个值
    val isRead: String?
        get() = read


    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
}
