/*
 * Sorts system notifications by createTime in descending order by swapping the operands, so the
 * newest entry comes first.
 */
package com.alnebex.app.ext

import com.alnebex.app.db.dbentity.SysNotificationEntity

class NotReadAllMsgComparator : Comparator<SysNotificationEntity> {
    override fun compare(o1: SysNotificationEntity, o2: SysNotificationEntity): Int {
        //倒序
        return compareValues(o2.createTime, o1.createTime)
    }
}
