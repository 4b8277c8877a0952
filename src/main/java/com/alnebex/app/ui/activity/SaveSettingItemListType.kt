/*
 * Gson type token for reading a JSON array as ArrayList<SaveSettingItemBean>.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.SaveSettingItemBean
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

internal class SaveSettingItemListType : TypeToken<ArrayList<SaveSettingItemBean>>()
