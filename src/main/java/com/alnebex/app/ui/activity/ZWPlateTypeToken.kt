/*
 * Gives Gson the generic type ArrayList<SaveSettingItemBean> for deserializing JSON lists.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.SaveSettingItemBean
import com.google.gson.reflect.TypeToken

class ZWPlateTypeToken : TypeToken<ArrayList<SaveSettingItemBean>>()
