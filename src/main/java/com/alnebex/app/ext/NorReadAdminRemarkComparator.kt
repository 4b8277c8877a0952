/*
 * Orders admin remarks newest first by parsing time as a long, with a missing or unparsable time
 * counting as 0.
 */
package com.alnebex.app.ext

import com.alnebex.app.util.AdminRemarkRealm

class NorReadAdminRemarkComparator : Comparator<AdminRemarkRealm> {
    override fun compare(o: AdminRemarkRealm, o1: AdminRemarkRealm): Int {
        return compareValues(o1.time?.toLongOrNull() ?: 0L, o.time?.toLongOrNull() ?: 0L)
    }
}
