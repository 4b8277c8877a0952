package com.alnebex.app.ui.activity

import com.alnebex.app.entity.SaveSettingItemBean
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

/**
 * Subclassing TypeToken keeps the generic list type available for Gson deserialization.
 */
class SaveSettingItemListType : TypeToken<ArrayList<SaveSettingItemBean>>()
