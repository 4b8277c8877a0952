package com.alnebex.app.db.db

import io.realm.RealmConfiguration

/**
 * Which Realm configuration holds a model class. All models live in the default Realm, so no class
 * has one of its own and callers open the default Realm.
 */
object RealmConfigStore {
    fun fetchConfiguration(clazz: Class<*>): RealmConfiguration? = null
}
