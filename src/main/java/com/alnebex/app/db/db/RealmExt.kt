package com.alnebex.app.db.db

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmObject

/**
 * A Realm opened with conf, or the default Realm. The caller closes it.
 */
fun realm(conf: RealmConfiguration? = null): Realm =
    if (conf == null) Realm.getDefaultInstance() else Realm.getInstance(conf)

/**
 * Inserts the object, or replaces the stored one with the same primary key.
 */
fun <T : RealmObject> T.save() {
    realm().use { it.executeTransaction { r -> r.copyToRealmOrUpdate(this) } }
}

@JvmName("saveObject")
fun save(obj: RealmObject) = obj.save()

fun <T : RealmObject> List<T>.saveAll() {
    realm().use { it.executeTransaction { r -> r.copyToRealmOrUpdate(this) } }
}

/**
 * Hands every stored row of clazz to block, copied out of the Realm. block runs before this
 * returns.
 */
fun <T : RealmObject> queryAllAsync(block: (List<T>) -> Unit, clazz: Class<T>) {
    val list = realm().use { it.copyFromRealm(it.where(clazz).findAll()) }
    block(list)
}

inline fun <reified T : RealmObject> queryAllAsync(noinline block: (List<T>) -> Unit) =
    queryAllAsync(block, T::class.java)

inline fun <reified T : RealmObject> deleteAll() {
    realm().use { it.executeTransaction { r -> r.delete(T::class.java) } }
}
