/*
 * Orders system notifications newest first by passing o2 before o1, so a larger createTime sorts
 * ahead of a smaller one.
 */
package com.alnebex.app.ext

import com.alnebex.app.db.dbentity.SysNotificationEntity

//获取未读数量并排序的比较器
class NotReadSysMsgCountComparator : Comparator<SysNotificationEntity> {
    override fun compare(o1: SysNotificationEntity, o2: SysNotificationEntity): Int {
        //倒序
        return compareValues(o2.createTime, o1.createTime)
    }
}
