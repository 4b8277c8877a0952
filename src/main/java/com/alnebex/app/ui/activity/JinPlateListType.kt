/*
 * Gson type token for deserializing an ArrayList of SaveSettingItemBean.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.SaveSettingItemBean
import com.google.gson.reflect.TypeToken

class JinPlateListType : TypeToken<ArrayList<SaveSettingItemBean>>()
