package com.alnebex.app.db.db

import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * Which Realm configuration holds a model class. All models live in the default Realm.
 */
object RealmConfigStore {
    fun fetchConfiguration(clazz: Class<*>): RealmConfiguration? = Realm.getDefaultConfiguration()
}
