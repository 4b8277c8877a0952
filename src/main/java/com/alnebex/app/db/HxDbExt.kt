package com.alnebex.app.db

import com.alnebex.app.db.db.realm
import io.realm.RealmObject

/**
 * The stored HXUser with this uid, copied out of the Realm, or null.
 */
fun Any?.findHxUserFirstData(uid: String?): HXUser? = findFirst(HXUser::class.java, "uid", uid)

@JvmName("findHxUserFirstDataOf")
fun findHxUserFirstData(any: Any?, uid: String?): HXUser? = any.findHxUserFirstData(uid)

/**
 * The text saved for the chat input under this key, or null.
 */
fun findUnSendTextData(userkey: String?): HXUnSendText? =
    findFirst(HXUnSendText::class.java, "userkey", userkey)

private fun <T : RealmObject> findFirst(clazz: Class<T>, field: String, value: String?): T? {
    if (value.isNullOrEmpty()) return null
    return realm().use {
        it.where(clazz).equalTo(field, value).findFirst()?.let { first -> it.copyFromRealm(first) }
    }
}
