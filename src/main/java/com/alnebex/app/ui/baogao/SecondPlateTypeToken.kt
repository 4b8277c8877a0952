/*
 * Captures the generic type ArrayList<SaveSettingItemBean> so Gson can deserialize that list.
 */
package com.alnebex.app.ui.baogao

import com.alnebex.app.entity.SaveSettingItemBean
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

internal class SecondPlateTypeToken : TypeToken<ArrayList<SaveSettingItemBean>>() {
}
