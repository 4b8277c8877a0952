/*
 * Gson type token for deserializing an ArrayList of SaveSettingItemBean, the same shape as
 * JinPlateListType.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.SaveSettingItemBean
import com.google.gson.reflect.TypeToken

class ZWPlateListType : TypeToken<ArrayList<SaveSettingItemBean>>()
