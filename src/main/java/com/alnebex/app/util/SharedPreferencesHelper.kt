/*
 * Wraps string reads and writes on a single app-wide private SharedPreferences file.
 */
package com.alnebex.app.util

import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesHelper {
    private const val PREF_NAME = "AppPreferences"
    private const val MODE = Context.MODE_PRIVATE
    private var sharedPreferences: SharedPreferences? = null

    /**
     * Must run before any other call; until then reads return null and writes, removes and clear
     * do nothing. Later calls keep the first instance.
     */
    fun init(context: Context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREF_NAME, MODE)
        }
    }

    fun getString(key: String, defaultValue: String = ""): String? {
        return sharedPreferences?.getString(key, defaultValue)
    }

    /**
     * apply updates memory at once and writes to disk in the background; a null value removes the
     * key.
     */
    fun setString(key: String, value: String?) {
        sharedPreferences?.edit()?.putString(key, value)?.apply()
    }
    fun removeKey(key: String) {
        sharedPreferences?.edit()?.remove(key)?.apply()
    }

    fun clear() {
        sharedPreferences?.edit()?.clear()?.apply()
    }
}
