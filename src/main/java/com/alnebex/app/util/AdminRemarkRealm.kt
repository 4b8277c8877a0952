/*
 * Defines a Realm-persisted admin remark keyed by uid, and a lookup that returns a detached copy
 * of the stored remark. The lookup returns null when uid is empty, when nothing matches, or when
 * any exception occurs.
 */
package com.alnebex.app.util

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable
import android.text.TextUtils
import com.alnebex.app.db.db.RealmConfigStore
import com.alnebex.app.db.db.realm
import io.realm.Realm

open class AdminRemarkRealm :RealmObject(), Serializable {

    @PrimaryKey
    var uid: String? = null

    var name: String? = null
    var photourl: String? = null //头像地址
    var time: String? = null
    var content: String? = null
    open var extra: String? = null
    var toid: String? = null
}

fun Any.adminOnlyFindRemark(uid: String? = null): AdminRemarkRealm? {
    //从本地缓存中查找信息
    if (TextUtils.isEmpty(uid)) return null
    try {
        val conf = RealmConfigStore.fetchConfiguration(AdminRemarkRealm::class.java)
        // Uses the per-class configuration when RealmConfigStore has one, and the default Realm
        // otherwise.
        val realm = conf?.let { realm(it) } ?: Realm.getDefaultInstance()
        return realm.use {
            val first = it.where(AdminRemarkRealm::class.java).apply {
                // The uid is lowercased before matching, so a remark is only found if it was
                // stored under a lowercase uid.
                this.equalTo("uid", uid?.toLowerCase())
            }.findFirst()
            if (null != first && RealmObject.isValid(first)) {
                // The copy stays usable after use closes the Realm; the managed object would not.
                it.copyFromRealm(first)
            } else null
        }
    } catch (e: Exception) {
        return null
    }
}
