/*
 * Gson type token that keeps the generic ArrayList<SaveSettingItemBean> type for deserialization.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.entity.SaveSettingItemBean
import com.google.gson.reflect.TypeToken

class StartHwPaiPanTypeToken : TypeToken<ArrayList<SaveSettingItemBean>>()
