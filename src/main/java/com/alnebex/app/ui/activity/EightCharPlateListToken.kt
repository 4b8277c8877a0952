/*
 * Gson type token describing a nullable ArrayList of nullable SaveSettingItemBean items.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.SaveSettingItemBean
import com.google.gson.reflect.TypeToken

class EightCharPlateListToken : TypeToken<ArrayList<SaveSettingItemBean?>?>()
