/*
 * Gson TypeToken that keeps the ArrayList<SaveSettingItemBean> element type for deserialization.
 */
package com.alnebex.app.ui.fragment

import com.alnebex.app.entity.SaveSettingItemBean
import com.google.gson.reflect.TypeToken

internal class EightCharPlateTypeToken : TypeToken<ArrayList<SaveSettingItemBean>>()
